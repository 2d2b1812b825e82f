/*
 * Three fetch methods share one signature: a two-dimensional string parameter array, a
 * GetDataBackcall for the outcome, and an Android Context.
 */
package cn.lorvaria.pvzassist.webinterface;

import android.content.Context;

public interface DataGeterAsy {
	
	public void getListData(String[][] urlParam ,GetDataBackcall methd,Context context );
	public void getData(String[][] urlParam ,GetDataBackcall methd,Context context );
	public void getCommentData(String[][] urlParam ,GetDataBackcall methd,Context context );
}

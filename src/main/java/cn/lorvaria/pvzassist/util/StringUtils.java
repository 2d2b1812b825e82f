/*
 * Reads one string from the application's manifest meta-data. A missing bundle, a missing key or a
 * value of another type all give null.
 */
package cn.lorvaria.pvzassist.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class StringUtils {

	/**
	 * @return the application's meta-data value under key, or null where there is none
	 */
	public static String getMetaValue(Context context, String key) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return metaData != null ? metaData.getString(key) : null;
		} catch (PackageManager.NameNotFoundException e) {
			// The lookup names the app's own package, and a failure is treated like missing
			// meta-data.
			return null;
		}
	}
}

/*
 * Acts as TongYongListAdapter under another name: it passes its context and list straight through
 * and changes nothing.
 */
package cn.lorvaria.pvzassist.adapter;

import android.content.Context;

import cn.lorvaria.pvzassist.data.NewsRaiders;

import java.util.List;

/**
 * Encyclopedia cells. The same cells as TongYongListAdapter.
 */
public class RoleListAdapter extends TongYongListAdapter {

	public RoleListAdapter(Context context, List<NewsRaiders> list) {
		super(context, list);
	}
}

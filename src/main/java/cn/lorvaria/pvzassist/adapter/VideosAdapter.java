/*
 * Behaves like TongYongListAdapter: the constructor hands over its arguments and nothing is
 * overridden.
 */
package cn.lorvaria.pvzassist.adapter;

import android.content.Context;

import cn.lorvaria.pvzassist.data.NewsRaiders;

import java.util.List;

/**
 * Video cells. The same cells as TongYongListAdapter.
 */
public class VideosAdapter extends TongYongListAdapter {

	public VideosAdapter(Context context, List<NewsRaiders> list) {
		super(context, list);
	}
}

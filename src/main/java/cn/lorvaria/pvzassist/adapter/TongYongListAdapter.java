/*
 * Turns a list of NewsRaiders into grid cells. Each cell is inflated once and then recycled, gets
 * its title set, and loads its picture through MainApplication.IMAGE_CACHE.
 */
package cn.lorvaria.pvzassist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorvaria.pvzassist.MainApplication;
import cn.lorvaria.pvzassist.R;
import cn.lorvaria.pvzassist.data.NewsRaiders;

import java.util.List;

/**
 * Grid cells of articles: picture and title.
 */
public class TongYongListAdapter extends BaseAdapter {
	private List<NewsRaiders> list;
	private Context context;

	public TongYongListAdapter(Context context, List<NewsRaiders> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView;
		if (cell == null) {
			// Inflates only when there is no cell to recycle; a recycled cell keeps its child
			// lookups in its tag through ViewHolder.
			cell = View.inflate(context, R.layout.grid_item, null);
		}
		NewsRaiders data = list.get(position);
		TextView title = ViewHolder.get(cell, R.id.grid_item_title);
		title.setText(data.getTitle());
		ImageView picture = ViewHolder.get(cell, R.id.grid_item_img);
		// A null litpic skips the image request; NetAddress stores null when an item has no
		// picture.
		if (data.getLitpic() != null) {
			MainApplication.IMAGE_CACHE.get(data.getLitpic(), picture);
		}
		return cell;
	}
}

/*
 * Binds a list of AppListItemData to rows showing an icon, a name and a download button. getView
 * reuses a recycled row when one is given, fills it from the item at that position, and wires the
 * button to open, through an ACTION_VIEW intent, an address that getDownloadUrl builds from the
 * item's id and token.
 */
package cn.lorvaria.pvzassist.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorvaria.pvzassist.MainApplication;
import cn.lorvaria.pvzassist.R;
import cn.lorvaria.pvzassist.data.AppListItemData;

import java.util.List;

/**
 * 手机助手页（app list item）
 *
 */
public class PhoneassistAdatper extends BaseAdapter {
	/**
	 * May be null; getCount then reports 0 and getItem returns null.
	 */
	private List<AppListItemData> list;
	private Context context;

	public PhoneassistAdatper(Context context, List<AppListItemData> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View holder = convertView;
		// Reads the list without a null check, relying on getCount having reported at least this
		// many rows.
		final AppListItemData data = list.get(position);

		// Inflates only when no recycled row is passed in; otherwise the old row's views are
		// refilled.
		if (holder == null) {
			holder = View.inflate(context, R.layout.app_list_item_view, null);
		}

		ImageView icon = ViewHolder.get(holder, R.id.app_list_item_ico_img);

		TextView txtAppName = ViewHolder
				.get(holder, R.id.app_list_item_name_text1);

		txtAppName.setText(data.getName());

		Button xiazai = ViewHolder.get(holder, R.id.download_btn_xiazai);

		// The icon is requested only when the item has an image address.
		if (data.getImageUrl() != null) {
			MainApplication.IMAGE_CACHE.get(data.getImageUrl(), icon);
		}

		// A new listener is set on every bind, so a recycled row's button uses the current item's
		// id and token rather than those of the row's earlier item.
		xiazai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse(getDownloadUrl(data.getId(),data.getToken()));
				// ACTION_VIEW with the built address lets the system pick an app that handles it.
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
			}
		});
		return holder;
	}

	/**
	 * 生成下载地址
	 * @param id 应用 id
	 * @param token 下载 token
	 * @return 下载地址
	 */

	public static String getDownloadUrl(int id, String token) {
		// Appends the id and token as query parameters to a fixed base address; id 42 with token
		// "t1" ends in "&aid=42&token=t1".
		return "http://marketapi.appmarket.example/index.php?m=android&a=download"
				+ "&aid=" + id
				+ "&token=" + token;
	}
}

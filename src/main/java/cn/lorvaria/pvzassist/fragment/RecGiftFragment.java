/*
 * Once its view exists, asks the app list address for the type listType returns and parses the
 * "data" array into AppListItemData. It shows the result through PhoneassistAdatper, and the
 * empty-list text tells an empty answer apart from a failure.
 */
package cn.lorvaria.pvzassist.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;

import cn.lorvaria.pvzassist.adapter.PhoneassistAdatper;
import cn.lorvaria.pvzassist.data.AppListItemData;
import cn.lorvaria.pvzassist.webinterface.DataGeterAsyImpl;
import cn.lorvaria.pvzassist.webinterface.GetDataBackcall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The recommended apps. LatestGiftFragment lists the latest ones the same way.
 */
public class RecGiftFragment extends ListFragment {

	protected String listType() {
		return "rec";
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		new DataGeterAsyImpl().getListData(new String[][] {{"type", listType()}},
				new GetDataBackcall() {
					@Override
					public void backcall(Object result) {
						List<AppListItemData> list = new ArrayList<AppListItemData>();
						JSONArray data = ((JSONObject) result).optJSONArray("data");
						// A missing "data" array leaves the list empty, so the answer shows as an
						// empty list with the "暂无应用" text.
						for (int i = 0; data != null && i < data.length(); i++) {
							JSONObject app = data.optJSONObject(i);
							// The null fallback keeps a missing icon null instead of an empty
							// string; a missing id becomes 0.
							list.add(new AppListItemData(app.optInt("id"), app.optString("name"),
									app.optString("icon", null), app.optString("token")));
						}
						show(list, "暂无应用");
					}

					@Override
					public void errorBackcall(Object result) {
						show(new ArrayList<AppListItemData>(), "加载失败");
					}
				}, getActivity());
	}

	private void show(List<AppListItemData> list, String emptyText) {
		// The answer can arrive after the view is destroyed, and then nothing is shown.
		if (getView() == null) {
			return;
		}
		setEmptyText(emptyText);
		setListAdapter(new PhoneassistAdatper(getActivity(), list));
	}
}

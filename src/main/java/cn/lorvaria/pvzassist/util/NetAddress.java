/*
 * Holds the three base addresses, each already ending in a query, and turns one JSON page of
 * articles into NewsRaiders.
 */
package cn.lorvaria.pvzassist.util;

import cn.lorvaria.pvzassist.data.NewsRaiders;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The API's addresses, to which DataGeterAsyImpl appends its parameters, and the parsing of its
 * article lists.
 */
public class NetAddress {
	public static final String ARTICLE = "http://articles.example/index.php?m=Article&a=show";
	public static final String COMMENT = "http://articles.example/index.php?m=Comment&a=lists";
	public static final String APP_LIST = "http://marketapi.appmarket.example/index.php?m=android&a=lists";

	/**
	 * @return the items of one page of an article list; none where the answer holds no "data"
	 */
	public static List<NewsRaiders> getTujianData(JSONObject response) {
		List<NewsRaiders> list = new ArrayList<NewsRaiders>();
		JSONArray data = response.optJSONArray("data");
		for (int i = 0; data != null && i < data.length(); i++) {
			JSONObject item = data.optJSONObject(i);
			// optString gives "" for a missing aid or title, while the null fallback keeps a
			// missing litpic null so no picture is requested.
			list.add(new NewsRaiders(item.optString("aid"), item.optString("title"),
					item.optString("litpic", null)));
		}
		return list;
	}
}

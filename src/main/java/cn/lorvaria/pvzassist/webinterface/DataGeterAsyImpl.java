/*
 * The three entry points differ only in their base address. request builds the full address and
 * queues a Volley JsonObjectRequest, whose listeners Volley calls on the main thread.
 */
package cn.lorvaria.pvzassist.webinterface;

import android.content.Context;
import android.net.Uri;

import cn.lorvaria.pvzassist.MainApplication;
import cn.lorvaria.pvzassist.util.NetAddress;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * Asks the API through MainApplication.queue: the urlParam pairs go on the address as query
 * parameters, the JSON answer to backcall and a failure to errorBackcall.
 */
public class DataGeterAsyImpl implements DataGeterAsy {

	@Override
	public void getListData(String[][] urlParam, GetDataBackcall methd, Context context) {
		request(NetAddress.APP_LIST, urlParam, methd);
	}

	@Override
	public void getData(String[][] urlParam, GetDataBackcall methd, Context context) {
		request(NetAddress.ARTICLE, urlParam, methd);
	}

	@Override
	public void getCommentData(String[][] urlParam, GetDataBackcall methd, Context context) {
		request(NetAddress.COMMENT, urlParam, methd);
	}

	private void request(String address, String[][] urlParam, final GetDataBackcall methd) {
		StringBuilder url = new StringBuilder(address);
		// Each pair appends "&name=value" because every base address already has a query; getData
		// with {{"aid","5"}} requests ARTICLE + "&aid=5". Only values are encoded, and an empty
		// array requests the bare address.
		for (String[] pair : urlParam) {
			url.append('&').append(pair[0]).append('=').append(Uri.encode(pair[1]));
		}
		// A null request body makes Volley send a GET.
		MainApplication.queue.add(new JsonObjectRequest(url.toString(), null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						methd.backcall(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						methd.errorBackcall(error);
					}
				}));
	}
}

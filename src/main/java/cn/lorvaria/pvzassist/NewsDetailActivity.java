/*
 * Sends the "aid" extra to the article address through DataGeterAsyImpl. When the JSON answer
 * arrives on the main thread it fills the title and body views; a failure only replaces the body
 * text.
 */
package cn.lorvaria.pvzassist;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.lorvaria.pvzassist.webinterface.DataGeterAsyImpl;
import cn.lorvaria.pvzassist.webinterface.GetDataBackcall;

import org.json.JSONObject;

/**
 * One article, loaded by the "aid" extra.
 */
public class NewsDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail);
		setTitle(getIntent().getStringExtra("title"));
		final TextView titleView = (TextView) findViewById(R.id.detail_title);
		final TextView bodyView = (TextView) findViewById(R.id.detail_body);
		new DataGeterAsyImpl().getData(new String[][] {{"aid", getIntent().getStringExtra("aid")}},
				new GetDataBackcall() {
					@Override
					public void backcall(Object result) {
						JSONObject article = (JSONObject) result;
						// optString gives an empty string, not null, for a missing key.
						titleView.setText(article.optString("title"));
						bodyView.setText(article.optString("body"));
					}

					@Override
					public void errorBackcall(Object result) {
						bodyView.setText("加载失败");
					}
				}, this);
	}
}

/*
 * Shows a paged grid of articles for one category id taken from the fragment arguments. The first
 * page loads from a background thread, and further pages load when the user stops scrolling with
 * the last item visible. Volley callbacks never touch views directly: each UI change is wrapped in
 * a MessageHandler.HandlerMission and posted to a MessageHandler built on the main looper.
 * articleList is shared by the first-page load, the page-append path, errorLogView and the
 * adapter, so its contents decide what is shown and whether the no-result layout appears.
 */
package cn.lorvaria.pvzassist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import cn.lorvaria.pvzassist.MainApplication;
import cn.lorvaria.pvzassist.NewsDetailActivity;
import cn.lorvaria.pvzassist.R;
import cn.lorvaria.pvzassist.adapter.VideosAdapter;
import cn.lorvaria.pvzassist.data.NewsRaiders;
import cn.lorvaria.pvzassist.util.MessageHandler;
import cn.lorvaria.pvzassist.util.NetAddress;
import cn.lorvaria.pvzassist.util.NetTool;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GuankaShipinFragment extends Fragment {
	
	/**
	 * Taken from MainApplication.queue rather than created here; both the first-page and paging
	 * requests are added to it.
	 */
	private RequestQueue mQueue;
	private Handler messageHandler;
	private View rootView;
	private GridView gridView;
	private VideosAdapter articleAdapter;
	/**
	 * Both isIdle and next must be true before another page is requested. next mirrors the
	 * server's "next" flag.
	 */
	private boolean isIdle = true; 
	private boolean next = true; 
	/**
	 * getNetData sends no page parameter and counts as page 1; the scroll path increments before
	 * building its URL, so the first scroll request asks for page=2.
	 */
	private int pageNo=1;
	/**
	 * Never changed in this class, so the first-page URL always ends with an empty keyword value.
	 */
	private String keyword = "";
	/**
	 * Read from the "typeid" argument, defaulting to 0, and sent in both request URLs.
	 */
	private int typeid;
	private RelativeLayout noResult,loadMoreView;
	private View loadingTishi;
	private List<NewsRaiders> articleList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.chuangguan_list,
				container, false);
		// The fragment must be created with an arguments Bundle, since getArguments() is used
		// without a null check.
		typeid = getArguments().getInt("typeid", 0);
		messageHandler = new MessageHandler(Looper.getMainLooper());
		mQueue = MainApplication.queue;
		// articleList must exist before initData runs, because getNetData clears it and the
		// response tasks append to it.
		articleList =  new ArrayList<NewsRaiders>();
		// initView must come first: initData, initClick and the scroll listener below all use the
		// views it looks up.
		initView();
		initData();
		initClick();
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				//最後一條可見的item==所有條目
				if (view.getLastVisiblePosition() == view.getCount() - 1 && isIdle && next) {
					isIdle= false;
					// Raised before the request; the error listener lowers it again, so a failed
					// page is requested again on the next qualifying scroll.
					pageNo++;
					String url = "http://api.assistant.example/index.php?m=Article&a=lists&pageSize=20"
							+ "&typeid=" + typeid + "&page=" + pageNo;
					JsonObjectRequest jor = new JsonObjectRequest(
							url,
							null, 
							new Response.Listener<JSONObject>() {
								@Override
								public void onResponse(final JSONObject response) {
									try {
										// If "next" is missing, the exception is only printed and
										// next keeps its previous value.
										next = response.getBoolean("next");
									} catch (JSONException e1) {
										e1.printStackTrace();
									}
									Message message = Message.obtain();
									message.obj = new MessageHandler.HandlerMission() {
										@Override
										public void exec() {
											// Appends to articleList, the list given to the
											// adapter in getNetData, and then notifies it, instead
											// of building a new adapter.
											articleList.addAll(NetAddress.getTujianData(response));
											// Once the server reports no further pages, the
											// loading footer is hidden, and next stays false so
											// the scroll listener stops requesting.
											if(!next){
												loadMoreView.setVisibility(View.GONE);
											}
											articleAdapter.notifyDataSetChanged();
											// isIdle is reset only after the page is applied on
											// the main thread, so no new page is requested while
											// this one is still being added.
											isIdle = true;
										}
									};
									messageHandler.sendMessage(message);
								}
							},
							new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									pageNo--;
									isIdle = true;
									errorLogView();
								}
							}) 
					{
						@Override
						public RetryPolicy getRetryPolicy() {
							// 5000 ms timeout with one retry. A multiplier of 1.0 doubles the
							// retry's timeout to 10000 ms.
							return new DefaultRetryPolicy(5000, 1, 1.0f);
						}
					};
					jor.setShouldCache(true);
					mQueue.add(jor);
				}

			}
		});
		return rootView;
	}

	/**
	 * @初始化控件
	 */
	private void initView() {
		loadMoreView = (RelativeLayout) rootView.findViewById(R.id.layout_loading);
		gridView = (GridView) rootView.findViewById(R.id.grid_tongyong);
		noResult = (RelativeLayout) rootView.findViewById(R.id.tongyong_none_result_layout);
		loadingTishi = rootView.findViewById(R.id.loading_tishi);
	}

	/**
	 * @初始化数据
	 */
	private void initData() {
		// The connectivity check runs on a plain thread, and the offline branch posts its view
		// changes through messageHandler instead of touching views from this thread.
		new Thread() {
			public void run() {
				if (NetTool.isConnecting(getActivity())) {
					getNetData(keyword);
				} else {
					Message msg = Message.obtain();
					msg.obj = new MessageHandler.HandlerMission() {
						@Override
						public void exec() {
							gridView.setVisibility(View.GONE);
							loadingTishi.setVisibility(View.GONE);
							noResult.setVisibility(View.VISIBLE);
						}
					};
					messageHandler.sendMessage(msg);
				}
			};
		}.start();
	}

	/**
	 * @请求数据并加到队列
	 * @param keyword 搜索关键字
	 */
	public void getNetData(String keyword) {
		// Clearing first means each first-page load replaces earlier entries instead of adding to
		// them.
		articleList.clear();
		String url = "http://api.assistant.example/index.php?m=Article&a=lists&pageSize=20"
				+ "&typeid=" + typeid + "&keyword=" + keyword ;
		JsonObjectRequest jor = new JsonObjectRequest(
				url,
				null, 
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(final JSONObject response) {
						try {
							next = response.getBoolean("next");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						Message message = Message.obtain();
						message.obj = new MessageHandler.HandlerMission() {
							@Override
							public void exec() {
								articleList.addAll(NetAddress.getTujianData(response));
								// A new adapter is built around the same articleList instance on
								// each first-page load.
								articleAdapter = new VideosAdapter(getActivity(), articleList);
								// The footer is only ever shown here, never hidden, so a false
								// next leaves it as the layout set it.
								if(next){
									loadMoreView.setVisibility(View.VISIBLE);
								}
								// An empty first page leaves the grid without an adapter and shows
								// the no-result layout.
								if (!articleAdapter.isEmpty()) {
									gridView.setAdapter(articleAdapter);
									gridView.setVisibility(View.VISIBLE);
									loadingTishi.setVisibility(View.GONE);
									noResult.setVisibility(View.GONE);
								} else {
									noResult.setVisibility(View.VISIBLE);
									loadingTishi.setVisibility(View.GONE);
								}
							}
						};
						messageHandler.sendMessage(message);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Unlike the paging error path, there is no counter or flag to restore
						// here; pageNo stays at 1.
						errorLogView();
					}
				}) 
		{
			@Override
			public RetryPolicy getRetryPolicy() {
				return new DefaultRetryPolicy(5000, 1, 1.0f);
			}
		};
		jor.setShouldCache(true);
		mQueue.add(jor);
	}

	/**
	 * Shared failure path for first-page and later-page requests. It hides the loading hint,
	 * shows the no-result layout while no entries have loaded, and leaves the grid as it is.
	 */
	public void errorLogView() {
		Message message = Message.obtain();
		message.obj = new MessageHandler.HandlerMission() {
			@Override
			public void exec() {
				loadingTishi.setVisibility(View.GONE);
				if (articleList.isEmpty()) {
					noResult.setVisibility(View.VISIBLE);
				}
			}
		};
		messageHandler.sendMessage(message);
	}

	/**
	 * @初始化点击事件
	 */
	private void initClick() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked entry's aid and title are the only data passed to
				// NewsDetailActivity.
				NewsRaiders data = (NewsRaiders) gridView.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
				intent.putExtra("aid", data.getAid());
				intent.putExtra("title", data.getTitle());
				startActivity(intent);
			}
		});
	}

	/**
	 * The analytics page name must match the one in onResume, so each page start pairs with its
	 * page end.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GuankaShipinFragment");
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GuankaShipinFragment");
		MobclickAgent.onResume(getActivity());
	}

}

/*
 * Shows a grid of articles for one category, loaded twenty at a time with Volley and extended page
 * by page as the user scrolls to the end. onCreateView creates the handler and list, reads typeid,
 * binds the views, sends the first-page request through initData with no connectivity check, and
 * installs the paging listener. Each response is wrapped as a HandlerMission in a Message sent to
 * a handler on the main looper, which fills tongyongList and shows the grid, the footer or the
 * no-result panel. isIdle, next and pageNo are shared by the first load, paging and the error
 * path; tapping an item opens NewsDetailActivity with its aid.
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
import cn.lorvaria.pvzassist.adapter.TongYongListAdapter;
import cn.lorvaria.pvzassist.data.NewsRaiders;
import cn.lorvaria.pvzassist.util.MessageHandler;
import cn.lorvaria.pvzassist.util.NetAddress;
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

public class FrushFragment extends Fragment  {
	private View view;
	private GridView gridView;
	private Handler messageHandler;
	private RequestQueue mQueue;
	private List<NewsRaiders> tongyongList;
	private TongYongListAdapter tongyongAdapter;
	private RelativeLayout noResult;
	private View loadingTishi;
	/**
	 * Taken from the "typeid" argument, 0 if absent, but sent to the server as the arcenumid
	 * parameter.
	 */
	private int typeid;
	/**
	 * False only while a later-page request is in flight, which keeps paging to one request at a
	 * time.
	 */
	private boolean isIdle=true;
	private RelativeLayout loadMoreView;
	/**
	 * Starts true so paging is allowed before the first response arrives; each response overwrites
	 * it.
	 */
	private boolean next=true;
	/**
	 * Starts at 1 to match the explicit page=1 of initData, so the first scroll to the end asks
	 * for page 2.
	 */
	private int pageNo=1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view= inflater.inflate(R.layout.shiyong_list, container, false);
		messageHandler = new MessageHandler(Looper.getMainLooper());
		mQueue=MainApplication.queue;
		tongyongList=new ArrayList<NewsRaiders>();
		typeid=getArguments().getInt("typeid",0);
		// initView must run first, since initData's callbacks and initClick use the views it looks
		// up.
		initView();
		initData();
		initClick();
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// load the next page once the last item is visible
				if(view.getLastVisiblePosition() == view.getCount()-1 && isIdle && next){
				
					// Paging is gated by isIdle and by next, the server's "next" flag. Once next
					// is false, scrolling to the end does nothing.
					isIdle=false;
					// Raised before sending; the error listener lowers it again, so a failed page
					// 3 leaves pageNo at 2 and the next scroll retries page 3.
					pageNo++;
					String url="http://articles.example/index.php?m=Article&a=lists&pageSize=20&arcenumid="+typeid+"&page="+pageNo;
					JsonObjectRequest jor = new JsonObjectRequest(url, null,
							new Response.Listener<JSONObject>() {

								@Override
								public void onResponse(final JSONObject response) {
									try {
										// A missing or non-boolean "next" is caught here and next
										// keeps its previous value.
										next=response.getBoolean("next");
									} catch (JSONException e1) {
										e1.printStackTrace();
									}
									Message message=Message.obtain();
									message.obj=new MessageHandler.HandlerMission() {
										
										@Override
										public void exec() {
											// Appends to the list the adapter built in initData
											// already holds, then notifies it to redraw.
											tongyongList.addAll(NetAddress.getTujianData(response));
											if(!next){
												loadMoreView.setVisibility(View.GONE);
											}
											tongyongAdapter.notifyDataSetChanged();
											isIdle=true;
										}
									};
									messageHandler.sendMessage(message);
								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									pageNo--;
									isIdle=true;
									errorLogView();
								}
							}){
								@Override
								public RetryPolicy getRetryPolicy() {
									// Five-second timeout, one retry, backoff multiplier 1.0 so
									// the retry uses the same timeout.
									return new DefaultRetryPolicy(5000, 1, 1.0F);
								}
					};
					// Allows Volley to cache this response and answer from its cache.
					jor.setShouldCache(true);
					mQueue.add(jor);
				}
			
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				
			}
		});
		return view;
	}


	private void initView() {
		loadMoreView = (RelativeLayout) view.findViewById(R.id.layout_loading);
		gridView = (GridView) view.findViewById(R.id.grid_tongyong);
		noResult=(RelativeLayout) view.findViewById(R.id.tongyong_none_result_layout);
		loadingTishi=view.findViewById(R.id.loading_tishi);

	}
	
	private void initClick() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Only the aid extra is sent here; the other list fragment also sends the title.
				NewsRaiders data=(NewsRaiders) gridView.getItemAtPosition(position);
				Intent intent=new Intent(getActivity(),NewsDetailActivity.class);
				intent.putExtra("aid", data.getAid());
				startActivity(intent);
			}
		});
	}
	

	public void initData() {
		// The first page is requested straight away, whatever the network state; a failure is left
		// to the error listener.
		String url="http://articles.example/index.php?m=Article&a=lists&pageSize=20&page=1&arcenumid="+typeid;
		JsonObjectRequest jor = new JsonObjectRequest(url, null,
				new  Response.Listener<JSONObject>() {

					@Override
					public void onResponse(final JSONObject response) {
						try {
							next=response.getBoolean("next");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						Message message=Message.obtain();
						message.obj=new MessageHandler.HandlerMission() {
							
							@Override
							public void exec() {
								tongyongList.addAll(NetAddress.getTujianData(response));
								// The adapter wraps tongyongList itself, so later pages added to
								// that list show after notifyDataSetChanged.
								tongyongAdapter = new TongYongListAdapter(getActivity(),
										tongyongList);
								// The load-more footer is shown only when the server says more
								// pages exist.
								if(next){
									loadMoreView.setVisibility(View.VISIBLE);
								}
								// With no items the grid is neither given the adapter nor made
								// visible; the no-result panel replaces the spinner.
								if(!tongyongAdapter.isEmpty()){
									gridView.setAdapter(tongyongAdapter);
									gridView.setVisibility(View.VISIBLE);
									loadingTishi.setVisibility(View.GONE);
									noResult.setVisibility(View.GONE);
								}else{
									noResult.setVisibility(View.VISIBLE);
									loadingTishi.setVisibility(View.GONE);
								}
							}
						};
						messageHandler.sendMessage(message);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A first-page failure changes neither pageNo nor isIdle, which only the
						// paging path alters.
						errorLogView();
					}
				}){
					@Override
					public RetryPolicy getRetryPolicy() {
						return new DefaultRetryPolicy(5000, 1, 1.0F);
					}
		};
		jor.setShouldCache(true);
		mQueue.add(jor);
	}
	
	/**
	 * 显示是错误日志
	 */
	public void errorLogView(){
		// Every request failure comes here, whether it is the first page or a later one. It hides
		// the spinner and shows the no-result panel while no items have loaded.
		Message message=Message.obtain();
		message.obj=new MessageHandler.HandlerMission() {
			
			@Override
			public void exec() {
				loadingTishi.setVisibility(View.GONE);
				if(tongyongList.isEmpty()){
					noResult.setVisibility(View.VISIBLE);
				}
			}
		};
		messageHandler.sendMessage(message);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only the page end is recorded here, with no onPause call for the activity session.
		MobclickAgent.onPageEnd("KZFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with the onPageEnd call in onPause under the same page name.
		MobclickAgent.onPageStart("KZFragment");
	}

}

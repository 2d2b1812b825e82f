/*
 * Shows a grid of articles of one type, fetched twenty at a time with Volley from a JSON list
 * service. onCreateView reads typeid, creates the handler and list, binds the views, then initData
 * checks connectivity on a new thread and either requests the first page through getNetData or
 * shows the no-result panel. A scroll listener requests later pages and appends them to the same
 * list. Each response is wrapped as a HandlerMission in a Message sent to a handler on the main
 * looper. The fields isIdle, next and pageNo are shared by the first load, the paging listener and
 * the error path.
 */
package cn.lorvaria.pvzassist.fragment;

import android.annotation.SuppressLint;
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
import cn.lorvaria.pvzassist.adapter.RoleListAdapter;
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

@SuppressLint("ValidFragment")

public class DataCollectListFragment extends Fragment  {
	private View rootView;
	private GridView gridView;
	private Handler messageHandler;
	private RequestQueue mQueue;
	private List<NewsRaiders> articleList;
	private RoleListAdapter articleAdapter;
	private RelativeLayout noResult;
	private View loadingTishi;
	/**
	 * Read from the "typeid" argument, 0 if absent, and put into every request URL of this
	 * fragment.
	 */
	private int typeid;
	/**
	 * False only while a later-page request is in flight, so at most one paging request runs at a
	 * time.
	 */
	private boolean isIdle=true;
	private RelativeLayout loadMoreView;
	/**
	 * Starts true so the first scroll to the end may page; each response overwrites it.
	 */
	private boolean next=true;
	/**
	 * Starts at 1 to stand for the first load, whose URL sends no page parameter, so the first
	 * scroll to the end asks for page 2.
	 */
	private int pageNo=1;
	/**
	 * Stays empty here, so the first-load URL ends in "&keyword=" with no value.
	 */
	private String keyword="";

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.data_collect_list, container,
				false);
		// getArguments() returns null when no arguments were set on the fragment, and this line
		// would then throw.
		typeid=getArguments().getInt("typeid",0);
			messageHandler = new MessageHandler(Looper.getMainLooper());
		mQueue=MainApplication.queue;
		articleList=new ArrayList<NewsRaiders>();
		// initView must run first, since initData and initClick use the views it looks up.
		initView();
		initData();
		initClick();
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// load the next page once the last item is visible
				if(view.getLastVisiblePosition() == view.getCount()-1 && isIdle && next){
					
					// Paging is gated by isIdle and by next, the server's "next" flag from the
					// latest response. Once next is false, scrolling to the end does nothing.
					isIdle=false;
					// Raised before the request is sent; the error listener lowers it again, so
					// after page 1 a failed request for page 2 leaves pageNo at 1 and the next
					// scroll asks for page 2 again.
					pageNo++;
					String url="http://articles.example/index.php?m=Article&a=lists&pageSize=20&typeid="+typeid+"&page="+pageNo;
					JsonObjectRequest jor = new JsonObjectRequest(url, null,
							new Response.Listener<JSONObject>() {

								@Override
								public void onResponse(final JSONObject response) {
									try {
										// If "next" is missing or not a boolean, the exception is
										// caught and next keeps its previous value.
										next=response.getBoolean("next");
									} catch (JSONException e1) {
										e1.printStackTrace();
									}
									Message message=Message.obtain();
									message.obj=new MessageHandler.HandlerMission() {
										
										@Override
										public void exec() {
											// This appends to the list the adapter already holds,
											// so the first-page load must have created
											// articleAdapter already.
											articleList.addAll(NetAddress.getTujianData(response));
											if(!next){
												loadMoreView.setVisibility(View.GONE);
											}
											articleAdapter.notifyDataSetChanged();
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
									// DefaultRetryPolicy(initial timeout ms, max retries, backoff
									// multiplier): a 5000 ms timeout, one retry, and no growth of
									// the timeout between tries.
									return new DefaultRetryPolicy(5000, 1, 1.0F);
								}
					};
					// Lets Volley keep this response in its cache and serve it from there.
					jor.setShouldCache(true);
					mQueue.add(jor);
				}
			
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				
			}
		});
		return rootView;
	}


	private void initView() {
		loadMoreView = (RelativeLayout) rootView.findViewById(R.id.layout_loading);
		gridView =(GridView) rootView.findViewById(R.id.grid_tongyong);
		noResult=(RelativeLayout) rootView.findViewById(R.id.tongyong_none_result_layout);
		loadingTishi=rootView.findViewById(R.id.loading_tishi);

	}

	private void initData() {
		new Thread(){
			public void run() {
				// Runs off the main thread; the offline branch therefore posts its view changes to
				// messageHandler instead of touching views here.
				if(NetTool.isConnecting(getActivity())){
					getNetData(keyword);
				}else{
					Message msg=Message.obtain();
					msg.obj=new MessageHandler.HandlerMission() {
						
						@Override
						public void exec() {
							// Offline: the grid and spinner are hidden and only the no-result
							// panel shows.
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



		public void getNetData(String keyword){
			// Emptied before a new first-page request so a repeated load does not keep old items.
			articleList.clear();
			String url="http://articles.example/index.php?m=Article&a=lists&pageSize=20&typeid="+typeid+"&keyword="+keyword;
			JsonObjectRequest jor = new JsonObjectRequest(url, null,
					new  Response.Listener<JSONObject>() {

						@Override
						public void onResponse( final JSONObject response) {
							try {
								next=response.getBoolean("next");
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							Message message=Message.obtain();
							message.obj=new MessageHandler.HandlerMission() {
								
								@Override
								public void exec() {
									articleList.addAll(NetAddress.getTujianData(response));
									// A new adapter is built over articleList on each first-page
									// response; later pages append to that same list and refresh
									// through notifyDataSetChanged.
									articleAdapter = new RoleListAdapter(getActivity(),
											articleList);
									if(next){
										loadMoreView.setVisibility(View.VISIBLE);
									}
									// With no items the grid keeps its current visibility and no
									// adapter is set; only the no-result panel is shown.
									if(!articleAdapter.isEmpty()){
										gridView.setAdapter(articleAdapter);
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
							// A first-page failure leaves pageNo and isIdle alone, since neither
							// was changed for this request.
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
			// Every request failure comes here, whether it is the first page or a later one. It
			// hides the spinner and shows the no-result panel while no items have loaded.
			Message message=Message.obtain();
			message.obj=new MessageHandler.HandlerMission() {
				
				@Override
				public void exec() {
					loadingTishi.setVisibility(View.GONE);
					if(articleList.isEmpty()){
						noResult.setVisibility(View.VISIBLE);
					}
				}
			};
			messageHandler.sendMessage(message);
		}

	private void initClick() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The adapter's items are NewsRaiders; their aid and title travel to the detail
				// screen as extras.
				NewsRaiders data=(NewsRaiders) gridView.getItemAtPosition(position);
				Intent intent=new Intent(getActivity(),NewsDetailActivity.class);
				intent.putExtra("aid", data.getAid());
				intent.putExtra("title", data.getTitle());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page name given to the analytics calls is this string as written, not the class
		// name.
		MobclickAgent.onPageEnd("CarCollectListFragment");
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CarCollectListFragment");
		MobclickAgent.onResume(getActivity());
	}

}

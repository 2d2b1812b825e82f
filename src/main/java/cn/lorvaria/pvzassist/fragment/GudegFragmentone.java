/*
 * Builds a menu of nine tiles that each open a different screen, with a horizontal flip animation
 * on Ice Cream Sandwich and later. Every tile uses this fragment as its click listener. Each click
 * first goes through ButtonClickAnimationUtil.animateClickView, and its callback compares the view
 * with the stored layouts, logs an analytics event and starts the activity. The title text set in
 * initView is read back by the ninth tile to choose its target, so initView must run before any
 * click can arrive.
 */
package cn.lorvaria.pvzassist.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorvaria.pvzassist.CGMSPage;
import cn.lorvaria.pvzassist.GSSPPage;
import cn.lorvaria.pvzassist.GuanQiaPage;
import cn.lorvaria.pvzassist.MainApplication;
import cn.lorvaria.pvzassist.NewsListPage;
import cn.lorvaria.pvzassist.PetsCollectPage;
import cn.lorvaria.pvzassist.PhoneassistCollection;
import cn.lorvaria.pvzassist.R;
import cn.lorvaria.pvzassist.SyzlPage;
import cn.lorvaria.pvzassist.util.ButtonClickAnimationUtil;
import cn.lorvaria.pvzassist.util.StringUtils;
import cn.lorvaria.pvzassist.util.SwitchAnimationUtil;

import com.umeng.analytics.MobclickAgent;

public class GudegFragmentone extends Fragment implements View.OnClickListener{

	private View firstView;
	/**
	 * onClick compares by reference against these fields, so each must hold the exact view that
	 * was registered with setOnClickListener.
	 */
	private LinearLayout layout1,layout2,layout3,layout4,layout5,layout6,layout7,layout8,layout9;
	private TextView tvTitle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the container passed to onCreateView is not used.
		firstView = View.inflate(getActivity(), R.layout.first_menu, null);
		// Below API 14 the animation is skipped and the menu appears without it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			new SwitchAnimationUtil().startAnimation(firstView,
					SwitchAnimationUtil.AnimationType.FLIP_HORIZON);
		}
		initView();
		return firstView; 
	}

	private void initView() {
		layout1 = (LinearLayout) firstView.findViewById(R.id.layout_1);
		layout2 = (LinearLayout) firstView.findViewById(R.id.layout_2);
		layout3 = (LinearLayout) firstView.findViewById(R.id.layout_3);
		layout4 = (LinearLayout) firstView.findViewById(R.id.layout_4);
		layout5 = (LinearLayout) firstView.findViewById(R.id.layout_5);
		layout6 = (LinearLayout) firstView.findViewById(R.id.layout_6);
		layout7 = (LinearLayout) firstView.findViewById(R.id.layout_7);
		layout8 = (LinearLayout) firstView.findViewById(R.id.layout_8);
		layout9 = (LinearLayout) firstView.findViewById(R.id.layout_9);
		tvTitle = (TextView) firstView.findViewById(R.id.tv_title);
		
		// The title is replaced only when the UMENG_CHANNEL meta value equals the literal checked
		// here; otherwise it keeps the layout's text, and that text decides layout9's target in
		// onClick.
		if(StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL")!=null&&StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL").equals("lenovo")){
			tvTitle.setText("游戏推荐");
		}

		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
		layout3.setOnClickListener(this);
		layout4.setOnClickListener(this);
		layout5.setOnClickListener(this);
		layout6.setOnClickListener(this);
		layout7.setOnClickListener(this);
		layout8.setOnClickListener(this);
		layout9.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// All navigation happens in the animation callback, whose own v parameter hides the outer
		// one, so the branches test the view handed back by the utility.
		ButtonClickAnimationUtil.animateClickView(v, new ButtonClickAnimationUtil.ClickAnimation() {

			@Override
			public void onClick(View v) {
				// Each branch sends its own event id before starting its activity. Every intent
				// carries a title, PetsCollectPage also gets sid, and NewsListPage also gets
				// typeid.
				if(v==layout1){
					MobclickAgent.onEvent(MainApplication.gApp, "pvzassist_v1");	
					Intent intent = new Intent(getActivity(), SyzlPage.class);
					intent.putExtra("title", "图鉴大全");
					startActivity(intent);	
				}else if(v==layout2){
					MobclickAgent.onEvent(MainApplication.gApp, "pvzassist_v2");	
					Intent intent = new Intent(getActivity(), CGMSPage.class);
					intent.putExtra("title", "闯关模式");
					startActivity(intent);	
				}else if(v==layout3){
					MobclickAgent.onEvent(MainApplication.gApp, "pvzassist_v3");	
					Intent intent = new Intent(getActivity(), GuanQiaPage.class);
					intent.putExtra("title", "关卡视频");
					startActivity(intent);	
				}else if(v==layout4){
					MobclickAgent.onEvent(MainApplication.gApp, "pvzassist_v4");	
					Intent intent = new Intent(getActivity(), PetsCollectPage.class);
					// The three PetsCollectPage tiles open the same activity and differ only in
					// their sid and title extras.
					intent.putExtra("sid", 372);
					intent.putExtra("title", "生存模式");
					startActivity(intent);	
				}else if(v==layout5){
					MobclickAgent.onEvent(MainApplication.gApp, "pvzassist_v5");	
					Intent intent = new Intent(getActivity(), PetsCollectPage.class);
					intent.putExtra("sid", 371);
					intent.putExtra("title", "解谜模式");
					startActivity(intent);	
				}else if(v==layout6){
					MobclickAgent.onEvent(MainApplication.gApp, "pvzassist_v6");	
					Intent intent = new Intent(getActivity(), PetsCollectPage.class);
					intent.putExtra("sid", 6700);
					intent.putExtra("title", "长城版攻略");
					startActivity(intent);	
				}else if(v==layout7){
					MobclickAgent.onEvent(MainApplication.gApp, "pvzassist_v7");	
					Intent intent = new Intent(getActivity(), GSSPPage.class);
					intent.putExtra("title", "高手视频");
					startActivity(intent);	
				}else if(v==layout8){
					MobclickAgent.onEvent(MainApplication.gApp, "pvzassist_v8");	
					// layout8 and the default branch of layout9 both open NewsListPage, told apart
					// by typeid 360 or 362.
					Intent intent = new Intent(getActivity(), NewsListPage.class);
					intent.putExtra("typeid", 360);
					intent.putExtra("title", "玩家心得");
					startActivity(intent);	
				}else if(v==layout9){
					MobclickAgent.onEvent(MainApplication.gApp, "pvzassist_v9");	
					// Compares against the text set in initView, so the two strings must stay
					// identical.
					if(tvTitle.getText().equals("游戏推荐")){
						// PhoneassistCollection is started with no extras, unlike every other
						// target.
						startActivity(new Intent(getActivity(), PhoneassistCollection.class));
					}else{
						Intent intent = new Intent(getActivity(), NewsListPage.class);
						intent.putExtra("typeid", 362);
						intent.putExtra("title", "最新资讯");
						startActivity(intent);	
					}
				}
			}
		});
	}

	/**
	 * The page name string must match the one in onResume so the analytics start and end calls
	 * pair up.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GudegFragmentone");
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GudegFragmentone");
		MobclickAgent.onResume(getActivity());
	}
}

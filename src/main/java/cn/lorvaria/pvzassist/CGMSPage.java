/*
 * Keeps SyzlPage's pager layout and title handling and only swaps in PagerSlidingTabCGMSdAdapter
 * to supply the tabs.
 */
package cn.lorvaria.pvzassist;

import android.support.v4.app.FragmentPagerAdapter;

import cn.lorvaria.pvzassist.adapter.PagerSlidingTabCGMSdAdapter;

/**
 * Adventure mode: five stages of videos.
 */
public class CGMSPage extends SyzlPage {

	@Override
	protected FragmentPagerAdapter createAdapter() {
		return new PagerSlidingTabCGMSdAdapter(getSupportFragmentManager());
	}
}

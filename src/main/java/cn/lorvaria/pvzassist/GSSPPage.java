/*
 * Reuses SyzlPage's pager setup unchanged; the only difference is that PagerSlidingTabGSSPAdapter
 * fills the tabs.
 */
package cn.lorvaria.pvzassist;

import android.support.v4.app.FragmentPagerAdapter;

import cn.lorvaria.pvzassist.adapter.PagerSlidingTabGSSPAdapter;

/**
 * Expert videos: survival and puzzle.
 */
public class GSSPPage extends SyzlPage {

	@Override
	protected FragmentPagerAdapter createAdapter() {
		return new PagerSlidingTabGSSPAdapter(getSupportFragmentManager());
	}
}

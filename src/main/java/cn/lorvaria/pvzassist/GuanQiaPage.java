/*
 * Inherits SyzlPage's layout and title handling and overrides just the adapter hook, returning a
 * PagerSlidingTabGKSPdAdapter.
 */
package cn.lorvaria.pvzassist;

import android.support.v4.app.FragmentPagerAdapter;

import cn.lorvaria.pvzassist.adapter.PagerSlidingTabGKSPdAdapter;

/**
 * Level videos: six stages.
 */
public class GuanQiaPage extends SyzlPage {

	@Override
	protected FragmentPagerAdapter createAdapter() {
		return new PagerSlidingTabGKSPdAdapter(getSupportFragmentManager());
	}
}

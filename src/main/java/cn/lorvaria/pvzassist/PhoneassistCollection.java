/*
 * Keeps SyzlPage's pager layout and title handling, with PagerSlidingTabGiftdapter supplying the
 * tabs.
 */
package cn.lorvaria.pvzassist;

import android.support.v4.app.FragmentPagerAdapter;

import cn.lorvaria.pvzassist.adapter.PagerSlidingTabGiftdapter;

/**
 * Recommended apps: two tabs of app lists.
 */
public class PhoneassistCollection extends SyzlPage {

	@Override
	protected FragmentPagerAdapter createAdapter() {
		return new PagerSlidingTabGiftdapter(getSupportFragmentManager());
	}
}

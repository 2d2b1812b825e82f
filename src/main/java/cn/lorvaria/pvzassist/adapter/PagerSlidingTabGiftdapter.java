/*
 * Backs a two-tab pager of gift lists: position 0 is a RecGiftFragment and position 1 a
 * LatestGiftFragment. Unlike the other tab adapters, no argument bundle is set; each fragment is
 * built once on first request and the cached instance is returned afterwards.
 */
package cn.lorvaria.pvzassist.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.lorvaria.pvzassist.fragment.LatestGiftFragment;
import cn.lorvaria.pvzassist.fragment.RecGiftFragment;

public class PagerSlidingTabGiftdapter extends FragmentPagerAdapter {
	/**
	 * Title order must match the getItem cases, as both use the same position.
	 */
	private final String[] titles = {"热门推荐", "最新礼包"};
	private RecGiftFragment recGiftFragment;
	private LatestGiftFragment latestGiftFragment;

	public PagerSlidingTabGiftdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
			case 0:
				if (recGiftFragment == null) {
					recGiftFragment = new RecGiftFragment();
				}
				return recGiftFragment;
			case 1:
				if (latestGiftFragment == null) {
					latestGiftFragment = new LatestGiftFragment();
				}
				return latestGiftFragment;
		}
		// Only reached for a position other than 0 or 1.
		return null;
	}
}

/*
 * Backs a three-tab pager of items, plants and zombies, each page a DataCollectListFragment that
 * differs only by the int it receives under "typeid". Fragments are created lazily, one per
 * position, cached in fields and reused on later getItem calls.
 */
package cn.lorvaria.pvzassist.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.lorvaria.pvzassist.fragment.DataCollectListFragment;

public class PagerSlidingTabTJDQdapter extends FragmentPagerAdapter {
	/**
	 * Three titles give getCount its value of 3; positions 0, 1 and 2 map to typeid 365, 367 and
	 * 369 in getItem.
	 */
	private final String[] titles = {"道具", "植物", "僵尸"};
	private DataCollectListFragment itemFragment;
	private DataCollectListFragment plantFragment;
	private DataCollectListFragment zombieFragment;

	public PagerSlidingTabTJDQdapter(FragmentManager fm) {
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
				// The bundle is set once, when the fragment is first created, so later calls
				// return the same instance with the same argument.
				if (itemFragment == null) {
					itemFragment = new DataCollectListFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("typeid", 365);
					itemFragment.setArguments(bundle);
				}
				return itemFragment;
			case 1:
				if (plantFragment == null) {
					plantFragment = new DataCollectListFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("typeid", 367);
					plantFragment.setArguments(bundle);
				}
				return plantFragment;
			case 2:
				if (zombieFragment == null) {
					zombieFragment = new DataCollectListFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("typeid", 369);
					zombieFragment.setArguments(bundle);
				}
				return zombieFragment;
		}
		// Only reached for a position outside 0 to 2.
		return null;
	}
}

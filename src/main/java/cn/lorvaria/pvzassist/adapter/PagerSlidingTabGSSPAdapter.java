/*
 * Backs a two-tab pager, survival mode then puzzle mode, with one GuankaShipinFragment each,
 * created on first request and then reused. Each fragment gets its typeid argument before it is
 * returned: 375 for position 0 and 374 for position 1.
 */
package cn.lorvaria.pvzassist.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.lorvaria.pvzassist.fragment.GuankaShipinFragment;

public class PagerSlidingTabGSSPAdapter extends FragmentPagerAdapter {
	/**
	 * Order here must match the switch cases in getItem, since both are keyed by the same
	 * position.
	 */
	private final String[] titles = {"生存模式", "解谜模式"};
	private GuankaShipinFragment survivalFragment;
	private GuankaShipinFragment puzzleFragment;

	public PagerSlidingTabGSSPAdapter(FragmentManager fm) {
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
				if (survivalFragment == null) {
					survivalFragment = new GuankaShipinFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("typeid", 375);
					survivalFragment.setArguments(bundle);
				}
				return survivalFragment;
			case 1:
				if (puzzleFragment == null) {
					puzzleFragment = new GuankaShipinFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("typeid", 374);
					puzzleFragment.setArguments(bundle);
				}
				return puzzleFragment;
		}
		// Only reached for a position other than 0 or 1.
		return null;
	}
}

/*
 * Feeds a pager with five tabs, each a GuankaShipinFragment that receives an int under the
 * "typeid" argument key. The titles array drives both getCount and getPageTitle, so the tab count
 * and labels stay in step. getItem builds a position's fragment on its first request, stores it in
 * that position's field and hands back the same instance on later calls.
 */
package cn.lorvaria.pvzassist.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.lorvaria.pvzassist.fragment.GuankaShipinFragment;

public class PagerSlidingTabCGMSdAdapter extends FragmentPagerAdapter {
	/**
	 * Indexed directly by position, so a position outside 0 to 4 throws instead of yielding a
	 * title.
	 */
	private final String[] titles = {"第一大关", "第二大关", "第三大关", "第四大关", "第五大关"};
	/**
	 * Per-position cache, null until getItem first builds that page.
	 */
	private GuankaShipinFragment stage1Fragment;
	private GuankaShipinFragment stage2Fragment;
	private GuankaShipinFragment stage3Fragment;
	private GuankaShipinFragment stage4Fragment;
	private GuankaShipinFragment stage5Fragment;

	public PagerSlidingTabCGMSdAdapter(FragmentManager fm) {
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
				// Arguments are attached before the fragment is first returned, so its typeid is
				// already present when it starts; positions 0 to 4 pass 6158 to 6162 in order.
				if (stage1Fragment == null) {
					stage1Fragment = new GuankaShipinFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("typeid", 6158);
					stage1Fragment.setArguments(bundle);
				}
				return stage1Fragment;
			case 1:
				if (stage2Fragment == null) {
					stage2Fragment = new GuankaShipinFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("typeid", 6159);
					stage2Fragment.setArguments(bundle);
				}
				return stage2Fragment;
			case 2:
				if (stage3Fragment == null) {
					stage3Fragment = new GuankaShipinFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("typeid", 6160);
					stage3Fragment.setArguments(bundle);
				}
				return stage3Fragment;
			case 3:
				if (stage4Fragment == null) {
					stage4Fragment = new GuankaShipinFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("typeid", 6161);
					stage4Fragment.setArguments(bundle);
				}
				return stage4Fragment;
			case 4:
				if (stage5Fragment == null) {
					stage5Fragment = new GuankaShipinFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("typeid", 6162);
					stage5Fragment.setArguments(bundle);
				}
				return stage5Fragment;
		}
		// Only reached for a position outside 0 to 4.
		return null;
	}
}

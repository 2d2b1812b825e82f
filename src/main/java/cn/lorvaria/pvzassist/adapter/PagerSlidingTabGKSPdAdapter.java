/*
 * Six-tab version of the same scheme: each page is a GuankaShipinFragment created on first
 * request, given an int under "typeid", cached in its own field and reused afterwards. getCount
 * and getPageTitle both read titles, so adding a tab means adding a title, a field and a switch
 * case together.
 */
package cn.lorvaria.pvzassist.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.lorvaria.pvzassist.fragment.GuankaShipinFragment;

public class PagerSlidingTabGKSPdAdapter extends FragmentPagerAdapter {
	/**
	 * Position indexes this array directly, so a position outside 0 to 5 throws in getPageTitle.
	 */
	private final String[] titles = {"第一大关", "第二大关", "第三大关", "第四大关", "第五大关", "第六大关"};
	/**
	 * One lazily built fragment per tab, null until its first getItem call.
	 */
	private GuankaShipinFragment stage1Fragment;
	private GuankaShipinFragment stage2Fragment;
	private GuankaShipinFragment stage3Fragment;
	private GuankaShipinFragment stage4Fragment;
	private GuankaShipinFragment stage5Fragment;
	private GuankaShipinFragment stage6Fragment;

	public PagerSlidingTabGKSPdAdapter(FragmentManager fm) {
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
				// By position the typeid values run 6646, 6647, 6649, 6650, 6651 and 6652; each
				// bundle is attached only when the fragment is first created.
				if (stage1Fragment == null) {
					stage1Fragment = new GuankaShipinFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("typeid", 6646);
					stage1Fragment.setArguments(bundle);
				}
				return stage1Fragment;
			case 1:
				if (stage2Fragment == null) {
					stage2Fragment = new GuankaShipinFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("typeid", 6647);
					stage2Fragment.setArguments(bundle);
				}
				return stage2Fragment;
			case 2:
				if (stage3Fragment == null) {
					stage3Fragment = new GuankaShipinFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("typeid", 6649);
					stage3Fragment.setArguments(bundle);
				}
				return stage3Fragment;
			case 3:
				if (stage4Fragment == null) {
					stage4Fragment = new GuankaShipinFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("typeid", 6650);
					stage4Fragment.setArguments(bundle);
				}
				return stage4Fragment;
			case 4:
				if (stage5Fragment == null) {
					stage5Fragment = new GuankaShipinFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("typeid", 6651);
					stage5Fragment.setArguments(bundle);
				}
				return stage5Fragment;
			case 5:
				if (stage6Fragment == null) {
					stage6Fragment = new GuankaShipinFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("typeid", 6652);
					stage6Fragment.setArguments(bundle);
				}
				return stage6Fragment;
		}
		// Only reached for a position outside 0 to 5, which lies past getCount.
		return null;
	}
}

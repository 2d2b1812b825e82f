/*
 * Works as RecGiftFragment but asks for type "latest" rather than "rec".
 */
package cn.lorvaria.pvzassist.fragment;

/**
 * The latest apps: RecGiftFragment's list of another type.
 */
public class LatestGiftFragment extends RecGiftFragment {

	@Override
	protected String listType() {
		return "latest";
	}
}

/*
 * Turns each child of a ViewGroup in from edge-on, starting 100 ms apart, with each turn taking
 * 300 ms.
 */
package cn.lorvaria.pvzassist.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Brings a view's children in one after another.
 */
public class SwitchAnimationUtil {

	public enum AnimationType {
		FLIP_HORIZON
	}

	public void startAnimation(View root, AnimationType type) {
		ViewGroup group = (ViewGroup) root;
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// FLIP_HORIZON: each child turns in about its vertical axis.
			child.setRotationY(90f);
			// With four children the last starts at 300 ms and ends at 600 ms; the root must be a
			// ViewGroup or the cast fails.
			child.animate().rotationY(0f).setStartDelay(i * 100).setDuration(300);
		}
	}
}

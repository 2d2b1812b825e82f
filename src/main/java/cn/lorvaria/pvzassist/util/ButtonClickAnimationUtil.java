/*
 * Scales a view to 90% over 100 ms, then back to full size over another 100 ms. Only after that
 * does it call the ClickAnimation, so the action starts about 200 ms after the tap.
 */
package cn.lorvaria.pvzassist.util;

import android.view.View;

/**
 * Presses a view in and out, then hands it to the ClickAnimation.
 */
public class ButtonClickAnimationUtil {

	public interface ClickAnimation {
		void onClick(View v);
	}

	public static void animateClickView(final View view, final ClickAnimation clickAnimation) {
		view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).withEndAction(new Runnable() {
			@Override
			public void run() {
				view.animate().scaleX(1f).scaleY(1f).setDuration(100).withEndAction(new Runnable() {
					@Override
					public void run() {
						clickAnimation.onClick(view);
					}
				});
			}
		});
	}
}

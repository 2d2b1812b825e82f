/*
 * Launcher activity whose whole screen is one GudegFragmentone placed in the content view.
 */
package cn.lorvaria.pvzassist;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.lorvaria.pvzassist.fragment.GudegFragmentone;

/**
 * The launcher: shows the nine-tile menu.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adds the fragment only on a fresh start, because after recreation the fragment manager
		// restores the old one and a second add would stack another menu.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new GudegFragmentone()).commit();
		}
	}
}

/*
 * Hosts a single FrushFragment, created only on a fresh start, whose arguments carry the list id
 * read from the extra that idExtra names.
 */
package cn.lorvaria.pvzassist;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.lorvaria.pvzassist.fragment.FrushFragment;

/**
 * Guides: one FrushFragment list for the id in the "sid" extra.
 */
public class PetsCollectPage extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
		if (savedInstanceState == null) {
			FrushFragment fragment = new FrushFragment();
			Bundle bundle = new Bundle();
			// Whatever name idExtra gives, the fragment always receives the id under "typeid", and
			// a missing extra gives 0.
			bundle.putInt("typeid", getIntent().getIntExtra(idExtra(), 0));
			fragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, fragment).commit();
		}
	}

	protected String idExtra() {
		return "sid";
	}
}

/*
 * Sets up the pager layout, takes the title from the "title" extra when there is one, and fills
 * the pager from createAdapter, the one hook subclasses override.
 */
package cn.lorvaria.pvzassist;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import cn.lorvaria.pvzassist.adapter.PagerSlidingTabTJDQdapter;

/**
 * Encyclopedia: tabs of items, plants and zombies. The other tabbed pages extend it with their
 * own adapter.
 */
public class SyzlPage extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pager_page);
		String title = getIntent().getStringExtra("title");
		// Without the extra the activity keeps its default title.
		if (title != null) {
			setTitle(title);
		}
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// createAdapter runs inside onCreate, so an override must not rely on subclass state that
		// is set later.
		pager.setAdapter(createAdapter());
	}

	protected FragmentPagerAdapter createAdapter() {
		return new PagerSlidingTabTJDQdapter(getSupportFragmentManager());
	}
}

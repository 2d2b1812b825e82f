/*
 * Robolectric tests of the article lists behind the tabbed pages, PetsCollectPage and
 * NewsListPage, each test on its own data served through Api. The static helpers open a page, find
 * a list fragment by tab, wait for its grid's adapter and read back titles or screen texts;
 * AppStart reuses texts. Each test chooses which list ids have rows, so the expected titles, page
 * sizes and empty or failed states follow from its data.
 */
package cn.lorvaria.pvzassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import cn.lorvaria.pvzassist.data.NewsRaiders;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ArticleListTest {

    @After
    public void stopServer() {
        // Every test starts a server through Api, so the last one is stopped here.
        Api.server.stop();
    }

    static <T extends FragmentActivity> T open(Class<T> page, String extra, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("title", "Page");
        if (extra != null) {
            intent.putExtra(extra, id);
        }
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** The list fragment of a page: its pager's tab, or the page's only fragment. */
    static Fragment list(FragmentActivity page, int tab) {
        // FragmentPagerAdapter tags its fragments "android:switcher:" + pager id + ":" + position;
        // a page without a pager holds its list in the content view.
        ViewPager pager = (ViewPager) page.findViewById(R.id.pager);
        return pager == null ? page.getSupportFragmentManager().findFragmentById(android.R.id.content)
                : page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + tab);
    }

    static View view(Fragment list, int id) {
        return list.getView().findViewById(id);
    }

    /**
     * A grid gets its adapter only once a first page has arrived, so this is the wait for it.
     */
    static GridView loadedGrid(Fragment list) throws InterruptedException {
        GridView grid = (GridView) view(list, R.id.grid_tongyong);
        Api.await("the first page", () -> grid.getAdapter() != null);
        return grid;
    }

    static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            titles.add(((NewsRaiders) grid.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    /**
     * Collects texts depth first, so they come in view order, and Buttons count too because they
     * are TextViews.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void eachPageShowsItsTabsAndEachTabTheItemsOfItsId() throws Exception {
        StringBuilder rows = new StringBuilder();
        // Each id serves as both article id and list id, so every list holds one article titled
        // "t" + id. The first eight ids fill two tabs on each of the four pages; 372 and 360 serve
        // PetsCollectPage and NewsListPage.
        int[] ids = {365, 367, 6158, 6159, 6646, 6647, 375, 374, 372, 360};
        for (int id : ids) {
            rows.append(Api.article(id, id));
        }
        Api.start(rows.toString(), "");
        // Each row gives a page class and two tab titles its pager must show.
        Object[][] pages = {{SyzlPage.class, "道具", "植物"}, {CGMSPage.class, "第一大关", "第二大关"},
                {GuanQiaPage.class, "第一大关", "第二大关"}, {GSSPPage.class, "生存模式", "解谜模式"}};
        for (int p = 0; p < pages.length; p++) {
            @SuppressWarnings("unchecked")
            FragmentActivity page = open((Class<FragmentActivity>) pages[p][0], null, 0);
            assertEquals("Page", page.getTitle().toString());
            // The tab strip sits inside the pager, so its titles are among the pager's texts.
            List<String> strip = texts(page.findViewById(R.id.pager));
            assertTrue(strip.toString(), strip.contains(pages[p][1]) && strip.contains(pages[p][2]));
            for (int tab = 0; tab < 2; tab++) {
                // Tab t of page p shows ids[2p + t]; for CGMSPage (p = 1), tab 1 expects "t6159".
                assertEquals(List.of("t" + ids[2 * p + tab]), titles(loadedGrid(list(page, tab))));
            }
        }
        // These pages read their list id from the named extra: sid 372 and typeid 360 each give
        // one article.
        assertEquals(List.of("t372"), titles(loadedGrid(list(open(PetsCollectPage.class, "sid", 372), 0))));
        assertEquals(List.of("t360"), titles(loadedGrid(list(open(NewsListPage.class, "typeid", 360), 0))));
    }

    @Test
    public void scrollingToTheEndAppendsPagesUntilTheServerSaysNoMore() throws Exception {
        StringBuilder rows = new StringBuilder();
        // Writes 45 rows for each of three lists, so pages of 20 arrive as 20, then 40, then the
        // last 5 for 45.
        for (int i = 0; i < 45; i++) {
            rows.append(Api.article(1000 + i, 365)).append(Api.article(2000 + i, 6158))
                    .append(Api.article(3000 + i, 372));
        }
        Api.start(rows.toString(), "");
        // Tab 0 is list 365 for SyzlPage and 6158 for CGMSPage, as the first test shows, and
        // PetsCollectPage reads 372 from sid.
        List<FragmentActivity> pages = List.of(open(SyzlPage.class, null, 0), open(CGMSPage.class, null, 0),
                open(PetsCollectPage.class, "sid", 372));
        for (int p = 0; p < pages.size(); p++) {
            Fragment list = list(pages.get(p), 0);
            GridView grid = loadedGrid(list);
            assertEquals(20, grid.getCount());
            assertEquals(View.VISIBLE, view(list, R.id.layout_loading).getVisibility());
            // Takes the grid's own scroll listener by reflection so the test can send scroll
            // states without real touch scrolling.
            AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(grid, "mOnScrollListener");

            // a later page that fails keeps the loaded items on show and is asked for again
            Api.server.stop();
            // Showing the last loaded item and then sending an idle state is what asks for the
            // next page.
            grid.setSelection(19);
            Api.await("the layout", () -> grid.getLastVisiblePosition() == 19);
            scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // Volley's set of requests in flight; once it is empty, the failed request has been
            // delivered.
            Set<?> pending = ReflectionHelpers.getField(MainApplication.queue, "mCurrentRequests");
            Api.await("the failure", pending::isEmpty);
            assertEquals(View.GONE, view(list, R.id.tongyong_none_result_layout).getVisibility());
            // Starts a new server on a new port, with the proxy property repointed.
            Api.start(rows.toString(), "");

            // several scroll states before the answer ask for the page once (the count counts itself)
            int sequence = MainApplication.queue.getSequenceNumber();
            scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
            scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // The page request adds 1 and this call adds 1, giving +2; had both fling and idle
            // asked, it would be +3.
            assertEquals(sequence + 2, MainApplication.queue.getSequenceNumber());
            Api.await("the second page", () -> grid.getCount() == 40);
            // Item 20 is the first of page two: t1020, t2020 and t3020 for p = 0, 1 and 2.
            assertEquals("t" + (1000 * (p + 1) + 20), titles(grid).get(20));

            grid.setSelection(39);
            Api.await("the layout", () -> grid.getLastVisiblePosition() == 39);
            scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // The third page brings only the last 5 rows, after which the loading footer is gone.
            Api.await("the last page", () -> grid.getCount() == 45);
            assertEquals(View.GONE, view(list, R.id.layout_loading).getVisibility());
        }
    }

    @Test
    public void offlineEmptyAndFailedListsShowTheNoResultPanel() throws Exception {
        // Only lists 365 and 6158 have rows; every other list answers empty.
        Api.start(Api.article(1, 365) + Api.article(2, 6158), "");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, NetTool.isConnecting returns false.
        shadowOf(network).setActiveNetworkInfo(null);
        for (FragmentActivity page : List.of(open(SyzlPage.class, null, 0), open(CGMSPage.class, null, 0))) {
            Fragment list = list(page, 0);
            Api.await("the offline panel", () -> view(list, R.id.tongyong_none_result_layout).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, view(list, R.id.grid_tongyong).getVisibility());
        }
        shadowOf(network).setActiveNetworkInfo(online);

        List<FragmentActivity> pages = List.of(open(SyzlPage.class, null, 0), open(CGMSPage.class, null, 0),
                open(PetsCollectPage.class, "sid", 372));
        for (FragmentActivity page : pages) {
            // Tab 1 is list 367 for SyzlPage and 6159 for CGMSPage, and like PetsCollectPage's 372
            // neither has rows.
            Fragment list = list(page, page instanceof PetsCollectPage ? 0 : 1);
            Api.await("the empty answer", () -> view(list, R.id.tongyong_none_result_layout).getVisibility() == View.VISIBLE);
            // Once the empty answer is shown, the loading hint is hidden.
            assertEquals(View.GONE, view(list, R.id.loading_tishi).getVisibility());
        }

        Api.server.stop();
        for (FragmentActivity page : List.of(open(SyzlPage.class, null, 0), open(CGMSPage.class, null, 0),
                open(PetsCollectPage.class, "sid", 372))) {
            Fragment list = list(page, 0);
            Api.await("the failure", () -> view(list, R.id.tongyong_none_result_layout).getVisibility() == View.VISIBLE);
            // A failed first page leaves the grid without an adapter even though its list has
            // rows.
            assertEquals(null, ((GridView) view(list, R.id.grid_tongyong)).getAdapter());
        }
    }
}

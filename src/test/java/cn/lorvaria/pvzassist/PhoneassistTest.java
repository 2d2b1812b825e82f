package cn.lorvaria.pvzassist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvaria.pvzassist.adapter.PhoneassistAdatper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneassistTest {

    @After
    public void stopServer() {
        Api.server.stop();
    }

    @Test
    public void bothTabsListTheirAppsAndDownloadOpensTheAppsAddress() throws Exception {
        String icon = "\thttp://marketapi.appmarket.example/img/green.png\t";
        Api.start("", "rec\t7\tApp seven" + icon + "tok7\nlatest\t8\tApp eight" + icon + "tok8\nrec\t9\tApp nine" + icon + "tok9\n");
        PhoneassistCollection page = Robolectric.setupActivity(PhoneassistCollection.class);
        String[][] expected = {{"App seven", "App nine"}, {"App eight"}};
        for (int tab = 0; tab < 2; tab++) {
            ListFragment list = (ListFragment) ArticleListTest.list(page, tab);
            Api.await("the apps", () -> list.getListAdapter() != null);
            ListView rows = list.getListView();
            assertEquals(expected[tab].length, rows.getCount());
            View row = rows.getAdapter().getView(0, null, rows);
            assertEquals(expected[tab][0], ((TextView) row.findViewById(R.id.app_list_item_name_text1)).getText().toString());
            ImageView image = (ImageView) row.findViewById(R.id.app_list_item_ico_img);
            Api.await("the icon", () -> image.getDrawable() != null);

            row.findViewById(R.id.download_btn_xiazai).performClick();
            Intent download = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals(PhoneassistAdatper.getDownloadUrl(tab == 0 ? 7 : 8, tab == 0 ? "tok7" : "tok8"),
                    download.getData().toString());
        }
    }

    @Test
    public void aFailedListSaysSo() throws Exception {
        Api.start("", "");
        Api.server.stop();
        PhoneassistCollection page = Robolectric.setupActivity(PhoneassistCollection.class);
        ListFragment list = (ListFragment) ArticleListTest.list(page, 0);
        TextView empty = (TextView) list.getListView().getEmptyView();
        Api.await("the failure", () -> list.getListAdapter() != null);
        assertEquals("加载失败", empty.getText().toString());
    }
}

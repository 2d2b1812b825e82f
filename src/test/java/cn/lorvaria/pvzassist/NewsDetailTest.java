package cn.lorvaria.pvzassist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

    @After
    public void stopServer() {
        Api.server.stop();
    }

    private static NewsDetailActivity show(Intent intent) throws InterruptedException {
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        TextView body = (TextView) detail.findViewById(R.id.detail_body);
        Api.await("the article", () -> !body.getText().toString().equals("正在加载…"));
        return detail;
    }

    @Test
    public void tappingAnItemInEachKindOfListOpensItsArticle() throws Exception {
        Api.start(Api.article(11, 365) + Api.article(12, 6158) + Api.article(13, 372), "");
        List<FragmentActivity> pages = List.of(ArticleListTest.open(SyzlPage.class, null, 0),
                ArticleListTest.open(CGMSPage.class, null, 0), ArticleListTest.open(PetsCollectPage.class, "sid", 372));
        for (int p = 0; p < pages.size(); p++) {
            GridView grid = ArticleListTest.loadedGrid(ArticleListTest.list(pages.get(p), 0));
            grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
            Intent intent = shadowOf(pages.get(p)).getNextStartedActivity();
            assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());

            NewsDetailActivity detail = show(intent);
            assertEquals("t" + (11 + p), ((TextView) detail.findViewById(R.id.detail_title)).getText().toString());
            assertEquals("body " + (11 + p), ((TextView) detail.findViewById(R.id.detail_body)).getText().toString());
        }
    }

    @Test
    public void anUnknownArticleShowsTheFailure() throws Exception {
        Api.start(Api.article(11, 365), "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("aid", "99");
        assertEquals("加载失败", ((TextView) show(intent).findViewById(R.id.detail_body)).getText().toString());
    }
}

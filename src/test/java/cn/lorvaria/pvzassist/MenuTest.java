/*
 * Checks the launcher menu. Each of the nine tiles must start its page with the expected title and
 * list-id extra, and a channel entry in the app's meta-data must turn tile nine into the
 * recommended-apps page.
 */
package cn.lorvaria.pvzassist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * The tile order matches the rows of the expected table in the first test.
     */
    private static final int[] TILES = {R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.layout_4,
            R.id.layout_5, R.id.layout_6, R.id.layout_7, R.id.layout_8, R.id.layout_9};

    private Intent click(MainActivity activity, int tile) {
        activity.findViewById(tile).performClick();
        // A second of looper time lets a posted or delayed start happen before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Returns and consumes the next recorded start, so each click reads its own intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachTileOpensItsPageWithItsExtras() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Object[][] expected = {
                {SyzlPage.class, "图鉴大全", null, null}, {CGMSPage.class, "闯关模式", null, null},
                {GuanQiaPage.class, "关卡视频", null, null}, {PetsCollectPage.class, "生存模式", "sid", 372},
                {PetsCollectPage.class, "解谜模式", "sid", 371}, {PetsCollectPage.class, "长城版攻略", "sid", 6700},
                {GSSPPage.class, "高手视频", null, null}, {NewsListPage.class, "玩家心得", "typeid", 360},
                {NewsListPage.class, "最新资讯", "typeid", 362}};
        for (int i = 0; i < TILES.length; i++) {
            Intent intent = click(activity, TILES[i]);
            assertEquals(((Class<?>) expected[i][0]).getName(), intent.getComponent().getClassName());
            assertEquals(expected[i][1], intent.getStringExtra("title"));
            // Pages without an id extra are checked only for class and title.
            if (expected[i][2] != null) {
                assertEquals(expected[i][3], intent.getIntExtra((String) expected[i][2], 0));
            }
        }
        // Tile nine's label matches the title its page receives.
        assertEquals("最新资讯", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void lenovoChannelTurnsTileNineIntoRecommendedApps() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg);
        // The meta-data goes into the installed package's ApplicationInfo before the activity is
        // built, the same record StringUtils.getMetaValue reads, so it is there from the menu's
        // first read.
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("UMENG_CHANNEL", "lenovo");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals("游戏推荐", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(PhoneassistCollection.class.getName(),
                click(activity, R.id.layout_9).getComponent().getClassName());
    }
}

/*
 * Runs the app for viewing. It serves stubs/data with ApiServer, finds the launcher activity from
 * the manifest rather than naming it, and brings it up under Robolectric. It then prints every
 * text on screen and writes a PNG of the window.
 */
package cn.lorvaria.pvzassist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.ApiServer;

/**
 * The start, not a test: does the host's part. It serves stubs/data through the API stand-in,
 * launches the manifest's launcher activity under Robolectric, prints what the screen shows and
 * saves it as target/start.png. Run: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer(0, Paths.get("stubs/data").toAbsolutePath());
        // HTTP requests made through Java's URL connections then go through the local server as a
        // proxy, whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch intent, so whatever the manifest marks as launcher is
        // what starts.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Two seconds of looper time run posted work and animations before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen of " + launcher.getSimpleName() + ": " + ArticleListTest.texts(screen));
        // The bitmap takes the decor view's pixel size; at xhdpi that is two pixels per dp of the
        // configured 360 by 640 dp screen.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing gives real pixels only because the class runs in GraphicsMode NATIVE.
        screen.draw(new Canvas(picture));
        // The target directory must already exist, as it does in a Maven build.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
        server.stop();
    }
}

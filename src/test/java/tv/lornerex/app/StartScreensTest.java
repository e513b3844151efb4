/*
 * Runs the launch path in native graphics mode and saves a PNG of each step under target/screens.
 * It builds the activity named by the leanback launch intent, waits for it to finish and builds
 * the MainActivity it started. It then checks the recommend page under six title entries, waits
 * for the upgrade dialog, and, once the splash picture file exists, launches again to see the
 * picture shown. Recorded starts are not run by themselves, so each one is taken from the
 * application's shadow and built with Robolectric.
 */
package tv.lornerex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import androidx.fragment.app.DialogFragment;

import app.advert.DownloadHelper;
import app.recommend.RecommendFragment;
import dialog.UpgradeDialog;
import tv.lornerex.app.modules.main.MainActivity;

/**
 * The start (README): the launcher against the server stand-in, on to the recommend page (and the
 * upgrade prompt over it), the splash picture that the start saved, a PNG of each screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class StartScreensTest {
    @Test
    public void launcherReachesTheRecommendPageUnderTheServersNav() throws Exception {
        AppTestSupport.startApp();
        Application app = RuntimeEnvironment.getApplication();
        // The launcher class comes from the leanback launch intent rather than being named, so the
        // test follows the manifest's declaration.
        Intent launch = app.getPackageManager().getLeanbackLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        png(splash.getWindow().getDecorView(), "1-splash");

        // Waits for the splash to finish, then builds the screen it started.
        HomeScreens.waitFor(splash::isFinishing);
        Intent next = shadowOf(app).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View page = main.findViewById(R.id.main_content);
        // Waits for six title entries, the 电影 row and loaded pictures, so the PNG shows a filled
        // page.
        HomeScreens.waitFor(() -> HomeScreens.texts(main.getFirstRowView()).size() == 6
                && HomeScreens.texts(page).contains("电影") && picturesShown(page));
        assertEquals(Arrays.asList("推荐", "电影", "剧集", "动漫", "综艺", "我的"), HomeScreens.texts(main.getFirstRowView()));
        // The first screen in main_content is RecommendFragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof RecommendFragment);
        png(main.getWindow().getDecorView(), "2-main-recommend");

        // At start MainActivity checks the version: the server stand-in has a newer one.
        HomeScreens.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(UpgradeDialog.class.getName()) != null);
        // The dialog is found by its class name, which it uses as its fragment tag.
        DialogFragment upgrade = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(UpgradeDialog.class.getName());
        // The dialog has its own window, so that window's decor view is drawn, not the activity's.
        png(upgrade.requireDialog().getWindow().getDecorView(), "3-upgrade-dialog");

        // The start alone refreshed the app config: the splash picture is saved and the next launch shows it.
        HomeScreens.waitFor(() -> DownloadHelper.INSTANCE.getSplashImageFile().exists());
        // The same launch intent builds a second launcher, which now shows a bitmap in
        // splash_image.
        Activity again = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(((ImageView) again.findViewById(R.id.splash_image)).getDrawable() instanceof BitmapDrawable);
        png(again.getWindow().getDecorView(), "4-splash-picture");
    }

    /** Every shown card picture is a loaded bitmap, not the placeholder. */
    private static boolean picturesShown(View view) {
        // An ImageView counts as shown only when its drawable is a BitmapDrawable; any other view
        // passes when all of its children do, and a leaf with no image passes.
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() instanceof BitmapDrawable;
        }
        boolean shown = true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                // &= keeps visiting every child even after one has failed.
                shown &= picturesShown(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
        return shown;
    }

    private static void png(View root, String name) throws Exception {
        // The bitmap takes the root's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so it resolves against the test run's working directory.
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            // compress returns false when the PNG could not be written, which fails the test.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("screen " + name + " -> " + out.getAbsolutePath());
    }
}

package com.dradera.photorstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.restore.deleted.photos.backup.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the launcher would, on a first run: the splash counts down, the home screen
 * sends the user to the consent screen, agreeing goes back through the splash to the home screen.
 * Prints each screen it reaches and saves a screenshot of each under target/screens/.
 * Run with the README's start command; it is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        int step = 1;
        // Screens that finish at once are printed but not captured. The loop ends at a home screen
        // that stays open.
        while (screen != null) {
            System.out.println("Screen " + step + ": " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (passes on at once)" : ""));
            if (!screen.isFinishing()) {
                screenshot(screen, step + "-" + screen.getClass().getSimpleName());
            }
            if (screen instanceof SplashScreenActivity) {
                // Lets the splash countdown run out. At 4900 ms it has not yet passed on.
                Device.idle(5000);
            } else if (screen instanceof PrivacyActivity) {
                screen.findViewById(R.id.btn_agree).performClick();
            }
            step++;
            // On a first run the home screen finishes at once, so only a home screen that stays
            // ends the walk.
            screen = screen instanceof ActivityStart && !screen.isFinishing() ? null : Device.next();
        }
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        Device.idle(100);
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the decor view must be laid out by
        // now.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on the first screenshot.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file);
    }
}

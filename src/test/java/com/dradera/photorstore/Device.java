package com.dradera.photorstore;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import device.ExternalStorageDocumentsProvider;
import device.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;

/**
 * The device around the app: its media store and documents provider (the stand-ins in stubs/),
 * photos on external storage, and the system that starts each screen the app asks for.
 */
final class Device {

    static void install() {
        // Registered under the MediaStore authority "media", so the app's media queries reach this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Robolectric.setupContentProvider(ExternalStorageDocumentsProvider.class, ExternalStorageDocumentsProvider.AUTHORITY);
        // Background work runs at once, its results reach the main looper as on a device.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // FileProvider keeps its roots for the process; each test has storage of its own.
        try {
            // A private field. If FileProvider renames it, install() fails with an AssertionError
            // instead of keeping stale roots.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void agreeToPrivacy() {
        // commit writes synchronously, so the flag is set before home() builds the activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("managerating", 0).edit().putBoolean("privacy_policy", true).commit();
    }

    /** The home screen of a user who has agreed and let the app read photos. */
    static ActivityStart home() {
        agreeToPrivacy();
        // This is the permission ActivityStart checks on API 33 and up; at lower levels it would
        // request READ_EXTERNAL_STORAGE instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        return Robolectric.buildActivity(ActivityStart.class).setup().get();
    }

    static File storage(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /**
     * A 320x240 JPEG of a scene: a sky, a ground and a sun at (sunX, 70), taken at takenAt (no
     * EXIF date when null).
     */
    static File photo(String path, int sunX, Date takenAt) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(90, 160, 230));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(60, 140, 50));
        canvas.drawRect(0, 150, 320, 240, paint);
        paint.setColor(Color.YELLOW);
        // Only the sun's x position differs between the photos a test makes; the sky, the ground
        // from y=150 and the radius of 35 stay the same.
        canvas.drawCircle(sunX, 70, 35, paint);
        File file = storage(path);
        // Creates any missing folders on the path, such as Pictures/Trip.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (takenAt != null) {
            ExifInterface exif = new ExifInterface(file.getPath());
            // The EXIF "DateTime" layout, in the default time zone.
            exif.setAttribute("DateTime", new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").format(takenAt));
            exif.saveAttributes();
        }
        return file;
    }

    static void idle(long millis) {
        // Moves the clock forward, running every post due within millis.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the screen the app last asked for, as the system would; null when it asked for none. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // The intent must name its component. The screen is built with it, so its extras reach the
        // activity.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A tap on the grid's photo at position; gives that photo. */
    static PhotoItem tap(GridView grid, int position) {
        // Binds a fresh view (no convertView) and clicks it; its listener toggles the item just as
        // a tap on screen would.
        grid.getAdapter().getView(position, null, grid).performClick();
        return (PhotoItem) grid.getAdapter().getItem(position);
    }

    /** A finger's tap on the list's item at position. */
    static void tap(RecyclerView list, int position) {
        // The item must be laid out, or findViewByPosition returns null.
        View item = list.getLayoutManager().findViewByPosition(position);
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up comes 50 ms after down, which is short enough to count as a tap, not a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}

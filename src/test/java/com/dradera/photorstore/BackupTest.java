/*
 * Robolectric tests of the backup flow, started from the home screen with three generated photos
 * on emulated storage. They check that tapping tiles selects photos and updates the menu count.
 * They also check that the app-backup item copies the selected files into the backup folder and
 * opens a result dialog, which leads to the backed-up list and its viewer. Further tests cover
 * sharing the selection to Drive and Photos, a toast and nothing else for an empty or oversized
 * selection, and creation of a missing backup folder below Android 10.
 */
package com.dradera.photorstore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.restore.deleted.photos.backup.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    private File backup;

    @Before
    public void setUp() throws Exception {
        // Suns at x 60, 160 and 260 make the three photos differ, so copies can be told apart by
        // their bytes.
        Device.install();
        Device.photo("DCIM/Camera/x.jpg", 60, null);
        Device.photo("DCIM/Camera/y.jpg", 160, null);
        Device.photo("Pictures/z.jpg", 260, null);
        backup = StoragePaths.getBackupDir(RuntimeEnvironment.getApplication());
    }

    private static GalleryPhotosBackup openGallery() throws Exception {
        Device.home().findViewById(R.id.btn_backup).performClick();
        GalleryPhotosBackup gallery = Device.next();
        // Runs a second of queued main-looper work so the gallery has filled its grid before tests
        // read it.
        Device.idle(1000);
        return gallery;
    }

    private static String count(GalleryPhotosBackup gallery) {
        // Reads the selection count from the options menu title, which is an empty string once a
        // backup has cleared the selection.
        return gallery.optionsMenu.findItem(R.id.photos_count).getTitle().toString();
    }

    private static byte[] bytes(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }

    @Test
    public void backsUpSelectedPhotosAndViewsThem() throws Exception {
        GalleryPhotosBackup gallery = openGallery();
        GridView grid = gallery.findViewById(R.id.grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        PhotoItem first = Device.tap(grid, 0);
        PhotoItem last = Device.tap(grid, 2);
        assertEquals("2", count(gallery));

        shadowOf(gallery).clickMenuItem(R.id.app_backup);
        File[] copies = backup.listFiles();
        assertEquals(2, copies.length);
        // Name order lets index 0 and 1 be compared with the first and last tapped photos.
        Arrays.sort(copies);
        assertArrayEquals(bytes(new File(first.getPath())), bytes(copies[0]));
        assertArrayEquals(bytes(new File(last.getPath())), bytes(copies[1]));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // After two seconds of looper time the count is cleared and the dialog shows its result
        // section.
        Device.idle(2000);
        assertEquals("", count(gallery));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.lay_open_rest_cnt).getVisibility());

        dialog.findViewById(R.id.btn_delete).performClick();
        MainPhotosBackup list = Device.next();
        RecyclerView photos = list.findViewById(R.id.list);
        assertEquals(2, photos.getAdapter().getItemCount());
        Device.tap(photos, 1);
        BigActivityBackup viewer = Device.next();
        assertEquals("Image 1", viewer.getTitle().toString());
        // The path is taken before the delete so the file can be checked as gone afterwards.
        File shown = new File(((ImageModel) viewer.images.get(1)).getPath());
        shadowOf(viewer).clickMenuItem(R.id.action_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        assertFalse(shown.exists());
        MainPhotosBackup after = Device.next();
        assertEquals(1, ((RecyclerView) after.findViewById(R.id.list)).getAdapter().getItemCount());

        // Back on the gallery opens an exit dialog whose delete button finishes the screen.
        gallery.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void sharesSelectedPhotosToDriveAndPhotos() throws Exception {
        GalleryPhotosBackup gallery = openGallery();
        GridView grid = gallery.findViewById(R.id.grid_view);
        PhotoItem first = Device.tap(grid, 0);
        PhotoItem second = Device.tap(grid, 1);
        // Menu items and target packages pair up by index, Drive first, then Photos.
        int[] items = {R.id.drive_backup, R.id.photos_backup};
        String[] packages = {"com.google.android.apps.docs", "com.google.android.apps.photos"};
        for (int i = 0; i < items.length; i++) {
            shadowOf(gallery).clickMenuItem(items[i]);
            Intent share = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
            assertEquals(packages[i], share.getPackage());
            ArrayList<Uri> files = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            // Each share lists both tapped photos as file URIs, in tap order.
            assertEquals(Arrays.asList(Uri.fromFile(new File(first.getPath())), Uri.fromFile(new File(second.getPath()))), files);
        }
    }

    @Test
    public void nothingSelectedShowsPleaseSelectAndDoesNothing() throws Exception {
        GalleryPhotosBackup gallery = openGallery();
        for (int item : new int[]{R.id.app_backup, R.id.drive_backup}) {
            ShadowToast.reset();
            shadowOf(gallery).clickMenuItem(item);
            assertEquals(gallery.getString(R.string.please_seleted_photo), ShadowToast.getTextOfLatestToast());
        }
        // After the toasts, no share intent, dialog or copied file may appear.
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, backup.listFiles().length);
    }

    @Test
    public void selectionsOverTheLimitsAreRefused() throws Exception {
        GalleryPhotosBackup gallery = openGallery();
        GridView grid = gallery.findViewById(R.id.grid_view);
        String path = ((PhotoItem) grid.getAdapter().getItem(0)).getPath();
        ArrayList photos = ((PhotoGridAdapter) grid.getAdapter()).items;
        // Pads the adapter's own list past 5000 entries with copies of the first photo and selects
        // them all, to go over the share limit.
        while (photos.size() <= 5000) {
            photos.add(new PhotoItem(true, path));
        }
        for (Object photo : photos) {
            ((PhotoItem) photo).setSelected(true);
        }
        shadowOf(gallery).clickMenuItem(R.id.photos_backup);
        assertEquals(gallery.getString(R.string.max_photos_selected), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gallery).getNextStartedActivity());
        shadowOf(gallery).clickMenuItem(R.id.app_backup);
        // The app-backup item answers this selection with the please-select toast rather than the
        // limit message.
        assertEquals(gallery.getString(R.string.please_seleted_photo), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, backup.listFiles().length);
    }

    @Test
    public void belowAndroid10BackupMakesTheMissingBackupFolder() throws Exception {
        GalleryPhotosBackup gallery = openGallery();
        // SDK_INT is lowered only after the gallery has opened, so only the backup task sees API
        // 28 and writes to StoragePaths.backupPath.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        File photo = Device.storage("DCIM/Camera/x.jpg");
        gallery.startBackupTask(new ArrayList(Arrays.asList(new PhotoItem(photo.getPath(), true))));
        // One copy with the same bytes shows the folder was created and filled.
        File[] copies = new File(StoragePaths.backupPath).listFiles();
        assertEquals(1, copies.length);
        assertArrayEquals(bytes(photo), bytes(copies[0]));
    }
}

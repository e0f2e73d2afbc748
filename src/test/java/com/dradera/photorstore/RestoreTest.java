/*
 * Robolectric tests of the restore flow on three generated photos under Pictures, reached from the
 * home screen through a simulated folder pick. They check the found count and the grid, and that
 * taps toggle selection while the restore button shows the count. Restoring must write decodable
 * copies and lead through a result dialog to the restored list and its viewer, with share and
 * delete. An empty selection must copy nothing, a missing restored folder must be created below
 * Android 10, and back must open an exit dialog that can be cancelled.
 */
package com.dradera.photorstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.restore.deleted.photos.backup.R;

import device.ExternalStorageDocumentsProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RestoreTest {

    private File restored;

    @Before
    public void setUp() throws Exception {
        Device.install();
        Device.photo("Pictures/Trip/a.jpg", 60, null);
        Device.photo("Pictures/Trip/b.jpg", 160, null);
        Device.photo("Pictures/Old/c.jpg", 260, null);
        restored = StoragePaths.getRestoredDir(RuntimeEnvironment.getApplication());
    }

    /** From the home screen: pick the Pictures folder, as the system picker would answer. */
    private MainActivityRestore openRestore() throws Exception {
        // Privacy is agreed and READ_MEDIA_IMAGES granted, so the home screen sets up its buttons.
        ActivityStart home = Device.home();
        home.findViewById(R.id.btn_restore).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        // Builds the tree URI the document picker would return for the Pictures folder, using the
        // test documents provider.
        Uri tree = DocumentsContract.buildTreeDocumentUri(ExternalStorageDocumentsProvider.AUTHORITY,
                ExternalStorageDocumentsProvider.documentId(Device.storage("Pictures")));
        // Feeding the result back runs ActivityStart.onActivityResult, which stores the tree and
        // asks for the restore screen.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(tree));
        MainActivityRestore restore = Device.next();
        // Two seconds of looper time let the scan finish before the grid is read.
        Device.idle(2000);
        return restore;
    }

    /**
     * File.list gives null while the folder does not exist; an empty array keeps the length checks
     * simple.
     */
    private static String[] restoredFiles(File dir) {
        String[] names = dir.list();
        return names == null ? new String[0] : names;
    }

    @Test
    public void restoresSelectedPhotosAndViewsThem() throws Exception {
        MainActivityRestore restore = openRestore();
        // The photos sit in Trip and Old under Pictures, so all three count only if the scan
        // descends into subfolders of the picked tree.
        assertEquals("3 found", ((TextView) restore.findViewById(R.id.txt_actv_main)).getText().toString());
        GridView grid = restore.findViewById(R.id.grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(grid.getChildAt(0).isAttachedToWindow());

        Device.tap(grid, 0);
        Device.tap(grid, 1);
        Device.tap(grid, 2);
        // Tapping 0, 1, 2 and then 1 again leaves 0 and 2 selected, so the button shows 2.
        Device.tap(grid, 1);
        TextView repair = restore.findViewById(R.id.btn_repair);
        assertEquals("2", repair.getText().toString());

        repair.performClick();
        String[] names = restoredFiles(restored);
        assertEquals(2, names.length);
        for (String name : names) {
            // Each copy must decode as an image, not merely exist.
            assertNotNull(BitmapFactory.decodeFile(new File(restored, name).getPath()));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        Device.idle(2000);
        // Once the task's result reaches the looper, the button text is cleared.
        assertEquals("", repair.getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.lay_open_rest_cnt).getVisibility());

        dialog.findViewById(R.id.btn_delete).performClick();
        MainPicsRestored list = Device.next();
        RecyclerView photos = list.findViewById(R.id.list);
        assertEquals(2, photos.getAdapter().getItemCount());

        Device.tap(photos, 1);
        DuplicatedActivity viewer = Device.next();
        assertEquals("Image 1", viewer.getTitle().toString());

        // After a swipe back to the first photo, share and delete act on that photo.
        ((ViewPager) viewer.findViewById(R.id.container)).setCurrentItem(0);
        File shown = new File(((ImageModel) viewer.images.get(0)).getPath());
        shadowOf(viewer).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The share goes through the app's FileProvider rather than a file URI, and its path names
        // the photo on screen.
        assertEquals("com.restore.deleted.photos.backup.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/" + shown.getName()));

        shadowOf(viewer).clickMenuItem(R.id.action_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        assertFalse(shown.exists());
        // Deleting finishes the viewer and reopens the restored list, now one photo shorter.
        assertTrue(viewer.isFinishing());
        MainPicsRestored after = Device.next();
        assertEquals(1, ((RecyclerView) after.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void restoreWithNothingSelectedCopiesNothing() throws Exception {
        MainActivityRestore restore = openRestore();
        restore.findViewById(R.id.btn_repair).performClick();
        assertEquals(restore.getString(R.string.please_seleted_photo), ShadowToast.getTextOfLatestToast());
        assertEquals(0, restoredFiles(restored).length);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void belowAndroid10RestoreMakesTheMissingRestoredFolder() throws Exception {
        ActivityStart home = Device.home();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        File photo = Device.storage("Pictures/Trip/a.jpg");
        // Runs the copy task directly with SDK_INT at 28, so it writes to
        // StoragePaths.restoredPath and has to create it.
        new CopyRestoreTask(home, new ArrayList(List.of(new PhotoItem(photo.getPath(), true))), null).execute(new String[0]);
        File[] copies = new File(StoragePaths.restoredPath).listFiles();
        assertEquals(1, copies.length);
        // Equal length shows the whole file was copied.
        assertEquals(photo.length(), copies[0].length());
    }

    @Test
    public void backOpensTheExitDialog() throws Exception {
        MainActivityRestore restore = openRestore();
        restore.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_cancel).performClick();
        // Cancel only closes the dialog; the screen stays open.
        assertFalse(dialog.isShowing());
        assertFalse(restore.isFinishing());
        restore.onBackPressed();
        // The second back is answered by the dialog's delete button, which ends the screen.
        dialog.findViewById(R.id.btn_delete).performClick();
        assertTrue(restore.isFinishing());
    }
}

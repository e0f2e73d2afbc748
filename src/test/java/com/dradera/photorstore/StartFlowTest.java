/*
 * Drives the launch flow and the home screen under Robolectric. launch starts the splash as the
 * launcher would and returns the first activity it starts after its delay; the tests then follow
 * each started activity through Device.next. The cases are a first run, where consent comes before
 * home asks for the image permission, and a later run with both already given. A third case covers
 * the folder picker behind the restore button, whose chosen tree reaches the restore screen
 * through shared preferences.
 */
package com.dradera.photorstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dradera.photorstore.similarpics.MainSimilarPhotos;
import com.restore.deleted.photos.backup.R;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Before
    public void setUp() {
        // Runs before each test; every Device call below relies on it.
        Device.install();
    }

    private static Activity launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup();
        // At 4,900 ms the splash has started nothing; 100 ms more and it has, so its delay falls
        // between 4.9 and 5 seconds.
        Device.idle(4900);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Device.idle(100);
        return Device.next();
    }

    @Test
    public void firstRunAsksForConsentThenGoesHome() throws Exception {
        Activity start = launch();
        assertTrue(start instanceof ActivityStart);
        // On a first run the home screen finishes at once and hands over to the consent screen.
        assertTrue(start.isFinishing());
        PrivacyActivity privacy = Device.next();
        privacy.findViewById(R.id.btn_agree).performClick();
        assertTrue(privacy.isFinishing());
        assertTrue(Device.next() instanceof SplashScreenActivity);
        Device.idle(5000);
        ActivityStart home = Device.next();
        assertFalse(home.isFinishing());
        // Once consent is given, home asks for READ_MEDIA_IMAGES as the first requested
        // permission.
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void laterRunGoesStraightHomeWhoseButtonsOpenEachScreen() throws Exception {
        Device.agreeToPrivacy();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ActivityStart home = (ActivityStart) launch();
        assertFalse(home.isFinishing());
        // With consent stored and the permission granted, home asks for nothing.
        assertNull(shadowOf(home).getLastRequestedPermission());

        // The buttons and the screens pair by index; getNextStartedActivity consumes each intent,
        // so each pass sees only its own click.
        int[] buttons = {R.id.btn_restored, R.id.btn_backup, R.id.btn_backed_up, R.id.btn_similar};
        Class[] screens = {MainPicsRestored.class, GalleryPhotosBackup.class, MainPhotosBackup.class, MainSimilarPhotos.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void pickedFolderReachesTheRestoreScreenAndCancelOpensNothing() throws Exception {
        Device.photo("DCIM/Camera/a.jpg", 100, null);
        ActivityStart home = Device.home();

        home.findViewById(R.id.btn_restore).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        // Cancelling the picker must start nothing.
        shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());

        home.findViewById(R.id.btn_restore).performClick();
        pick = shadowOf(home).getNextStartedActivity();
        // A tree for the DCIM folder on primary storage, under the test's documents provider
        // authority.
        android.net.Uri tree = android.provider.DocumentsContract.buildTreeDocumentUri(
                device.ExternalStorageDocumentsProvider.AUTHORITY, "primary:DCIM");
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(tree));
        // The app persists access to the chosen tree.
        assertEquals(tree, RuntimeEnvironment.getApplication().getContentResolver().getPersistedUriPermissions().get(0).getUri());
        MainActivityRestore restore = Device.next();
        String key = restore.getIntent().getStringExtra("folderToScan");
        // The folderToScan extra is a key into the SafPref preferences, whose value is the tree
        // URI as a string.
        assertEquals(tree.toString(), restore.getSharedPreferences("SafPref", 0).getString(key, null));
        Device.idle(2000);
        // After two seconds the grid lists the single photo placed under DCIM/Camera.
        assertEquals(1, ((android.widget.GridView) restore.findViewById(R.id.grid_view)).getAdapter().getCount());
    }
}

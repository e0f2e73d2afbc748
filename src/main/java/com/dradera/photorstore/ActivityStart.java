/*
 * Serves as the launch screen: without the stored privacy flag it hands over to PrivacyActivity
 * and closes. Otherwise it requests the image-read permission that fits the Android version and
 * wires five buttons to the app's screens. On Android 10 and up the restore button opens the
 * system folder picker. The picked tree comes back through onActivityResult, which keeps read
 * access to it, saves it under FOLDER_KEY in SafPref and passes that key to MainActivityRestore.
 * Below Android 10 the button opens the restore screen directly.
 */
package com.dradera.photorstore;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.dradera.photorstore.similarpics.MainSimilarPhotos;
import com.restore.deleted.photos.backup.R;

/**
 * Home screen. Until the user has agreed in PrivacyActivity it only opens that screen; then it asks
 * for photo reading and offers one button per screen of the app.
 */
public class ActivityStart extends AppCompatActivity {

    /**
     * Request code that ties the folder picker's answer to onActivityResult.
     */
    private static final int PICK_FOLDER = 100;

    /**
     * Key in "SafPref" under which the picked document tree is stored for ScanFilesTask.
     */
    static final String FOLDER_KEY = "restore_tree";

    public static AdRequest buildAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag lives in the managerating preferences; finish plus return keep this screen off
        // the back stack and skip all setup until the flag is true.
        if (!getSharedPreferences("managerating", MODE_PRIVATE).getBoolean("privacy_policy", false)) {
            startActivity(new Intent(this, PrivacyActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_start);

        // API 33 and up reads images through READ_MEDIA_IMAGES, older versions through
        // READ_EXTERNAL_STORAGE; the request does not hold back the button wiring below.
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
        }

        findViewById(R.id.btn_restore).setOnClickListener(v -> onRestoreClicked());
        findViewById(R.id.btn_restored).setOnClickListener(v -> startActivity(new Intent(this, MainPicsRestored.class)));
        findViewById(R.id.btn_backup).setOnClickListener(v -> startActivity(new Intent(this, GalleryPhotosBackup.class)));
        findViewById(R.id.btn_backed_up).setOnClickListener(v -> startActivity(new Intent(this, MainPhotosBackup.class)));
        findViewById(R.id.btn_similar).setOnClickListener(v -> startActivity(new Intent(this, MainSimilarPhotos.class)));
    }

    /**
     * From Android 10 the scan reads a document tree that the user picks; below that it walks the
     * storage itself.
     */
    private void onRestoreClicked() {
        if (Build.VERSION.SDK_INT >= 29) {
            startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), PICK_FOLDER);
        } else {
            startActivity(new Intent(this, MainActivityRestore.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, another request code or a result without a URI leaves the screen as
        // it was.
        if (requestCode != PICK_FOLDER || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri tree = data.getData();
        // Taking a persistable grant keeps read access to the tree after this result is handled,
        // so a later scan can still open it.
        getContentResolver().takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getSharedPreferences("SafPref", MODE_PRIVATE).edit().putString(FOLDER_KEY, tree.toString()).apply();
        // The extra carries the preferences key, not the tree URI; the URI is read back from
        // SafPref under that key.
        startActivity(new Intent(this, MainActivityRestore.class).putExtra("folderToScan", FOLDER_KEY));
    }
}

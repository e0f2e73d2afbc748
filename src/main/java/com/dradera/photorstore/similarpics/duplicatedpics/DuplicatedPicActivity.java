/*
 * Shows the photos of every similar-photo group held by the shared DuplicateDetector in one grid,
 * and keeps those groups in step with the files on disk. Each onResume and each press of the
 * delete button runs dropPhotos, which rebuilds the grid from the groups and, for the button,
 * first deletes the selected files. Tapping a tile opens SimilarPicActivity with the photo's path
 * and size. Entries whose file no longer exists leave their group, and groups left with fewer than
 * two photos leave the detector's list.
 */
package com.dradera.photorstore.similarpics.duplicatedpics;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.GridView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import adapter.SimilarGroupAdapter;

import com.dradera.photorstore.similarpics.BitmapBO;
import com.dradera.photorstore.similarpics.SimilarPicActivity;
import com.restore.deleted.photos.backup.R;

import java.io.File;
import java.util.Iterator;

import similarity.PhotoGroup;

/**
 * Lists every group's photos with their selection. A photo opens in SimilarPicActivity; the delete
 * button deletes the selected files. Photos whose file is gone leave their group, and a group of
 * fewer than two goes.
 */
public class DuplicatedPicActivity extends AppCompatActivity {

    private SimilarGroupAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicated_pic);
        Toolbar toolbar = findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.card_similar));
        }
        // MainSimilarPhotos reads the groups again on any return from here.
        setResult(RESULT_OK);

        adapter = new SimilarGroupAdapter(this);
        GridView gridView = findViewById(R.id.gv_duplicates);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            BitmapBO bo = (BitmapBO) adapter.getItem(position);
            startActivity(new Intent(this, SimilarPicActivity.class)
                    .putExtra("big_pic_path", bo.getPath())
                    .putExtra("big_pic_size", bo.getSize()));
        });
        findViewById(R.id.btn_delete_selected).setOnClickListener(v -> dropPhotos(true));
    }

    /**
     * Runs on every return from SimilarPicActivity, which may have deleted the photo it showed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        dropPhotos(false);
    }

    private void dropPhotos(boolean deleteSelected) {
        // The grid is emptied first because the loop adds back every surviving group; without this
        // each resume would show the photos twice.
        adapter.clearPics();
        // Iterates the detector's own list, so removals here also change what getGroups returns
        // elsewhere.
        for (Iterator groups = DuplicateDetector.getInstance(this).getGroups().iterator(); groups.hasNext();) {
            PhotoGroup group = (PhotoGroup) groups.next();
            for (Iterator it = group.getBitmaps().iterator(); it.hasNext();) {
                BitmapBO bo = (BitmapBO) it.next();
                if (deleteSelected && bo.isSelected()) {
                    // The existence check below runs after this delete, so a deleted file leaves
                    // its group in the same pass.
                    new File(bo.getPath()).delete();
                }
                if (!new File(bo.getPath()).exists()) {
                    it.remove();
                }
            }
            // A group of three with two files gone keeps one photo and is removed; groups of two
            // or more stay and are shown.
            if (group.getBitmaps().size() < 2) {
                groups.remove();
            } else {
                adapter.addPics(group.getBitmaps());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

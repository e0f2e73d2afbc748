/*
 * Shows one image full screen, taking its path from the big_pic_path extra and its byte size from
 * big_pic_size, which appears in megabytes. The screen also carries an adaptive banner ad and a
 * delete button. Pressing delete opens a confirm dialog, and confirming removes the file at that
 * path and closes the screen.
 */
package com.dradera.photorstore.similarpics;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dradera.photorstore.ActivityStart;
import com.restore.deleted.photos.backup.R;

import java.io.File;
import java.text.DecimalFormat;

public class SimilarPicActivity extends AppCompatActivity {

    private FrameLayout adContainer;

    private AdView adView;

    AdRequest adRequest;

    private ImageView picView;

    private Button deleteButton;

    private TextView sizeText;

    private String picPath;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_big_pic);

        // Built before loadBannerAd, which passes this field to the ad load.
        adRequest = ActivityStart.buildAdRequest(this);

        adContainer = findViewById(R.id.ad_view_container);

        adView = new AdView(this);
        // The banner is created in code and added to its container before its size is set and it
        // is loaded.
        adView.setAdUnitId(getString(R.string.adaptive_banner));
        adContainer.addView(adView);

        loadBannerAd();

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Makes the banner visible once an ad arrives.
                adView.setVisibility(View.VISIBLE);
            }
        });

        Toolbar toolbar = findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(getResources().getString(R.string.card_similar));
        }

        sizeText = findViewById(R.id.tv_size);
        picView = findViewById(R.id.iv_big_pic);
        picPath = getIntent().getStringExtra("big_pic_path");
        deleteButton = findViewById(R.id.ll_delete);
        deleteButton.setOnClickListener(this::onDeleteClick);

        // Glide first shows a copy at 10% scale while the full image loads. DiskCacheStrategy.ALL
        // caches both the source and the resized result.
        Glide.with(this)
                .load(picPath)
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(picView);
        // A missing extra gives 0 and "0.00M". 1,572,864 bytes gives 1.50, shown as "1.50M".
        long size = getIntent().getLongExtra("big_pic_size", 0);

        float f = size * 1.0f / 1024 / 1024;

        DecimalFormat df = new DecimalFormat("0.00");
        String s = df.format(f);
        sizeText.setText(s+"M");
    }

    /**
     * Returns an anchored adaptive banner size for the current orientation. Its width is the
     * screen width in dp: 1080 pixels at density 2.75 gives 392 after truncation.
     */
    private AdSize getAdSize() {
        // Screen width in density-independent pixels is used as the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadBannerAd() {
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onDeleteClick(View view) {

        showDeleteDialog();
    }

    /**
     * Builds a new dialog on each call. Delete removes the image and closes the screen, and cancel
     * only closes the dialog.
     */
    public void showDeleteDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.confirm_delete);
        dialog.setTitle(getString(R.string.txt_dl_single));

        Button deleteButton = dialog.findViewById(R.id.btn_delete);
        Button cancel = dialog.findViewById(R.id.btn_cancel);
        deleteButton.setOnClickListener(v -> deletePic(dialog, v));
        cancel.setOnClickListener(v -> dismissDialog(dialog, v));
        dialog.show();
    }

    private static void dismissDialog(Dialog dialog, View view) {

        dialog.dismiss();
    }

    /**
     * The boolean from File.delete is not checked, so the screen closes whether or not the file
     * was removed. A null picPath makes the File constructor throw NullPointerException.
     */
    private void deletePic(Dialog dialog, View view) {
        File f = new File(picPath);
        f.delete();
        finish();
        dialog.dismiss();
    }

}

/*
 * Shows the files of the restored-photos folder in a two-column grid, wrapping each path in an
 * ImageModel, and opens DuplicatedActivity on the tapped item with the whole list and its
 * position. onCreate sets everything up in order: it asks for an in-app review, builds the shared
 * ad request and the dismissal callback, starts an interstitial load, attaches and loads an
 * adaptive banner, then lists the folder and binds the grid. A static tap counter shows the
 * interstitial on every third tap, and each dismissal clears the ad and loads the next one.
 */
package com.dradera.photorstore;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.restore.deleted.photos.backup.R;

import java.io.File;
import java.util.ArrayList;

public class MainPicsRestored extends androidx.appcompat.app.AppCompatActivity {
     /**
      * Filled once in onCreate and handed both to the grid adapter and, as the "data" extra, to
      * DuplicatedActivity; it stays empty if listing the folder fails.
      */
     ArrayList imageModels = new ArrayList<>();
    RecyclerView recyclerView;
    ImageAdapter adapter;
     String[] imagePaths;
    File[] files;
    File restoredDir;
    /**
     * Static so the count survives this activity being finished and recreated around each tap; it
     * runs 1, 2, 3 and is reset to 0 on the third.
     */
    static byte clicked= 0;

    AdRequest adRequest;
    private FrameLayout adContainer;
    InterstitialAd interstitialAd;
    AdView adView;
    FullScreenContentCallback fullScreenContentCallback;

    /**
     * Derives the banner width in dp from the screen width: 1080 px at density 2.75 gives 392.7,
     * which the int cast truncates to 392, and the SDK returns an anchored adaptive size for that
     * width in the current orientation.
     */
    private AdSize getAdSize ()
    {
        Display display =getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);


        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    private void onImageClicked(View view,  int position) {
        finish();
        Intent intent = new Intent(this, DuplicatedActivity.class);
        intent.putParcelableArrayListExtra("data",imageModels);
        intent.putExtra("pos",position);
        startActivity(intent);
        clicked++;

        // show the interstitial on every third click
        if(clicked == 3){
            // The counter resets even when no interstitial has loaded yet, so a missed chance
            // waits another three taps.
            clicked = 0;
            if (interstitialAd != null) {
                interstitialAd.show(this);
            }
        }
    }
    private static void onReviewFlowFinished(Task task) {}
    /**
     * A flow is launched only when request.isSuccessful() holds. Its outcome is ignored, because
     * onReviewFlowFinished does nothing.
     */
    private void launchReviewFlow(ReviewManager manager, Task request) {
        if (request.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) request.getResult();
            Task flow = manager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(task -> onReviewFlowFinished(task));
        }
    }
    /**
     * Asks the Play review manager for review info asynchronously; the completion callback hands
     * the task to launchReviewFlow, which checks whether it succeeded.
     */
    void requestInAppReview() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> launchReviewFlow(manager, task));
    }

    /**
     * Starts an asynchronous load with the shared adRequest; on failure nothing is stored, so
     * interstitialAd keeps its old value, which is null after a dismissal.
     */
    public void loadInterstitialAd() {
        InterstitialAd.load(this,getResources().getString(R.string.inter), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The interstitialAd reference will be null until
                        // an ad is loaded.
                        MainPicsRestored.this.interstitialAd = interstitialAd;

                        // Attaches the callback built in onCreate, so that dismissing this ad
                        // clears the field and starts the next load.
                        interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                    }
                });

    }


    private void loadBanner() {

        // Start loading the ad in the background.
        AdSize adSize = getAdSize ();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_recovered);
        requestInAppReview();
        adRequest= ActivityStart.buildAdRequest(this);
        // Assigned before the first loadInterstitialAd call below, so a loaded ad is never given a
        // null callback.
        fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Don't forget to set the ad reference to null so you
                        // don't show the ad a second time.
                        interstitialAd = null;
                        // Loading again right away keeps an ad ready for the next third tap.
                        loadInterstitialAd();
                    }



                };

        loadInterstitialAd();

        adContainer =findViewById(R.id.ad_view_container);

        // The view is added to the container before loading. It is only set visible when the
        // listener's onAdLoaded() fires.
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.adaptive_banner));

        adContainer.addView(adView);
        loadBanner();
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        // Android 10 and later take the folder from StoragePaths.getRestoredDir; older versions
        // use the fixed restoredPath string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            restoredDir = StoragePaths.getRestoredDir(this);
        } else {
            restoredDir = new File(StoragePaths.restoredPath);
        }
        try {
            // listFiles returns null when the folder is missing or unreadable; files.length then
            // throws, the catch below swallows it, and the grid opens empty.
            files = restoredDir.listFiles();
            imagePaths = new String[files.length];
            for (int i = 0; i < files.length; i++) {
                imagePaths[i] = files[i].getAbsolutePath();
            }
            for (int i = 0; i < imagePaths.length; i++) {
                ImageModel imageModel = new ImageModel();
                // Names follow the listing order, which File.listFiles does not sort, so the first
                // entry becomes "Image 0".
                imageModel.setName("Image " + i);
                imageModel.setPath(imagePaths[i]);
                imageModels.add(imageModel);
            }

        } catch (Exception ignored) {
        }
        Toolbar toolbar = findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.recovred_photo));

        }
        recyclerView = findViewById(R.id.list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);

        try {
            adapter = new ImageAdapter(this,imageModels);
            recyclerView.setAdapter(adapter);
            // PhotoClickListener reports the adapter position of the tapped child, and
            // onImageClicked sends it on as the "pos" extra.
            recyclerView.addOnItemTouchListener(new PhotoClickListener(this, (view, position) -> {
                    onImageClicked(view, position);
            }));
        } catch (Exception e) {

        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

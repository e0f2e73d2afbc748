/*
 * Lists every file in the backup folder as a two-column image grid with a banner ad, and opens a
 * full-screen viewer when a photo is tapped. onCreate picks the folder by API level, turns each
 * file into an ImageModel and hands the list to ImageAdapter. A tap passes the whole list and the
 * tapped position to BigActivityBackup and closes this screen. It also counts taps in a static
 * counter that decides when the interstitial appears.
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

import androidx.appcompat.app.AppCompatActivity;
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
import com.restore.deleted.photos.backup.R;

import java.io.File;
import java.util.ArrayList;

public class MainPhotosBackup extends AppCompatActivity {

    /**
     * Static, so the tap count survives this activity finishing and reopening within the same
     * process. The interstitial shows only when the count equals 4, and because a byte wraps from
     * 127 to -128, that happens again only after 256 more taps.
     */
    public static byte clickCount;
    private FrameLayout adContainer;
    AdView bannerAdView;
    AdRequest adRequest;
    InterstitialAd interstitialAd;
     FullScreenContentCallback interstitialCallback;


    File backupDir;
    File[] files;
    String[] filePaths;
    ArrayList imageModels = new ArrayList<>();
    ImageAdapter photoAdapter;
    RecyclerView recyclerView;

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * finish() only marks the activity to close, so the rest of this method still runs: the viewer
     * gets the full list under "data" and the tapped index under "pos".
     */
    private void onPhotoClicked(View view, int position){

        finish();

        Intent intent = new Intent(MainPhotosBackup.this,BigActivityBackup.class);
        intent.putParcelableArrayListExtra("data",imageModels);
        intent.putExtra("pos", position);
        startActivity(intent);

        clickCount++;

        if( clickCount == 4 ){
            if(interstitialAd!=null)
                interstitialAd.show(this);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_recovered);

        adRequest = ActivityStart.buildAdRequest(this);
        // After the interstitial is dismissed, the field is cleared and a new one is requested, so
        // each loaded ad is shown at most once.
        interstitialCallback = new FullScreenContentCallback(){
            @Override
            public void onAdDismissedFullScreenContent() {
                interstitialAd = null;
                loadInterstitialAd();
            }
        };
        loadInterstitialAd();





        adContainer = findViewById(R.id.ad_view_container);

        // Initiate a generic request to load it with an ad
        // Create an AdView and set the ad unit ID on it.
        bannerAdView = new AdView(MainPhotosBackup.this);
        bannerAdView.setAdUnitId(getResources().getString(R.string.adaptive_banner));
        adContainer.addView(bannerAdView);

        loadBannerAd();

        bannerAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerAdView.setVisibility(View.VISIBLE);
            }
        });

        // API 29 and above take the folder from StoragePaths.getBackupDir; older versions use the
        // fixed backupPath.
        if( Build.VERSION.SDK_INT >= 29) {
            backupDir = StoragePaths.getBackupDir(this);
        }else {
            backupDir = new File(StoragePaths.backupPath);
        }

       // If the folder is missing, listFiles returns null and reading its length throws; the catch
       // then leaves imageModels empty and the grid shows nothing. Names follow the array index,
       // for example the third file becomes "Image 2", in whatever order listFiles returns.
       try {

           files = backupDir.listFiles();
           filePaths = new String[files.length];

           for (int i = 0; i < files.length; i++) {
               filePaths[i] = files[i].getAbsolutePath();
           }
           for (int i = 0; i < filePaths.length; i++) {

               ImageModel model = new ImageModel();
               model.setName("Image" + " " + i);
               model.setPath(filePaths[i]);
               imageModels.add(model);
           }
       }catch (Exception e){

       }


        Toolbar toolbar = findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.backup_photo));
        }

        recyclerView = findViewById(R.id.list);
        // Set a GridLayoutManager with default vertical orientation and 2 number of columns
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setHasFixedSize(true);
        photoAdapter = new ImageAdapter(this, imageModels);
        recyclerView.setAdapter(photoAdapter);

        // Taps are detected by an item touch listener, which passes the view and the adapter
        // position to onPhotoClicked.
        recyclerView.addOnItemTouchListener(new PhotoClickListener(this,(v,i)->onPhotoClicked(v,i)));

    }

    /**
     * The ad size has to be set on the view before loadAd is called.
     */
    private void loadBannerAd() {
        AdSize adSize = getAdSize();
        bannerAdView.setAdSize(adSize);
        bannerAdView.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up closes this screen directly, with no confirm dialog.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }






    /**
     * On a failed load interstitialAd stays null, and onPhotoClicked skips the show.
     */
    public void loadInterstitialAd(){
        InterstitialAd.load(this,getResources().getString(R.string.inter), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(interstitialCallback);
                    }
                });
    }
}

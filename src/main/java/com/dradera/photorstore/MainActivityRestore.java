/*
 * Shows the result of a photo scan in a grid, lets the user pick photos to copy out, and places
 * banner, native and interstitial ads around these steps. onCreate builds the views and ad
 * requests, then starts a ScanFilesTask that reports back through RestoreHandler on the UI thread:
 * code 3000 updates the found-count text and code 1000 hands over the list that fills the grid.
 * The repair button passes the adapter's selection to a CopyRestoreTask and opens a dialog whose
 * progress bar and container take over the activity's own fields. Code 2000 then refreshes the
 * grid and switches that dialog to its finished state. Back and the toolbar's up arrow both go
 * through a confirm dialog before the activity finishes.
 */
package com.dradera.photorstore;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.bv;
import com.restore.deleted.photos.backup.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

/**
 * this activity responsible - to show
 * <ul>
 * <li> scaning progress</li>
 * <li> restored photo in grid</li>
 * </ul>
 *
 */

public class MainActivityRestore extends AppCompatActivity implements MediaContent {

    /**
     * Shows the running count from message 3000, followed by the localized "found" text.
     */
    TextView statusText;
    /**
     * Hidden as soon as the scan-finished message (code 1000) arrives.
     */
    RelativeLayout openRestoredLayout;
    /**
     * First bound to the activity's progress view in onCreate, then rebound by
     * showOpenRestoredDialog to the dialog's own progress view, which is the one showRestoreResult
     * hides.
     */
    ProgressBar scanProgress;
    File restoreDir;
    /**
     * Null until showOpenRestoredDialog binds it to the dialog's container; showRestoreResult
     * makes it visible inside a try block, which also covers the case where it is still unset.
     */
    LinearLayout openRestoredContainer;
    private RestoreHandler restoreHandler;
    private GridView gridView;
    private PhotoGridAdapter photoAdapter;
    private Button repairButton;
    private FrameLayout adViewContainer;
    AdView bannerAdView;
    AdRequest adRequest;
    Dialog confirmBackDialog;
    /**
     * Each interstitial field stays null until its load succeeds and is cleared again after any
     * interstitial is dismissed, so every show call checks it for null first.
     */
    InterstitialAd confirmInterstitialAd;
    InterstitialAd interstitialAd;
    /**
     * Shared by both interstitials: dismissing either one clears both fields and requests both
     * units again.
     */
    FullScreenContentCallback interstitialCallback;
    /**
     * Read from the launching intent's "folderToScan" extra, on API 29 and above only.
     */
    String folderToScan;
    private String tag = getClass().getName();
    /**
     * The same list instance the grid adapter is built on in onCreate, so changing it and calling
     * notifyDataSetChanged updates the grid without a new adapter.
     */
    private ArrayList foundPhotos = new ArrayList<>();

    /**
     * Converts the screen width to density-independent pixels for an anchored adaptive banner; for
     * example 1080 px at density 2.75 gives (int) 392.7 = 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Only the confirm button of the exit dialog ends the activity; the dialog is dismissed before
     * finish().
     */
    private void onConfirmExitClicked(View v){
        confirmBackDialog.dismiss();
        finish();
    }

    private void onCancelDialogClicked(View v){
        confirmBackDialog.dismiss();
    }

    /**
     * Renders a native ad into the activity's own placeholder; removeAllViews first makes a later
     * ad replace the earlier one instead of stacking beside it.
     */
    private void showNativeAd(NativeAd nativeAd){
        FrameLayout frameLayout;
        frameLayout = findViewById(R.id.fl_adplaceholder);
        NativeAdView adView =
                (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
        populateNativeAdView(nativeAd, adView);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }

    /**
     * Checks the selection, then starts the copy and shows the progress dialog. Starting the task
     * first is fine: its messages are handled on this same UI thread only after this click handler
     * returns, and by then showOpenRestoredDialog has bound the dialog's views.
     */
    private void onRepairClicked(View v){

        if(photoAdapter==null){
            return;
        }

        ArrayList data = photoAdapter.getSelectedItems();

        DebugLog.debug(tag, "data size = "+data.size());

        int count = data.size();

        // Accepts 1 to 10000 selected photos; an empty selection, or one above 10000, only shows
        // the "select a photo" toast.
        if( count == 0 || count > 10000 ) {
            Toast.makeText(this, getResources().getString(R.string.please_seleted_photo), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            startRestoreTask(photoAdapter.getSelectedItems());
            showOpenRestoredDialog();
        }catch (Exception e){

        }
    }

    /**
     * Starts the restored-photos screen, shows the confirm interstitial only if one has loaded,
     * then closes the dialog.
     */
    private void openRestoredPhotos(Dialog dialog,View v){
        startActivity(new Intent(this,MainPicsRestored.class));

        if(confirmInterstitialAd!=null){
            confirmInterstitialAd.show(this);
        }

        dialog.dismiss();
    }

    private static void dismissDialog(Dialog dialog,View v){
        dialog.dismiss();
    }



    /**
     * Created in onCreate on the UI thread, so the no-argument Handler constructor ties it to the
     * main looper and every case below may touch views directly.
     */
    public class RestoreHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){

                // scan finished
                case 1000:
                    // The scan interstitial is shown only if it has finished loading; otherwise
                    // the results appear without it.
                    if(interstitialAd!=null)
                        interstitialAd.show(MainActivityRestore.this);
                    openRestoredLayout.setVisibility(View.GONE);
                    // The banner request is sent only here, when the scan finishes; onCreate just
                    // attaches the empty view.
                    loadBannerAd();
                    // The old list is cleared at once, while the new photos are added only after
                    // the 1120 ms delay.
                    foundPhotos.clear();

                    // msg.obj must be an ArrayList of items the adapter can display. It is copied
                    // to a final local for the lambda because the Message is recycled once
                    // handleMessage returns.
                    final ArrayList foundItems = (ArrayList)msg.obj;
                    (new Handler()).postDelayed(()-> addFoundPhotos(foundItems),1120);
                    break;

                // restore task finished
                case 2000:
                    // The adapter is refreshed and the grid redrawn at once; the dialog switches
                    // to its finished state 1550 ms later through a new main-thread Handler.
                    photoAdapter.refreshItems();
                    photoAdapter.notifyDataSetChanged();
                    (new Handler()).postDelayed(() ->{
                        showRestoreResult();
                        },1550);
                    break;
                // number of photos found so far
                case 3000:
                    // For example, an obj of 25 shows "25 " followed by the localized found text;
                    // any object works because toString() is used.
                    statusText.setText( msg.obj.toString()+" "+ getResources().getString(R.string.rest_found));
                    break;
            }
        }


        /**
         * Adds the photos found by the scan to the list that backs the grid adapter, so notifying
         * the adapter shows them.
         */
        private void addFoundPhotos(ArrayList result){

            // Any exception while showing the button or updating the grid is caught and ignored,
            // so this delayed callback cannot crash the activity.
            try{
                repairButton.setVisibility(View.VISIBLE);
            foundPhotos.addAll(result);
            photoAdapter.notifyDataSetChanged();}
            catch (Exception e){

            }

        }

        /**
         * Hides whichever progress view scanProgress refers to at that moment, which after
         * showOpenRestoredDialog is the dialog's, and reveals the dialog's container.
         */
        private void showRestoreResult(){

                try{scanProgress.setVisibility(View.GONE);
                openRestoredContainer.setVisibility(View.VISIBLE);}
                catch (Exception e){

                }
        }

    }


    /**
     * Registers each asset view of the ad_unified layout with the NativeAdView first, then fills
     * them. An absent asset hides its view: INVISIBLE for most, so the layout keeps its shape, and
     * GONE for the icon, so its space collapses.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Some assets are guaranteed to be in every NativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);

        // hasVideoContent() always returns false here, so this block never runs.
        if (hasVideoContent()) {

            getMediaAspectRatio();

            VideoController vc = getVideoController();

            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }

    }

    /**
     * Ignores every activity result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Sets the button listeners each time the dialog opens; setting them again only replaces the
     * previous ones. The dialog cannot be cancelled by back or an outside touch, so the user must
     * pick a button, and after show() its width is stretched to the screen.
     */
    public void showExitDialog(){

        Button delete = confirmBackDialog.findViewById(R.id.btn_delete);
        Button cancel = confirmBackDialog.findViewById(R.id.btn_cancel);

        delete.setOnClickListener(v->onConfirmExitClicked(v));
        cancel.setOnClickListener(v->onCancelDialogClicked(v));

        confirmBackDialog.setCancelable(false);
        confirmBackDialog.show();
        Window window = confirmBackDialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * MediaContent method; it returns 0 and is reached only from the video branch in
     * populateNativeAdView.
     */
    public float getMediaAspectRatio() {
        return 0;
    }

    public VideoController getVideoController() {
        return null;
    }

    /**
     * Builds a new dialog on each call and rebinds openRestoredContainer and scanProgress to its
     * views, so the later code-2000 handling updates this dialog rather than the activity's
     * layout. The native ad fills the dialog's placeholder whenever it loads, which may be after
     * the dialog is already showing.
     */
    public void showOpenRestoredDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.open_restored_dialog);

        Button ok = dialog.findViewById(R.id.btn_delete);
        Button cancel = dialog.findViewById(R.id.btn_cancel);
        openRestoredContainer = dialog.findViewById(R.id.lay_open_rest_cnt);
        scanProgress = dialog.findViewById(R.id.iv_start_scan_anim);


        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_advanced));

        builder
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        FrameLayout frameLayout;
                        frameLayout = dialog.findViewById(R.id.fl_adplaceholder);
                        NativeAdView adView =
                                (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                        populateNativeAdView(nativeAd, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError errorCode) {
                    }
                })
                .withNativeAdOptions(adOptions)
                .build()
                .loadAd(adRequest);
        // OK opens the restored photos; cancel only dismisses the dialog and does not touch the
        // copy task.
        ok.setOnClickListener(v->openRestoredPhotos(dialog,v));
        cancel.setOnClickListener(v->dismissDialog(dialog,v));

        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * it starts the restore task for all selected photos
     * @param selectedPhotos the photo which needs to repair or restored
     */
    public void startRestoreTask(ArrayList selectedPhotos){

        // The handler receives the completion message, code 2000, from this task.
        new CopyRestoreTask(this,selectedPhotos,restoreHandler).execute(new String[0]);
    }

    /**
     * set the value of photo on repair button
     * @param value the number to set on button
     */
    public void setBadgeCount(int value){

        // Zero clears the label instead of showing "0"; any other value, negatives included, is
        // shown as its decimal text, for example 3 becomes "3".
        if( value == 0 ){
            repairButton.setText("");
        }
        else {
            repairButton.setText(value+"");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.photos_scan_rslt));
        }

        // One AdRequest is reused for the banner, both interstitials and every native ad load in
        // this activity.
        adRequest = ActivityStart.buildAdRequest(this);
        // Clearing both fields before reloading means a shown interstitial cannot be shown again;
        // both units are requested again even if only one was shown.
        interstitialCallback = new FullScreenContentCallback(){
            @Override
            public void onAdDismissedFullScreenContent() {
                interstitialAd = null;
                confirmInterstitialAd = null;
                loadInterstitialAd();
                loadConfirmInterstitialAd();
            }
        };

        loadInterstitialAd();
        loadConfirmInterstitialAd();

        // Built once here and reused by every showExitDialog call, so its native ad is requested
        // only once per activity instance.
        confirmBackDialog = new Dialog(this);
        confirmBackDialog.setContentView(R.layout.confirm_back_dialog);
        loadNativeAdInto(getResources().getString(R.string.native_advanced),confirmBackDialog);

        adViewContainer = findViewById(R.id.ad_view_container);

        // Create an AdView and set the ad unit ID on it.
        bannerAdView = new AdView(MainActivityRestore.this);
        bannerAdView.setAdUnitId(getResources().getString(R.string.adaptive_banner));
        adViewContainer.addView(bannerAdView);

        bannerAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerAdView.setVisibility(View.VISIBLE);
            }
        });

        // API 29 and above take the directory from StoragePaths.getRestoredDir; older versions use
        // the fixed restoredPath.
        if( Build.VERSION.SDK_INT >= 29)
            restoreDir = StoragePaths.getRestoredDir(this);
        else
            restoreDir = new File(StoragePaths.restoredPath);

        // mkdir creates only the last path component, so the parent directory must already exist.
        if( !restoreDir.exists() ){
            restoreDir.mkdir();
        }

        statusText = findViewById(R.id.txt_actv_main);
        // Initial binding to the activity's progress view; showOpenRestoredDialog later points
        // this field at the dialog's view.
        scanProgress = findViewById(R.id.iv_start_scan_anim);
        openRestoredLayout = findViewById(R.id.lay_open_rest);

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_adv_main));

        builder
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        showNativeAd(nativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError errorCode) {
                    }
                })
                .withNativeAdOptions(adOptions)
                .build()
                .loadAd(adRequest);

        // Must exist before either task below starts, since both are given this handler.
        restoreHandler = new RestoreHandler();

        gridView = findViewById(R.id.grid_view);
        // The adapter holds a reference to foundPhotos, which stays empty until the code-1000
        // message fills it.
        photoAdapter = new PhotoGridAdapter(this, foundPhotos);
        gridView.setAdapter(photoAdapter);

        repairButton = findViewById(R.id.btn_repair);

        // On API 29 and above the launching intent must carry extras, with "folderToScan"; without
        // extras requireNonNull throws and onCreate fails. In both branches the scan task receives
        // restoreHandler.
        if( Build.VERSION.SDK_INT >= 29 ) {
            Bundle extras = getIntent().getExtras();
            Objects.requireNonNull(extras);
            folderToScan = extras.getString("folderToScan");
            new ScanFilesTask(this, restoreHandler,folderToScan).execute(new String[0]);
        }else {
            new ScanFilesTask(this, restoreHandler).execute(new String[0]);
        }

        // Set last, after photoAdapter exists; onRepairClicked still returns early if the adapter
        // is null.
        repairButton.setOnClickListener(v->onRepairClicked(v));


    }

    /**
     * Sizes the banner from the current screen width; the size has to be set before loadAd.
     */
    private void loadBannerAd() {
        AdSize adSize = getAdSize();
        bannerAdView.setAdSize(adSize);
        bannerAdView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow behaves like back: both open the exit dialog instead of closing at once.
        if (id == android.R.id.home) {
           showExitDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public bv zza() {
        return null;
    }

    @Override
    public boolean zzb() {
        return false;
    }

    @Override
    public boolean hasVideoContent() {
        return false;
    }

    /**
     * Requests the interstitial shown when the scan finishes. On success the ad gets the shared
     * callback; on failure the field stays null and the show call in code 1000 is skipped.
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

    /**
     * Loads the interstitial shown when the restored photos are opened; it shares
     * interstitialCallback, so dismissing it also requests the other unit again.
     */
    public void loadConfirmInterstitialAd(){
        InterstitialAd.load(this,getResources().getString(R.string.inter_confirm), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        confirmInterstitialAd = ad;
                        confirmInterstitialAd.setFullScreenContentCallback(interstitialCallback);
                    }
                });
    }

    /**
     * Loads a native ad from the given unit into a dialog's placeholder, inflating with the
     * dialog's own inflater. It can be called before the dialog is shown, because the view is
     * added whenever the load completes.
     */
    public void loadNativeAdInto(String unitId, Dialog dialog){

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        AdLoader.Builder builder = new AdLoader.Builder(this, unitId);

        builder
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        FrameLayout frameLayout;
                        frameLayout = dialog.findViewById(R.id.fl_adplaceholder);
                        NativeAdView adView =
                                (NativeAdView) dialog.getLayoutInflater().inflate(R.layout.ad_unified, null);
                        populateNativeAdView(nativeAd, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError errorCode) {
                    }
                })
                .withNativeAdOptions(adOptions)
                .build()
                .loadAd(adRequest);

    }

}

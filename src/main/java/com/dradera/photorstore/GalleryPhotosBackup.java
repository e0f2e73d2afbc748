/*
 * Shows the photos found by a background scan in a grid, lets the user select some, and either
 * copies them with a backup task inside the app or sends them to another app through a share
 * intent. onCreate sets up the toolbar, the ads and the exit dialog, then starts ScanTask with a
 * ResultHandler. Message 1000 refills the photos list that the adapter reads, and message 2000
 * clears the selection and reveals the backup dialog's content. The menu handlers route into
 * shareSelected, which turns the selection into file Uris. Every ad load reuses the one AdRequest
 * built in onCreate.
 */
package com.dradera.photorstore;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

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

/**
 * Activity that shows scanned photos in a grid and copies or shares the selected ones. ScanTask
 * and CopyRestoreTaskExt report back through ResultHandler. The MediaContent methods below return fixed
 * values: false, 0 or null.
 */
public class GalleryPhotosBackup extends AppCompatActivity implements MediaContent {

    /**
     * Log tag for the DebugLog calls, taken from the runtime class name.
     */
    private String tag = getClass().getName();
    private GridView gridView;
    private BackupPhotoGridAdapter adapter;
    /**
     * The adapter is built over this same instance in onCreate, so ResultHandler changes it in
     * place and then calls notifyDataSetChanged instead of assigning a new list.
     */
    private ArrayList photos = new ArrayList();
    /**
     * After onCreate this is the activity's scan spinner, but showBackupDialog points it, and
     * restLayout, at the dialog's views. ResultHandler.showContent then hides and shows whichever
     * views were set last.
     */
    ProgressBar progressBar;
    LinearLayout restLayout;
    private FrameLayout adViewContainer;
    AdView bannerAd;
    /**
     * Shared by both interstitials; it is assigned in onCreate before the first load, so every ad
     * that loads gets it attached.
     */
    FullScreenContentCallback adCallback;
    /**
     * Converts the screen width from pixels to dp for the adaptive banner. For example, 1080 px at
     * density 2.75 gives 392.7, which the int cast truncates to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    InterstitialAd interstitialAd;
    InterstitialAd confirmInterstitialAd;
    AdRequest adRequest;
    /**
     * Needs bannerAd and adRequest from onCreate; the adaptive size is applied before loadAd.
     */
    private void loadBannerAd() {
        // Set the adaptive size and load the banner ad.
        AdSize adaptiveSize = getAdSize();
        bannerAd.setAdSize(adaptiveSize);
        bannerAd.loadAd(adRequest);
    }

    /**
     * Looks up each asset view by id in the inflated ad_unified layout and registers it with the
     * ad view. The headline is always filled; each optional asset is either filled and shown, or
     * hidden when the ad lacks it. The icon uses GONE, so it gives up its layout space, while the
     * other optional views use INVISIBLE and keep theirs. setNativeAd runs only after every view
     * is populated.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Optional assets are hidden when the ad does not provide them.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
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

        // Register the native ad with its populated view.
        adView.setNativeAd(nativeAd);
        // hasVideoContent() always returns false in this class, so this block never runs.
        // getVideoController() returns null, so enabling the block would throw on videoController.
        if (hasVideoContent()) {
            getMediaAspectRatio();
            VideoController videoController = getVideoController();

            videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Requires confirmDialog, which onCreate creates and fills with a native ad. Each call
     * attaches the click listeners again, replacing the earlier ones. Because the dialog is not
     * cancelable, only its two buttons close it. It is widened to full width after show().
     */
    public void showExitDialog() {
        Button btnYes = confirmDialog.findViewById(R.id.btn_delete);
        Button btnNo = confirmDialog.findViewById(R.id.btn_cancel);
        btnYes.setOnClickListener(view -> {
            onConfirmExit(view);
        });

        btnNo.setOnClickListener(view -> {
            onCancelExit(view);
        });

        confirmDialog.setCancelable(false);
        confirmDialog.show();
        Window window = confirmDialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    /**
     * The confirm button closes the dialog and finishes the activity; the cancel button only
     * closes the dialog.
     */
    private void onConfirmExit(View view) {
        confirmDialog.dismiss();
        finish();
    }

    private void onCancelExit(View view) {
        confirmDialog.dismiss();
    }

    Dialog confirmDialog;

    /**
     * Builds a new dialog on every call and points restLayout and progressBar at its views, so a
     * later message 2000 reveals this dialog's content. A native ad is requested into its
     * placeholder; the failure callback is empty, so on failure the placeholder keeps its layout
     * content.
     */
    public void showBackupDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.open_backup_dialog);
        Button btnYes = dialog.findViewById(R.id.btn_delete);
        Button btnNo = dialog.findViewById(R.id.btn_cancel);
        restLayout = dialog.findViewById(R.id.lay_open_rest_cnt);
        progressBar = dialog.findViewById(R.id.iv_start_scan_anim);
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.native_advanced))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                        // Show the ad.
                        FrameLayout frameLayout =
                                dialog.findViewById(R.id.fl_adplaceholder);
                        // Inflated with no parent and then swapped into the placeholder, which
                        // replaces any ad shown there before.
                        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                        populateNativeAdView(unifiedNativeAd, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                })
                .withNativeAdOptions(adOptions)
                .build();
        adLoader.loadAd(adRequest);

        btnYes.setOnClickListener(view -> {
            onOpenMainClicked(dialog, view);
        });

        btnNo.setOnClickListener(view -> {
            dismissDialog(dialog, view);
        });

        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Starts MainPhotosBackup and then shows the interstitial if one has loaded. adCallback sets
     * interstitialAd to null on dismissal, so a second click before the next load shows no ad.
     */
    private void onOpenMainClicked(Dialog dialog, View view) {
        Intent intent = new Intent(this, MainPhotosBackup.class);
        startActivity(intent);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
        dialog.dismiss();

    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Created in onCreate without a looper argument, so it handles messages on the main thread
     * that ran onCreate.
     */
    public class ResultHandler extends Handler {

        /**
         * Any exception is swallowed; for example, restLayout is still null if no backup dialog
         * has been shown.
         */
        private void showContent() {
            try {
                progressBar.setVisibility(View.GONE);
                restLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {}
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only codes 1000 and 2000 are handled; any other code returns without effect.
            switch (msg.what) {
                case 1000:
                    // Fades the spinner from opaque to transparent over 500 ms. setFillAfter keeps
                    // it transparent, and the end listener then sets it to GONE.
                    Animation anim = new AlphaAnimation(1.0f, 0.0f);
                    anim.setDuration(500);
                    anim.setFillAfter(true);
                    anim.setAnimationListener(new Animation.AnimationListener(){
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }
                    });
                    // An interstitial is shown when scan results arrive, if one has loaded.
                    if (interstitialAd != null) {
                        interstitialAd.show(GalleryPhotosBackup.this);
                    }
                    photos.clear();
                    // msg.obj must be an ArrayList. Any other type throws ClassCastException, and
                    // null throws inside addAll.
                    ArrayList list = (ArrayList) msg.obj;
                    photos.addAll(list);
                    adapter.notifyDataSetChanged();
                    progressBar.startAnimation(anim);
                    break;
                case 2000:
                    adapter.clearSelection();
                    adapter.notifyDataSetChanged();
                    // The no-argument Handler posts to the current thread's looper, which here is
                    // the main thread; the dialog content appears 1500 ms after the selection is
                    // cleared.
                    new Handler().postDelayed(() -> {
                        showContent();
                    }, 1500);
                    break;
                default:
                    return;
            }
        }
    }

    File backupDir, selectedFile;
    Menu optionsMenu;
    private ResultHandler handler;

    /**
     * Passes the images and the shared handler to the task; the empty String array is its execute
     * argument.
     */
    public void startBackupTask(ArrayList images) {
        new CopyRestoreTaskExt(this, images, handler).execute(new String[0]);
    }

    /**
     * optionsMenu is set only in onCreateOptionsMenu, so the menu must exist before this call. A
     * count of 0 blanks the title; a count of 12 shows "12".
     */
    public void updatePhotosCount(int count) {
        if (count == 0) {
            optionsMenu.findItem(R.id.photos_count).setTitle("");
        } else {
            optionsMenu.findItem(R.id.photos_count).setTitle("" + count);
        }
    }

    /**
     * selectedPkg decides the branch: "app" starts the in-app copy, and the two package names send
     * a share intent to that package.
     */
    public void shareSelected(String selectedPkg) {
        ArrayList selectedPhotos = adapter.getSelectedPhotos();
        int selSize = selectedPhotos.size();

        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        try {
            for (int i = 0; i < selectedPhotos.size(); i++) {
                // On Q and later, an item not from MediaStore gets a File built from the string
                // form of its Uri; every other item uses getPath.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!((PhotoItem) selectedPhotos.get(i)).fromMediaStore) {
                        selectedFile = new File(String.valueOf(((PhotoItem) selectedPhotos.get(i)).getUri()));
                    }
                    else {
                        selectedFile = new File(((PhotoItem) selectedPhotos.get(i)).getPath());
                    }
                } else {
                    selectedFile = new File(((PhotoItem) selectedPhotos.get(i)).getPath());
                }
                // Each item adds one file Uri; selectedFile is left holding the last item, which
                // the FileProvider call below uses.
                imageUris.add(Uri.fromFile(selectedFile));
                DebugLog.debug(tag, "getpath = " + selectedFile);
            }
            // Only the last item in the loop becomes the single content Uri here (none when nothing
            // is selected). For external shares, EXTRA_STREAM is replaced at send time by the full
            // list of file Uris.
            Uri uri = selSize == 0 ? null : FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", selectedFile);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND_MULTIPLE);
            // Grants the receiving app read access to the content Uri.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setDataAndType(uri, "image/*");

            // Only the two package cases target the intent. "app" never sends it, and any other
            // value leaves the package unset.
            switch (selectedPkg) {
                case "app":
                    if (adapter == null) return;
                    DebugLog.debug(tag, "data size = " + selectedPhotos.size());
                    // Selection limits for the in-app copy: 0 shows a toast, 1 to 5000 starts the
                    // copy task and opens the backup dialog, and more than 5000 shows the same
                    // toast.
                    if (selSize == 0) {
                        String message = this.getResources().getString(R.string.please_seleted_photo);
                        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
                        toast.show();
                    } else if (selSize > 5000) {
                        String message = this.getResources().getString(R.string.please_seleted_photo);
                        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
                        toast.show();
                    } else {
                        // Asks the adapter for the selection again instead of reusing
                        // selectedPhotos.
                        startBackupTask(adapter.getSelectedPhotos());
                        showBackupDialog();
                    }
                    break;
                case "com.google.android.apps.photos":
                    share.setPackage("com.google.android.apps.photos");
                    break;
                case "com.google.android.apps.docs":
                    share.setPackage("com.google.android.apps.docs");
                    break;
            }
            try {
                String message;
                // Limits for external shares: 0 shows a toast, 1 to 100 sends the intent, and 101
                // or more shows max_photos_selected. For example, 3 photos sent to Drive put all 3
                // file Uris into EXTRA_STREAM before the intent starts.
                if (!selectedPkg.equals("app")) {

                    if (selSize == 0) {
                        message = this.getResources().getString(R.string.please_seleted_photo);
                        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
                        toast.show();
                    } else if (selSize > 100) {
                        message = this.getResources().getString(R.string.max_photos_selected);
                        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
                        toast.show();
                    } else {
                        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                        startActivity(share);
                    }
                }
            } catch (ActivityNotFoundException e) {
            }

        } catch (Exception e) {
        }
    }

    @Override
    public boolean zzb() {
        return false;
    }

    public float getMediaAspectRatio() {
        return 0;
    }

    public VideoController getVideoController() {
        return null;
    }

    @Override
    public boolean hasVideoContent() {
        return false;
    }

    @Override
    public bv zza() {
        return null;
    }

    /**
     * Back always opens the exit confirmation instead of finishing straight away.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        // The builder is changed after build(), so the applied VM policy stays empty.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        Toolbar toolbar = findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.gallery));
        }

        // Built before any ad load, because the banner, the interstitials and the native ads all
        // pass this request.
        adRequest = ActivityStart.buildAdRequest(this);
        // When either interstitial is dismissed, interstitialAd is cleared and both interstitials
        // are loaded again.
        adCallback  = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                interstitialAd = null;
                loadInterstitial();
                loadConfirmInterstitial();
            }
        } ;
        loadInterstitial();
        loadConfirmInterstitial();
        // The exit dialog is created once and its native ad loaded up front, so showExitDialog
        // only wires the buttons and shows it.
        confirmDialog = new Dialog(this);
        confirmDialog.setContentView(R.layout.confirm_back_dialog);
        loadNativeAdInto(getResources().getString(R.string.native_advanced), confirmDialog);

        adViewContainer = findViewById(R.id.ad_view_container);
        // Create an AdView and set the ad unit ID on it.
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getResources().getString(R.string.adaptive_banner));
        adViewContainer.addView(bannerAd);
        loadBannerAd();
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerAd.setVisibility(View.VISIBLE);
            }
        });

        // The backup directory comes from StoragePaths: an app-specific call on Q and later, a
        // fixed path before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            backupDir = StoragePaths.getBackupDir(this);
        }else {
            backupDir = new File(StoragePaths.backupPath);
        }

        // mkdir creates only the last path level, and its result is not checked.
        if (!backupDir.exists()) backupDir.mkdir();

        // The handler must exist before ScanTask is built, because the task is given it to post
        // results.
        handler = new ResultHandler();
        gridView = findViewById(R.id.grid_view);
        adapter = new BackupPhotoGridAdapter(this, photos);
        gridView.setAdapter(adapter);
        // The scan spinner is shown until message 1000 fades it out.
        progressBar = findViewById(R.id.iv_start_scan_anim);
        progressBar.setVisibility(View.VISIBLE);
        ScanTask task = new ScanTask(this, handler);
        task.execute(new String[0]);
    }



    /**
     * Each successful load replaces interstitialAd and attaches adCallback; a failed load leaves
     * the field as it was, which is null after a dismissal.
     */
    public void loadInterstitial() {
        // Load the interstitial ad and attach the full-screen callback.
        InterstitialAd.load(this, getResources().getString(R.string.inter), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd i) {
                        interstitialAd = i;

                        interstitialAd.setFullScreenContentCallback(adCallback);
                    }
                }
        );
    }

    /**
     * Same flow as loadInterstitial, but with the inter_confirm unit, and the result is stored in
     * confirmInterstitialAd.
     */
    public void loadConfirmInterstitial() {
        // Load the confirm interstitial ad and attach the full-screen callback.
        InterstitialAd.load(this, getResources().getString(R.string.inter_confirm), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd i) {
                        confirmInterstitialAd = i;

                        confirmInterstitialAd.setFullScreenContentCallback(adCallback);
                    }
                }
        );
    }

    /**
     * Same native ad steps as in showBackupDialog, but the ad unit id is a parameter and the view
     * is inflated with the dialog's own inflater.
     */
    public void loadNativeAdInto(String nativeID, Dialog dialog) {
        // Instantiate a VideoOptions object to configure video settings.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        AdLoader adLoader = new AdLoader.Builder(this, nativeID)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                        // Show the ad.
                        FrameLayout frameLayout =
                                dialog.findViewById(R.id.fl_adplaceholder);
                        NativeAdView adView = (NativeAdView) dialog.getLayoutInflater()
                                .inflate(R.layout.ad_unified, null);
                        populateNativeAdView(unifiedNativeAd, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                })
                .withNativeAdOptions(adOptions)
                .build();
        adLoader.loadAd(adRequest);
    }
    /**
     * Activity results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_backup, menu);
        // Kept so that updatePhotosCount can retitle the photos_count item later.
        optionsMenu = menu;
        return true;
    }

    /**
     * Each backup item passes a package key to shareSelected, and home opens the exit dialog. The
     * method returns the superclass result in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        adapter.getSelectedPhotos();
        String selectedPkg;
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                showExitDialog();
                break;
            case R.id.app_backup:
                selectedPkg = "app";
                shareSelected(selectedPkg);

                break;

            case R.id.drive_backup:
                DebugLog.debug(tag, "selectedPhotos = " + adapter.getSelectedPhotos());
                selectedPkg = "com.google.android.apps.docs";
                shareSelected(selectedPkg);
                break;

            case R.id.photos_backup:
                selectedPkg = "com.google.android.apps.photos";
                shareSelected(selectedPkg);
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

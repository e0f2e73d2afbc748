/*
 * Activity that scans the device's JPEG and PNG images for similar photos and shows what it finds.
 * onCreate starts ad loading and ScanTask. ScanTask reads the media store on a background thread,
 * keeps images with a nonzero EXIF time, sorts them by that time and passes them to the
 * DuplicateDetector singleton, then starts SizeCountTask. SizeCountTask sums file sizes while
 * showing a running total, then fills the grid from the detector's groups and shows their combined
 * size. scanState, written by setScanning, keeps the back and Up actions from leaving while work
 * is in progress, and onActivityResult redraws the groups when DuplicatedPicActivity returns.
 */
package com.dradera.photorstore.similarpics;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import adapter.SimilarGroupAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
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
import com.dradera.photorstore.ActivityStart;
import com.dradera.photorstore.similarpics.duplicatedpics.DuplicateDetector;
import com.dradera.photorstore.similarpics.duplicatedpics.DuplicatedPicActivity;
import com.restore.deleted.photos.backup.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import similarity.ImageHasher;
import similarity.PhotoGroup;

public class MainSimilarPhotos extends AppCompatActivity implements MediaContent {
	ContentResolver contentResolver;

    DuplicateDetector detector;

    ImageView showPicsIcon;

	private TextView sizeText;

	private TextView countText;
	
	private TextView titleText;

	private RelativeLayout simpicLayout;

	private SimilarGroupAdapter adapter;

	private GridView gridView;

	/**
	 * Running sum of PhotoGroup.calculateTotalSize over the groups, shown in sizeText;
	 * onActivityResult resets it to 0 before summing again.
	 */
	private long scannedSize = 0L;

	/**
	 * 1 means idle and 0 means busy; setScanning is the only writer in this class, and the back
	 * and Up handlers leave only while it is 1.
	 */
	public int scanState = 1;
    public static final Uri imageUri = Media.EXTERNAL_CONTENT_URI;
    /**
     * Raw list of BitmapBO, filled by ScanTask on a background thread. SizeCountTask reads it
     * afterward, which is ordered because SizeCountTask is started from ScanTask.onPostExecute.
     */
    ArrayList pics = new ArrayList<>();

    /**
     * Sum of the sizes of all loaded images, published as progress by SizeCountTask.
     */
    private long totalSize = 0L;
    ImageView scanAnimView;

    LinearLayout similarLayout;
    @Override
    public boolean hasVideoContent() {
        return false;
    }

    public VideoController getVideoController() {
        return null;
    }

    public float getMediaAspectRatio() {
        return 0;
    }

    @Override
    public bv zza() {
        return null;
    }

    @Override
    public boolean zzb() {
        return false;
    }


    /**
     * Runs loading and detection off the UI thread and then chains SizeCountTask; onPreExecute
     * marks the screen busy before any of that starts.
     */
    private class ScanTask extends AsyncTask<Void, Long, Void> {

        /**
         * BitmapBO.compareTo: 1 when o is later, -1 when earlier, 0 for equal dates.
         */
        private int compareByDate(Object o, Object t1) {
            return ((BitmapBO) o).compareTo(t1);
        }

        /**
         * Queries the media store for JPEG and PNG rows and turns each row into a BitmapBO. Any
         * exception is swallowed, which leaves pics with only the images added before the failure.
         */
        private void loadImages() {

            try {
                contentResolver = getContentResolver();
                // The two placeholders take the selection arguments below, so a row matches when
                // its MIME type is either of the two.
                final String selection = Media.MIME_TYPE+"=? or "+Media.MIME_TYPE+"=?";

                final Cursor cursor = contentResolver.query(imageUri, null, selection,
                        new String[] {"image/jpeg", "image/png"}, Media.DATE_TAKEN);
                if (cursor == null) {
                    return;
                }
                while (cursor.moveToNext()) {
                    final String filePath = cursor.getString(cursor
                            .getColumnIndex(Media.DATA));

                    final long size = cursor.getInt(cursor
                            .getColumnIndex(Media.SIZE));
                    final long id = cursor.getLong(cursor
                            .getColumnIndex(Media._ID));
                    // Rows are dropped below when this time reads as 0 or the path is null.
                    long date = ImageHasher.readExifDateTime(filePath);

                    if (0 != date && null != filePath) {
                        BitmapBO bo = new BitmapBO();
                        bo.setModifiedTime(date);
                        bo.setSize(size);
                        bo.setPath(filePath);
                        bo.setId(id);
                        bo.setSelected(true);
                        pics.add(bo);
                    }
                }
                // After the cursor is closed, the DATE_TAKEN order from the query is replaced by
                // the EXIF-time order from BitmapBO.compareTo, oldest first.
                cursor.close();
                // Sort the data
                Collections.sort(pics, (o, t1) -> compareByDate(o, t1));
            } catch (Exception ignored) {
            }
        }

		@Override
		protected Void doInBackground(Void... params) {
            loadImages();
            // Kept in a field so onDestroy can release it.
            detector = DuplicateDetector.getInstance(MainSimilarPhotos.this);

            // Runs on this background thread. The groups it builds are read later through
            // getGroups in SizeCountTask.onPostExecute and in onActivityResult.
            detector.scan(pics);

			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
            setScanning(true);
		}

		@Override
		protected void onProgressUpdate(Long... progress) {
			super.onProgressUpdate(progress);
		}

		// called when doInBackground() has finished
		@Override
		protected void onPostExecute(Void result) {
            // SizeCountTask starts only after detection has finished, so it sees the complete pics
            // list.
            startSizeCount(result);
		}

        protected void startSizeCount(Void result){
            new SizeCountTask().execute();
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_similar);
        // Keeps the display on while this window is visible during the long scan.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Toolbar toolbar = findViewById(R.id.detail_toolbar);
		setSupportActionBar(toolbar);

		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setTitle(getResources().getString(R.string.card_similar));
		}

		// Must be built before the native ad load below and before loadInterstitial, since both
		// pass this field to their load calls.
		adRequest = ActivityStart.buildAdRequest(MainSimilarPhotos.this);

		final VideoOptions videoOptions = new VideoOptions.Builder().
				setStartMuted(false).build();
		final NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

		AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.native_advanced))
				.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
					@Override
					public void onNativeAdLoaded(NativeAd ad) {
						// Each loaded native ad replaces whatever the placeholder held.
						FrameLayout frameLayout =
								findViewById(R.id.fl_adplaceholder);
						NativeAdView adView = (NativeAdView) getLayoutInflater()
								.inflate(R.layout.ad_unified, null);

						bindNativeAd(ad, adView);
						frameLayout.removeAllViews();
						frameLayout.addView(adView);
					}
				})
				.withAdListener(new AdListener() {
					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
					}

					@Override
					public void onAdClicked() {

					}
				})
				.withNativeAdOptions(adOptions).build();

		adLoader.loadAd(adRequest);
        // Assigned before the first loadInterstitial call so that setInterstitial attaches a
        // non-null callback. After each dismissal the reference is cleared and a new ad is
        // requested.
        interstitialCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                interstitialAd = null;
                loadInterstitial();
            }
        };
        loadInterstitial();
		scanAnimView = findViewById(R.id.iv_start_scan_anim);

		Animation fanAnimation = AnimationUtils.loadAnimation(this, R.anim.scan_animation);
		scanAnimView.startAnimation(fanAnimation);
		sizeText = findViewById(R.id.tv_header_size);
		countText = findViewById(R.id.txt_files_found);
		titleText = findViewById(R.id.tv_header_name);
		showPicsIcon = findViewById(R.id.ic_show_pics);
		simpicLayout = findViewById(R.id.rl_simpic);
		gridView = findViewById(R.id.gv_sim_pic);
        similarLayout = findViewById(R.id.similar_layout);

        try{
            // The adapter is created after this line, yet it is only touched in
            // SizeCountTask.onPostExecute. That runs later on the UI thread, after onCreate has
            // returned.
            new ScanTask().execute();
        }catch (Exception ignored){
		}

		adapter = new SimilarGroupAdapter(this);
		gridView.setAdapter(adapter);

        // Opens the duplicates screen; onActivityResult redraws this screen when it returns.
        simpicLayout.setOnClickListener(this::openDuplicates);
	}

    /**
     * Adds up image sizes on a background thread with a 20 ms pause per image, publishing the
     * running total after each one. For 500 images the pauses alone take about 10 seconds.
     */
    private class SizeCountTask extends AsyncTask<Void, Long, Void> {
        @Override
        protected Void doInBackground(Void[] params) {
			for (Iterator it = pics.iterator(); it.hasNext();) {
				BitmapBO bo = (BitmapBO) it.next();
                totalSize += bo.getSize();
				try {
                    Thread.sleep(20);
                    publishProgress(totalSize);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
            return null;
        }

        @Override
        protected void onProgressUpdate(Long... progress) {
            super.onProgressUpdate(progress);
            // Bytes are converted to megabytes with two decimals: 5,242,880 bytes gives 5.00,
            // shown as "5.00M".
            float value = progress[0];
            float f = value/1024/1024;
            DecimalFormat df = new DecimalFormat("0.00");
            String s = df.format(f);
            countText.setText(s+"M");
        }

        // called when doInBackground() has finished
        @Override
        protected void onPostExecute(Void result) {
            // The busy state ends here and not when ScanTask finishes, so back and Up stay blocked
            // during the size count too.
            setScanning(false);
            showPicsIcon.setVisibility(View.VISIBLE);
            scanAnimView.setVisibility(View.GONE);
            scanAnimView.clearAnimation();

			titleText.setVisibility(View.VISIBLE);
			countText.setVisibility(View.GONE);
            List groups = DuplicateDetector.getInstance(MainSimilarPhotos.this).getGroups();

            if (null == groups || groups.size() == 0) {
                adapter.clearPics();
            }
            adapter.clearPics();
            if (groups != null) {
                try {
                    for (Iterator it = groups.iterator(); it.hasNext();) {
                        PhotoGroup bo = (PhotoGroup) it.next();
                        // Adds a group's pictures only while the adapter reports fewer than four
                        // items. The size total below still counts every group.
                        if (adapter.getCount() < 4) {
                            adapter.addPics(bo.getBitmaps());
                        }
                        // Accumulates across groups, and the label is rewritten on each pass. For
                        // groups of 1,048,576 and 2,621,440 bytes the last value shown is "3.50M".
                        // An exception stops the loop and keeps the last value shown.
                        scannedSize += bo.calculateTotalSize();
                        float f = scannedSize / 1024f / 1024f;
                        DecimalFormat df = new DecimalFormat("0.00");
                        String s = df.format(f);
                        sizeText.setText(s+"M");
                    }
                } catch (Exception e) {

                }
            }
        }

	}

    /**
     * Does nothing when no interstitial has loaded yet, or while a dismissed one is being
     * replaced.
     */
    public void showInterstitialAd(){
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("MainSimilarPic===onDestroy=");
        // Null when the activity is destroyed before ScanTask reaches the getInstance call.
        if (detector != null) {
            detector.release();
        }
    }

    /**
     * For request code 1000, the one openDuplicates uses, this rebuilds the grid and size label
     * from the detector's current groups. Other codes only switch the header back to the title.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        titleText.setVisibility(View.VISIBLE);
        countText.setVisibility(View.GONE);
        if (requestCode == 1000) {
            List groups = DuplicateDetector.getInstance(this).getGroups();
            if (groups == null || groups.size() == 0) {
                // Null or empty groups show "0M" and an empty grid.
                sizeText.setText("0M");
                adapter.clearPics();
                return;
            }
            // Both sums are reset, so the new total replaces the earlier one instead of being
            // added to it.
            totalSize = 0;
            scannedSize = 0;
            adapter.clearPics();
            try {
                for (Iterator it = groups.iterator(); it.hasNext();) {
                    PhotoGroup bo = (PhotoGroup) it.next();
                    if (adapter.getCount() < 4) {
                        adapter.addPics(bo.getBitmaps());
                    }
                    scannedSize += bo.calculateTotalSize();
                    float f = scannedSize / 1024f / 1024f;
                    DecimalFormat df = new DecimalFormat("0.00");
                    String s = df.format(f);
                    sizeText.setText(s+"M");
                }
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves only when idle; otherwise it shows a toast and stays.
        if (scanState == 1) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, "A scan is already running. Please wait until it finishes", Toast.LENGTH_LONG).show();
        }
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// While busy, the Up press shows a toast and returns false instead of finishing.
		if (itemId == android.R.id.home) {
            if (scanState == 1) {
                finish();
                return true;
            } else {
                Toast.makeText(this, "A scan is already running. Please wait until it finishes", Toast.LENGTH_LONG).show();
                return false;
            }
		}
		return super.onOptionsItemSelected(item);
	}

    /**
     * Entering the busy state only changes scanState. The layout's clickable and enabled flags are
     * set to true here and never cleared.
     */
    private void setScanning(boolean scanning) {
        if (scanning) {
            scanState = 0;
        } else {
            simpicLayout.setClickable(true);
            simpicLayout.setEnabled(true);
            scanState = 1;
        }
    }

    /**
     * Null until a load succeeds, and null again after each dismissal.
     */
    InterstitialAd interstitialAd;
    private AdRequest adRequest;
    FullScreenContentCallback interstitialCallback;
    /**
     * A failed load leaves interstitialAd unchanged and does not retry here. The next attempt
     * comes only after a shown ad is dismissed.
     */
    public void loadInterstitial(){
        InterstitialAd.load(this, getResources().getString(R.string.inter), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        setInterstitial(interstitialAd);
                    }

                    // Stores the ad and attaches interstitialCallback, so that dismissing it
                    // triggers the next load.
                    public void setInterstitial(InterstitialAd interstitialAd){
                        MainSimilarPhotos.this.interstitialAd = interstitialAd;
                        MainSimilarPhotos.this.interstitialAd.setFullScreenContentCallback(interstitialCallback);
                    }
                });
    }

    /**
     * Request code 1000 is what onActivityResult checks. The interstitial, if one has loaded, is
     * shown right after the new screen starts.
     */
    private void openDuplicates(View view) {
        Intent i = new Intent(this, DuplicatedPicActivity.class);
        startActivityForResult(i, 1000);
        showInterstitialAd();
    }

    /**
     * Registers every asset view on adView and fills it from nativeAd. A missing optional asset
     * makes its view INVISIBLE, which keeps its space; only the icon uses GONE and gives up its
     * space.
     */
    private void bindNativeAd(NativeAd nativeAd, NativeAdView adView) {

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
        // The media view was registered above, so getMediaView returns it here.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Optional assets are hidden when the ad does not provide them.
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

        // Called only after all asset views have been registered and filled.
        adView.setNativeAd(nativeAd);
		// hasVideoContent() always returns false here, so this block is not entered.
		if (hasVideoContent()) {
			getMediaAspectRatio();
			getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
				@Override
				public void onVideoEnd() {
					super.onVideoEnd();
				}
			});
		}
	}
}

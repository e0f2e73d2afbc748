/*
 * Shows the images passed in the launching intent as swipeable full-screen pages, with share and
 * delete actions for the current image and with banner and interstitial ads. onCreate reads the
 * list and the starting index, sets the title, starts both ad loads and attaches the pager, whose
 * page listener then keeps the title and imagePath current. Share and delete both act on
 * imagePath, and while it is still null they fall back to the entry at the starting position.
 * Back, up and a successful delete each finish this screen and start listScreen.
 */
package com.dradera.photorstore;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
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

public class DuplicatedActivity extends AppCompatActivity {

    /**
     * Holds ImageModel entries; onCreate replaces it with the "data" extra, and the adapter and
     * page listener index into it by page number, so every page index must be below its size.
     */
    public ArrayList images = new ArrayList<>();
    private ImagePagerAdapter pagerAdapter;
    private ViewPager viewPager;

    Toolbar toolbar;
    AdView adView;
    private FrameLayout adContainer;
    InterstitialAd interstitialAd;

    AdRequest adRequest;
    FullScreenContentCallback interstitialCallback;
    /**
     * Starting page index from the "pos" extra, defaulting to 0; the page listener does not update
     * it.
     */
    int position;
    /**
     * Path of the most recently selected page; it stays null until the first onPageSelected call.
     */
    String imagePath;
    /** The list screen that back, up and delete return to. */
    Class listScreen = MainPicsRestored.class;
    /**
     * Converts the screen width from pixels to density-independent units, which the adaptive
     * banner size expects; for example 1080 px at density 2.75 gives 392 after truncating 392.7.
     */
    private AdSize buildAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * The view argument is unused; the signature only matches the button click lambda.
     */
    private static void dismissDialog(Dialog dialog,View view) {
        dialog.dismiss();
    }

    /**
     * Resolves the path the same way share does, and deletes and leaves the screen only if the
     * file exists; otherwise the pager stays open. The interstitial is shown and the dialog
     * dismissed in either case.
     */
    private void deleteCurrentImage(Dialog dialog, View view) {

        if(imagePath==null)
            imagePath = ((ImageModel)images.get(position)).getPath();
        File imgFile = new File(imagePath);
        if(imgFile.exists()){
            imgFile.delete();
            // The activity finishes and a fresh list screen is started so the list is rebuilt
            // without the deleted file.
            finish();
            startActivity(new Intent(this, listScreen));

        }
        // Non-null only after a successful load and until the dismissal callback clears it.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
        dialog.dismiss();
    }

    /**
     * Needs adView and adRequest to exist already, which onCreate ensures before calling this.
     */
    private void loadBannerAd() {
        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

    }

    /**
     * The loaded ad is stored with the shared callback, which clears it on dismissal and starts
     * the next load, so each shown ad is followed by a fresh one. A failed load leaves the field
     * as it was.
     */
    public void loadInterstitialAd() {
        InterstitialAd.load(
                this,
                getResources().getString(R.string.inter),
                adRequest,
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
     * Confirmation dialog: the delete button removes the current image, and the cancel button only
     * closes the dialog.
     */
    public void showDeleteDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.confirm_delete);
        dialog.setTitle(getResources().getString(R.string.txt_dl_single));
        Button btnYes = dialog.findViewById(R.id.btn_delete);
        Button btnNo = dialog.findViewById(R.id.btn_cancel);
        btnYes.setOnClickListener(view -> {
            deleteCurrentImage(dialog, view);
        });
        btnNo.setOnClickListener(view -> {
            dismissDialog(dialog, view);
        });

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back always goes to the list screen rather than to whichever screen opened this one.
        finish();
        startActivity(new Intent(this, listScreen));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_restore);

        toolbar = findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The launching intent must supply a parcelable ImageModel list under "data" and a "pos"
        // index within it, because the next line reads from the list straight away.
        images = getIntent().getParcelableArrayListExtra("data");
        position = getIntent().getIntExtra("pos", 0);
        setTitle(((ImageModel)images.get(position)).getTitle());

        // Built once and reused by both the interstitial and the banner loads, so it must exist
        // before either starts.
        adRequest = ActivityStart.buildAdRequest(DuplicatedActivity.this);
        // Created before the first interstitial load so onAdLoaded never attaches a null callback.
        interstitialCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the ad reference to null so you don't show the ad a second time.
                        interstitialAd = null;
                        loadInterstitialAd();
                    }
                };


        loadInterstitialAd();

        adContainer = findViewById(R.id.ad_view_container);

        adView = new AdView(DuplicatedActivity.this);
        adView.setAdUnitId(getResources().getString(R.string.adaptive_banner));
        adContainer.addView(adView);
        loadBannerAd();



        // The adapter keeps a reference to this same list, so pages and the title lookups read
        // identical entries.
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), images);
        // Set up the ViewPager with the sections adapter.
        viewPager = findViewById(R.id.container);
        // Passing true draws pages in reverse order while the transformer animates them.
        viewPager.setPageTransformer(true, new ImagePageTransformer());
        viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter; the starting index is only valid once the pager knows the page
        // count.
        viewPager.setCurrentItem(position);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            // The parameter shadows the field, so only imagePath and the title follow the swipe
            // while the position field keeps the starting index.
            @Override
            public void onPageSelected(int position) {
                setTitle(((ImageModel) images.get(position)).getTitle());
                imagePath = ((ImageModel)images.get(position)).getPath();

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mainmenu, menu);
        return true;
    }

    /**
     * Builds fragments on demand, and the state-saving base class may destroy off-screen pages and
     * keep only their saved state.
     */
    public class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList items;

        public ImagePagerAdapter(FragmentManager fm, ArrayList array) {
            super(fm);
            items = array;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new fragment built from the entry's title and path at that index.
            return ImageDetailFragment.newInstance(position, ((ImageModel) items.get(position)).getTitle(), ((ImageModel) items.get(position)).getPath());
        }
    }

    /**
     * Static so the framework can recreate it without an enclosing activity instance; all its data
     * arrives through the arguments bundle.
     */
    public static class ImageDetailFragment extends Fragment {
        String imageTitle, imageUrl;
        int sectionNumber;

        public static ImageDetailFragment newInstance(int position, String title, String url) {
            ImageDetailFragment fragment = new ImageDetailFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", position);
            args.putString("image_title", title);
            args.putString("image_url", url);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onResume() {
            super.onResume();

        }

        @Override
        public View onCreateView(LayoutInflater inflater,
                                 ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_detail, container, false);
            ImageView imageView = rootView.findViewById(R.id.detail_image);
            // Glide shows a copy at one tenth of the size first, then replaces it with the full
            // image.
            Glide.with(getActivity()).load(imageUrl).thumbnail(0.1f).into(imageView);
            return rootView;
        }

        /**
         * Copies the arguments into fields as soon as they are set, and onCreateView reads
         * imageUrl from those fields rather than from the bundle.
         */
        @Override
        public void setArguments(Bundle args) {
            super.setArguments(args);
            sectionNumber = args.getInt("section_number");
            imageTitle = args.getString("image_title");
            imageUrl = args.getString("image_url");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // The toolbar up arrow behaves like back and returns to the list screen.
        if (id == android.R.id.home) {
            finish();
            startActivity(new Intent(this, listScreen));
            return true;
        }
        // Shares through a content URI from the FileProvider whose authority is the package name
        // plus ".provider". The read-grant flag lets the receiving app open the file, and if no
        // app handles the intent the exception is caught and nothing happens.
        if (id == R.id.action_share) {
            if(imagePath==null)
                imagePath = ((ImageModel)images.get(position)).getPath();
            File imageFile = new File(imagePath);
            Uri uri = FileProvider.getUriForFile(DuplicatedActivity.this,
                    getApplicationContext().getPackageName() + ".provider", imageFile);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setDataAndType(uri, "image/*");
            try {
                startActivity(share);
            } catch (ActivityNotFoundException e) {
            }
        } else if (id == R.id.action_delete) {
            showDeleteDialog();
        }

        // Share, delete and any other item also reach the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

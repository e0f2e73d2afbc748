/*
 * Initializes the mobile ads SDK when the process starts and manages a single app-open ad through
 * the inner AppOpenAdManager. The manager keeps at most one loaded ad and treats it as usable for
 * four hours. It starts a new load after every dismissal, every failure to show, and every attempt
 * made while no ad is ready. Lifecycle callbacks give the manager the activity to show on, and the
 * public showAdIfAvailable lets a screen wait on the ad through OnAdCompleteListener.
 */
package com.dradera.photorstore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.Date;

/**
 * Remembers the latest started activity and observes the process lifecycle. Its onStart callback tries
 * to show the app-open ad on that activity.
 */
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    private AppOpenAdManager appOpenAdManager;
    /**
     * Updated on each activity start, except while an app-open ad is showing, so activities
     * started during the ad are not recorded.
     */
    private Activity currentActivity;

    private static void onInitializationComplete(InitializationStatus status) {}

    @Override
    public void onCreate() {
        super.onCreate();
        this.registerActivityLifecycleCallbacks(this);
        // The completion callback does nothing with the status.
        MobileAds.initialize(this, status -> onInitializationComplete(status));

            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenAdManager = new AppOpenAdManager();
    }

    public interface OnAdCompleteListener {
        void onComplete();
    }

    private class AppOpenAdManager {
        private AppOpenAd ad = null;
        private boolean isLoading = false;
        private boolean isShowingAd = false;
        private long loadTime = 0;

        public AppOpenAdManager() {}

        private void loadAd(Context context) {
            // Skips the request while one is in flight or a fresh ad is already held, so repeated
            // foregrounding starts at most one load.
            if (isLoading || isAdAvailable()) { return; }
            isLoading = true;
            AdRequest request = ActivityStart.buildAdRequest(context);
            AppOpenAd.load(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", request, new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) { isLoading = false; Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.getMessage()); }

                @Override
                public void onAdLoaded(AppOpenAd appOpenAd) {
                    // loadTime is wall-clock milliseconds, which isAdFresh compares against the
                    // current time.
                    ad = appOpenAd; isLoading = false; loadTime = (new Date()).getTime();
                    Log.d("AppOpenAdManager", "onAdLoaded.");
                }
            });
        }

        /**
         * An ad older than four hours counts as unavailable even though it is still held, so the
         * next show attempt starts a new load instead of showing it.
         */
        private boolean isAdAvailable() { return ad != null && isAdFresh(4); }

        private boolean isAdFresh(long maxAgeInHours) {
            // With 4 hours this is 4 * 3600 * 1000 = 14,400,000 ms, so an ad loaded 14,400,001 ms
            // ago is stale.
            long maxAgeInMillis = maxAgeInHours * 3600 * 1000L;
            return new Date().getTime() - loadTime < maxAgeInMillis;
        }

        private void showAd(Activity activity) {
            // Used from the process onStart, where nothing waits on the ad, so the listener does
            // nothing.
            showAdIfAvailable(activity, new OnAdCompleteListener() { @Override public void onComplete() {}});
        }

        private void showAdIfAvailable(Activity activity, OnAdCompleteListener listener) {
            // Returns without calling the listener, so a caller waiting on onComplete gets no
            // notification in this case.
            if (isShowingAd) { Log.d("AppOpenAdManager", "The app open ad is already showing."); return; }
            if (!isAdAvailable()) {
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                // The listener is told at once so the caller can move on, and a load starts so a
                // later return to the foreground can show an ad.
                listener.onComplete();
                loadAd(activity);
                return;
            }
            Log.d("AppOpenAdManager", "Will show ad.");
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Clearing ad makes isAdAvailable false, so the loadAd call below gets past
                    // its guard.
                    ad = null;
                    isShowingAd = false;
                    Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
                    listener.onComplete();
                    loadAd(activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    ad = null;
                    isShowingAd = false;
                    Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                    listener.onComplete(); loadAd(activity);
                }

                @Override
                public void onAdShowedFullScreenContent() { Log.d("AppOpenAdManager", "onAdShowedFullScreenContent."); }
            });
            // Set before show() so that lifecycle events arriving during the show hit the guard
            // above.
            isShowingAd = true;
            ad.show(activity);
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle bundle) {}
    @Override public void onActivityStarted(Activity activity) { if (!appOpenAdManager.isShowingAd) { currentActivity = activity; } }
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
    @Override public void onActivityDestroyed(Activity activity) {}
    /**
     * Runs on every return of the process to the foreground, so each return either shows the held
     * ad or starts a load.
     */
    @Override public void onStart(LifecycleOwner owner) { appOpenAdManager.showAd(currentActivity); }
    public void showAdIfAvailable(Activity activity, OnAdCompleteListener listener) { appOpenAdManager.showAdIfAvailable(activity, listener); }
}

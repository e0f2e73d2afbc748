/*
 * Shows the splash layout for a five-second countdown, then hands off to MyApplication's app-open
 * ad and moves on to ActivityStart once the ad finishes or when none is ready. The timer keeps
 * remainingSeconds current while it runs and is cancelled when the activity is destroyed.
 */
package com.dradera.photorstore;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;

import com.restore.deleted.photos.backup.R;

public class SplashScreenActivity extends androidx.appcompat.app.AppCompatActivity {

    private String className = this.getClass().getName();
    private SharedPreferences prefs;
private long remainingSeconds;
    private CountDownTimer countdown;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);

        setContentView(R.layout.activity_splash);
        startCountdown(5);
        try {
            prefs = PreferenceManager.getDefaultSharedPreferences(this);
        }catch (Exception e){

        }
    }

    private void startCountdown(long seconds) {
        countdown = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 4,300 ms left gives 4 + 1 = 5.
                remainingSeconds = (millisUntilFinished / 1000) + 1;
            }

            @Override
            public void onFinish() {
                remainingSeconds = 0;
                Application app = getApplication();
                // Without MyApplication as the application class, this starts a fresh splash
                // screen instead of moving on.
                if (!(app instanceof MyApplication)) {
                    Intent intent = new Intent(SplashScreenActivity.this, SplashScreenActivity.class);
                    startActivity(intent);
                    return;
                }
                ((MyApplication) app).showAdIfAvailable(SplashScreenActivity.this, new MyApplication.OnAdCompleteListener() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(SplashScreenActivity.this, ActivityStart.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A user who leaves before the countdown ends is not sent on to the next screen.
        countdown.cancel();
    }
}

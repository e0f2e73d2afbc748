/*
 * Shows the privacy text and records consent: the agree button stores true for "privacy_policy" in
 * the "managerating" preferences, then opens SplashScreenActivity and finishes, so going back does
 * not return here.
 */
package com.dradera.photorstore;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.restore.deleted.photos.backup.R;

public class PrivacyActivity extends androidx.appcompat.app.AppCompatActivity {
    Button agreeButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        agreeButton = findViewById(R.id.btn_agree);

        TextView myMessage = findViewById(R.id.tx);
        // Makes the link spans in the text respond to taps.
        myMessage.setMovementMethod(LinkMovementMethod.getInstance());
        agreeButton.setOnClickListener((v)->{
            onAgreeClicked(v);
        });
    }
    private void onAgreeClicked(View view) {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("managerating", MODE_PRIVATE);
        // apply() writes asynchronously, so the next screen starts without waiting for the disk
        // write.
        sharedPreferences.edit().putBoolean("privacy_policy", true).apply();
        Intent intent = new Intent(this, SplashScreenActivity.class);
        startActivity(intent);

        finish();
    }
}

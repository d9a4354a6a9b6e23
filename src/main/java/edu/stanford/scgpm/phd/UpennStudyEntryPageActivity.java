/*
 * On next, records a study start date 100 days before today, encrypted, in injected preferences,
 * then opens the historical data collection progress screen. The inject call in onCreate fills the
 * preferences and keystore fields, so it must run before next can use them.
 */
package edu.stanford.scgpm.phd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class UpennStudyEntryPageActivity extends androidx.appcompat.app.AppCompatActivity {

    SharedPreferences mVMSharedPreferences;
    EncryptionKeystore keystore;

    @SuppressWarnings("unused")
    public void next(View view) {
        Calendar cal = Calendar.getInstance();
        // Calendar.add rolls across month and year ends, so the result is always 100 calendar days
        // back in local time.
        cal.add(Calendar.DATE, -100);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.getTime());
        // The wearable baseline screen writes this same key. apply saves asynchronously.
        mVMSharedPreferences.edit().putString("encrypted.studyDateStartString", keystore.encryptStr(date)).apply();
        startActivity(new Intent(this, HistoricalDataCollectionProgressActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyPHDApplication) getApplicationContext()).getOrCreateApplicationComponent().inject(this);
        setContentView(R.layout.activity_upenn_study_entry);
    }
}

/*
 * Lets the participant pick which wearables to set up, then routes to the next setup step. Two
 * preference stores are used. mAppSharedPreferences holds the "Setup…" selection flags and the
 * study code, while mWearableSharedPref holds the "…GrantedAccess" flags and receives
 * "PRIMARY_DEVICE". onCreate injects both stores, then setEnabledDevices marks granted devices and
 * counts them. Each button tap toggles a selection flag and rechecks Next. onClickNextButton opens
 * primary-device selection when the count exceeds one; otherwise it picks the primary device
 * itself.
 */
package edu.stanford.scgpm.phd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import edu.stanford.scgpm.phd.model.StudyType;

import java.util.Objects;

public class WearablesActivity extends AppCompatActivity {
    /**
     * Looked up in onCreate after setContentView; setEnabledDevices and enableDisableNextButton
     * set backgrounds and state on them, so both must run after the lookups.
     */
    Button btGarmin, btGoogleFit,  btBioStrap, btDexcom, btFitBit, btOura, btMotiv, btNext, btSensomics, btPolar, btSensomicsUCLA;

    /**
     * Loaded by setEnabledDevices and passed into onWearableClick, where a true value stops a tap
     * from toggling the selection.
     */
    boolean hasGarminAccess = false, hasGoogleFitAccess = false, hasFitbitAccess = false, hasSensomicsAccess = false, hasPolarAccess, hasOuraAccess;
    SharedPreferences mAppSharedPreferences;

    SharedPreferences mWearableSharedPref;
    final String TAG = WearablesActivity.class.getName();
    /**
     * Running count of devices shown as selected. setEnabledDevices resets it and adds one per
     * granted device, and onWearableClick adds or removes one per toggle. onClickNextButton
     * compares it with 1.
     */
    private int numberOfDevices = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyPHDApplication application = (MyPHDApplication) getApplicationContext();
        // Fills both preference fields read by setEnabledDevices and the study-code lookup, so it
        // has to come before them.
        application.getOrCreateApplicationComponent().inject(this);

        setContentView(AppResources.layout.activity_wearables);
        btGarmin = findViewById(AppResources.id.bt_garmin);
        btGoogleFit = findViewById(AppResources.id.bt_google_fit);
        btSensomics = findViewById(AppResources.id.bt_sensomics);
        btFitBit = findViewById(AppResources.id.bt_fitbit);
        btOura = findViewById(AppResources.id.bt_oura);
        btNext = findViewById(AppResources.id.bt_next);
        btPolar = findViewById(AppResources.id.bt_polar);
        btSensomicsUCLA = findViewById(AppResources.id.bt_sensomics_ucla);
        // Placed after every findViewById because it sets backgrounds on those buttons.
        setEnabledDevices();

        // Only UCLA_STUDY changes which buttons show: five device buttons are hidden and
        // btSensomicsUCLA is made visible, while btGarmin keeps its state.
        StudyType studyType = StudyType.getStudyType(mAppSharedPreferences.getString("study_code", ""));
        if(StudyType.UCLA_STUDY.equals(studyType)){
            btGoogleFit.setVisibility(View.GONE);
            btFitBit.setVisibility(View.GONE);
            btSensomics.setVisibility(View.GONE);
            btOura.setVisibility(View.GONE);
            btPolar.setVisibility(View.GONE);
            btSensomicsUCLA.setVisibility(View.VISIBLE);
        }
        // Called last so the Next state reflects both the stored selections and the access flags
        // just loaded.
        enableDisableNextButton();
    }

    /**
     * Next is enabled when any stored selection flag or any of the four loaded access flags is
     * true. For example, with only "SetupOura" stored as true, Next gets the colorCardinalRed
     * background and is enabled. With every flag false it turns colorCoolGrey and is disabled.
     */
    private void enableDisableNextButton() {
        boolean fitbitEnabled = mAppSharedPreferences.getBoolean("SetupFitbit", false);
        boolean garminEnabled = mAppSharedPreferences.getBoolean("SetupGarmin", false);
        boolean googleEnabled = mAppSharedPreferences.getBoolean("SetupGoogleFit", false);
        boolean sensomicsEnabled = mAppSharedPreferences.getBoolean("SetupSensomics", false);
        boolean ouraEnabled = mAppSharedPreferences.getBoolean("SetupOura", false);
        boolean polarEnabled = mAppSharedPreferences.getBoolean("SetupPolar", false);


        if (fitbitEnabled ||
                hasFitbitAccess ||
                garminEnabled ||
                hasGarminAccess ||
                googleEnabled ||
                hasGoogleFitAccess ||
                sensomicsEnabled ||
                hasSensomicsAccess ||
                ouraEnabled ||
                polarEnabled
        ) {
            btNext.setBackgroundColor(getColor(AppResources.color.colorCardinalRed));
            btNext.setEnabled(true);
        } else {
            btNext.setBackgroundColor(getColor(AppResources.color.colorCoolGrey));
            btNext.setEnabled(false);
        }

    }


    /**
     * Toggles one device's selection when hasDeviceAccess is false. Going from selected to
     * unselected stores false under preferenceKey and decrements numberOfDevices; the opposite
     * stores true and increments. When hasDeviceAccess is true, nothing is stored or counted: the
     * button is forced to the selected background and a toast is shown.
     */
    private void onWearableClick(boolean hasDeviceAccess, View buttonView, String preferenceKey) {


        if (!hasDeviceAccess) {
            // Compares ConstantState rather than the Drawable objects, because each getDrawable
            // call returns a new Drawable; views built from the same resource share one constant
            // state.
            if(buttonView.getBackground().getConstantState() ==
                    Objects.requireNonNull(getDrawable(AppResources.drawable.device_selector_rectangle_selected)).getConstantState())
            {

                buttonView.setBackground(getDrawable(AppResources.drawable.device_selector_rectangle_unselected));
                // apply() writes to disk asynchronously but updates the in-memory value at once,
                // so the enableDisableNextButton call after this tap already sees it.
                mAppSharedPreferences.edit().putBoolean(preferenceKey, false).apply();
                numberOfDevices--;
            }

            else {
                buttonView.setBackground(getDrawable(AppResources.drawable.device_selector_rectangle_selected));
                mAppSharedPreferences.edit().putBoolean(preferenceKey, true).apply();
                numberOfDevices++;
            }


        }
        else {
            buttonView.setBackground(getDrawable(AppResources.drawable.device_selector_rectangle_selected  ));
            Toast.makeText(getApplicationContext(), "Device has already been setup", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the starting state from storage: the count starts at zero and gains one for each of
     * six flags that is true, and each matching button gets the selected background. Oura and
     * Polar come from their "Setup…" selection flags in the app store, not from a granted-access
     * flag. For example, two flags true and four false gives numberOfDevices 2.
     */
    private void setEnabledDevices() {
        numberOfDevices = 0;
        hasGarminAccess = mWearableSharedPref.getBoolean("isGarminGrantedAccess", false);
        hasGoogleFitAccess = mWearableSharedPref.getBoolean("isGoogleFitGrantedAccess", false);
        hasFitbitAccess = mWearableSharedPref.getBoolean("isFitbitGrantedAccess", false);
        hasSensomicsAccess = mWearableSharedPref.getBoolean("sensomicsGrantedAccess", false);
        hasOuraAccess = mAppSharedPreferences.getBoolean("SetupOura", false);
        hasPolarAccess = mAppSharedPreferences.getBoolean("SetupPolar", false);


        if (hasFitbitAccess) {
            btFitBit.setBackground(getDrawable(AppResources.drawable.device_selector_rectangle_selected));
            numberOfDevices++;
        }
        if (hasPolarAccess) {
            btPolar.setBackground(getDrawable(AppResources.drawable.device_selector_rectangle_selected));
            numberOfDevices++;
        }
        if (hasOuraAccess) {
            btOura.setBackground(getDrawable(AppResources.drawable.device_selector_rectangle_selected));
            numberOfDevices++;
        }
        if (hasGoogleFitAccess) {
            btGoogleFit.setBackground(getDrawable(AppResources.drawable.device_selector_rectangle_selected));
            numberOfDevices++;
        }

        if (hasGarminAccess) {
            btGarmin.setBackground(getDrawable(AppResources.drawable.device_selector_rectangle_selected));
            numberOfDevices++;
        }

        // A sensomics grant marks both sensomics buttons, since onCreate shows one or the other
        // depending on the study, but it counts only once.
        if (hasSensomicsAccess) {
            btSensomics.setBackground(getDrawable(AppResources.drawable.device_selector_rectangle_selected));
            btSensomicsUCLA.setBackground(getDrawable(AppResources.drawable.device_selector_rectangle_selected));
            numberOfDevices++;
        }
    }

    /**
     * More than one counted device opens SelectPrimaryDeviceActivity with "FROM_SETTINGS" false.
     * With zero or one, this method picks the primary device itself and goes straight to
     * SetupWearableActivity.
     */
    public void onClickNextButton(View view) {
        if (numberOfDevices > 1) {
            //Go and select the primary wearable
            Intent intent = new Intent(this, SelectPrimaryDeviceActivity.class);
            intent.putExtra("FROM_SETTINGS", false);
            startActivity(intent);
        } else {

            // fitbitEnabled, googleEnabled and sensomicsEnabled end up true when either the
            // selection flag or the granted-access flag is true. ouraEnabled and polarEnabled rely
            // on their selection flags only.
            boolean fitbitEnabled = mAppSharedPreferences.getBoolean("SetupFitbit", false);
            boolean googleEnabled = mAppSharedPreferences.getBoolean("SetupGoogleFit", false);
            boolean sensomicsEnabled = mAppSharedPreferences.getBoolean("SetupSensomics", false);
            boolean ouraEnabled = mAppSharedPreferences.getBoolean("SetupOura", false);
            boolean polarEnabled = mAppSharedPreferences.getBoolean("SetupPolar", false);

            // Each if/else below ORs the selection flag with the granted-access flag; for example,
            // selection false and access true yields true.
            if (!(sensomicsEnabled || mWearableSharedPref.getBoolean("sensomicsGrantedAccess", false))) {
                sensomicsEnabled = false;
            } else {
                sensomicsEnabled = true;
            }

            if (!(fitbitEnabled || mWearableSharedPref.getBoolean("isFitbitGrantedAccess", false))) {
                fitbitEnabled = false;
            } else {
                fitbitEnabled = true;
            }

            if (!(googleEnabled || mWearableSharedPref.getBoolean("isGoogleFitGrantedAccess", false))) {
                googleEnabled = false;
            } else {
                googleEnabled = true;
            }

            //Later matches override earlier ones
            String primaryDevice = "";
            // Example: with ouraEnabled and googleEnabled both true, primaryDevice ends as the
            // google_fit string. With none true, it stays empty, and the empty string is what gets
            // stored.
            if (fitbitEnabled) {
                primaryDevice = getString(AppResources.string.fitbit);
            }
            if (ouraEnabled) {
                primaryDevice = getString(AppResources.string.oura);

            }
            if (polarEnabled) {
                primaryDevice = getString(AppResources.string.polar);
            }

            if (sensomicsEnabled) {
                primaryDevice = getString(AppResources.string.sensomics);
            }

            if (googleEnabled) {
                primaryDevice= getString(AppResources.string.google_fit);
            }
            //This happens for Oura and Polar
            if ((ouraEnabled || polarEnabled) && !hasGoogleFitAccess) {
                // hasGoogleFitAccess is the value loaded in setEnabledDevices, not re-read here;
                // when it is false, choosing oura or polar also stores true under
                // "SetupGoogleFit".
                mAppSharedPreferences.edit().putBoolean("SetupGoogleFit", true).apply();
            }


            // Stored as computed, including the empty string when no device is enabled.
            mWearableSharedPref.edit().putString("PRIMARY_DEVICE", primaryDevice).apply();
            //Go straight to regular set up with the selected device
            startActivity(new Intent(this, SetupWearableActivity.class));
        }
    }

    /**
     * Dispatches on the view's resource entry name, so the case labels must match the layout ids
     * exactly. The ids "bt_biostrap", "bt_dexcom" and "bt_motiv", and any id without a case,
     * change nothing.
     */
    public void onClickWearableButton(View view) {
        switch (this.getResources().getResourceEntryName(view.getId())) {
            case "bt_biostrap":
                break;
            case "bt_dexcom":
                break;
            case "bt_fitbit":
                onWearableClick(hasFitbitAccess, view, "SetupFitbit");
                break;
            case "bt_garmin":
                onWearableClick(hasGarminAccess, view, "SetupGarmin");
                break;
            case "bt_motiv":
                break;
            case "bt_oura":
                onWearableClick(hasGoogleFitAccess, view, "SetupOura");
                break;
            case "bt_sensomics":
                onWearableClick(hasSensomicsAccess, view, "SetupSensomics");
                break;
            case "bt_polar":
                onWearableClick(hasGoogleFitAccess, view, "SetupPolar");
                break;
            // Both sensomics buttons write the same "SetupSensomics" flag and use the same access
            // flag, so either one toggles the same selection.
            case "bt_sensomics_ucla":
                onWearableClick(hasSensomicsAccess, view, "SetupSensomics");
                break;

            case "bt_google_fit":
                onWearableClick(hasGoogleFitAccess, view, "SetupGoogleFit");
                break;
            default:

        }

        // Runs after every tap, matched or not, so Next tracks the flags just written.
        enableDisableNextButton();

    }


}

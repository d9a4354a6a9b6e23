/*
 * Concrete NightSignal that hands out one shared instance, loading stored data under its first key
 * name and switching to the second when initData finds nothing under the first.
 */
package edu.stanford.scgpm.phd.utils;

import android.content.SharedPreferences;

import edu.stanford.scgpm.phd.model.HealthAlarms;

public class NightSignalDataWriter extends NightSignal {

    private static NightSignalDataWriter instance;

    public NightSignalDataWriter(SharedPreferences sharedPreferences, SharedPreferences vmSharedPreferences, VMDataService vmDataService, HealthAlarms healthAlarms) {
        super(sharedPreferences, vmSharedPreferences, vmDataService, healthAlarms);
        keyName= "fitbitNightSignalData";
    }

    public static NightSignalDataWriter getInstance(SharedPreferences sharedPreferences, SharedPreferences vmSharedPreferences, VMDataService vmDataService, HealthAlarms healthAlarms) {
        if ( instance == null ) {
            // Only the first call's arguments are used; later calls return the same object
            // regardless of what they pass.
            instance = new NightSignalDataWriter(sharedPreferences, vmSharedPreferences, vmDataService, healthAlarms);
            instance.initData();
            // The fallback key is chosen once, at creation, from whatever initData loaded.
            if ( instance.isEmpty() ) {
                //No fitbit data stored, fall back to googlefit data
                instance.keyName= "googlefitNightSignalData";
                instance.initData();
            }
        }
        return instance;
    }
    @Override
    public void loadInitialDataForAlgorithm() {
    }
}

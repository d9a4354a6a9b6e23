/*
 * Dagger members injector for the fragment: it holds three providers, and injectMembers takes one
 * value from each and writes it straight into the fragment's package-visible @Inject fields,
 * health alarms first, then app preferences, then wearable preferences. The static inject methods
 * let a component set one field at a time. The providers are raw types, so each value is cast on
 * use, and a provider of the wrong type fails with ClassCastException during injection.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import edu.stanford.scgpm.phd.model.HealthAlarms;
import javax.inject.Provider;

public final class UCLAGroup2Fragment_MembersInjector
        implements MembersInjector<UCLAGroup2Fragment> {

    private final Provider mHealthAlarmsProvider;

    private final Provider mAppSharedPreferencesProvider;

    private final Provider mWearableSharedPreferencesProvider;

    public UCLAGroup2Fragment_MembersInjector(
            Provider mHealthAlarmsProvider,
            Provider mAppSharedPreferencesProvider,
            Provider mWearableSharedPreferencesProvider) {
        this.mHealthAlarmsProvider = mHealthAlarmsProvider;
        this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
        this.mWearableSharedPreferencesProvider = mWearableSharedPreferencesProvider;
    }

    /**
     * Argument order is alarms, app preferences, wearable preferences; both preference providers
     * have the same type, so swapping them would not be caught by the cast.
     */
    public static MembersInjector<UCLAGroup2Fragment> create(
            Provider mHealthAlarmsProvider,
            Provider mAppSharedPreferencesProvider,
            Provider mWearableSharedPreferencesProvider) {
        return new UCLAGroup2Fragment_MembersInjector(
                mHealthAlarmsProvider,
                mAppSharedPreferencesProvider,
                mWearableSharedPreferencesProvider);
    }

    @Override
    public void injectMembers(UCLAGroup2Fragment instance) {
        injectMHealthAlarms(instance, (HealthAlarms) mHealthAlarmsProvider.get());
        injectMAppSharedPreferences(instance, (SharedPreferences) mAppSharedPreferencesProvider.get());
        injectMWearableSharedPreferences(instance, (SharedPreferences) mWearableSharedPreferencesProvider.get());
    }

    public static void injectMAppSharedPreferences(
            UCLAGroup2Fragment instance, SharedPreferences mAppSharedPreferences) {
        instance.mAppSharedPreferences = mAppSharedPreferences;
    }

    public static void injectMHealthAlarms(UCLAGroup2Fragment instance, HealthAlarms mHealthAlarms) {
        instance.mHealthAlarms = mHealthAlarms;
    }

    public static void injectMWearableSharedPreferences(
            UCLAGroup2Fragment instance, SharedPreferences mWearableSharedPreferences) {
        instance.mWearableSharedPreferences = mWearableSharedPreferences;
    }
}

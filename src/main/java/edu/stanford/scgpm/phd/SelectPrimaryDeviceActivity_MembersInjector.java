/*
 * Assigns both SharedPreferences fields of SelectPrimaryDeviceActivity from two providers. The
 * constructor and create only store the providers. injectMembers fetches one value from each
 * provider, casts it to SharedPreferences and sets the matching field through the static setters,
 * app preferences first and then wearable preferences.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SelectPrimaryDeviceActivity_MembersInjector implements MembersInjector {
  private final Provider mAppSharedPreferencesProvider;

  private final Provider mWearableSharedPrefProvider;

  public SelectPrimaryDeviceActivity_MembersInjector(Provider mAppSharedPreferencesProvider, Provider mWearableSharedPrefProvider) {
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
    this.mWearableSharedPrefProvider = mWearableSharedPrefProvider;
  }

  public static MembersInjector create(Provider mAppSharedPreferencesProvider, Provider mWearableSharedPrefProvider) {
    return new SelectPrimaryDeviceActivity_MembersInjector(mAppSharedPreferencesProvider, mWearableSharedPrefProvider);
    }

  @Override
  public void injectMembers(Object instance) {
    // The untyped entry point casts its argument, so any other instance type throws
    // ClassCastException.
    injectMembers((SelectPrimaryDeviceActivity)instance);
  }

  public void injectMembers(SelectPrimaryDeviceActivity instance) {
    injectMAppSharedPreferences(instance, (SharedPreferences) mAppSharedPreferencesProvider.get());
    injectMWearableSharedPref(instance, (SharedPreferences) mWearableSharedPrefProvider.get());
    }

    /**
     * The static setters write the package-visible fields directly, so they can also be called
     * with values that did not come from a provider.
     */
    public static void injectMAppSharedPreferences(SelectPrimaryDeviceActivity instance,
    SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }

    public static void injectMWearableSharedPref(SelectPrimaryDeviceActivity instance,
    SharedPreferences mWearableSharedPref) {
    instance.mWearableSharedPref = mWearableSharedPref;
  }
}

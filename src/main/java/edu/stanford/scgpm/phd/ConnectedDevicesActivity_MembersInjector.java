/*
 * Copies two SharedPreferences instances into a ConnectedDevicesActivity's fields. The constructor
 * and create only store the two providers. Each call to injectMembers calls get on both providers
 * and passes the results to the static setters, which can also be called on their own. The app
 * preferences are set first, then the wearable preferences.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;
import javax.inject.Provider;
import dagger.MembersInjector;

public final class ConnectedDevicesActivity_MembersInjector implements MembersInjector {
  private final Provider mAppSharedPreferencesProvider;

  private final Provider mWearableSharedPreferencesProvider;

  public ConnectedDevicesActivity_MembersInjector(
      Provider mAppSharedPreferencesProvider,
      Provider mWearableSharedPreferencesProvider) {
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
    this.mWearableSharedPreferencesProvider = mWearableSharedPreferencesProvider;
  }

  public static MembersInjector create(
      Provider mAppSharedPreferencesProvider,
      Provider mWearableSharedPreferencesProvider) {
    return new ConnectedDevicesActivity_MembersInjector(mAppSharedPreferencesProvider, mWearableSharedPreferencesProvider);
  }

  public void injectMembers(Object instance) {
    // The untyped overload casts and delegates, so passing any object that is not a
    // ConnectedDevicesActivity throws ClassCastException.
    injectMembers((ConnectedDevicesActivity) instance);
  }

  public void injectMembers(ConnectedDevicesActivity instance) {
    // Each injection calls get on both providers, so whatever a provider returns at that moment is
    // what the fields receive.
    injectMAppSharedPreferences(instance, (SharedPreferences) mAppSharedPreferencesProvider.get());
    injectMWearableSharedPreferences(instance, (SharedPreferences) mWearableSharedPreferencesProvider.get());
  }

  public static void injectMAppSharedPreferences(ConnectedDevicesActivity instance,
      SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }

  public static void injectMWearableSharedPreferences(ConnectedDevicesActivity instance,
      SharedPreferences mWearableSharedPreferences) {
    instance.mWearableSharedPreferences = mWearableSharedPreferences;
  }
}

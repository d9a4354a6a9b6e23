/*
 * Fills DefaultHomeFragment's three SharedPreferences fields from three providers. It is built
 * through create or the constructor. injectMembers then takes one value from each provider and
 * passes it to the matching static inject method, which writes the field directly. Those direct
 * writes require the fields to be non-private and in this package.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DefaultHomeFragment_MembersInjector implements MembersInjector<DefaultHomeFragment> {
  // All three providers share one type, so only their position ties each one to a field. Swapping
  // arguments in the constructor or in create would still compile but would send the wrong store
  // to each field.
  private final Provider<SharedPreferences> mAppSharedPreferencesProvider;

  private final Provider<SharedPreferences> mVMSharedPreferencesProvider;

  private final Provider<SharedPreferences> mWearableSharedPreferencesProvider;

  public DefaultHomeFragment_MembersInjector(
      Provider<SharedPreferences> mAppSharedPreferencesProvider,
      Provider<SharedPreferences> mVMSharedPreferencesProvider,
      Provider<SharedPreferences> mWearableSharedPreferencesProvider) {
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
    this.mVMSharedPreferencesProvider = mVMSharedPreferencesProvider;
    this.mWearableSharedPreferencesProvider = mWearableSharedPreferencesProvider;
  }

  public static MembersInjector<DefaultHomeFragment> create(
      Provider<SharedPreferences> mAppSharedPreferencesProvider,
      Provider<SharedPreferences> mVMSharedPreferencesProvider,
      Provider<SharedPreferences> mWearableSharedPreferencesProvider) {
    return new DefaultHomeFragment_MembersInjector(mAppSharedPreferencesProvider, mVMSharedPreferencesProvider, mWearableSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(DefaultHomeFragment instance) {
    // get is called on every injection, so each call receives whatever the binding supplies at
    // that moment. The order is app, then VM, then wearable.
    injectMAppSharedPreferences(instance, mAppSharedPreferencesProvider.get());
    injectMVMSharedPreferences(instance, mVMSharedPreferencesProvider.get());
    injectMWearableSharedPreferences(instance, mWearableSharedPreferencesProvider.get());
  }

  public static void injectMAppSharedPreferences(DefaultHomeFragment instance,
      SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }

  public static void injectMVMSharedPreferences(DefaultHomeFragment instance,
      SharedPreferences mVMSharedPreferences) {
    instance.mVMSharedPreferences = mVMSharedPreferences;
  }

  public static void injectMWearableSharedPreferences(DefaultHomeFragment instance,
      SharedPreferences mWearableSharedPreferences) {
    instance.mWearableSharedPreferences = mWearableSharedPreferences;
  }
}

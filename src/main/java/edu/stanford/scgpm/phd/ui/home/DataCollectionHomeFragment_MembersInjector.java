/*
 * Fills the three injected SharedPreferences fields of DataCollectionHomeFragment from separate
 * providers. A call to injectMembers fetches one value from each provider and assigns them in the
 * order wearable, VM, app, using the static helpers that write the package-private fields
 * directly. The fragment calls this path through its application component at the start of
 * onCreateView.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataCollectionHomeFragment_MembersInjector implements
        MembersInjector<DataCollectionHomeFragment> {
  /**
   * Each provider is asked for a value on every injectMembers call, not once at construction.
   */
  private final Provider<SharedPreferences> mWearableSharedPreferencesProvider;

  private final Provider<SharedPreferences> mVMSharedPreferencesProvider;

  private final Provider<SharedPreferences> mAppSharedPreferencesProvider;

  public DataCollectionHomeFragment_MembersInjector(
      Provider<SharedPreferences> mWearableSharedPreferencesProvider,
      Provider<SharedPreferences> mVMSharedPreferencesProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider) {
    this.mWearableSharedPreferencesProvider = mWearableSharedPreferencesProvider;
    this.mVMSharedPreferencesProvider = mVMSharedPreferencesProvider;
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
  }

  /**
   * Static factory that builds the same object as the constructor, taking the providers in the
   * same order.
   */
  public static MembersInjector<DataCollectionHomeFragment> create(
      Provider<SharedPreferences> mWearableSharedPreferencesProvider,
      Provider<SharedPreferences> mVMSharedPreferencesProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider) {
    return new DataCollectionHomeFragment_MembersInjector(
        mWearableSharedPreferencesProvider,
        mVMSharedPreferencesProvider,
        mAppSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(DataCollectionHomeFragment instance) {
    injectMWearableSharedPreferences(instance, mWearableSharedPreferencesProvider.get());
    injectMVMSharedPreferences(instance, mVMSharedPreferencesProvider.get());
    injectMAppSharedPreferences(instance, mAppSharedPreferencesProvider.get());
  }

  /**
   * Assigns the field directly. This works only because the field is package-private and this
   * class is in the same package.
   */
  public static void injectMWearableSharedPreferences(
      DataCollectionHomeFragment instance, SharedPreferences mWearableSharedPreferences) {
    instance.mWearableSharedPreferences = mWearableSharedPreferences;
  }

  public static void injectMVMSharedPreferences(
      DataCollectionHomeFragment instance, SharedPreferences mVMSharedPreferences) {
    instance.mVMSharedPreferences = mVMSharedPreferences;
  }

  public static void injectMAppSharedPreferences(
      DataCollectionHomeFragment instance, SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }
}

package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

/**
 * Sets the activity's preferences field from the provider. onCreate reads that field, so injection
 * must run first.
 */
public final class WearableDataCollectionStudyEntryPageActivity_MembersInjector
    implements Y0.a_2 {
  private final k1.a_2 mAppSharedPreferencesProvider;

  public WearableDataCollectionStudyEntryPageActivity_MembersInjector(
      k1.a_2 mAppSharedPreferencesProvider) {
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
  }

  public static Y0.a_2 create(
      k1.a_2 mAppSharedPreferencesProvider) {
    return new WearableDataCollectionStudyEntryPageActivity_MembersInjector(
        mAppSharedPreferencesProvider);
  }

  /**
   * Casts the untyped instance, so any other type throws ClassCastException.
   */
  @Override
  public void injectMembers(Object instance) {
    injectMembers((WearableDataCollectionStudyEntryPageActivity) instance);
  }

  /**
   * Calls get() on the provider on every injection and overwrites the field.
   */
  public void injectMembers(WearableDataCollectionStudyEntryPageActivity instance) {
    injectMAppSharedPreferences(instance, (SharedPreferences) mAppSharedPreferencesProvider.get());
  }

  public static void injectMAppSharedPreferences(
      WearableDataCollectionStudyEntryPageActivity instance,
      SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }
}

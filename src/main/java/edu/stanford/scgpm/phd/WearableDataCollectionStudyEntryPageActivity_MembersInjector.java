/*
 * Sets the activity's package-private mAppSharedPreferences field from a Provider, following
 * Dagger's MembersInjector contract.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;
import javax.inject.Provider;
import dagger.MembersInjector;

public final class WearableDataCollectionStudyEntryPageActivity_MembersInjector
    implements MembersInjector {
  /**
   * Raw Provider, so each get() result is cast to SharedPreferences at injection time.
   */
  private final Provider mAppSharedPreferencesProvider;

  public WearableDataCollectionStudyEntryPageActivity_MembersInjector(
      Provider mAppSharedPreferencesProvider) {
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
  }

  public static MembersInjector create(
      Provider mAppSharedPreferencesProvider) {
    return new WearableDataCollectionStudyEntryPageActivity_MembersInjector(
        mAppSharedPreferencesProvider);
  }

  /**
   * Bridge for the untyped interface method: it casts the argument, so any other type fails with
   * ClassCastException.
   */
  @Override
  public void injectMembers(Object instance) {
    injectMembers((WearableDataCollectionStudyEntryPageActivity) instance);
  }

  public void injectMembers(WearableDataCollectionStudyEntryPageActivity instance) {
    injectMAppSharedPreferences(instance, (SharedPreferences) mAppSharedPreferencesProvider.get());
  }

  /**
   * Static, so it can be called without an injector instance; it assigns the given value as is,
   * null included.
   */
  public static void injectMAppSharedPreferences(
      WearableDataCollectionStudyEntryPageActivity instance,
      SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }
}

/*
 * Sets the SharedPreferences field of a UCLAProgramWeek9To12 from a Provider. injectMembers asks
 * the provider held since construction for an instance, then passes it to the static setter, which
 * writes the field directly.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UCLAProgramWeek9To12_MembersInjector implements MembersInjector<UCLAProgramWeek9To12> {
  private final Provider<SharedPreferences> mAppSharedPreferencesProvider;

  public UCLAProgramWeek9To12_MembersInjector(
      Provider<SharedPreferences> mAppSharedPreferencesProvider) {
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
  }

  public static MembersInjector<UCLAProgramWeek9To12> create(
      Provider<SharedPreferences> mAppSharedPreferencesProvider) {
    return new UCLAProgramWeek9To12_MembersInjector(mAppSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(UCLAProgramWeek9To12 instance) {
    injectMAppSharedPreferences(instance, mAppSharedPreferencesProvider.get());
  }

  /**
   * Static, so a caller that already holds a SharedPreferences can assign it without a provider;
   * the field must be reachable from this package.
   */
  public static void injectMAppSharedPreferences(
      UCLAProgramWeek9To12 instance, SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }
}

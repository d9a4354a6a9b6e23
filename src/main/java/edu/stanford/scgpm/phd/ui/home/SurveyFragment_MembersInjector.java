/*
 * Dagger member injector for SurveyFragment: on each injectMembers call it takes one
 * SharedPreferences from the provider and assigns it to the fragment's package-visible
 * mAppSharedPreferences field.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SurveyFragment_MembersInjector implements MembersInjector<SurveyFragment> {
  private final Provider<SharedPreferences> mAppSharedPreferencesProvider;

  public SurveyFragment_MembersInjector(
      Provider<SharedPreferences> mAppSharedPreferencesProvider) {
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
  }

  @Override
  public void injectMembers(SurveyFragment instance) {
    // A fresh get() happens per injection, so whether instances are shared depends on the
    // provider's binding.
    injectMAppSharedPreferences(instance, mAppSharedPreferencesProvider.get());
  }

  public static MembersInjector<SurveyFragment> create(
      Provider<SharedPreferences> mAppSharedPreferencesProvider) {
    return new SurveyFragment_MembersInjector(mAppSharedPreferencesProvider);
  }

  public static void injectMAppSharedPreferences(SurveyFragment instance,
      SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }
}

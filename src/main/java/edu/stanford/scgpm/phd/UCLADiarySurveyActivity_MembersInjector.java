/*
 * Dagger members injector for UCLADiarySurveyActivity that holds two SharedPreferences providers
 * and writes one value from each into the activity's two preference fields. Both providers have
 * the same type, so which preferences end up in which field depends only on the order in which
 * they are passed to the constructor or to create.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UCLADiarySurveyActivity_MembersInjector implements MembersInjector<UCLADiarySurveyActivity> {
  /**
   * The first constructor argument; its value goes into mVMSharedPreferences.
   */
  private final Provider<SharedPreferences> mVMSharedPreferencesProvider;

  private final Provider<SharedPreferences> mAppSharedPreferencesProvider;

  public UCLADiarySurveyActivity_MembersInjector(
      Provider<SharedPreferences> mVMSharedPreferencesProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider) {
    this.mVMSharedPreferencesProvider = mVMSharedPreferencesProvider;
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
  }

  public static MembersInjector<UCLADiarySurveyActivity> create(
      Provider<SharedPreferences> mVMSharedPreferencesProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider) {
    return new UCLADiarySurveyActivity_MembersInjector(mVMSharedPreferencesProvider, mAppSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(UCLADiarySurveyActivity instance) {
    // Both providers are asked on each call, the VM one first; whether the two results are the
    // same object depends on the bindings behind them.
    injectMVMSharedPreferences(instance, mVMSharedPreferencesProvider.get());
    injectMAppSharedPreferences(instance, mAppSharedPreferencesProvider.get());
  }

  public static void injectMVMSharedPreferences(UCLADiarySurveyActivity instance,
      SharedPreferences mVMSharedPreferences) {
    // Static setters let a caller fill one field without building an injector.
    instance.mVMSharedPreferences = mVMSharedPreferences;
  }

  public static void injectMAppSharedPreferences(UCLADiarySurveyActivity instance,
      SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }
}

/*
 * Dagger members injector that stores a SharedPreferences from its provider into the
 * mVMSharedPreferences field of a UCLAJoinSeminarActivity. That field must be set before the
 * activity reads the group values.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UCLAJoinSeminarActivity_MembersInjector implements MembersInjector<UCLAJoinSeminarActivity> {
  private final Provider<SharedPreferences> mVMSharedPreferencesProvider;

  public UCLAJoinSeminarActivity_MembersInjector(
      Provider<SharedPreferences> mVMSharedPreferencesProvider) {
    this.mVMSharedPreferencesProvider = mVMSharedPreferencesProvider;
  }

  public static MembersInjector<UCLAJoinSeminarActivity> create(
      Provider<SharedPreferences> mVMSharedPreferencesProvider) {
    return new UCLAJoinSeminarActivity_MembersInjector(mVMSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(UCLAJoinSeminarActivity instance) {
    // A fresh get() on each call; whether instances share one preferences object depends on the
    // provider's binding.
    injectMVMSharedPreferences(instance, mVMSharedPreferencesProvider.get());
  }

  public static void injectMVMSharedPreferences(UCLAJoinSeminarActivity instance,
      SharedPreferences mVMSharedPreferences) {
    // Replaces any earlier value; null is stored without a check.
    instance.mVMSharedPreferences = mVMSharedPreferences;
  }
}

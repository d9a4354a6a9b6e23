/*
 * Sets the three @Inject fields of UCLAProgramWeek1To12 from Providers supplied at construction.
 * injectMembers fetches one value from each provider per call and writes it straight into the
 * package-visible field through the static inject methods, which can also be called on their own.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import javax.inject.Provider;

public final class UCLAProgramWeek1To12_MembersInjector implements MembersInjector<UCLAProgramWeek1To12> {
  private final Provider<SharedPreferences> mVMSharedPreferencesProvider;

  private final Provider<EncryptionKeystore> keystoreProvider;

  private final Provider<SharedPreferences> mAppSharedPreferencesProvider;

  /**
   * Both SharedPreferences providers have the same type, so the parameter order alone decides
   * which store lands in which field.
   */
  public UCLAProgramWeek1To12_MembersInjector(
      Provider<SharedPreferences> mVMSharedPreferencesProvider,
      Provider<EncryptionKeystore> keystoreProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider) {
    this.mVMSharedPreferencesProvider = mVMSharedPreferencesProvider;
    this.keystoreProvider = keystoreProvider;
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
  }

  public static MembersInjector<UCLAProgramWeek1To12> create(
      Provider<SharedPreferences> mVMSharedPreferencesProvider,
      Provider<EncryptionKeystore> keystoreProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider) {
    return new UCLAProgramWeek1To12_MembersInjector(mVMSharedPreferencesProvider, keystoreProvider, mAppSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(UCLAProgramWeek1To12 instance) {
    // Each get() call asks its provider again, so whether instances are shared depends on the
    // providers' scope.
    injectMVMSharedPreferences(instance, mVMSharedPreferencesProvider.get());
    injectKeystore(instance, keystoreProvider.get());
    injectMAppSharedPreferences(instance, mAppSharedPreferencesProvider.get());
  }

  /**
   * Direct field writes, which work because the target fields are not private and this class is in
   * the same package.
   */
  public static void injectKeystore(UCLAProgramWeek1To12 instance,  EncryptionKeystore keystore) {
    instance.keystore = keystore;
  }
  public static void injectMAppSharedPreferences(UCLAProgramWeek1To12 instance, SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }
  public static void injectMVMSharedPreferences(UCLAProgramWeek1To12 instance, SharedPreferences mVMSharedPreferences) {
    instance.mVMSharedPreferences = mVMSharedPreferences;
  }

}

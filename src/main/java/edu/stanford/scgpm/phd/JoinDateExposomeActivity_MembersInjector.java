package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

import edu.stanford.scgpm.phd.utils.VMDataService;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

/**
 * Copies four provider results into the activity's package-level fields. Those fields cannot be
 * made private without breaking these static setters.
 */
public final class JoinDateExposomeActivity_MembersInjector implements Y0.a_2 {

  private final k1.a_2 mVMDataServiceProvider;

  private final k1.a_2 mVMSharedPreferencesProvider;

  private final k1.a_2 mAppSharedPreferencesProvider;

  private final k1.a_2 keystoreProvider;

  public JoinDateExposomeActivity_MembersInjector(
      k1.a_2 mVMDataServiceProvider,
      k1.a_2 mVMSharedPreferencesProvider,
      k1.a_2 mAppSharedPreferencesProvider,
      k1.a_2 keystoreProvider) {
    this.mVMDataServiceProvider = mVMDataServiceProvider;
    this.mVMSharedPreferencesProvider = mVMSharedPreferencesProvider;
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
    this.keystoreProvider = keystoreProvider;
  }

  public static Y0.a_2 create(
      k1.a_2 mVMDataServiceProvider,
      k1.a_2 mVMSharedPreferencesProvider,
      k1.a_2 mAppSharedPreferencesProvider,
      k1.a_2 keystoreProvider) {
    return new JoinDateExposomeActivity_MembersInjector(mVMDataServiceProvider, mVMSharedPreferencesProvider, mAppSharedPreferencesProvider, keystoreProvider);
  }

  /**
   * The untyped entry point casts its argument, so any other type throws ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((JoinDateExposomeActivity) instance);
  }

  /**
   * Each provider's get() is called once per injection, in this order. A provider returning the
   * wrong type fails at its cast before the remaining fields are set.
   */
  public void injectMembers(JoinDateExposomeActivity instance) {
    injectMVMDataService(instance, (VMDataService) mVMDataServiceProvider.get());
    injectMVMSharedPreferences(instance, (SharedPreferences) mVMSharedPreferencesProvider.get());
    injectMAppSharedPreferences(instance, (SharedPreferences) mAppSharedPreferencesProvider.get());
    injectKeystore(instance, (EncryptionKeystore) keystoreProvider.get());
  }

  public static void injectMVMDataService(
      JoinDateExposomeActivity instance, VMDataService mVMDataService) {
    instance.mVMDataService = mVMDataService;
  }

  public static void injectMVMSharedPreferences(
      JoinDateExposomeActivity instance, SharedPreferences mVMSharedPreferences) {
    instance.mVMSharedPreferences = mVMSharedPreferences;
  }

  public static void injectMAppSharedPreferences(
      JoinDateExposomeActivity instance, SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }

  public static void injectKeystore(JoinDateExposomeActivity instance, EncryptionKeystore keystore) {
    instance.keystore = keystore;
  }
}

/*
 * Implements Dagger's MembersInjector for JoinDateExposomeActivity. It holds one Provider per
 * injectable field, and injectMembers asks each provider for a value and writes it straight into
 * the activity's package-visible fields. Because the Providers are raw types, every value is cast,
 * so a provider that supplies the wrong type fails with ClassCastException at injection time
 * rather than later. The static inject methods set one field each and are what injectMembers
 * itself calls.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

import edu.stanford.scgpm.phd.utils.VMDataService;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;
import javax.inject.Provider;
import dagger.MembersInjector;

public final class JoinDateExposomeActivity_MembersInjector implements MembersInjector {

  private final Provider mVMDataServiceProvider;

  private final Provider mVMSharedPreferencesProvider;

  private final Provider mAppSharedPreferencesProvider;

  private final Provider keystoreProvider;

  public JoinDateExposomeActivity_MembersInjector(
      Provider mVMDataServiceProvider,
      Provider mVMSharedPreferencesProvider,
      Provider mAppSharedPreferencesProvider,
      Provider keystoreProvider) {
    this.mVMDataServiceProvider = mVMDataServiceProvider;
    this.mVMSharedPreferencesProvider = mVMSharedPreferencesProvider;
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
    this.keystoreProvider = keystoreProvider;
  }

  public static MembersInjector create(
      Provider mVMDataServiceProvider,
      Provider mVMSharedPreferencesProvider,
      Provider mAppSharedPreferencesProvider,
      Provider keystoreProvider) {
    return new JoinDateExposomeActivity_MembersInjector(mVMDataServiceProvider, mVMSharedPreferencesProvider, mAppSharedPreferencesProvider, keystoreProvider);
  }

  /**
   * Bridge for the untyped interface method. Passing anything other than a
   * JoinDateExposomeActivity throws ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((JoinDateExposomeActivity) instance);
  }

  /**
   * Sets all four fields in one pass. After this, onCreate can read mAppSharedPreferences and
   * onClickNextButton can use the keystore and data service.
   */
  public void injectMembers(JoinDateExposomeActivity instance) {
    injectMVMDataService(instance, (VMDataService) mVMDataServiceProvider.get());
    injectMVMSharedPreferences(instance, (SharedPreferences) mVMSharedPreferencesProvider.get());
    injectMAppSharedPreferences(instance, (SharedPreferences) mAppSharedPreferencesProvider.get());
    injectKeystore(instance, (EncryptionKeystore) keystoreProvider.get());
  }

  /**
   * Assigns directly to a package-private field, which is why the activity's injected members are
   * not private.
   */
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

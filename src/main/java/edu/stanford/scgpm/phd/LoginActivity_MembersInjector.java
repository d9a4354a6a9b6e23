/*
 * Implements Dagger's MembersInjector for LoginActivity by holding four raw Providers.
 * injectMembers asks each one for an instance, casts it to the field's type and writes it straight
 * into the activity's package-private field. The static inject methods set one field each, and
 * create is a factory that wraps the constructor.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

import edu.stanford.scgpm.phd.utils.VMAuthService;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  /**
   * These Providers are raw types, so a binding of the wrong type shows up only as a
   * ClassCastException at the casts in injectMembers.
   */
  private final Provider mVMAuthServiceProvider;

  private final Provider mAppSharedPreferencesProvider;

  private final Provider mVMSharedPreferencesProvider;

  private final Provider keystoreProvider;

  public LoginActivity_MembersInjector(
      Provider mVMAuthServiceProvider,
      Provider mAppSharedPreferencesProvider,
      Provider mVMSharedPreferencesProvider,
      Provider keystoreProvider) {
    this.mVMAuthServiceProvider = mVMAuthServiceProvider;
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
    this.mVMSharedPreferencesProvider = mVMSharedPreferencesProvider;
    this.keystoreProvider = keystoreProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider mVMAuthServiceProvider,
      Provider mAppSharedPreferencesProvider,
      Provider mVMSharedPreferencesProvider,
      Provider keystoreProvider) {
    return new LoginActivity_MembersInjector(
        mVMAuthServiceProvider,
        mAppSharedPreferencesProvider,
        mVMSharedPreferencesProvider,
        keystoreProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectMVMAuthService(instance, (VMAuthService) mVMAuthServiceProvider.get());
    injectMAppSharedPreferences(instance, (SharedPreferences) mAppSharedPreferencesProvider.get());
    injectMVMSharedPreferences(instance, (SharedPreferences) mVMSharedPreferencesProvider.get());
    injectKeystore(instance, (EncryptionKeystore) keystoreProvider.get());
  }

  /**
   * Writing the field directly from another class requires LoginActivity's injected fields to stay
   * non-private.
   */
  public static void injectKeystore(LoginActivity instance, EncryptionKeystore keystore) {
    instance.keystore = keystore;
  }

  public static void injectMAppSharedPreferences(
      LoginActivity instance, SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }

  public static void injectMVMAuthService(LoginActivity instance, VMAuthService mVMAuthService) {
    instance.mVMAuthService = mVMAuthService;
  }

  public static void injectMVMSharedPreferences(
      LoginActivity instance, SharedPreferences mVMSharedPreferences) {
    instance.mVMSharedPreferences = mVMSharedPreferences;
  }
}

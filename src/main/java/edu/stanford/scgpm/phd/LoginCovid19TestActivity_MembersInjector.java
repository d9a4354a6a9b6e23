/*
 * Sets the three injected fields of a LoginCovid19TestActivity from providers held since
 * construction; create is a static factory for the same thing. injectMembers takes one value from
 * each provider per call. It assigns mVMDataService first, through
 * SurveyCovidTestBaseActivity_MembersInjector because that field belongs to the base class, then
 * the shared preferences and the keystore. The static inject methods assign single fields
 * directly, which works because the target fields are package-visible.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import edu.stanford.scgpm.phd.utils.VMDataService;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import javax.inject.Provider;

public final class LoginCovid19TestActivity_MembersInjector
    implements MembersInjector<LoginCovid19TestActivity> {
  private final Provider<VMDataService> mVMDataServiceProvider;

  private final Provider<SharedPreferences> mVMSharedPreferencesProvider;

  private final Provider<EncryptionKeystore> keystoreProvider;

  public LoginCovid19TestActivity_MembersInjector(
      Provider<VMDataService> mVMDataServiceProvider,
      Provider<SharedPreferences> mVMSharedPreferencesProvider,
      Provider<EncryptionKeystore> keystoreProvider) {
    this.mVMDataServiceProvider = mVMDataServiceProvider;
    this.mVMSharedPreferencesProvider = mVMSharedPreferencesProvider;
    this.keystoreProvider = keystoreProvider;
  }

  public static MembersInjector<LoginCovid19TestActivity> create(
      Provider<VMDataService> mVMDataServiceProvider,
      Provider<SharedPreferences> mVMSharedPreferencesProvider,
      Provider<EncryptionKeystore> keystoreProvider) {
    return new LoginCovid19TestActivity_MembersInjector(
        mVMDataServiceProvider, mVMSharedPreferencesProvider, keystoreProvider);
  }

  @Override
  public void injectMembers(LoginCovid19TestActivity instance) {
    // Each get call happens at injection time, so the activity receives whatever its provider
    // returns at that moment.
    SurveyCovidTestBaseActivity_MembersInjector.injectMVMDataService(
        instance, mVMDataServiceProvider.get());
    injectMVMSharedPreferences(instance, mVMSharedPreferencesProvider.get());
    injectKeystore(instance, keystoreProvider.get());
  }

  public static void injectKeystore(LoginCovid19TestActivity instance, EncryptionKeystore keystore) {
    instance.keystore = keystore;
  }

  public static void injectMVMSharedPreferences(
      LoginCovid19TestActivity instance, SharedPreferences mVMSharedPreferences) {
    instance.mVMSharedPreferences = mVMSharedPreferences;
  }
}

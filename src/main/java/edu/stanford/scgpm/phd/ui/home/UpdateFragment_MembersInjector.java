/*
 * Fills five injected fields of an UpdateFragment from Dagger providers, in the same way as the
 * UpdateFragmentPB injector but without the data service field. The providers are stored at
 * construction. injectMembers then fetches one value from each and assigns it through a public
 * static inject method.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import edu.stanford.scgpm.phd.model.HealthAlarms;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import javax.inject.Provider;

public final class UpdateFragment_MembersInjector implements MembersInjector<UpdateFragment> {
  private final Provider<HealthAlarms> mHealthAlarmsProvider;

  private final Provider<SharedPreferences> mAppSharedPreferencesProvider;

  private final Provider<SharedPreferences> mVMSharedPreferencesProvider;

  /**
   * Like the app and VM preference providers, this one is typed only as SharedPreferences. The
   * three are distinguished solely by constructor argument order, which create mirrors.
   */
  private final Provider<SharedPreferences> mWearableSharedPreferencesProvider;

  private final Provider<EncryptionKeystore> keystoreProvider;

  public UpdateFragment_MembersInjector(Provider<HealthAlarms> mHealthAlarmsProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider,
      Provider<SharedPreferences> mVMSharedPreferencesProvider,
      Provider<SharedPreferences> mWearableSharedPreferencesProvider,
      Provider<EncryptionKeystore> keystoreProvider) {
    this.mHealthAlarmsProvider = mHealthAlarmsProvider;
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
    this.mVMSharedPreferencesProvider = mVMSharedPreferencesProvider;
    this.mWearableSharedPreferencesProvider = mWearableSharedPreferencesProvider;
    this.keystoreProvider = keystoreProvider;
  }

  public static MembersInjector<UpdateFragment> create(
      Provider<HealthAlarms> mHealthAlarmsProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider,
      Provider<SharedPreferences> mVMSharedPreferencesProvider,
      Provider<SharedPreferences> mWearableSharedPreferencesProvider,
      Provider<EncryptionKeystore> keystoreProvider) {
    // Passes the providers through in the same order as the constructor parameters.
    return new UpdateFragment_MembersInjector(mHealthAlarmsProvider, mAppSharedPreferencesProvider, mVMSharedPreferencesProvider, mWearableSharedPreferencesProvider, keystoreProvider);
  }

  @Override
  public void injectMembers(UpdateFragment instance) {
    // Each provider's get() is called on every injection, in field declaration order. A failure
    // partway through leaves the earlier fields set and the rest unassigned.
    injectMHealthAlarms(instance, mHealthAlarmsProvider.get());
    injectMAppSharedPreferences(instance, mAppSharedPreferencesProvider.get());
    injectMVMSharedPreferences(instance, mVMSharedPreferencesProvider.get());
    injectMWearableSharedPreferences(instance, mWearableSharedPreferencesProvider.get());
    injectKeystore(instance, keystoreProvider.get());
  }

  public static void injectMHealthAlarms(UpdateFragment instance, HealthAlarms mHealthAlarms) {
    // Stores the argument as given, null included, without any check.
    instance.mHealthAlarms = mHealthAlarms;
  }

  public static void injectMAppSharedPreferences(UpdateFragment instance,
      SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }

  public static void injectMVMSharedPreferences(UpdateFragment instance,
      SharedPreferences mVMSharedPreferences) {
    instance.mVMSharedPreferences = mVMSharedPreferences;
  }

  public static void injectMWearableSharedPreferences(UpdateFragment instance,
      SharedPreferences mWearableSharedPreferences) {
    instance.mWearableSharedPreferences = mWearableSharedPreferences;
  }

  public static void injectKeystore(UpdateFragment instance, EncryptionKeystore keystore) {
    // The keystore field is set last here, because this fragment has no data service field.
    instance.keystore = keystore;
  }
}

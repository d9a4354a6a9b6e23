/*
 * A Dagger injector for ConnectGarminFragment. It keeps one provider for the OkHttpClient and one
 * for the wearable SharedPreferences. injectMembers takes a value from each and writes it into the
 * fragment's fields, the client first. The static inject methods make each assignment separately.
 */
package edu.stanford.scgpm.phd.ui.setup;

import android.content.SharedPreferences;

import okhttp3.OkHttpClient;
import javax.inject.Provider;
import dagger.MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ConnectGarminFragment_MembersInjector implements MembersInjector<ConnectGarminFragment> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<SharedPreferences> mWearableSharedPrefProvider;

  public ConnectGarminFragment_MembersInjector(Provider<OkHttpClient> clientProvider,
      Provider<SharedPreferences> mWearableSharedPrefProvider) {
    this.clientProvider = clientProvider;
    this.mWearableSharedPrefProvider = mWearableSharedPrefProvider;
  }

  public static MembersInjector<ConnectGarminFragment> create(
      Provider<OkHttpClient> clientProvider,
      Provider<SharedPreferences> mWearableSharedPrefProvider) {
    return new ConnectGarminFragment_MembersInjector(clientProvider, mWearableSharedPrefProvider);
  }

  @Override
  public void injectMembers(ConnectGarminFragment instance) {
    // get is called on every injection, so whether fragments share one client depends on how the
    // provider is scoped.
    injectClient(instance, clientProvider.get());
    injectMWearableSharedPref(instance, mWearableSharedPrefProvider.get());
  }

  public static void injectClient(ConnectGarminFragment instance, OkHttpClient client) {
    instance.client = client;
  }

  public static void injectMWearableSharedPref(ConnectGarminFragment instance,
      SharedPreferences mWearableSharedPref) {
    instance.mWearableSharedPref = mWearableSharedPref;
  }
}

package edu.stanford.scgpm.phd.ui.setup;

import android.content.SharedPreferences;

import x1.v_2;

/**
 * Sets the client and wearable preferences fields on a ConnectGarminFragment.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ConnectGarminFragment_MembersInjector implements Y0.a_2<ConnectGarminFragment> {
  private final k1.a_2<v_2> clientProvider;

  private final k1.a_2<SharedPreferences> mWearableSharedPrefProvider;

  public ConnectGarminFragment_MembersInjector(k1.a_2<v_2> clientProvider,
      k1.a_2<SharedPreferences> mWearableSharedPrefProvider) {
    this.clientProvider = clientProvider;
    this.mWearableSharedPrefProvider = mWearableSharedPrefProvider;
  }

  public static Y0.a_2<ConnectGarminFragment> create(
      k1.a_2<v_2> clientProvider,
      k1.a_2<SharedPreferences> mWearableSharedPrefProvider) {
    return new ConnectGarminFragment_MembersInjector(clientProvider, mWearableSharedPrefProvider);
  }

  @Override
  public void injectMembers(ConnectGarminFragment instance) {
    // Each get() is called once for every injectMembers call, the client first and then the
    // preferences.
    injectClient(instance, clientProvider.get());
    injectMWearableSharedPref(instance, mWearableSharedPrefProvider.get());
  }

  public static void injectClient(ConnectGarminFragment instance, v_2 client) {
    instance.client = client;
  }

  public static void injectMWearableSharedPref(ConnectGarminFragment instance,
      SharedPreferences mWearableSharedPref) {
    instance.mWearableSharedPref = mWearableSharedPref;
  }
}

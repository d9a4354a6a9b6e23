/*
 * Supplies an OkHttpClient from MyPHDApplicationModule with no dependencies. get calls the static
 * provideOkHttpClient, which forwards to the module and rejects null.
 */
package edu.stanford.scgpm.phd;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class MyPHDApplicationModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final MyPHDApplicationModule module;

  public MyPHDApplicationModule_ProvideOkHttpClientFactory(MyPHDApplicationModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module);
  }

  public static MyPHDApplicationModule_ProvideOkHttpClientFactory create(MyPHDApplicationModule module) {
    return new MyPHDApplicationModule_ProvideOkHttpClientFactory(module);
  }

  public static OkHttpClient provideOkHttpClient(MyPHDApplicationModule instance) {
    // Each call reaches the module again. The Fitbit OAuth, Fitbit retriever and Garmin retriever
    // factories all take this type as a dependency.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient());
  }
}

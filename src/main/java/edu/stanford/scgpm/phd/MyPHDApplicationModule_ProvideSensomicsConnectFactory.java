/*
 * Supplies a SensomicsConnect from MyPHDApplicationModule, which needs no other dependencies. get
 * delegates to the static provideSensomicsConnect, which calls the module once per get.
 */
package edu.stanford.scgpm.phd;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import edu.stanford.scgpm.phd.networks.sensomics.SensomicsConnect;

public final class MyPHDApplicationModule_ProvideSensomicsConnectFactory implements Factory<SensomicsConnect> {
  private final MyPHDApplicationModule module;

  public MyPHDApplicationModule_ProvideSensomicsConnectFactory(MyPHDApplicationModule module) {
    this.module = module;
  }

  @Override
  public SensomicsConnect get() {
    return provideSensomicsConnect(module);
  }

  public static MyPHDApplicationModule_ProvideSensomicsConnectFactory create(MyPHDApplicationModule module) {
    return new MyPHDApplicationModule_ProvideSensomicsConnectFactory(module);
  }

  public static SensomicsConnect provideSensomicsConnect(MyPHDApplicationModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so get
    // never hands out null. Nothing is cached between calls.
    return Preconditions.checkNotNullFromProvides(instance.provideSensomicsConnect());
  }
}

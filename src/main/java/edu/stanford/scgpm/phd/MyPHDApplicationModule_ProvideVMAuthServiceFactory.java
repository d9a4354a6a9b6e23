/*
 * Supplies a VMAuthService from MyPHDApplicationModule with no dependencies. get delegates to the
 * static provideVMAuthService, which calls the module and throws NullPointerException if it
 * returns null.
 */
package edu.stanford.scgpm.phd;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import edu.stanford.scgpm.phd.utils.VMAuthService;

public final class MyPHDApplicationModule_ProvideVMAuthServiceFactory implements Factory<VMAuthService> {
  private final MyPHDApplicationModule module;

  public MyPHDApplicationModule_ProvideVMAuthServiceFactory(MyPHDApplicationModule module) {
    this.module = module;
  }

  @Override
  public VMAuthService get() {
    return provideVMAuthService(module);
  }

  public static MyPHDApplicationModule_ProvideVMAuthServiceFactory create(MyPHDApplicationModule module) {
    return new MyPHDApplicationModule_ProvideVMAuthServiceFactory(module);
  }

  public static VMAuthService provideVMAuthService(MyPHDApplicationModule instance) {
    // No instance is retained, so each get call asks the module again.
    return Preconditions.checkNotNullFromProvides(instance.provideVMAuthService());
  }
}

/*
 * Supplies a FitbitRequestCounter from a MyPHDApplicationModule that needs no other dependencies.
 * get delegates to the static provideFitbitRequestCounter, which calls the module and rejects a
 * null result.
 */
package edu.stanford.scgpm.phd;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitRequestCounter;

public final class MyPHDApplicationModule_ProvideFitbitRequestCounterFactory implements Factory<FitbitRequestCounter> {
  private final MyPHDApplicationModule module;

  public MyPHDApplicationModule_ProvideFitbitRequestCounterFactory(
      MyPHDApplicationModule module) {
    this.module = module;
  }

  @Override
  public FitbitRequestCounter get() {
    return provideFitbitRequestCounter(module);
  }

  public static MyPHDApplicationModule_ProvideFitbitRequestCounterFactory create(MyPHDApplicationModule module) {
    return new MyPHDApplicationModule_ProvideFitbitRequestCounterFactory(module);
  }

  public static FitbitRequestCounter provideFitbitRequestCounter(
      MyPHDApplicationModule instance) {
    // Nothing is cached here, so every get call reaches the module again. A null result throws
    // NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideFitbitRequestCounter());
  }
}

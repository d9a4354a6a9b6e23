/*
 * Supplies the Migration object that MyPHDApplicationModule builds from a Context and a Dates
 * instance. get resolves the two providers in that order, then calls the static provideMigration.
 * That method delegates to the module and throws NullPointerException on a null result.
 */
package edu.stanford.scgpm.phd;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import edu.stanford.scgpm.phd.utils.Dates;
import edu.stanford.scgpm.phd.utils.Migration;

import javax.inject.Provider;

public final class MyPHDApplicationModule_ProvideMigrationFactory implements Factory<Migration> {
  private final MyPHDApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Dates> datesProvider;

  public MyPHDApplicationModule_ProvideMigrationFactory(
      MyPHDApplicationModule module,
      Provider<Context> contextProvider,
      Provider<Dates> datesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.datesProvider = datesProvider;
  }

  @Override
  public Migration get() {
    // No Migration is kept here. Every get call resolves Context and Dates again and asks the
    // module anew.
    return provideMigration(module, contextProvider.get(), datesProvider.get());
  }

  public static MyPHDApplicationModule_ProvideMigrationFactory create(
      MyPHDApplicationModule module,
      Provider<Context> contextProvider,
      Provider<Dates> datesProvider) {
    return new MyPHDApplicationModule_ProvideMigrationFactory(module, contextProvider, datesProvider);
  }

  public static Migration provideMigration(
      MyPHDApplicationModule instance, Context context, Dates dates) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideMigration(context, dates));
  }
}

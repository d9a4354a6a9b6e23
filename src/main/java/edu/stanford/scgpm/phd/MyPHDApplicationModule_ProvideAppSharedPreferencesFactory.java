/*
 * Yields the app SharedPreferences by calling MyPHDApplicationModule.provideAppSharedPreferences
 * with a Context drawn from a provider.
 */
package edu.stanford.scgpm.phd;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyPHDApplicationModule_ProvideAppSharedPreferencesFactory
        implements Factory<SharedPreferences> {
    private final MyPHDApplicationModule myPHDApplicationModule;
    private final Provider<Context> contextProvider;


    public MyPHDApplicationModule_ProvideAppSharedPreferencesFactory(
            MyPHDApplicationModule myPHDApplicationModule, Provider<Context> contextProvider) {
        this.myPHDApplicationModule = myPHDApplicationModule;
        this.contextProvider = contextProvider;
    }

    /**
     * Asks the context provider on every call and keeps no result, so each get() goes back through
     * the module.
     */
    @Override
    public SharedPreferences get() {
        return provideAppSharedPreferences(myPHDApplicationModule, contextProvider.get());
    }

    public static MyPHDApplicationModule_ProvideAppSharedPreferencesFactory create(
            MyPHDApplicationModule myPHDApplicationModule, Provider<Context> contextProvider) {
        return new MyPHDApplicationModule_ProvideAppSharedPreferencesFactory(
                myPHDApplicationModule, contextProvider);
    }

    /**
     * The static path for callers that already hold the module and Context.
     * checkNotNullFromProvides throws NullPointerException if the module returns null.
     */
    public static SharedPreferences provideAppSharedPreferences(
            MyPHDApplicationModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(
                instance.provideAppSharedPreferences(context));
    }
}

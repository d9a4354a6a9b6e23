/*
 * Supplies the SharedPreferences that MyPHDApplicationModule.provideVMSharedPreferences builds
 * from a Context, for a Dagger graph that asks for that binding. get() resolves the Context from
 * its provider on each call and passes it through the static helper, which refuses a null result.
 */
package edu.stanford.scgpm.phd;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPHDApplicationModule_ProvideVMSharedPreferencesFactory implements Factory<SharedPreferences> {
    private final MyPHDApplicationModule module;

    private final Provider<Context> contextProvider;

    public MyPHDApplicationModule_ProvideVMSharedPreferencesFactory(MyPHDApplicationModule module,
                                                                    Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        return provideVMSharedPreferences(module, contextProvider.get());
    }

    public static MyPHDApplicationModule_ProvideVMSharedPreferencesFactory create(
            MyPHDApplicationModule module,
            Provider<Context> contextProvider) {
        return new MyPHDApplicationModule_ProvideVMSharedPreferencesFactory(module, contextProvider);
    }

    public static SharedPreferences provideVMSharedPreferences(
            MyPHDApplicationModule instance,
            Context context) {
        // A null from the module method becomes a NullPointerException here rather than a null
        // injected downstream.
        return Preconditions.checkNotNullFromProvides(
                instance.provideVMSharedPreferences(context));
    }
}

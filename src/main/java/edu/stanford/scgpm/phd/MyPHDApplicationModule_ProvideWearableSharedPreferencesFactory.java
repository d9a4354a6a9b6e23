/*
 * Supplies the SharedPreferences that MyPHDApplicationModule.provideWearableSharedPreferences
 * builds from a Context, for a Dagger graph that asks for that binding. get() resolves the Context
 * from its provider on each call and passes it through the static helper, which refuses a null
 * result.
 */
package edu.stanford.scgpm.phd;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPHDApplicationModule_ProvideWearableSharedPreferencesFactory implements Factory<SharedPreferences> {
    private final MyPHDApplicationModule module;

    private final Provider<Context> contextProvider;

    public MyPHDApplicationModule_ProvideWearableSharedPreferencesFactory(MyPHDApplicationModule module,
                                                                          Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        // The Context is fetched fresh on each call; this class holds no SharedPreferences of its
        // own.
        return provideWearableSharedPreferences(module, contextProvider.get());
    }

    public static MyPHDApplicationModule_ProvideWearableSharedPreferencesFactory create(
            MyPHDApplicationModule module,
            Provider<Context> contextProvider) {
        return new MyPHDApplicationModule_ProvideWearableSharedPreferencesFactory(module, contextProvider);
    }

    public static SharedPreferences provideWearableSharedPreferences(
            MyPHDApplicationModule instance,
            Context context) {
        // Throws NullPointerException if the module method returns null.
        return Preconditions.checkNotNullFromProvides(
                instance.provideWearableSharedPreferences(context));
    }
}

/*
 * Fills MainActivity's five package-visible fields from providers, implementing dagger's
 * MembersInjector. injectMembers calls each provider's get once, in a fixed order, and casts the
 * result to the field type. The static inject methods set one field each and can also be called
 * directly. MainActivity's onCreate reads these fields right after its component's inject call.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import edu.stanford.scgpm.phd.utils.Migration;
import edu.stanford.scgpm.phd.utils.VMDataService;
import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    /**
     * Providers are raw types, so a provider of the wrong type only fails, with a
     * ClassCastException, at the casts in injectMembers.
     */
    private final Provider mVMSharedPreferencesProvider;
    private final Provider mWearableSharedPrefProvider;
    private final Provider mAppSharedPreferencesProvider;
    private final Provider migrationProvider;
    private final Provider vmDataServiceProvider;
    public MainActivity_MembersInjector(Provider _mVMSharedPreferencesProvider, Provider _mWearableSharedPrefProvider, Provider _mAppSharedPreferencesProvider, Provider _migrationProvider, Provider _vmDataServiceProvider) {
        this.mVMSharedPreferencesProvider = _mVMSharedPreferencesProvider;
        this.mWearableSharedPrefProvider = _mWearableSharedPrefProvider;
        this.mAppSharedPreferencesProvider = _mAppSharedPreferencesProvider;
        this.migrationProvider = _migrationProvider;
        this.vmDataServiceProvider = _vmDataServiceProvider;
    }
    /**
     * Factory with the same argument order as the constructor: VM prefs, wearable prefs, app
     * prefs, migration, VM data service.
     */
    public static MembersInjector<MainActivity> create(Provider _mVMSharedPreferencesProvider, Provider _mWearableSharedPrefProvider, Provider _mAppSharedPreferencesProvider, Provider _migrationProvider, Provider _vmDataServiceProvider) {
        return new MainActivity_MembersInjector(_mVMSharedPreferencesProvider, _mWearableSharedPrefProvider, _mAppSharedPreferencesProvider, _migrationProvider, _vmDataServiceProvider);
    }
    public static void injectMAppSharedPreferences(MainActivity mainActivity, SharedPreferences _mAppSharedPreferences) {
        mainActivity.mAppSharedPreferences = _mAppSharedPreferences;
    }
    public static void injectMVMSharedPreferences(MainActivity mainActivity, SharedPreferences _mVMSharedPreferences) {
        mainActivity.mVMSharedPreferences = _mVMSharedPreferences;
    }
    public static void injectMWearableSharedPref(MainActivity mainActivity, SharedPreferences _mWearableSharedPref) {
        mainActivity.mWearableSharedPref = _mWearableSharedPref;
    }
    public static void injectMigration(MainActivity mainActivity, Migration _migration) {
        mainActivity.migration = _migration;
    }
    public static void injectVmDataService(MainActivity mainActivity, VMDataService _vmDataService) {
        mainActivity.vmDataService = _vmDataService;
    }
    @Override
    public void injectMembers(MainActivity instance) {
        // Each injection calls get again. Whether the two SharedPreferences providers return
        // distinct files depends on their bindings, since all three fields share one type.
        injectMVMSharedPreferences(instance, (SharedPreferences) this.mVMSharedPreferencesProvider.get());
        injectMWearableSharedPref(instance, (SharedPreferences) this.mWearableSharedPrefProvider.get());
        injectMAppSharedPreferences(instance, (SharedPreferences) this.mAppSharedPreferencesProvider.get());
        injectMigration(instance, (Migration) this.migrationProvider.get());
        injectVmDataService(instance, (VMDataService) this.vmDataServiceProvider.get());
    }
}

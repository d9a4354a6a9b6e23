package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import edu.stanford.scgpm.phd.utils.Migration;
import edu.stanford.scgpm.phd.utils.VMDataService;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    private final k1.a_2 mVMSharedPreferencesProvider;
    private final k1.a_2 mWearableSharedPrefProvider;
    private final k1.a_2 mAppSharedPreferencesProvider;
    private final k1.a_2 migrationProvider;
    private final k1.a_2 vmDataServiceProvider;
    public MainActivity_MembersInjector(k1.a_2 _mVMSharedPreferencesProvider, k1.a_2 _mWearableSharedPrefProvider, k1.a_2 _mAppSharedPreferencesProvider, k1.a_2 _migrationProvider, k1.a_2 _vmDataServiceProvider) {
        this.mVMSharedPreferencesProvider = _mVMSharedPreferencesProvider;
        this.mWearableSharedPrefProvider = _mWearableSharedPrefProvider;
        this.mAppSharedPreferencesProvider = _mAppSharedPreferencesProvider;
        this.migrationProvider = _migrationProvider;
        this.vmDataServiceProvider = _vmDataServiceProvider;
    }
    public static MembersInjector<MainActivity> create(k1.a_2 _mVMSharedPreferencesProvider, k1.a_2 _mWearableSharedPrefProvider, k1.a_2 _mAppSharedPreferencesProvider, k1.a_2 _migrationProvider, k1.a_2 _vmDataServiceProvider) {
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
        injectMVMSharedPreferences(instance, (SharedPreferences) this.mVMSharedPreferencesProvider.get());
        injectMWearableSharedPref(instance, (SharedPreferences) this.mWearableSharedPrefProvider.get());
        injectMAppSharedPreferences(instance, (SharedPreferences) this.mAppSharedPreferencesProvider.get());
        injectMigration(instance, (Migration) this.migrationProvider.get());
        injectVmDataService(instance, (VMDataService) this.vmDataServiceProvider.get());
    }
}

/*
 * Serves as the Android Application object. It lazily builds the dependency-injection component
 * from a fresh MyPHDApplicationModule and this Context, then gives WorkManager a configuration
 * whose worker factory comes from that component. At startup it opens the app-private preferences,
 * initializes Realm, and sets the known_hosts path that VMAuthService reads to a file inside the
 * app's files directory.
 */
package edu.stanford.scgpm.phd;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Configuration;

import edu.stanford.scgpm.phd.utils.VMAuthService;
import edu.stanford.scgpm.phd.worker.DataWorkerFactory;
import io.realm.Realm;

import java.io.File;

public class MyPHDApplication extends Application implements Configuration.Provider {
    // The @Named qualifiers of the injected app, VM and wearable preference fields.
    public static final String APP_SHARED_PREFERENCES_TAG = "app";
    public static final String VM_SHARED_PREFERENCES_TAG = "VM";
    public static final String WEARABLES_SHARED_PREFERENCES_TAG = "wearable";
    /**
     * Null until getOrCreateApplicationComponent or setApplicationComponent runs. Once it is set,
     * later getOrCreate calls return it unchanged.
     */
    private MyPHDApplicationComponent mApplicationComponent;

    SharedPreferences sharedPrefs;

    public MyPHDApplicationComponent getOrCreateApplicationComponent() {
        if (mApplicationComponent == null) {
            mApplicationComponent = DaggerMyPHDApplicationComponent
                    .builder()
                    .myPHDApplicationModule(new MyPHDApplicationModule())
                    .context(this)
                    .build();
        }
        return mApplicationComponent;
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // Builds the component first, so the field read on the next line is not null when
        // WorkManager asks for its configuration before anything else has created the component.
        if (mApplicationComponent == null) {
            getOrCreateApplicationComponent();
        }
        DataWorkerFactory factory = mApplicationComponent.factory();
        return new Configuration.Builder()
                .setMinimumLoggingLevel(android.util.Log.DEBUG)
                .setWorkerFactory(factory)
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Uses the same file name as MyPHDApplicationModule.provideAppSharedPreferences, so this
        // field and the injected app preferences read one store.
        sharedPrefs = getSharedPreferences(
                "edu.stanford.scgpm.phd.app", Context.MODE_PRIVATE);
        synchronized (Realm.class) { Realm.init(this); }
        // This is a static assignment, so every VMAuthService sees this path once onCreate has
        // run.
        VMAuthService.knownHostsFile = new File(getFilesDir(), "known_hosts").getPath();
    }

    public void setApplicationComponent(MyPHDApplicationComponent appComponent) {
        mApplicationComponent = appComponent;
    }
}

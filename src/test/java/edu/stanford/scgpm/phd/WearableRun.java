package edu.stanford.scgpm.phd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;
import edu.stanford.scgpm.phd.utils.crypto_utils.RSAUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import studyserver.StudyServer;

/** A participant's wearable from the start: chosen, connected through the browser, its uploads. */
public final class WearableRun {
    private WearableRun() {}

    /** A participant of the study, started daysAgo, logs in and picks the wearable: its setup screen. */
    static SetupWearableActivity choose(String studyCode, int daysAgo, int button) throws Exception {
        phoneOnline();
        AppDriver.loginParticipant(studyCode, LocalDate.now().minusDays(daysAgo).toString());
        Activity wearables = AppDriver.next(AppDriver.launch());
        assertEquals(WearablesActivity.class, wearables.getClass());
        AppDriver.click(wearables, button);
        AppDriver.click(wearables, R.id.bt_next);
        return AppDriver.next(wearables);
    }

    /** The phone is on Wi-Fi and mobile data, whose networks carry type names as a phone's do (Robolectric's have none). */
    static void phoneOnline() {
        ConnectivityManager connectivity = ApplicationProvider.getApplicationContext().getSystemService(ConnectivityManager.class);
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            ReflectionHelpers.setField(network, "mTypeName", network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    /** The page the app opened in the browser. */
    static Uri browserPage(Activity activity) {
        Intent intent = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        if (intent == null) intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getData();
    }

    /** The browser opens the app's callback: Android starts the activity whose filter takes it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T browserOpens(String uri) throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityInfo target = app.getPackageManager().resolveActivity(view, 0).activityInfo;
        // a new instance: the activity's launch mode is standard
        assertEquals(ActivityInfo.LAUNCH_MULTIPLE, target.launchMode);
        return Robolectric.buildActivity((Class<T>) Class.forName(target.name), view.setClassName(target.packageName, target.name)).setup().get();
    }

    /** The browser opens the callback, then once more (Back): the fragment shown after each. */
    static void callbackTwice(String callback, Class<?> first, Class<?> second) throws Exception {
        SetupWearableActivity connected = browserOpens(callback);
        AppDriver.waitFor(() -> first.isInstance(shown(connected)));
        SetupWearableActivity again = browserOpens(callback);
        AppDriver.waitFor(() -> second.isInstance(shown(again)));
    }

    static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame_connect_device);
    }

    public static SharedPreferences prefs(String name) {
        return ApplicationProvider.getApplicationContext().getSharedPreferences("edu.stanford.scgpm.phd." + name, Context.MODE_PRIVATE);
    }

    /** A value the login stored, encrypted, in the vm preferences. */
    public static String vm(String name) {
        return new EncryptionKeystore().decryptStr(prefs("vm").getString("encrypted." + name, null));
    }

    /** The participant's uploads on the study server whose names start with prefix. */
    public static List<File> uploads(String prefix) {
        String user = vm("VMUsername");
        File[] files = StudyServer.DEFAULT_DIR.resolve(user).resolve("sftp").resolve(user).resolve("Data").toFile().listFiles();
        List<File> found = new ArrayList<>();
        for (File file : files) {
            if (file.getName().startsWith(prefix)) found.add(file);
        }
        return found;
    }

    /** A field of an upload, decrypted with the data key the study server keeps. */
    static String decrypt(File upload, String field) throws Exception {
        return decrypt(new JSONObject(Files.readString(upload.toPath())).getString(field));
    }

    /** An upload's data lines (each encrypted on its own), decrypted. */
    static String data(File upload) throws Exception {
        StringBuilder lines = new StringBuilder();
        for (String line : new JSONObject(Files.readString(upload.toPath())).getString("User_Data").split("\\*{26}")) {
            lines.append(decrypt(line));
        }
        return lines.toString();
    }

    private static String decrypt(String encrypted) throws Exception {
        Path key = StudyServer.DEFAULT_DIR.resolve(vm("VMUsername")).resolve("data-key.pem");
        return RSAUtils.decryptString(Files.readString(key), encrypted);
    }

    /** Waits (up to a minute) while background pulls run. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; ; i++) {
            try {
                AppDriver.waitFor(condition);
                return;
            } catch (AssertionError e) {
                if (i == 5) throw e;
            }
        }
    }
}

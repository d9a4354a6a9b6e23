package edu.stanford.scgpm.phd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.impl.WorkManagerImpl;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import fitbitapi.FitbitApi;
import garminapi.GarminApi;
import studyserver.Enrolment;
import studyserver.StudyServer;
import verifier.SafetyNetVerifier;

/**
 * Runs the app from its start the way a participant does: the launcher activity from the
 * manifest, the screens each one opens, a login key file opened from the phone's files. The
 * study server stand-in (stubs/) runs on this machine; the hosts the code names point at it.
 */
public final class AppDriver {
    private AppDriver() {}

    /** The phone's file manager: serves the files it was given by name, as content URIs. */
    public static class Files_ extends ContentProvider {
        static final String AUTHORITY = "com.android.externalstorage.documents";
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            File file = new File(uri.getPath());
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            if (file.isFile()) cursor.addRow(new Object[]{file.getName(), file.length()});
            return cursor;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return "application/octet-stream"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The stand-ins of the servers the app talks to (stubs/), each once per JVM. */
    public static void startServers() throws Exception {
        StudyServer.start(StudyServer.DEFAULT_DIR);
        FitbitApi.start(Config.FITBIT_AUTH_CLIENT_ID, Config.FITBIT_AUTH_SECRET_ID);
        GarminApi.start(Config.GARMIN_CONSUMER_KEY, Config.GARMIN_CONSUMER_SECRET);
        SafetyNetVerifier.start();
    }

    /** A participant's key file for the study with this code, made by the study's enrolment. */
    public static File enrol(String studyCode, String startDate) throws Exception {
        String text = Enrolment.enrol(StudyServer.DEFAULT_DIR, studyCode, startDate);
        String user = text.substring(0, text.indexOf('\n'));
        return StudyServer.DEFAULT_DIR.resolve(user + ".myphdkey").toFile();
    }

    /**
     * A participant of the study with this code logs in by opening the key file the study sent
     * (study start date: startDate, yyyy-MM-dd); returns the screen the login opens.
     */
    public static Activity loginParticipant(String studyCode, String startDate) throws Exception {
        startServers();
        LoginActivity login = openKeyFile(enrol(studyCode, startDate));
        Activity[] next = {null};
        waitFor(() -> (next[0] = next(login)) != null);
        return next[0];
    }

    /** Taps a view of the screen (or of its open dialog) and runs what the tap posts. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) throw new AssertionError("no view " + activity.getResources().getResourceName(id));
        view.performClick();
        settle();
    }

    /** Taps the app's icon: the launcher activity, once it has routed the user. */
    public static MainActivity launch() {
        try {
            freshPhone();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcherIntent()).setup().get();
        waitFor(() -> main.findViewById(R.id.progress_bar_holder).getVisibility() == View.GONE);
        return main;
    }

    public static Intent launcherIntent() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return intent != null ? intent : new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(app, MainActivity.class));
    }

    /** Opens a key file with the app, as tapping it in the file manager does. */
    public static LoginActivity openKeyFile(File key) {
        try {
            freshPhone();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Robolectric.setupContentProvider(Files_.class, Files_.AUTHORITY);
        Uri uri = new Uri.Builder().scheme("content").authority(Files_.AUTHORITY).path(key.getAbsolutePath()).build();
        Intent view = new Intent(Intent.ACTION_VIEW, uri).setClass(ApplicationProvider.getApplicationContext(), LoginActivity.class);
        return Robolectric.buildActivity(LoginActivity.class, view).setup().get();
    }

    /** The screen `from` opened (or the app opened), started as Android would; null if none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        }
        if (intent == null) return null;
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs posted work, giving background threads a moment to post theirs. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(30); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Runs posted work and lets background threads finish until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out waiting");
    }

    /** Taps the view showing this text (a button, or a text with a click handler). */
    public static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no '" + text + "' on " + describe(activity));
        view.performClick();
        settle();
    }

    /** The shown view whose text is this; null if none. */
    public static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** What the screen shows: its title, visible texts and buttons, and an open dialog's texts. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle() + "\n");
        walk(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("  [dialog]\n");
            walk(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void walk(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                if (text.length() > 100) text = text.subSequence(0, 100) + "…";
                out.append(view instanceof Button ? "  [" + text + "]\n" : "  " + text.toString().replace("\n", " ") + "\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) walk(group.getChildAt(i), out);
        }
    }

    /**
     * The phone as a test's application finds it: WorkManager's singleton outlives a test's
     * application, so it is forgotten once the work it runs for the test before is over (that work
     * would reach the app's singletons in this test); and Android names the networks.
     */
    private static void freshPhone() throws Exception {
        Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        instance.setAccessible(true);
        WorkManagerImpl before = (WorkManagerImpl) instance.get(null);
        if (before != null && before.getApplicationContext() != ApplicationProvider.getApplicationContext()) {
            for (long end = System.currentTimeMillis() + 10_000; before.getProcessor().hasWork() && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
        }
        instance.set(null, null);
        WorkManagerImpl.setDelegate(null);
        // Android names the phone's networks ("WIFI", "MOBILE"); Robolectric's carry no name
        ConnectivityManager connectivity = ApplicationProvider.getApplicationContext().getSystemService(ConnectivityManager.class);
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }
}

package edu.stanford.scgpm.phd.hubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.test.core.app.ApplicationProvider;

import edu.stanford.scgpm.phd.AppDriver;
import edu.stanford.scgpm.phd.DashboardActivity;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import java.util.Map;

import studyserver.Enrolment;
import studyserver.StudyServer;

/** Brings a participant of a study to its task hub, and plays the survey sites in the app's web view. */
final class Hubs {
    private Hubs() {}

    static SharedPreferences prefs(String file) {
        return ApplicationProvider.getApplicationContext().getSharedPreferences("edu.stanford.scgpm.phd." + file, Context.MODE_PRIVATE);
    }

    /**
     * A new participant of the study (a UCLA participant of this arm, 0-9; -1 for none) logs in
     * with the key file the study sent, and opens the app again: the dashboard, on "my studies".
     */
    static DashboardActivity myStudies(String studyCode, int arm) throws Exception {
        AppDriver.startServers();
        String key = Enrolment.enrol(StudyServer.DEFAULT_DIR, studyCode, "2026-11-01", 2, arm);
        Activity login = AppDriver.openKeyFile(StudyServer.DEFAULT_DIR.resolve(key.substring(0, key.indexOf('\n')) + ".myphdkey").toFile());
        AppDriver.waitFor(() -> AppDriver.next(login) != null);
        // restores a participant who connected a Garmin watch (the wearables area's OAuth connect
        // step writes this flag once Garmin granted access)
        prefs("wearable").edit().putBoolean("isGarminGrantedAccess", true).commit();
        DashboardActivity dashboard = AppDriver.next(AppDriver.launch());
        AppDriver.settle();
        return dashboard;
    }

    /** The survey site sends the web view to url: the WebView asks the activity's client, and loads the page unless it takes over. */
    static void redirect(Activity web, String url) {
        WebView view = web.findViewById(R.id.webview);
        WebViewClient client = shadowOf(view).getWebViewClient();
        if (!client.shouldOverrideUrlLoading(view, new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return true; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        })) {
            view.loadUrl(url);
            client.onPageStarted(view, url, null);
            client.onPageFinished(view, url);
        }
    }

    /** The page's text, as the WebView's script engine answers the activity's last script (a JSON string). */
    static void pageText(Activity web, String text) {
        String json = '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
        shadowOf((WebView) web.findViewById(R.id.webview)).getLastEvaluatedJavascriptCallback().onReceiveValue(json);
        AppDriver.settle();
    }

    /** The participant's user name (decrypted from the login's store). */
    static String user() {
        return new EncryptionKeystore().decryptStr(prefs("vm").getString("encrypted.VMUsername", null));
    }

    /** Taps the view and returns the screen the tap opened, once it has settled. */
    static <T extends Activity> T open(Activity from, int id) {
        AppDriver.click(from, id);
        T next = AppDriver.next(from);
        AppDriver.settle();
        return next;
    }
}

/*
 * Shows a study survey or video page in a WebView set up from intent extras, and decides when the
 * survey counts as finished. Completion is spotted in two ways: URL patterns in
 * shouldOverrideUrlLoading, and page text read with evaluateJavascript after a load. Both reveal
 * the hidden complete button, and the page-text checks also show the header and footer. The back
 * label and the complete button both lead to onCompleteClicked, which reads the page again,
 * records progress in the injected preferences, then steps back through page history or closes.
 * Page script dialogs are shown as AlertDialogs so that scripts get their answers.
 */
package edu.stanford.scgpm.phd;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import edu.stanford.scgpm.phd.utils.UCLAUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UCLAStudyWebViewActivity extends AppCompatActivity {
    private static final String LOG_TAG = "UCLA_WEBVIEW";
    /**
     * Package-visible so the injector in this package can assign it. It stays null until the
     * inject call in onCreate, and every preference read and write below goes through it.
     */
    SharedPreferences mAppSharedPreferences;
    private WebView mWebView;
    private View header;
    private View footer;
    /**
     * Counts history entries added while a page is still loading, treated as redirects. It is set
     * to 0 whenever shouldOverrideUrlLoading runs and is used up by the back handling in
     * onCompleteClicked.
     */
    private int mRedirectedCount = 0;
    private Boolean video = false;
    /**
     * Preference name set to true when the assessment completes. The text inside it also picks
     * which follow-up survey UCLAUtil opens.
     */
    private String key;
    /**
     * Preference name for the survey flow. It receives the final survey URL as a string, and three
     * fixed values choose which week counter onCompleteClicked raises.
     */
    private String urlKey;
    private boolean beneficialExposomeStudy = false;
    /**
     * Week number from the intent, 0 when absent. The video branch and onCompleteClicked save it
     * as progress.
     */
    private int week;
    private boolean aorticStudy = false;
    private boolean shinglesStudy = false;
    /**
     * Static, so it holds null until setUCLAUtil runs, and the follow-up survey loads below depend
     * on it.
     */
    private static UCLAUtil uclaUtil;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyPHDApplication myPHDApplication = (MyPHDApplication) getApplicationContext();
        // Injection must come before any preference access, since the video branch at the end of
        // onCreate and the WebView callbacks all write through mAppSharedPreferences.
        myPHDApplication.getOrCreateApplicationComponent().inject(this);

        String url = getIntent().getStringExtra("url");
        week = getIntent().getIntExtra("week", 0);
        key = getIntent().getStringExtra("key");
        urlKey = getIntent().getStringExtra("urlKey");
        aorticStudy = getIntent().getBooleanExtra("aorticStudy", false);
        shinglesStudy = getIntent().getBooleanExtra("shinglesStudy", false);
        video = getIntent().getBooleanExtra("video", false);

        if (url == null || url.isEmpty()) {
            finish();
        }

        setContentView(R.layout.webview);

        final TextView serviceHome = findViewById(R.id.tv_back);
        final TextView headerTitle = findViewById(R.id.tv_header);
        final Button complete = findViewById(R.id.bt_submit);
        complete.setText(R.string.complete);
        // The complete button starts hidden and is shown only once a page's URL or text marks the
        // survey as done.
        complete.setVisibility(View.GONE);
        headerTitle.setText(getIntent().getStringExtra("title"));

        mWebView = findViewById(R.id.webview);
        header = findViewById(R.id.webviewheader);
        footer = findViewById(R.id.webviewfooter);
        // Header and footer stay hidden until the page-text completion checks in onPageFinished
        // find their phrases.
        header.setVisibility(View.GONE);
        footer.setVisibility(View.GONE);

        if ((urlKey != null && !urlKey.isEmpty()) || (key != null && !key.isEmpty()) || shinglesStudy) {
            complete.setVisibility(View.GONE);
            // The complete button runs the same handling as the back button
            complete.setOnClickListener(view -> serviceHome.performClick());
        }
        // The back label and the complete button both end up in onCompleteClicked, which chooses
        // between stepping back in page history and closing.
        serviceHome.setOnClickListener(view -> onCompleteClicked(view));

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.setScrollBarStyle(android.view.View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Replaces the page's JavaScript alert, confirm and prompt with AlertDialogs. Each handler
        // returns true to say the app shows the dialog, so each path must end by calling confirm
        // or cancel on the result, or the page script stays blocked.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(
                    WebView view,
                    String url,
                    String message,
                    final JsResult result
            ) {
                // The dialog cannot be cancelled, so OK is the only way out and confirm is always
                // reached.
                new AlertDialog.Builder(UCLAStudyWebViewActivity.this)
                        .setTitle(getString(R.string.app_name))
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
                return true;
            }

            @Override
            public boolean onJsConfirm(
                    WebView view,
                    String url,
                    String message,
                    final JsResult result
            ) {
                // Confirms whose text mentions the LMS API are answered with cancel at once and
                // never shown to the user.
                if (message.contains("unable to acquire LMS API")) {
                    result.cancel();
                    return true;
                }

                // Dismissing with back or an outside tap also cancels, so no script waits on an
                // unanswered dialog.
                new AlertDialog.Builder(UCLAStudyWebViewActivity.this)
                        .setTitle(getString(R.string.app_name))
                        .setOnCancelListener(dialog -> result.cancel())
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        })
                        .create()
                        .show();

                return true;
            }

            @Override
            public boolean onJsPrompt(
                    WebView view,
                    String url,
                    String message,
                    String defaultValue,
                    final JsPromptResult result
            ) {
                // The field starts with the page's default value. OK returns whatever text is in
                // the field; the cancel button, back or an outside tap return no value.
                final EditText input = new EditText(UCLAStudyWebViewActivity.this);
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                input.setText(defaultValue);

                new AlertDialog.Builder(UCLAStudyWebViewActivity.this)
                        .setTitle(R.string.app_name)
                        .setView(input)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm(input.getText().toString()))
                        .setOnCancelListener(dialog -> result.cancel())
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        })
                        .create()
                        .show();

                return true;
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            // True between onPageFinished and the next onPageStarted; while it is false, history
            // updates count as redirects.
            private boolean mIsPageFinished = false;

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Only entries recorded before the page finishes loading are counted; history
                // changes on a page that has finished are not.
                if (!mIsPageFinished) {
                    mRedirectedCount++;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mIsPageFinished = true;
                // Shingles pages are read after every load, and the complete button appears only
                // when the body text contains the survey's thank-you sentence.
                if (shinglesStudy) {
                    // The script returns the body's innerText, or its innerHTML when the text is
                    // empty. The callback gets that value JSON-encoded as a quoted string, so
                    // quotes inside the page text arrive as backslash-quote.
                    mWebView.evaluateJavascript("(function() { console.log(document.body); console.log(document.body.innerText); return document.body.innerText || document.body.innerHTML })()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String html) {
                            if (html.contains("Thank you for taking the survey.")) {
                                if (header != null) {
                                    header.setVisibility(View.VISIBLE);
                                }
                                if (footer != null) {
                                    footer.setVisibility(View.VISIBLE);
                                }
                                complete.setEnabled(true);
                                complete.setVisibility(View.VISIBLE);
                                complete.setAlpha(1.0f);
                            }
                        }
                    });
                }
                // Any non-null urlKey, even an empty one, triggers this check, and any one of the
                // three phrases reveals the header, footer and complete button.
                if (urlKey != null) {
                    mWebView.evaluateJavascript("(function() { console.log(document.body); console.log(document.body.innerText); return document.body.innerText || document.body.innerHTML })()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String html) {
                            // The Java literal matches backslash-quote, which is how a double
                            // quote in the page appears in the JSON-encoded result. The middle
                            // phrase is compared in lower case, so its casing on the page does not
                            // matter.
                            if (html.contains("PRESS THE RED \\\"COMPLETE\\\" BUTTON") || html.toLowerCase().contains("you may close this tab/window") || html.contains("Welcome to your Survey Queue!")) {
                                if (header != null) {
                                    header.setVisibility(View.VISIBLE);
                                }
                                if (footer != null) {
                                    footer.setVisibility(View.VISIBLE);
                                }
                                complete.setEnabled(true);
                                complete.setVisibility(View.VISIBLE);
                                complete.setAlpha(1.0f);
                            }
                        }
                    });
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Resetting here makes history updates for the new page count toward
                // mRedirectedCount until that page finishes.
                mIsPageFinished = false;

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri url = request.getUrl();
                // Each navigation the client is asked about clears the redirect count, so only
                // entries added after this point are later stepped over.
                mRedirectedCount = 0;

                // Reaching the completion URL with a key marks that key done, opens the matching
                // follow-up and closes this screen. Returning true keeps the WebView from loading
                // that URL. A key containing both 1 and 2 opens follow-up 1, because that test
                // comes first.
                if (url.toString().contains("https://stressstudy2.dietid.com/complete") && key != null && !key.isEmpty()) {
                    mAppSharedPreferences.edit().putBoolean(key, true).apply();
                    if (key.contains("1")) {
                        uclaUtil.loadFollowup1Survey(UCLAStudyWebViewActivity.this);
                    } else if (key.contains("2")) {
                        uclaUtil.loadFollowup2Survey(UCLAStudyWebViewActivity.this);
                    }
                    finish();
                    return true;
                }
                // The end-of-survey parameter only reveals the complete button here. The request
                // still goes on to the checks below and may load as usual.
                if (url.toString().contains("endpublicsurvey=1") && (urlKey != null || key != null)) {
                    complete.setEnabled(true);
                    complete.setVisibility(View.VISIBLE);
                    complete.setAlpha(1.0f);
                }
                if (url.toString().contains("endpublicsurvey=1") && urlKey != null && !"BENEFICIAL_EXPOSOME_WEEK".equals(urlKey)) {
                    // The final survey URL is stored under the key the caller passed in urlKey,
                    // unless that key holds the completed week (an int, onCompleteClicked).
                    mAppSharedPreferences.edit().putString(urlKey, url.toString()).apply();
                }

                if (url.getScheme().equals("js")) {
                    if (url.getAuthority().equals("webview")) {
                        Set<String> args = url.getQueryParameterNames();
                        Map<String, String> argMap = new HashMap<String, String>();

                        for (String arg : args) {
                            argMap.put(arg, url.getQueryParameter(arg));
                        }
                        if (argMap.containsKey("myphdkey")) {
                            mAppSharedPreferences.edit().putBoolean("surveySubmitted", true).apply();
                        }
                    }
                    return true;
                }

                // Links containing file_download open outside the app as video, through the
                // context of the WebView.
                if (url.toString().contains("file_download")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(url, "video/*");
                    view.getContext().startActivity(intent);
                    return true;
                } else if (url.toString().startsWith("http://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, url);
                    startActivity(intent);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }
        });
        // Video pages record their week at once. This overwrites the stored module week even when
        // it is higher, unlike the rise-only rule in onCompleteClicked.
        if (video) {
            mAppSharedPreferences.edit().putInt("UCLA_PROGRAM_MODULE_WEEK", week).apply();
        }

        mWebView.loadUrl(url);
    }

    /**
     * evaluateJavascript reads the page text asynchronously, so each callback below acts after
     * this method has returned, not before the lines that follow the call.
     */
    private void onCompleteClicked(View view) {
        if (urlKey != null && !urlKey.isEmpty()) {
            // This callback always closes the screen; the week is stored first only when the text
            // has one of the completion phrases.
            mWebView.evaluateJavascript("(function() { console.log(document.body); console.log(document.body.innerText); return document.body.innerText || document.body.innerHTML })()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String html) {
                    if (html.contains("PRESS THE RED \\\"COMPLETE\\\" BUTTON") || html.toLowerCase().contains("you may close this tab/window") || html.contains("Welcome to your Survey Queue!") || html.contains("Thank you for taking the survey")) {
                        // Each of the three fixed urlKey values picks a week counter. Any other
                        // urlKey stores nothing here, because its survey URL was already saved
                        // during navigation.
                        if ("UCLA_CUSTOM_DIARY_URL".equals(urlKey)) {
                            // storedWeek is the stored value, while the field holds this page's
                            // week. The stored value only ever rises, and the default of -1 lets
                            // week 0 be saved the first time.
                            int storedWeek = mAppSharedPreferences.getInt("UCLA_DIARY_SURVEY_WEEK", -1);
                            if (UCLAStudyWebViewActivity.this.week > storedWeek) {
                                mAppSharedPreferences.edit().putInt("UCLA_DIARY_SURVEY_WEEK", UCLAStudyWebViewActivity.this.week).apply();
                            }
                        } else if ("UCLA_CUSTOM_URL".equals(urlKey)) {
                            int storedWeek = mAppSharedPreferences.getInt("UCLA_PROGRAM_MODULE_WEEK", -1);
                            if (UCLAStudyWebViewActivity.this.week > storedWeek) {
                                UCLAStudyWebViewActivity.this.mAppSharedPreferences.edit().putInt("UCLA_PROGRAM_MODULE_WEEK", UCLAStudyWebViewActivity.this.week).apply();
                            }
                        } else if ("BENEFICIAL_EXPOSOME_WEEK".equals(urlKey)) {
                            // Example: week 4 with 3 stored saves 4, while week 2 with 5 stored
                            // keeps 5.
                            int completedWeek = UCLAStudyWebViewActivity.this.mAppSharedPreferences.getInt(urlKey, -1);
                            if (week > completedWeek) {
                                UCLAStudyWebViewActivity.this.mAppSharedPreferences.edit().putInt("BENEFICIAL_EXPOSOME_WEEK", week).apply();
                            }
                        }
                    }
                    finish();
                }
            });
            // When both keys are set, the assessment check below also runs, and both callbacks may
            // call finish.
            if (key == null || key.isEmpty()) {
                return;
            }
        }
        if (key != null && !key.isEmpty()) {
            mWebView.evaluateJavascript("(function() { console.log(document.body); console.log(document.body.innerText); return document.body.innerText || document.body.innerHTML })()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String html) {
                    // This phrase is matched case-sensitively with a capital Y. On a match the key
                    // is set true and the follow-up is chosen by Survey1, Survey2 or FollowUp1,
                    // tested in that order; otherwise the button acts as back within the page.
                    if (html.contains("Thank You for taking the assessment")) {
                        mAppSharedPreferences.edit().putBoolean(key, true).apply();
                        if (key.contains("Survey1")) {
                            uclaUtil.loadFollowup1Survey(UCLAStudyWebViewActivity.this);
                        } else if (key.contains("Survey2")) {
                            uclaUtil.loadFollowup2Survey(UCLAStudyWebViewActivity.this);
                        } else if (key.contains("FollowUp1")) {
                            uclaUtil.loadSpeechSurvey(UCLAStudyWebViewActivity.this);
                        }
                        finish();
                    } else {
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                        } else {
                            finish();
                        }
                    }
                }
            });
            return;
        }
        // finish only requests closing, so for these studies the history steps below still run in
        // the same call.
        if (aorticStudy || shinglesStudy) {
            finish();
        }

        //finish survey if back not possible
        if (mWebView.canGoBack()) {
            // Example: with a count of 2 the loop goes back twice to drop the redirect entries,
            // and the line after it goes back once more, three steps in all.
            if (mRedirectedCount > 0) {
                //go back mRedirectedCount number of times. This will remove redirect page from navigation history.
                while (mRedirectedCount > 0) {
                    mWebView.goBack();
                    mRedirectedCount--;
                }
                mRedirectedCount = 0;
            }
            //present previous web page
            mWebView.goBack();
        } else {
            if (video) {
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate has started loading the intent url; restoring the saved state brings
        // back the page history the user had.
        mWebView.restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView's history in the bundle so it can be restored if the activity is
        // recreated.
        mWebView.saveState(outState);
    }

    private void showCoachingVideo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme));
        builder.setMessage(R.string.ucla_short_video_message).setTitle(R.string.ucla_short_video_title);
        builder.setPositiveButton(R.string.start_now, (dialog, which) -> startCoachingVideo());
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> onCoachingVideoCancel(dialog, which));

        builder.show();
    }

    private void onCoachingVideoCancel(DialogInterface dialog, int which) {
        finish();
    }

    private void startCoachingVideo() {
        Intent videoIntent = new Intent(UCLAStudyWebViewActivity.this, UCLAStudyWebViewActivity.class);
        videoIntent.putExtra("url", UCLAUtil.getCoachingVideoUrl(week));
        videoIntent.putExtra("title", getString(R.string.ucla_study));
        startActivity(videoIntent);
        finish();
    }

    /**
     * This is static, so the value is shared by every instance. UCLAUtil sets it when it opens a
     * survey, before a follow-up survey is loaded.
     */
    public static void setUCLAUtil(UCLAUtil uclaUtil) {
        UCLAStudyWebViewActivity.uclaUtil = uclaUtil;
    }
}

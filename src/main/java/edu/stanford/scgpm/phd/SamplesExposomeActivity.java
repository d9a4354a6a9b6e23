/*
 * Runs a sample-collection flow. It first loads or creates the Realm record for the survey name
 * and date passed in the intent. It then steps the user through MAX_QUESTIONS screens, scans a
 * barcode with the camera on the last screen, and sends the record through the injected
 * VMDataService. mCurrentQuestion is -1 before the questions start, 0 to MAX_QUESTIONS-1 while on
 * a question, and MAX_QUESTIONS once the thanks screen shows; the submit and back buttons both
 * branch on it. Scanned codes are written to Realm at once, while submission copies the record out
 * of Realm, runs on a background thread and posts its UI results to the main looper.
 */
package edu.stanford.scgpm.phd;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;

import edu.stanford.scgpm.phd.model.realm.CollectSampleData;
import edu.stanford.scgpm.phd.utils.VMDataService;
import edu.stanford.scgpm.phd.utils.realm_utils.RealmUtils;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;
import org.apache.commons.lang3.time.FastDateFormat;

public class SamplesExposomeActivity extends AppCompatActivity implements YouTubePlayer.OnInitializedListener {

    // Request code for using the Camera
    private static final int REQUEST_CAMERA_PERMISSION = 1;

    /**
     * mSurveyName, the two layout ids and the two preference keys are read in onCreate, bindViews,
     * buttonClick, restoreData and updateSurveyDate but never assigned in this class, so they must
     * hold values before onCreate runs.
     */
    protected String mSurveyName;
    protected int mSurveyView, mSurveyView2;
    protected String mSurveyDateKey;
    protected String mSurveyTotalKey;
    private static final String LOG_TAG = SamplesExposomeActivity.class.getSimpleName();
    /**
     * Taken from the "surveyDate" intent extra; together with mSurveyName it selects the Realm
     * record and is stored as that record's date.
     */
    protected String selectedDate = "";
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Replaced in restoreData by the Realm-managed record, so later changes to it must happen
     * inside a Realm transaction, as saveData does.
     */
    protected CollectSampleData surveyData = new CollectSampleData();
    protected boolean mStarted = false;
    protected int mCurrentQuestion = -1;
    protected RealmUtils realmUtils;
    protected TextView tvQuestion;
    protected TextView tvQuestionNo;
    protected LinearLayout llCheckBoxView, llVideoView;
    protected RelativeLayout rrScanView;
    protected Button btSubmit, btTap;
    protected ProgressBar pbSubmit;
    protected ImageView imgCameraView;
    /**
     * Index MAX_QUESTIONS-1 is the scan screen; reaching MAX_QUESTIONS itself marks the thanks
     * screen.
     */
    protected int MAX_QUESTIONS = 3;
    protected int sampleType = 0;
    protected static final  int SAMPLE_TYPE_BLOOD_OR_FILTER = 0;
    protected static final  int SAMPLE_TYPE_STOOL = 1;
    protected String videoId  = "";

    /**
     * Null when the record has no code, "" after stopScanner resets it, otherwise the raw value of
     * the first detected barcode; saveData copies it into the record.
     */
    protected String barCode;
    protected CameraSource cameraSource;
    protected BarcodeDetector barcodeDetector;
    protected SurfaceView surfaceView;
    protected TextView qrcode;

    /**
     * Created on the main thread in onCreate so detector callbacks can post their work back to the
     * UI thread.
     */
    private Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mSurveyView);


        // Make Dagger instantiate @Inject fields in SamplesExposomeActivity
        ((MyPHDApplication) getApplicationContext()).getOrCreateApplicationComponent().inject(this);

        final SharedPreferences vmSharedPreferences = getSharedPreferences("edu.stanford.scgpm.phd.vm", MODE_PRIVATE);
        realmUtils = new RealmUtils(vmSharedPreferences);

        // Must follow setContentView, because bindViews looks up views in the layout just set.
        bindViews();

        mHandler = new Handler();

        Bundle bundle = getIntent().getExtras();
        // requireNonNull throws if the intent carries no extras at all; a missing key yields ""
        // rather than null.
        selectedDate = Objects.requireNonNull(bundle).getString("surveyDate","");
        // Must come after selectedDate is read, since the Realm lookup matches on it.
        restoreData();
    }

    private void initThanksView() {
        // Setting MAX_QUESTIONS makes onBackPressed take its first branch and leave directly; the
        // tv_back listener calls super.onBackPressed and bypasses this class's override.
        mCurrentQuestion = MAX_QUESTIONS;
        findViewById(R.id.tv_back).setOnClickListener(v -> super.onBackPressed());
    }


    /**
     * Written by the background submit thread and read in its finally block; it keeps its earlier
     * value if the send task fails.
     */
    boolean sent = false;

    /**
     * Runs on the executor thread created in submit_test_results and waits there on
     * submitTask.get() until the send finishes, so the wait happens off the main thread; every
     * view change is posted to the main looper.
     */
    private void runSubmitInBackground(CollectSampleData surveyData) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            FutureTask<Boolean> submitTask = new FutureTask<>(() -> sendCollectSampleDataToVM(surveyData));

            // Execute task in background to send data to VM.
            executor.submit(submitTask);
            sent = submitTask.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            // The finally block still runs after this return, so the spinner is hidden and the
            // outcome message is chosen from whatever sent already held.
            return;
        } finally {
            new Handler(Looper.getMainLooper()).post(() -> pbSubmit.setVisibility(View.INVISIBLE));
            executor.shutdown();

            // Snapshot of sent taken now, so the posted lambda sees this value rather than any
            // later write to the field.
            boolean finalSet = sent;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (finalSet) {
                    Toast.makeText(getApplicationContext(), "Thank you for your input.", Toast.LENGTH_SHORT).show();
                    // updateSurveyDate reads the activity's own record, while the barcode check
                    // below uses the submitted copy passed in as the parameter.
                    updateSurveyDate();
                    // Show the thanks screen only when a barcode was scanned
                    if (surveyData.getBarCode() == null || surveyData.getBarCode().isEmpty()) {
                        setResult(Activity.RESULT_OK);
                        // Qualified super call skips this class's onBackPressed override and its
                        // confirmation dialog.
                        SamplesExposomeActivity.super.onBackPressed();
                    } else {
                        setResult(Activity.RESULT_OK);
                        setContentView(R.layout.activity_sample_thanks);
                        initThanksView();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Unable to process your input at this time.",
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    private Boolean sendCollectSampleDataToVM(CollectSampleData collectSampleData) {
        return mVMDataService.sendCollectSampleDataToVM(collectSampleData);
    }

    /**
     * Called after a detection and from onPause. On the scan screen with a code in hand it shows
     * the code and enables submit; a barCode of "" also counts as present here. Otherwise it
     * restores the tap-to-scan prompt and clears barCode to "". Either way it releases and nulls
     * the camera and detector, so the next tap rebuilds both in initScanner.
     */
    private void stopScanner() {
        try {

            if(mCurrentQuestion == MAX_QUESTIONS -1 && (barCode != null)) {
                imgCameraView.setVisibility(View.GONE);
                btTap.setVisibility(View.GONE);
                btSubmit.setAlpha(1f);
                btSubmit.setEnabled(true);
                qrcode.setText(barCode);
                qrcode.setVisibility(View.VISIBLE);
            } else {
                imgCameraView.setVisibility(View.VISIBLE);
                btTap.setVisibility(View.VISIBLE);
                surfaceView.setVisibility(View.GONE);
                qrcode.setVisibility(View.GONE);
                barCode = "";
            }

            if (cameraSource != null) {
                cameraSource.release();
                cameraSource = null;
            }
            if (barcodeDetector != null) {
                barcodeDetector.release();
                barcodeDetector = null;
            }
        } catch (Throwable e) { }
    }

    /**
     * Keeps a per-year running total of completed surveys under mSurveyTotalKey and the last
     * recorded date under mSurveyDateKey. If the stored date is earlier this year and the total is
     * 4, it writes 5. If the stored date is in an earlier year, it writes 1. If the stored date
     * equals today, it writes nothing. If the date cannot be parsed, the total carries on, so 4
     * becomes 5. If no date is stored, it writes 1.
     */
    private void updateSurveyDate() {
        SharedPreferences sharedPreferences = getSharedPreferences("edu.stanford.scgpm.phd.app", MODE_PRIVATE);


        // The stored value is the record's survey date written below, yet it is compared with the
        // device's current date rather than with selectedDate.
        String currentDate = sharedPreferences.getString(mSurveyDateKey, null);
        int surveyCount = 0;

        int totalSurveys = sharedPreferences.getInt(mSurveyTotalKey, 0);

        if (currentDate != null && !currentDate.equals("")) {
            try {
                Date surveyDate = FastDateFormat.getInstance("yyyy-MM-dd").parse(currentDate);
                Calendar calendarNow = Calendar.getInstance();
                Calendar calendarSurvey = Calendar.getInstance();
                calendarSurvey.setTime(surveyDate);
                boolean sameYear = calendarNow.get(Calendar.YEAR) == calendarSurvey.get(Calendar.YEAR);
                // The running total only carries over within the same year
                if (sameYear) {
                    surveyCount = totalSurveys;
                }
                calendarSurvey.setTime(surveyDate);
                // Already counted today
                if (sameYear
                        && calendarNow.get(Calendar.MONTH) == calendarSurvey.get(Calendar.MONTH)
                        && calendarNow.get(Calendar.DAY_OF_MONTH) == calendarSurvey.get(Calendar.DAY_OF_MONTH)) {
                    return;
                }
            } catch (ParseException e) {
                surveyCount = totalSurveys;
            }
        }

        // Update the user preferences.
        sharedPreferences.edit().putString(mSurveyDateKey, surveyData.getSurveyDate()).apply();
        sharedPreferences.edit().putInt(mSurveyTotalKey, surveyCount + 1).apply();
    }

    /**
     * Looks up the question-layout views, so it needs the layout that buttonClick sets just before
     * calling it.
     */
    public void bindQuestionsView() {
        tvQuestionNo = findViewById(R.id.questionno);
        tvQuestion = findViewById(R.id.question);
        llCheckBoxView = findViewById(R.id.step1);
        llVideoView = findViewById(R.id.step2);
        rrScanView = findViewById(R.id.step3);
        qrcode = findViewById(R.id.qrcode);
        qrcode.setVisibility(View.GONE);
        imgCameraView = findViewById(R.id.image);
        btTap = findViewById(R.id.bt_scan);
        surfaceView = findViewById(R.id.surfaceView);

        rrScanView.setOnClickListener(v -> {
            // A non-null cameraSource means scanning is already running, so repeat taps are
            // ignored; otherwise the scanner starts now, or after the camera permission is granted
            // in onRequestPermissionsResult.
            if (cameraSource == null) {
                imgCameraView.setVisibility(View.GONE);
                btTap.setVisibility(View.GONE);
                surfaceView.setVisibility(View.VISIBLE);
                int rc = ContextCompat.checkSelfPermission(SamplesExposomeActivity.this, Manifest.permission.CAMERA);
                if (rc == PackageManager.PERMISSION_GRANTED) {
                    initScanner();
                } else {
                    ActivityCompat.requestPermissions(SamplesExposomeActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                }
            }
        });

        YouTubePlayerSupportFragmentX youTubePlayerFragment = (YouTubePlayerSupportFragmentX) getSupportFragmentManager().findFragmentById(R.id.youtube_fragment);
        // The player initialises asynchronously and reports back through onInitializationSuccess
        // or onInitializationFailure on this activity.
        if (youTubePlayerFragment != null)
            youTubePlayerFragment.initialize(Config.getGoogleApiKey(), this);
    }

    /**
     * Called from onCreate and again from buttonClick, because each setContentView replaces the
     * views these fields point to.
     */
    public void bindViews() {
        ((TextView) findViewById(R.id.tv_header)).setText(mSurveyName);
        TextView tvBack = findViewById(R.id.tv_back);

        btSubmit = findViewById(R.id.bt_submit);
        pbSubmit = findViewById(R.id.pb_submit);
        btSubmit.setText(R.string.mark_as_complete);

        tvBack.setOnClickListener(v -> onBackPressed());
        btSubmit.setOnClickListener(v -> {
            // -1 means the questions were never started, so submit goes straight out; the last
            // question submits too; any other index advances one screen.
            if (mCurrentQuestion == -1) {
                submit_test_results();
            } else if (mCurrentQuestion == MAX_QUESTIONS -1) {
                submit_test_results();
            } else {
                mCurrentQuestion++;
                startQuestionnaire();
            }
        });
    }

    /**
     * Switches from the first layout to the question layout, rebinds both view sets and opens
     * question 0; mStarted tells onBackPressed the questions are under way.
     */
    public void buttonClick(int sampletype) {
        sampleType = sampletype;
        setContentView(mSurveyView2);
        mStarted = true;
        bindViews();
        bindQuestionsView();
        mCurrentQuestion = 0;
        startQuestionnaire();
    }

    /**
     * Reached only after the camera permission is granted, either from the scan-area tap or from
     * onRequestPermissionsResult.
     */
    @SuppressLint("MissingPermission")
    public void initScanner() {

        imgCameraView.setVisibility(View.GONE);
        btTap.setVisibility(View.GONE);

        qrcode.setVisibility(View.GONE);
        surfaceView.setVisibility(View.VISIBLE);

        // Detector and camera are built as a pair only when the detector is missing, so a second
        // call reuses the ones already made.
        if (barcodeDetector == null) {

            barcodeDetector = new BarcodeDetector.Builder(this)
                .setBarcodeFormats(Barcode.ALL_FORMATS)
                .build();

            cameraSource = new CameraSource.Builder(this, barcodeDetector)
                .setRequestedPreviewSize(1920, 1080)
                .setAutoFocusEnabled(true)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .build();

            barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
                @Override
                public void release() {
                    // Nulling the field when the detector is released lets the next initScanner
                    // call rebuild it.
                    barcodeDetector = null;
                }

                @Override
                public void receiveDetections(Detector.Detections<Barcode> detections) {
                    SparseArray<Barcode> detectedItems = detections.getDetectedItems();
                    // Only the first detected item is kept; the work is posted to mHandler because
                    // this callback is not on the main thread, and saveData and stopScanner touch
                    // Realm and views.
                    if (detectedItems.size() != 0) {
                        try {
                            barCode = detectedItems.valueAt(0).rawValue;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    saveData();
                                    stopScanner();
                                }
                            });
                        } catch (Exception e) {

                        }
                    }
                }
            });

        }

        // Starts the preview when the surface is created and stops it when the surface is
        // destroyed, so the camera follows the SurfaceView's lifetime.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                try {

                    if (cameraSource != null)
                        cameraSource.start(surfaceView.getHolder());
                } catch (IOException ie) {
                    ie.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                if (cameraSource != null)
                    cameraSource.stop();
            }
        });

        // A surface that already exists will not report surfaceCreated to a callback added now, so
        // in that case the camera is started directly.
        if(surfaceView.getHolder().getSurface().isValid()) {
            //Check if the surface is ready to receive camera data
            if(!surfaceView.getHolder().isCreating()) {
                //Check if the surface is not being created
                if(cameraSource != null) {
                    try {
                        cameraSource.start(surfaceView.getHolder());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The thanks screen leaves at once; before the questions start, back asks for
        // confirmation; on question 0 it clears mStarted and recreates the activity to return to
        // the first layout; later questions step back one screen.
        if (mCurrentQuestion == MAX_QUESTIONS ) {
            super.onBackPressed();
        } else if (!mStarted) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme));
            builder.setMessage(R.string.survey_back_dialog_text).
                setPositiveButton("Yes", (dialog, id) -> super.onBackPressed()).
                setNegativeButton("No", (dialog, id) -> {

                }).show();
        } else if (mCurrentQuestion == 0) {
            mStarted = false;
            recreate();
        } else {
            mCurrentQuestion--;
            startQuestionnaire();
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {

        if (!(player == null)) {
            // Let the player manage the system UI when in fullscreen.
            player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI);
            // cueVideo loads the video named by videoId without starting playback.
            player.cueVideo(videoId);
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera while paused; off the scan screen this also clears barCode in
        // memory.
        stopScanner();
    }

    /**
     * Respond to requests for permissions at runtime.
     * @param requestCode The request code passed in
     * @param permissions The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *     which is either PERMISSION_GRANTED or PERMISSION_DENIED. Never null.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request code is handled; a denied permission leaves the surface visible
        // with no scanner started.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            initScanner();
        }
    }

    /**
     * Looks up the record matching mSurveyName and selectedDate. When none exists, it stores a new
     * one and queries again, so surveyData ends up as the Realm-managed object returned by
     * findFirst rather than the unmanaged one that was saved.
     */
    public void restoreData() {
        RealmQuery<CollectSampleData> realmQuery = realmUtils.getRealmInstance().where(CollectSampleData.class);
        realmQuery.equalTo("surveyName", mSurveyName);
        realmQuery.equalTo("surveyDate", selectedDate);
        CollectSampleData result = realmQuery.findFirst();
        if (result != null) {
            surveyData = result;
            barCode = result.getBarCode();
        } else {
            surveyData = new CollectSampleData();
            saveData();
            restoreData();
        }
    }

    /**
     * Writes the name, date and barCode onto surveyData inside a transaction, since after
     * restoreData it is a managed object and Realm allows changes to managed objects only within a
     * transaction.
     */
    public void saveData() {
        Realm realm = realmUtils.getRealmInstance();
        realm.beginTransaction();
        surveyData.setSurveyName(mSurveyName);
        surveyData.setSurveyDate(selectedDate);
        surveyData.setBarCode(barCode);
        realm.insertOrUpdate(surveyData);
        realm.commitTransaction();
    }

    /**
     * On the last question it resets the scan area to the tap prompt; earlier questions only
     * relabel the submit button as continue.
     */
    public void startQuestionnaire() {
        if (mCurrentQuestion == MAX_QUESTIONS -1) {
            btSubmit.setText(R.string.mark_as_complete);
            imgCameraView.setVisibility(View.VISIBLE);
            btTap.setVisibility(View.VISIBLE);
            surfaceView.setVisibility(View.GONE);
            qrcode.setVisibility(View.GONE);
        } else {
            btSubmit.setText(R.string.continuebutton);
        }
    }

    /**
     * Package-private so SamplesExposomeActivity_MembersInjector can assign it directly.
     */
    @Inject
    VMDataService mVMDataService;
    public void submit_test_results() {
        pbSubmit.setVisibility(View.VISIBLE);

        // copyFromRealm detaches the record, because a managed Realm object is tied to the thread
        // that read it and the send runs on another thread.
        CollectSampleData collectSampleData = realmUtils.getRealmInstance().
            copyFromRealm(surveyData);

        // Kick off the async job to send collectSampleData to VM
        ExecutorService taskExecutor = Executors.newSingleThreadExecutor();
        // This outer executor only hosts runSubmitInBackground, which blocks on its own inner
        // task; shutdown lets the queued task finish and then frees the thread.
        taskExecutor.submit(new FutureTask(
            () -> runSubmitInBackground(collectSampleData), null));
        taskExecutor.shutdown();
    }
}

/*
 * Asks a study candidate two yes/no questions, whether they consented and whether they received a
 * key, and routes them on. The current step lives in questionState. onYesClicked, onNoClicked and
 * onBackClicked change it, and updateQuestionUI redraws from it, so each change is followed by
 * that redraw. A received key goes straight to LoginActivity. A missing consent or key shows
 * contact text for the two studies matched by name; for any other study it opens the registration
 * survey in a Custom Tab and shows the Register and Next buttons.
 */
package edu.stanford.scgpm.phd;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import base.BaseSurveyActivity;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

public class StudiesSelectionSurveyActivity extends BaseSurveyActivity {
    /**
     * Steps of the question flow: STARTED asks about consent, CONSENTED asks about the key, and
     * the other three are outcomes handled in updateQuestionUI.
     */
    public static enum QuestionState {
        STARTED,
        CONSENTED,
        NOT_CONSENTED,
        RECEIVED_KEY,
        NOT_RECEIVED_KEY
    }

    /**
     * Study display name read from shared preferences in onCreate. It may be null, in which case
     * neither study-specific branch matches.
     */
    private String study;
    private TextView tvHeader;
    private TextView tvQuestion;
    private TextView tvException;
    private TextView tvEmail;
    private QuestionState questionState;
    private Button btRegister;
    private Button btNext;

    /**
     * Custom Tabs take a Bitmap for the close icon, so the drawable is rasterized. A drawable that
     * is neither a VectorDrawable nor a BitmapDrawable makes the cast throw ClassCastException.
     */
    private static Bitmap bitmapFromDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable instanceof VectorDrawable) {
            return bitmapFromVectorDrawable((VectorDrawable) drawable);
        }
        return ((BitmapDrawable) drawable).getBitmap();
    }

    private static Bitmap bitmapFromVectorDrawable(VectorDrawable drawable) {
        // Draws the vector at its intrinsic size into an ARGB_8888 bitmap of the same size,
        // because a vector has no bitmap of its own.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private void navigateToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    private void openRegisterPage() {
        int colorInt = ContextCompat.getColor(this, AppResources.color.colorCardinalRed);
        CustomTabColorSchemeParams colorSchemeParams = new CustomTabColorSchemeParams.Builder()
                .setToolbarColor(0xFF << 24 | (colorInt & 0x00FFFFFF)).build();

        Bitmap backArrow = bitmapFromDrawable(this, AppResources.drawable.ic_arrow_back_white_24dp);
        // The builder adds the (null) session extra, instant apps and the default share state.
        CustomTabsIntent launcher = new CustomTabsIntent.Builder()
                .setDefaultColorSchemeParams(colorSchemeParams).setCloseButtonIcon(backArrow).build();

        // The survey page is a fixed address, set as the intent data and started like any other
        // activity.
        Uri uri = Uri.parse("https://redcap.example/surveys/?s=SURVEY_KEY_PLACEHOLDER");
        launcher.intent.setData(uri);
        ContextCompat.startActivity(this, launcher.intent, null);
    }

    /**
     * Shows the autism contact email and the matching no-consent or no-key message; in any other
     * state nothing changes.
     */
    private void showAutismStudyContactInfo()
    {
        if (this.questionState == QuestionState.NOT_CONSENTED) {
            tvEmail.setText(AppResources.string.autism_study_email);
            tvEmail.setVisibility(View.VISIBLE);
            tvException.setText(AppResources.string.exposome_study_no_consent);
            tvException.setVisibility(View.VISIBLE);
        } else if (this.questionState == QuestionState.NOT_RECEIVED_KEY) {
            tvEmail.setText(AppResources.string.autism_study_email);
            tvEmail.setVisibility(View.VISIBLE);
            tvException.setText(AppResources.string.exposome_study_no_key);
            tvException.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as the autism variant, except that the email view keeps whatever text the layout gives
     * it.
     */
    private void showExposomeStudyContactInfo()
    {
        if (this.questionState == QuestionState.NOT_CONSENTED) {
            tvEmail.setVisibility(View.VISIBLE);
            tvException.setText(AppResources.string.exposome_study_no_consent);
            tvException.setVisibility(View.VISIBLE);
        } else if (this.questionState == QuestionState.NOT_RECEIVED_KEY) {
            tvEmail.setVisibility(View.VISIBLE);
            tvException.setText(AppResources.string.exposome_study_no_key);
            tvException.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides all optional views first so nothing from the previous state lingers, then shows only
     * what the current state needs. RECEIVED_KEY leaves the screen by navigating to login. The
     * generic not-consented or no-key branch opens the register page at once and shows the buttons
     * so the page can be reopened or skipped.
     */
    private void updateQuestionUI() {
        btRegister.setVisibility(View.GONE);
        btNext.setVisibility(View.GONE);
        tvEmail.setVisibility(View.GONE);
        tvException.setVisibility(View.GONE);

        if (this.questionState == QuestionState.STARTED) {
            tvQuestion.setText(AppResources.string.covid19_wearable_study_consented_question);
        } else if (this.questionState == QuestionState.CONSENTED) {
            tvQuestion.setText(AppResources.string.covid19_wearable_study_received_key_question);
        } else if (this.questionState == QuestionState.RECEIVED_KEY) {
            navigateToLogin();
        } else if (this.questionState == QuestionState.NOT_CONSENTED ||
                this.questionState == QuestionState.NOT_RECEIVED_KEY ) {
            // The study is matched by comparing its stored name with the display string; a null
            // study matches neither and takes the generic branch.
            if (getString(AppResources.string.crohns_exposome_study).equals(study)) {
                showExposomeStudyContactInfo();
            } else if (getString(AppResources.string.autism_study).equals(study)) {
                showAutismStudyContactInfo();
            } else {
                openRegisterPage();
                btRegister.setVisibility(View.VISIBLE);
                btNext.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Steps one question back: from either key answer to CONSENTED, from CONSENTED to STARTED, and
     * from STARTED or NOT_CONSENTED out of the screen.
     */
    public void onBackClicked(View view) {
        switch (this.questionState) {
            case STARTED:
            case NOT_CONSENTED:
                onBackPressed();
                break;
            case CONSENTED:
                this.questionState = QuestionState.STARTED;
                updateQuestionUI();
                break;
            case RECEIVED_KEY:
                this.questionState = QuestionState.CONSENTED;
                updateQuestionUI();
                break;
            case NOT_RECEIVED_KEY:
                this.questionState = QuestionState.CONSENTED;
                updateQuestionUI();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_studies_selection_covid_wearable_study);

        // set back button click listener
        TextView backTextView = (TextView) findViewById(AppResources.id.tv_back);
        backTextView.setOnClickListener(new ActivityClickListener(this, 9));

        // Get the selected study name
        tvHeader = (TextView) this.findViewById(AppResources.id.tv_header);
        tvException = (TextView) this.findViewById(AppResources.id.tv_exception);
        tvEmail = (TextView) this.findViewById(AppResources.id.tv_email);
        // The study name comes from the app's private preferences under study_name; without it the
        // header falls back to the default study title.
        SharedPreferences preferences = getSharedPreferences("edu.stanford.scgpm.phd.app", MODE_PRIVATE);
        study = preferences.getString("study_name", null);
        if (study != null) {
            tvHeader.setText(study);
        } else {
            tvHeader.setText(AppResources.string.covid19_wearable_study);
        }

        tvQuestion = (TextView) this.findViewById(AppResources.id.tv_question);
        tvQuestion.setText(AppResources.string.covid19_wearable_study_consented_question);
        // Starts the flow at the consent question. The state has to match the text set above,
        // because updateQuestionUI is not called here.
        this.questionState = QuestionState.STARTED;
        btRegister = (Button) this.findViewById(AppResources.id.bt_register);
        btNext = (Button) this.findViewById(AppResources.id.bt_next);
        btRegister.setVisibility(View.GONE);
        btNext.setVisibility(View.GONE);
    }

    /**
     * Yes moves forward: the consent answer leads to the key question, and a key answer leads to
     * RECEIVED_KEY, which sends the user to login. RECEIVED_KEY has no case, so it stays put and
     * the redraw navigates to login again.
     */
    public void onYesClicked(View view) {
        switch (this.questionState) {
            case STARTED:
                this.questionState = QuestionState.CONSENTED;
                break;
            case CONSENTED:
                this.questionState = QuestionState.RECEIVED_KEY;
                break;
            case NOT_CONSENTED:
                this.questionState = QuestionState.CONSENTED;
                break;
            case NOT_RECEIVED_KEY:
                this.questionState = QuestionState.RECEIVED_KEY;
                break;
        }
        updateQuestionUI();
    }

    /**
     * No at STARTED records no consent; No at any later question records no key. NOT_RECEIVED_KEY
     * has no case, so pressing No again keeps the state and reruns the redraw, which for a generic
     * study opens the register page again.
     */
    public void onNoClicked(View view) {
        switch (this.questionState) {
            case STARTED:
                this.questionState = QuestionState.NOT_CONSENTED;
                break;
            case CONSENTED:
            case RECEIVED_KEY:
            case NOT_CONSENTED:
                this.questionState = QuestionState.NOT_RECEIVED_KEY;
                break;
        }
        updateQuestionUI();
    }

    public void onClickRegisterButton(View view) {
        openRegisterPage();
    }

    public void onClickNextButton(View view) {
        navigateToLogin();
    }
}

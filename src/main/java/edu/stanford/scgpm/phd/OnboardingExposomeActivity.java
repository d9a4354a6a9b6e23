/*
 * Shows a four-step onboarding carousel by rewriting one set of views for each step instead of
 * swapping layouts. onCreate looks up the views and calls initView. Each Next click advances the
 * shared step counter and calls initView again, while Skip, or moving past the last card, opens
 * WearablesActivity. The step field and the protected view fields are shared with subclasses,
 * which override initView to show their own cards.
 */
package edu.stanford.scgpm.phd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mazenrashed.dotsindicator.DotsIndicator;

public class OnboardingExposomeActivity extends AppCompatActivity {
    protected ImageView imageView;
    protected DotsIndicator pager;
    protected TextView tvDesc;
    protected TextView tvHeader;
    protected TextView tvStep;
    protected TextView tvTitle;
    /**
     * One-based index of the card being shown; initView renders 1 to 3 and treats 4 as the exit to
     * WearablesActivity.
     */
    protected int step = 1;

    private void navigateToWearable() {
        startActivity(new Intent(this, WearablesActivity.class));
    }

    public void initView() {
        // The flag is written on every call, including the first display at step 1, so it is set
        // as soon as the screen opens rather than when onboarding finishes.
        getSharedPreferences("edu.stanford.scgpm.phd.app", MODE_PRIVATE).edit().putBoolean("exposome_onboarding", true).apply();
        // Step 4 starts WearablesActivity without finishing this one. Any later value
        // does nothing.
        if (step != 1) {
            if (step != 2) {
                if (step != 3) {
                    if (step != 4) {
                        return;
                    }
                    navigateToWearable();
                    return;
                }
                this.tvStep.setText(R.string.step3);
                this.tvTitle.setText(R.string.collect);
                this.tvHeader.setText(R.string.biological_samples);
                this.imageView.setImageResource(R.drawable.exposome_onboarding_3);
                this.tvDesc.setText(R.string.onboarding_step3);
                // The dots indicator is zero-based, so step 3 selects dot 2.
                this.pager.setDotSelection(this.step - 1);
                return;
            }
            this.tvStep.setText(R.string.step2);
            this.tvTitle.setText(R.string.complete);
            this.tvHeader.setText(R.string.research_survey);
            this.imageView.setImageResource(R.drawable.exposome_onboarding_2);
            this.tvDesc.setText(R.string.onboarding_step2);
            this.pager.setDotSelection(this.step - 1);
            return;
        }
        this.tvStep.setText(R.string.step1);
        this.tvTitle.setText(R.string.connect);
        this.tvHeader.setText(R.string.wearable_device);
        this.imageView.setImageResource(R.drawable.exposome_onboarding_1);
        this.tvDesc.setText(R.string.onboarding_step1);
        this.pager.setDotSelection(this.step - 1);
    }

    public void onClickNextButton(View view) {
        // Capped at 4, so Next on the last step opens the wearables screen again.
        if (this.step < 4) {
            this.step++;
        }
        initView();
    }

    public void onClickSkipButton(View view) {
        // Skip opens WearablesActivity whatever the current step is, and this activity stays on
        // the back stack because it is not finished.
        navigateToWearable();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_exposome_onboarding);
        this.tvStep = (TextView) findViewById(R.id.tv_step);
        this.tvTitle = (TextView) findViewById(R.id.tv_title);
        this.tvHeader = (TextView) findViewById(R.id.tv_header);
        this.tvDesc = (TextView) findViewById(R.id.tv_desc);
        this.imageView = (ImageView) findViewById(R.id.imageview);
        // All views must be found before initView runs, since each branch for steps 1 to 3 writes
        // to them.
        this.pager = (DotsIndicator) findViewById(R.id.pager);
        initView();
    }
}

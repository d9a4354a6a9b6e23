/*
 * Reuses the exposome onboarding screen with different text and images for the personal baseline
 * study. Its onCreate relies on the parent's onCreate to inflate the layout and find the views.
 * Because initView is overridden, the parent's call to it already renders this class's step 1
 * card. Dependency injection runs only after that first render.
 */
package edu.stanford.scgpm.phd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class OnboardingPersonalBaselineActivity extends OnboardingExposomeActivity {
    private void navigateToWearable() {
        startActivity(new Intent(this, WearablesActivity.class));
    }

    @Override
    public void initView() {
        // Only this flag is written; the parent's exposome flag is not set here, because the
        // parent initView is not called through super.
        getSharedPreferences("edu.stanford.scgpm.phd.app", MODE_PRIVATE).edit().putBoolean("personal_baseline_onboarding", true).apply();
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
                this.tvTitle.setText(R.string.improve);
                this.tvHeader.setText(R.string.our_algorithms);
                this.imageView.setImageResource(R.drawable.pb_onboarding_3);
                this.tvDesc.setText(R.string.pb_onboarding_step3);
                this.pager.setDotSelection(this.step - 1);
                return;
            }
            this.tvStep.setText(R.string.step2);
            this.tvTitle.setText(R.string.establish);
            this.tvHeader.setText(R.string.personal_baseline_study);
            this.imageView.setImageResource(R.drawable.pb_onboarding_2);
            this.tvDesc.setText(R.string.pb_onboarding_step2);
            this.pager.setDotSelection(this.step - 1);
            return;
        }
        this.tvStep.setText(R.string.step1);
        this.tvTitle.setText(R.string.connect);
        this.tvHeader.setText(R.string.wearable_device);
        // Step 1 reuses the exposome step 1 image and shares its title and header strings.
        this.imageView.setImageResource(R.drawable.exposome_onboarding_1);
        this.tvDesc.setText(R.string.pb_onboarding_step1);
        this.pager.setDotSelection(this.step - 1);
    }

    @Override
    public void onClickNextButton(View view) {
        if (this.step < 4) {
            this.step++;
        }
        initView();
    }

    @Override
    public void onClickSkipButton(View view) {
        navigateToWearable();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MyPHDApplication application = (MyPHDApplication) getApplicationContext();
        // Injection happens after super.onCreate, so the first initView call cannot use anything
        // injected here.
        application.getOrCreateApplicationComponent().inject(this);
    }
}

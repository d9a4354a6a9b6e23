package edu.stanford.scgpm.phd;

/** Passes {@code flag} to the handler chosen by {@code which}, with {@code target} as its receiver. */
public final class BooleanActivityRunnable implements Runnable {
    /**
     * Copied at construction, so later changes to the caller's variable are not seen.
     */
    public final boolean flag;
    /**
     * Untyped; each branch casts it, so a mismatched index fails only when run.
     */
    public final Object target;
    public final int which;

    public BooleanActivityRunnable(int which, Object target, boolean flag) {
        this.which = which;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // Only the indices the activities pass are matched; any other value does nothing.
        switch (this.which) {
            case 6:
                SurveyExposomeMedicationActivity.onSubmitResult((SurveyExposomeMedicationActivity) this.target, this.flag);
                return;
            case 7:
                SurveyIllnessExposomeActivity.onSubmitResult((SurveyIllnessExposomeActivity) this.target, this.flag);
                return;
        }
    }
}

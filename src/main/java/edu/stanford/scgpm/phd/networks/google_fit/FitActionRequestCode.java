package edu.stanford.scgpm.phd.networks.google_fit;

/**
 * Request code for specific reading/subscribe action that we need for Google Fit.
 */
public enum FitActionRequestCode {
    /**
     * Per data type there is a plain read, a real-time read and a daily read. SUBSCRIBE and
     * SIGN_IN follow.
     */
    READ_STEP_COUNT,
    READ_SLEEP,
    READ_HEART_RATE,
    READ_REAL_TIME_STEP_COUNT,
    READ_REAL_TIME_SLEEP,
    READ_REAL_TIME_HEART_RATE,
    READ_DAILY_STEP_COUNT,
    READ_DAILY_SLEEP,
    READ_DAILY_HEART_RATE,
    SUBSCRIBE,
    SIGN_IN
}

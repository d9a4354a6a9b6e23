package edu.stanford.scgpm.phd.worker;

import Z0.b_2;

import k1.a_2;

/**
 * get() makes a new FitbitDataWorker.Factory on every call and passes modelProvider on without
 * resolving it.
 */
public final class FitbitDataWorker_Factory_Factory implements b_2 {
    private final a_2 modelProvider;

    public FitbitDataWorker_Factory_Factory(a_2 modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public FitbitDataWorker.Factory get() {
        return newInstance(modelProvider);
    }

    public static FitbitDataWorker_Factory_Factory create(a_2 modelProvider) {
        return new FitbitDataWorker_Factory_Factory(modelProvider);
    }

    public static FitbitDataWorker.Factory newInstance(a_2 modelProvider) {
        return new FitbitDataWorker.Factory(modelProvider);
    }
}

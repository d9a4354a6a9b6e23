package edu.stanford.scgpm.phd.worker;

import Z0.b_2;

import k1.a_2;

/**
 * get() makes a new GoogleFitDataWorker.Factory on every call and passes modelProvider on without
 * resolving it.
 */
public final class GoogleFitDataWorker_Factory_Factory implements b_2 {
    private final a_2 modelProvider;

    public GoogleFitDataWorker_Factory_Factory(a_2 modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public GoogleFitDataWorker.Factory get() {
        return newInstance(modelProvider);
    }

    public static GoogleFitDataWorker_Factory_Factory create(a_2 modelProvider) {
        return new GoogleFitDataWorker_Factory_Factory(modelProvider);
    }

    public static GoogleFitDataWorker.Factory newInstance(a_2 modelProvider) {
        return new GoogleFitDataWorker.Factory(modelProvider);
    }
}

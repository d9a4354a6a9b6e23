package edu.stanford.scgpm.phd.worker;

import Z0.b_2;

import k1.a_2;

/**
 * get() makes a new GarminDataWorker.Factory on every call and passes modelProvider on without
 * resolving it.
 */
public final class GarminDataWorker_Factory_Factory implements b_2 {
    private final a_2 modelProvider;

    public GarminDataWorker_Factory_Factory(a_2 modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public GarminDataWorker.Factory get() {
        return newInstance(modelProvider);
    }

    public static GarminDataWorker_Factory_Factory create(a_2 modelProvider) {
        return new GarminDataWorker_Factory_Factory(modelProvider);
    }

    public static GarminDataWorker.Factory newInstance(a_2 modelProvider) {
        return new GarminDataWorker.Factory(modelProvider);
    }
}

package edu.stanford.scgpm.phd.worker;

import Z0.b_2;

import k1.a_2;

public final class SensomicsDataWorker_Factory_Factory implements b_2 {
    private final a_2 modelProvider;

    private final a_2 connectProvider;

    /**
     * Keep the order model first, then connect, matching SensomicsDataWorker.Factory's casts.
     */
    public SensomicsDataWorker_Factory_Factory(a_2 modelProvider, a_2 connectProvider) {
        this.modelProvider = modelProvider;
        this.connectProvider = connectProvider;
    }

    /**
     * Builds a new SensomicsDataWorker.Factory on every call.
     */
    @Override
    public SensomicsDataWorker.Factory get() {
        return newInstance(modelProvider, connectProvider);
    }

    public static SensomicsDataWorker_Factory_Factory create(a_2 modelProvider, a_2 connectProvider) {
        return new SensomicsDataWorker_Factory_Factory(modelProvider, connectProvider);
    }

    public static SensomicsDataWorker.Factory newInstance(a_2 modelProvider, a_2 connectProvider) {
        return new SensomicsDataWorker.Factory(modelProvider, connectProvider);
    }
}

/*
 * Supplies SensomicsDataWorker.Factory through Dagger's Factory interface. It keeps the retriever
 * and connection providers and passes the providers themselves to each new Factory, so both values
 * are resolved only when a worker is built. get() and newInstance create a fresh Factory on every
 * call.
 */
package edu.stanford.scgpm.phd.worker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensomicsDataWorker_Factory_Factory implements Factory {
    private final Provider modelProvider;

    private final Provider connectProvider;

    public SensomicsDataWorker_Factory_Factory(Provider modelProvider, Provider connectProvider) {
        this.modelProvider = modelProvider;
        this.connectProvider = connectProvider;
    }

    @Override
    public SensomicsDataWorker.Factory get() {
        return newInstance(modelProvider, connectProvider);
    }

    public static SensomicsDataWorker_Factory_Factory create(Provider modelProvider, Provider connectProvider) {
        return new SensomicsDataWorker_Factory_Factory(modelProvider, connectProvider);
    }

    public static SensomicsDataWorker.Factory newInstance(Provider modelProvider, Provider connectProvider) {
        return new SensomicsDataWorker.Factory(modelProvider, connectProvider);
    }
}

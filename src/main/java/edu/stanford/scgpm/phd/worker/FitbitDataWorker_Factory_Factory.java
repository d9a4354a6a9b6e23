/*
 * Supplies FitbitDataWorker.Factory through Dagger's Factory interface. It hands over the stored
 * provider itself, so the retriever is resolved per worker, and get() returns a new Factory on
 * every call.
 */
package edu.stanford.scgpm.phd.worker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FitbitDataWorker_Factory_Factory implements Factory {
    private final Provider modelProvider;

    public FitbitDataWorker_Factory_Factory(Provider modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public FitbitDataWorker.Factory get() {
        return newInstance(modelProvider);
    }

    public static FitbitDataWorker_Factory_Factory create(Provider modelProvider) {
        return new FitbitDataWorker_Factory_Factory(modelProvider);
    }

    public static FitbitDataWorker.Factory newInstance(Provider modelProvider) {
        return new FitbitDataWorker.Factory(modelProvider);
    }
}

/*
 * Supplies GoogleFitDataWorker.Factory through Dagger's Factory interface. It passes the stored
 * provider itself, so the retriever is resolved per worker, and get() returns a new Factory on
 * every call.
 */
package edu.stanford.scgpm.phd.worker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleFitDataWorker_Factory_Factory implements Factory {
    private final Provider modelProvider;

    public GoogleFitDataWorker_Factory_Factory(Provider modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public GoogleFitDataWorker.Factory get() {
        return newInstance(modelProvider);
    }

    public static GoogleFitDataWorker_Factory_Factory create(Provider modelProvider) {
        return new GoogleFitDataWorker_Factory_Factory(modelProvider);
    }

    public static GoogleFitDataWorker.Factory newInstance(Provider modelProvider) {
        return new GoogleFitDataWorker.Factory(modelProvider);
    }
}

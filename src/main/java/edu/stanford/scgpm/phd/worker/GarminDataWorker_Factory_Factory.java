/*
 * Supplies GarminDataWorker.Factory through Dagger's Factory interface. It passes the stored
 * provider itself so each worker resolves its own retriever, and get() returns a new Factory per
 * call.
 */
package edu.stanford.scgpm.phd.worker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GarminDataWorker_Factory_Factory implements Factory {
    private final Provider modelProvider;

    public GarminDataWorker_Factory_Factory(Provider modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public GarminDataWorker.Factory get() {
        return newInstance(modelProvider);
    }

    public static GarminDataWorker_Factory_Factory create(Provider modelProvider) {
        return new GarminDataWorker_Factory_Factory(modelProvider);
    }

    public static GarminDataWorker.Factory newInstance(Provider modelProvider) {
        return new GarminDataWorker.Factory(modelProvider);
    }
}

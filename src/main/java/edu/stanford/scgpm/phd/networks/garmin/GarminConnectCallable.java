/*
 * Runs GarminDataRetriever.pauseOneMinute as a Callable task, passing on its result and any
 * InterruptedException.
 */
package edu.stanford.scgpm.phd.networks.garmin;

import java.util.concurrent.Callable;

public final class GarminConnectCallable implements Callable<Object> {

    @Override // java.util.concurrent.Callable
    public final Object call() throws InterruptedException {
        return GarminDataRetriever.pauseOneMinute();
    }
}

/*
 * Runnable that hands its fragment and Sensomics retriever to one of two static HealthFragment
 * fetches. Type 0 runs fetchSensomicsStatsNew, and every other type runs fetchVizStats.
 */
package edu.stanford.scgpm.phd.ui.health;

import edu.stanford.scgpm.phd.networks.sensomics.SensomicsDataRetriever;

public final class HealthSensomicsRunner implements Runnable {
    public final HealthFragment fragment;
    public final SensomicsDataRetriever retriever;
    public final int type;

    public HealthSensomicsRunner(HealthFragment fragment, SensomicsDataRetriever retriever, int type) {
        this.type = type;
        this.fragment = fragment;
        this.retriever = retriever;
    }

    @Override
    public final void run() {
        if (type != 0) {
            HealthFragment.fetchVizStats(fragment, retriever);
        } else {
            HealthFragment.fetchSensomicsStatsNew(fragment, retriever);
        }
    }
}

package edu.stanford.scgpm.phd.networks.fitbit;

/**
 * Enum that represents types of Fitbit request. Each type has its own share of the hourly
 * request quota counted by FitbitRequestCounter.
 */
public enum FitbitRequestType {
    VISUALIZATION,
    DATA_COLLECTION,
    /**
     * OTHER uses the default branches in FitbitRequestCounter, which allow 10 per window.
     */
    OTHER
}

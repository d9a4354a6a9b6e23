/*
 * Values ObservableFitbitNetworkStatus holds and broadcasts to its observers.
 */
package edu.stanford.scgpm.phd.networks.fitbit;

public enum NetworkStatus {
    NOT_AUTHORIZED,
    ERROR,
    SUCCESS
}

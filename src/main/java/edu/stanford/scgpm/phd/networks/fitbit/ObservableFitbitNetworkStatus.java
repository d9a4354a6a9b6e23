/*
 * Holds the Fitbit network status, NOT_AUTHORIZED at first; every set notifies observers with the
 * new value, even an unchanged one.
 */
package edu.stanford.scgpm.phd.networks.fitbit;

import java.util.Observable;

public class ObservableFitbitNetworkStatus extends Observable {

    private NetworkStatus status = NetworkStatus.NOT_AUTHORIZED;

    public NetworkStatus getStatus() {
        return status;
    }

    public void setStatus(NetworkStatus status) {
        this.status = status;
        this.setChanged();
        this.notifyObservers(status);
    }
}

/*
 * Holds a Fitbit pull outcome, UNDEFINED until first set; each setResult notifies observers with
 * the new status, even a repeated one.
 */
package edu.stanford.scgpm.phd.networks.fitbit;

import java.util.Observable;

public class ObservableFitbitPullResult extends Observable {

    private Status status = Status.UNDEFINED;

    public Status getStatus() {
        return status;
    }

    public void setResult(Status status) {
        this.status = status;
        this.setChanged();
        this.notifyObservers(status);
    }

    public enum Status {
        UNDEFINED,
        ERROR,
        SUCCESS
    }
}

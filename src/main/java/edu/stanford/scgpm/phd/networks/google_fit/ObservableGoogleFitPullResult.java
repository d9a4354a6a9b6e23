/*
 * Tracks a Google Fit pull's status and fractional progress, notifying observers on every
 * setResult and whenever progress is above 1.
 */
package edu.stanford.scgpm.phd.networks.google_fit;

import java.util.Observable;

public class ObservableGoogleFitPullResult extends Observable {

    private Status status = Status.UNDEFINED;
    private double increaseAmount = 0.0;

    public int getAndUpdateIncreaseAmount() {
        double res = this.increaseAmount;
        // Keeps just the fraction, e.g. 2.7 returns 2 and leaves 0.7.
        this.increaseAmount %= 1.0;
        return (int) res;
    }

    public void increaseBy(double amount) {
        this.increaseAmount += amount;
        // The test is strictly above 1.0, so exactly 1.0 stays silent; until the amount is read,
        // each call notifies again.
        if (increaseAmount > 1.0) {
            this.status = Status.INCREASE;
            this.setChanged();
            this.notifyObservers(status);
        }
    }

    public void setResult(Status status) {
        this.status = status;
        this.setChanged();
        this.notifyObservers(status);
    }

    public enum Status {
        UNDEFINED,
        ERROR,
        SUCCESS,
        INCREASE
    }
}

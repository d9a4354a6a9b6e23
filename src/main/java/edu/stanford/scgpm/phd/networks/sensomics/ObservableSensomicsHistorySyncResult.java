package edu.stanford.scgpm.phd.networks.sensomics;

import java.util.Observable;

/**
 * Observable result of a sensomics watch history sync.
 */
public class ObservableSensomicsHistorySyncResult extends Observable {

  // Observable status
  public enum Status {
    UNDEFINED,
    ERROR,
    SUCCESS,
    INCREASE,
  }

  private double increaseAmount = 0;
  private Status status = Status.UNDEFINED;

  public ObservableSensomicsHistorySyncResult() {
    super();
  }

  /**
   * Determine the total amount of increase in steps; only the fractional remainder is kept after being read.
   *
   * @return the whole amount in steps of increase
   */
  public int getAndUpdateIncreaseAmount() {
    double toRet = increaseAmount;
    // Only the fractional part stays. For example, 3.75 returns 3 and keeps 0.75, which is counted
    // again in the next increase.
    this.increaseAmount %= 1.0;
    return (int) toRet;
  }

  /**
   * Adds to the saved amount of imported steps and notifies observers once it exceeds one.
   *
   * @param amount the step count to increase by
   */
  public void increaseBy(double amount) {
    increaseAmount += amount;
    // The check is strictly greater than 1, so a total of exactly 1.0 does not notify yet.
    if (increaseAmount > 1) {
      status = Status.INCREASE;
      // Without setChanged, Observable.notifyObservers does nothing.
      setChanged();
      notifyObservers(status);
    }
  }

  /**
   * observable data setter
   *
   * @param status the result status to set
   */
  public void setResult(Status status) {
    this.status = status;
    setChanged();
    notifyObservers(status);
  }
}

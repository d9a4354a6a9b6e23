/*
 * Counts Fitbit requests in an hour-long window that starts at since, against a total cap of 300
 * split into visualization, data-collection and other shares. Callers ask hasQuotaLeft before a
 * request and call increase after one. increase opens a fresh window once the old one is over an
 * hour old, and observers hear about each data-collection increment.
 */
package edu.stanford.scgpm.phd.networks.fitbit;

import java.util.Calendar;
import java.util.Observable;

public class FitbitRequestCounter extends Observable {

    private static final String LOG_TAG = "FitbitRequestCounter";

    private static final int REQUEST_CAP = 300;
    private static final int VIZ_REQUEST_CAP = 20;
    /**
     * The qualified name reads the constant declared below, which is already 270 here, so this is
     * max(0, 300 - 20 - 270) = 10.
     */
    private static final int OTHER_REQUEST_CAP = Math.max(0, REQUEST_CAP - VIZ_REQUEST_CAP - FitbitRequestCounter.DATA_COLLECTION_REQUEST_CAP);
    private static final int DATA_COLLECTION_REQUEST_CAP = 270;
    private int numRequest;
    private int numVizRequest;
    private int numOtherRequest;
    private int numDataCollectionRequest;
    private Calendar since;

    public FitbitRequestCounter() {
        this.numRequest = 0;
        this.since = Calendar.getInstance();
    }

    /**
     * Moves now back one hour and checks that since is before that, e.g. since 09:00:00 and now
     * 10:00:01 gives true, while now 09:59:59 gives false.
     */
    private boolean canResetCounter() {
        Calendar nowPlusOneHour = Calendar.getInstance();
        nowPlusOneHour.add(Calendar.HOUR_OF_DAY, -1);
        return nowPlusOneHour.after(since);
    }

    private boolean hasQuotaLeftByRequestType(FitbitRequestType requestType) {
        switch (requestType) {
            case VISUALIZATION:
                return numVizRequest < VIZ_REQUEST_CAP;
            case DATA_COLLECTION:
                return numDataCollectionRequest < DATA_COLLECTION_REQUEST_CAP;
            default:
                return numOtherRequest < OTHER_REQUEST_CAP;
        }
    }

    private void increaseByType(FitbitRequestType requestType) {
        // Every type marks the observable changed, but only a data-collection increment calls
        // notifyObservers, and it passes no argument.
        setChanged();
        switch (requestType) {
            case VISUALIZATION:
                numVizRequest++;
                break;
            case DATA_COLLECTION:
                numDataCollectionRequest++;
                notifyObservers();
                break;
            default:
                numOtherRequest++;
        }
    }

    private void resetNumRequest() {
        numRequest = 0;
        numVizRequest = 0;
        numDataCollectionRequest = 0;
        numOtherRequest = 0;
    }

    public int getDataCollectionRequestCap() {
        return DATA_COLLECTION_REQUEST_CAP;
    }

    public int getNumDataCollectionRequest() {
        return numDataCollectionRequest;
    }

    public int getNumRequest() {
        return numRequest;
    }

    public int getRequestCap() {
        return REQUEST_CAP;
    }

    public Calendar getSince() {
        return since;
    }

    /**
     * Check whether there is any quota left for the given request type.
     * @param requestType request type.
     * @return true if we can reset the counter or still have quota, otherwise false.
     */
    public boolean hasQuotaLeft(FitbitRequestType requestType) {
        // && binds tighter than ||, so an expired window answers true whatever the counts, because
        // the next increase resets them; otherwise both the total and the type's own share must be
        // under their caps.
        return canResetCounter() || numRequest < REQUEST_CAP && hasQuotaLeftByRequestType(requestType);
    }

    /**
     * Increase the number of request we have made.
     * @param requestType request type.
     */
    synchronized public void increase(FitbitRequestType requestType) {
        // The reset comes before counting, so the first request of a new window leaves numRequest
        // at 1.
        if (canResetCounter()) {
            since = Calendar.getInstance();
            resetNumRequest();
        }
        numRequest += 1;
        increaseByType(requestType);
    }

    public void setNumRequest(int numRequest) {
        this.numRequest = numRequest;
    }

    public void setSince(Calendar since) {
        this.since = since;
    }
}

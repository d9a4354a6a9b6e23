/*
 * Result holder for an alarm fetch. It is either marked successful with the fetched text, or it
 * carries an Error code and a message. isSuccessful starts false, and setSuccessful can only turn
 * it on. The error fields stay null until they are set.
 */
package edu.stanford.scgpm.phd.model;

public class FetchAlarmResponse {
    public enum Error{
        UNKNOWN,
        FILE_NOT_FOUNT,
        MISSING_KEY,
        EXCEPTION,
    }
    private Error errorCode;
    private String errorMsg;
    private boolean isSuccessful = false;
    private String fetchResult;

    public Error getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getFetchResult() {
        return fetchResult;
    }

    public boolean isSuccessful() {
        return isSuccessful;
    }

    public void setErrorCode(Error errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setFetchResult(String fetchResult) {
        this.fetchResult = fetchResult;
    }

    /**
     * One-way: nothing here resets success to false.
     */
    public void setSuccessful() {
        isSuccessful = true;
    }
}

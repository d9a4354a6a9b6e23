/*
 * Holds a travel survey's date string, empty until set.
 */
package edu.stanford.scgpm.phd.model;

public class SurveyTravel {

    private String travelDate;

    public SurveyTravel() {
        this.travelDate = "";
    }

    public String getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

}

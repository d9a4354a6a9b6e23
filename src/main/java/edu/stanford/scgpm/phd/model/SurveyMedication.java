/*
 * Holds one medication survey answer: the date, a yes or no on taking medication, and the
 * medications listed. New instances default to yes with empty strings, and cleanUpRating drops the
 * list once the answer is No.
 */
package edu.stanford.scgpm.phd.model;

public class SurveyMedication {

    private String surveyDate;
    private String medication;
    private String medicationList;

    private static final String YES = "yes";
    /**
     * YES is lowercase and NO is capitalised; cleanUpRating compares against NO only, and
     * case-sensitively.
     */
    private static final String NO = "No";

    public SurveyMedication() {
        this.surveyDate = "";
        this.medication = YES;
        this.medicationList = "";
    }

    public void cleanUpRating() {
        // Only the exact string No clears the list, and medication must be non-null or equals
        // throws.
        if (medication.equals(NO)){
            medicationList = "";
        }
    }

    public String getMedication() {
        return medication;
    }

    public String getMedicationList() {
        return medicationList;
    }

    public String getSurveyDate() {
        return surveyDate;
    }

    public void setMedication(String medication) {
        this.medication = medication;
    }

    public void setMedicationList(String medicationList) {
        this.medicationList = medicationList;
    }

    public void setSurveyDate(String surveyDate) {
        this.surveyDate = surveyDate;
    }

    @Override
    public String toString() {
        return "surveyDate " + surveyDate + ", medication " + medication + " " + medicationList;
    }

}

/*
 * Holds one date's record of which surveys, tests and events were logged, as a set of boolean
 * flags. The constructor sets the date and seven flags. The remaining flags start false and change
 * only through their setters. Many setters, and every constructor flag argument, take a Boolean
 * that is unboxed into a primitive field, so passing null throws a NullPointerException.
 */
package edu.stanford.scgpm.phd.model;

public class SurveyDay {

    /**
     * This flag is read and written through the HassCDAI accessors.
     */
    private boolean hassCDAISurvey;
    private boolean hasMicrosamplingSurvey;
    private boolean hasVisitClinicSurvey;

    public boolean getHassCDAISurvey() {
        return hassCDAISurvey;
    }

    /**
     * The Boolean is unboxed on assignment, so the argument must not be null.
     */
    public void setHassCDAISurvey(Boolean hassCDAISurvey) {
        this.hassCDAISurvey = hassCDAISurvey;
    }

    private boolean hasIBDQSurvey;

    /**
     * The date is stored as whatever string the caller supplies; no format is checked here.
     */
    private String dtDate;

    // True when an activity has been completed on that day
    private boolean hasActivitySurvey;

    // True when a survey has been submitted on that date, not necessarily having taking an activity
    private boolean hasSurvey;
    private boolean hasCovidTest;
    private boolean hasIllnessDiagnosis;
    private boolean hasSurveySymptoms;
    private boolean hasTraveled;
    private boolean hasVaccinationSurvey;
    private boolean hasSickSurvey;

    public boolean isHasMicrosamplingSurvey() {
        return hasMicrosamplingSurvey;
    }

    public void setHasMicrosamplingSurvey(boolean hasMicrosamplingSurvey) {
        this.hasMicrosamplingSurvey = hasMicrosamplingSurvey;
    }

    public boolean isHasVisitClinicSurvey() {
        return hasVisitClinicSurvey;
    }

    public void setHasVisitClinicSurvey(boolean hasVisitClinicSurvey) {
        this.hasVisitClinicSurvey = hasVisitClinicSurvey;
    }

    /**
     * The microsampling, visit-clinic, sick, stress, medication, Impact III, IBDQ, change-filter
     * and CDAI flags are not set here and stay false.
     */
    public SurveyDay(String dtDate, Boolean hasActivitySurvey, Boolean hasSurvey, Boolean hasCovidTest, Boolean hasIllnessDiagnosis, Boolean hasSurveySymptoms, Boolean hasTraveled,Boolean hasVaccinationSurvey) {
        this.dtDate = dtDate;
        this.hasActivitySurvey = hasActivitySurvey;
        this.hasSurvey = hasSurvey;
        this.hasCovidTest = hasCovidTest;
        this.hasIllnessDiagnosis = hasIllnessDiagnosis;
        this.hasSurveySymptoms = hasSurveySymptoms;
        this.hasTraveled = hasTraveled;
        this.hasVaccinationSurvey = hasVaccinationSurvey;
    }

    public String getDtDate() {
        return dtDate;
    }

    public void setDtDate(String dtDate) {
        this.dtDate = dtDate;
    }

    /**
     * These start false and change only through their setters.
     */
    private boolean hasStressSurvey;
    private boolean hasMedicationSurvey;
    private boolean hasImpactIIISurvey;

    private boolean hasChangeFilterSurvey;

    public boolean getHasSickSurvey() {
        return hasSickSurvey;
    }

    public void setHasSickSurvey(Boolean hasSickSurvey) {
        this.hasSickSurvey = hasSickSurvey;
    }

    /**
     * This wraps the primitive field, so the Boolean it returns is never null.
     */
    public Boolean getHasChangeFilterSurvey() {
        return hasChangeFilterSurvey;
    }

    public void setHasChangeFilterSurvey(boolean hasChangeFilterSurvey) {
        this.hasChangeFilterSurvey = hasChangeFilterSurvey;
    }

    public boolean getHasActivitySurvey() {
        return hasActivitySurvey;
    }

    public void setHasActivitySurvey(Boolean hasActivitySurvey) {
        this.hasActivitySurvey = hasActivitySurvey;
    }

    /**
     * The boxed return wraps a primitive and is never null.
     */
    public Boolean getHasSurvey() {
        return hasSurvey;
    }

    public void setHasSurvey(Boolean hasSurvey) {
        this.hasSurvey = hasSurvey;
    }

    public boolean getHasCovidTest() {
        return hasCovidTest;
    }

    public void setHasCovidTest(Boolean hasCovidTest) {
        this.hasCovidTest = hasCovidTest;
    }

    public boolean getHasIllnessDiagnosis() {
        return hasIllnessDiagnosis;
    }

    public void setHasIllnessDiagnosis(Boolean hasIllnessDiagnosis) {
        this.hasIllnessDiagnosis = hasIllnessDiagnosis;
    }

    public boolean getHasSurveySymptoms() {
        return hasSurveySymptoms;
    }

    public void setHasSurveySymptoms(Boolean hasSurveySymptoms) {
        this.hasSurveySymptoms = hasSurveySymptoms;
    }

    public boolean getHasTraveled() {
        return hasTraveled;
    }

    public void setHasTraveled(Boolean hasTraveled) {
        this.hasTraveled = hasTraveled;
    }

    public boolean getHasVaccinationSurvey() {
        return hasVaccinationSurvey;
    }

    public void setHasVaccinationSurvey(Boolean hasVaccinationSurvey) {
        this.hasVaccinationSurvey = hasVaccinationSurvey;
    }

    public boolean getHasStressSurvey() {
        return hasStressSurvey;
    }

    public void setHasStressSurvey(Boolean hasStressSurvey) {
        this.hasStressSurvey = hasStressSurvey;
    }


    public boolean getHasMedicationSurvey() { return hasMedicationSurvey; }

    public void setHasMedicationSurvey(Boolean hasMedicationSurvey) { this.hasMedicationSurvey = hasMedicationSurvey; }


    public boolean getHasImpactIIISurvey() {
        return hasImpactIIISurvey;
    }

    public void setHasImpactIIISurvey(Boolean hasImpactIIISurvey) {
        this.hasImpactIIISurvey = hasImpactIIISurvey;
    }

    public boolean getHasIBDQSurvey() {
        return hasIBDQSurvey;
    }

    public void setHasIBDQSurvey(Boolean hasIBDQSurvey) {
        this.hasIBDQSurvey = hasIBDQSurvey;
    }

}

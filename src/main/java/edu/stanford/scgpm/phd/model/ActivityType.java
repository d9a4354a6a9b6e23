/*
 * Enumerates the health measurement kinds. Each kind carries a fixed short abbreviation string,
 * which the constructor stores and getAbbreviation returns unchanged.
 */
package edu.stanford.scgpm.phd.model;

public enum ActivityType {
    STEP_COUNT("st"),
    SLEEP("sl"),
    HEART_RATE("hr"),
    VO2_MAX("vo2"),
    BREATHING_RATE("br"),
    HRV("heartvar"),
    SPO2("spo2"),
    SKIN_TEMPERATURE("skinTemp"),
    CORE_TEMPERATURE("coreTemp"),
    NUM_ACTIVITY_TYPE("");
    private final String abbreviation;
    ActivityType(String abbreviation){
        this.abbreviation = abbreviation;
    }

    public String getAbbreviation(){
        return abbreviation;
    }
}

package edu.stanford.scgpm.phd.model.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Survey Symptoms Realm Object
 */
public class SurveySymptoms extends RealmObject {

    /**
     * Each symptom is stored as a pair: a yes/no flag field holding "Yes" or "No", and a matching
     * Rating field that only means something while the flag is "Yes". The other and medication
     * flags pair with a free-text list instead of a rating, and the fever flag also governs
     * temperatureValue.
     */
    @PrimaryKey
    private String symptomDate;
    private String howYouFeel;
    private String achePain;
    private String achePainRating;
    private String cough;
    private String coughRating;
    private String diarrhea;
    private String diarrheaRating;
    private String fatigue;
    private String fatigueRating;
    private String fever;
    private String feverRating;
    private String temperatureValue;
    private String headache;
    private String headacheRating;
    private String runnyNose;
    private String runnyNoseRating;
    private String shortBreath;
    private String shortBreathRating;
    private String soreThroat;
    private String soreThroatRating;
    private String lossSmell;
    private String lossSmellRating;
    private String lossTaste;
    private String lossTasteRating;
    private String other;
    private String othersList;
    private String medication;
    private String medicationList;
    private String menstrualCycle;
    private String none;

    /**
     * All flag comparisons in this class are exact and case-sensitive against these two strings,
     * so a stored "yes" or "NO" counts as neither checked nor cleared.
     */
    private static final String YES = "Yes";
    private static final String NO = "No";

    /**
     * Every flag starts as "No" and every rating, list and text field starts as "". A new object
     * therefore has no null fields, so the equals calls in cleanUpRating and getCheckValue do not
     * throw on it.
     */
    public SurveySymptoms(){
        realmSet$symptomDate("");
        realmSet$howYouFeel("");
        realmSet$achePain("No");
        realmSet$achePainRating("");
        realmSet$cough("No");
        realmSet$coughRating("");
        realmSet$diarrhea("No");
        realmSet$diarrheaRating("");
        realmSet$fatigue("No");
        realmSet$fatigueRating("");
        realmSet$fever("No");
        realmSet$feverRating("");
        realmSet$temperatureValue("");
        realmSet$headache("No");
        realmSet$headacheRating("");
        realmSet$runnyNose("No");
        realmSet$runnyNoseRating("");
        realmSet$shortBreath("No");
        realmSet$shortBreathRating("");
        realmSet$soreThroat("No");
        realmSet$soreThroatRating("");
        realmSet$lossSmell("No");
        realmSet$lossSmellRating("");
        realmSet$lossTaste("No");
        realmSet$lossTasteRating("");
        realmSet$other("No");
        realmSet$othersList("");
        realmSet$medication("No");
        realmSet$medicationList("");
        realmSet$menstrualCycle("No");
        realmSet$none("No");
    }

    /**
     * Clean up rating it makes sure that rating is empty if the original value is
     * no
     */
    public void cleanUpRating(){
        // Each flag is compared only against "No". Any other value, including "" or a different
        // case, keeps its rating. If a flag has been set to null, equals throws a
        // NullPointerException here, and the ratings after it are left unchanged.
        if (realmGet$achePain().equals(NO)){
            realmSet$achePainRating("");
        }
        if (realmGet$cough().equals(NO)){
            realmSet$coughRating("");
        }
        if (realmGet$diarrhea().equals(NO)){
            realmSet$diarrheaRating("");
        }
        if (realmGet$fatigue().equals(NO)){
            realmSet$fatigueRating("");
        }
        // Fever is the only flag that clears two fields: its rating and the recorded temperature.
        if (realmGet$fever().equals(NO)){
            realmSet$feverRating("");
            realmSet$temperatureValue("");
        }
        if (realmGet$headache().equals(NO)){
            realmSet$headacheRating("");
        }
        if (realmGet$runnyNose().equals(NO)){
            realmSet$runnyNoseRating("");
        }
        if (realmGet$shortBreath().equals(NO)){
            realmSet$shortBreathRating("");
        }
        if (realmGet$soreThroat().equals(NO)){
            realmSet$soreThroatRating("");
        }
        if (realmGet$lossSmell().equals(NO)){
            realmSet$lossSmellRating("");
        }
        if (realmGet$lossTaste().equals(NO)){
            realmSet$lossTasteRating("");
        }
        // The other and medication flags clear their free-text lists rather than a rating.
        if (realmGet$other().equals(NO)){
            realmSet$othersList("");
        }
        if (realmGet$medication().equals(NO)){
            realmSet$medicationList("");
        }
    }

    /**
     *
     * @return The date of the symptom
     */
    public String getSymptomDate(){return realmGet$symptomDate(); }

    /**
     *
     * @param date The date for a symptom
     */
    public void setSymptomDate(String date){realmSet$symptomDate(date);}

    /**
     *
     * @return The value of the field of how you feel
     */
    public String getHowYouFeel() {
        return realmGet$howYouFeel();
    }

    /**
     *
     * @param howYouFeel The value of the field of how you feel
     */
    public void setHowYouFeel(String howYouFeel) {
        realmSet$howYouFeel(howYouFeel);
    }

    /**
     *
     * @return The value of the field of aches and pain
     */
    public String getAchePain() { return realmGet$achePain();}

    /**
     *
     * @param value The value of the field of aches and pain
     */
    public void setAchePain(String value) {realmSet$achePain(value);}

    /**
     *
     * @return The value of the field of aches and pain rating
     */
    public String getAchePainRating() { return realmGet$achePainRating();}

    /**
     *
     * @param value The value of field of aches and pain rating
     */
    public void setAchePainRating(String value) {realmSet$achePainRating(value);}

    /**
     *
     * @return The value of the field of cough
     */
    public String getCough(){ return realmGet$cough();}

    /**
     * setCough
     * @param value of the field of cough
     */
    public void setCough(String value){realmSet$cough(value);}

    /**
     * getCoughRating
     * @return The value of the field of cough rating
     */
    public String getCoughRating(){ return realmGet$coughRating();}

    /**
     * set cough rating
     * @param value The value of the field of cough rating
     */
    public void setCoughRating(String value){realmSet$coughRating(value);}

    /**
     *
     * @return The value of the field of diarrhea
     */
    public String getDiarrhea(){ return realmGet$diarrhea();}

    /**
     *
     * @param value The value of the field of diarrhea
     */
    public void setDiarrhea(String value){realmSet$diarrhea(value);}

    /**
     *
     * @return The value of the field of diarrhea rating
     */
    public String getDiarrheaRating(){ return realmGet$diarrheaRating();}

    /**
     *
     * @param value The value of the field of diarrhea rating
     */
    public void setDiarrheaRating(String value){realmSet$diarrheaRating(value);}

    /**
     *
     * @return The value of the field of fatigue
     */
    public String getFatigue(){ return realmGet$fatigue(); }

    /**
     *
     * @param value The value of the field of fatigue
     */
    public void setFatigue(String value){realmSet$fatigue(value);}

    /**
     *
     * @return The value of the field of fatigue rating
     */
    public String getFatigueRating(){ return realmGet$fatigueRating();}

    /**
     *
     * @param value The value of the field of fatigue rating
     */
    public void setFatigueRating(String value){realmSet$fatigueRating(value);}

    /**
     *
     * @return The value of field of fever
     */
    public String getFever(){ return realmGet$fever();}

    /**
     *
     * @param value The value of the field of fever
     */
    public void setFever(String value){realmSet$fever(value);}

    /**
     *
     * @return The value of the field of fever rating
     */
    public String getFeverRating(){ return realmGet$feverRating();}

    /**
     *
     * @param value The value of the field of fever rating
     */
    public void setFeverRating(String value){realmSet$feverRating(value);}

    /**
     *
     * @return value The value of the field of temperature
     */
    public String getTemperatureValue(){return realmGet$temperatureValue(); }

    /**
     *
     * @param value The value of the field of temperature
     */
    public void setTemperatureValue(String value){realmSet$temperatureValue(value);}

    /**
     *
     * @return The value of the field of headache
     */
    public String getHeadache(){ return realmGet$headache();}

    /**
     *
     * @param value The value of the field of headache
     */
    public void setHeadache(String value){realmSet$headache(value);}

    /**
     *
     * @return The value of headache rating
     */
    public String getHeadacheRating(){ return realmGet$headacheRating();}

    /**
     *
     * @param value The value of headache rating
     */
    public void setHeadacheRating(String value){realmSet$headacheRating(value);}

    /**
     *
     * @return The value of the field of runny nose
     */
    public String getRunnyNose(){ return realmGet$runnyNose();}

    /**
     *
     * @param value The value of the field of runny nose
     */
    public void setRunnyNose(String value){realmSet$runnyNose(value);}

    /**
     *
     * @return The value of the field of runny nose rating
     */
    public String getRunnyNoseRating(){ return realmGet$runnyNoseRating();}

    /**
     *
     * @param value The value of the field of runny nose rating
     */
    public  void setRunnyNoseRating(String value){realmSet$runnyNoseRating(value);}

    /**
     *
     * @return The value of the field of shortness of breath that got recorded
     */
    public String getShortBreath(){ return realmGet$shortBreath();}

    /**
     *
     * @param value The value of the field of shortness of breath that got recorded
     */
    public void setShortBreath(String value){realmSet$shortBreath(value);}

    /**
     *
     * @return The value of the field of shortness of breath Rating that got recorded
     */
    public String getShortBreathRating(){ return realmGet$shortBreathRating();}

    /**
     *
     * @param value The value of the field of shortness of breath Rating that got recorded
     */
    public void setShortBreathRating(String value){realmSet$shortBreathRating(value);}

    /**
     *
     * @return The value of the field of sore that got recorded
     */
    public String getSoreThroat(){ return realmGet$soreThroat();}

    /**
     *
     * @param value The value of the field of sore that got recorded
     */
    public void setSoreThroat(String value){realmSet$soreThroat(value);}

    /**
     *
     * @return The value of the field of soreRating that got recorded
     */
    public String getSoreThroatRating(){ return realmGet$soreThroatRating();}

    /**
     *
     * @param value The value of the field of soreRating that got recorded
     */
    public void setSoreThroatRating(String value){realmSet$soreThroatRating(value);}

    /**
     *
     * @return The value of the field of sense of smell that got recorded
     */
    public String getLossSmell(){ return realmGet$lossSmell();}

    /**
     *
     * @param value The value of the field of sense of smell that got recorded
     */
    public void setLossSmell(String value){realmSet$lossSmell(value);}

    /**
     *
     * @return The value of the field of sense of smell rating that got recorded
     */
    public String getLossSmellRating(){ return realmGet$lossSmellRating();}

    /**
     *
     * @param value The value of the field of sense of smell rating that got recorded
     */
    public void setLossSmellRating(String value){realmSet$lossSmellRating(value);}

    /**
     *
     * @return The value of the field of sense of taste that got recorded
     */
    public String getLossTaste(){ return realmGet$lossTaste();}

    /**
     *
     * @param value The value of the field of sense of taste that got recorded
     */
    public void setLossTaste(String value){realmSet$lossTaste(value);}

    /**
     *
     * @return The value of the field of sense of taste rating that got recorded
     */
    public String getLossTasteRating(){ return realmGet$lossTasteRating();}

    /**
     *
     * @param value The value of the field of sense of taste rating that got recorded
     */
    public void setLossTasteRating(String value){realmSet$lossTasteRating(value);}

    /**
     *  Return the value of none field
     * @return "Yes" or "No"
     */
    public String getNone(){ return realmGet$none(); }

    /**
     * Set the value of none field
     * @param value "Yes" or "No"
     */
    private void setNone(String value){realmSet$none(value);}

    /**
     *
     * @return The value of the field of "Other" symptoms that got recorded
     */
    public String getOther(){ return realmGet$other();}

    /**
     *
     * @param value The value of the field of "Other" symptoms that got recorded
     */
    public void setOther(String value){realmSet$other(value);}

    /**
     *
     * @return The value of the field of "Other" list of symptoms that got recorded
     */
    public String getOthersList(){ return realmGet$othersList();}

    /**
     *
     * @param value The value of the field of "Other" list of symptoms that got recorded
     */
    public void setOthersList(String value){realmSet$othersList(value);}

    /**
     *
     * @return The value of the field of any "medication" that got recorded
     */
    public String getMedication(){ return realmGet$medication();}

    /**
     *
     * @param value The value of the field of any "medication" that got recorded
     */
    public void setMedication(String value){realmSet$medication(value);}

    /**
     * @return The medication list
     */
    public String getMedicationList(){ return realmGet$medicationList();}

    /**
     * @param value Sets the medication list
     */
    public void setMedicationList(String value){realmSet$medicationList(value);}

    /**
     *
     * @return The value of the field of "menstrualCycle" that get recorded
     */
    public String getMenstrualCycle(){ return realmGet$menstrualCycle();}

    /**
     *
     * @param value The value of the field of "menstrualCycle" that get recorded
     */
    public void setMenstrualCycle(String value){realmSet$menstrualCycle(value);}

    /**
     *
     * @param key The symptom key for which checked is being accessed.
     * @return True if the symptom is set to "Yes", false otherwise or for an unknown key
     */
    public boolean getCheckValue(String key) {
        // Keys are matched exactly. A null key throws a NullPointerException from the String
        // switch. A key not listed here falls through to false, the same result as a symptom set
        // to "No".
        switch (key){
            case "chk_aches_pain":
                return getAchePain().equals(YES);
            case "chk_cough":
                return getCough().equals(YES);
            case "chk_diarrhea":
                return getDiarrhea().equals(YES);
            case "chk_fatigue":
                return getFatigue().equals(YES);
            case "chk_fever":
                return getFever().equals(YES);
            case "chk_headaches":
                return getHeadache().equals(YES);
            case "chk_runny_nose":
                return getRunnyNose().equals(YES);
            case "chk_shortness_of_breath":
                return getShortBreath().equals(YES);
            case "chk_sore_throat":
                return getSoreThroat().equals(YES);
            case "chk_sense_of_smell":
                return getLossSmell().equals(YES);
            case "chk_sense_of_taste":
                return getLossTaste().equals(YES);
            case "chk_other":
                return getOther().equals(YES);
            // The none flag is read like any symptom. Nothing in this class sets or clears it when
            // an individual symptom changes.
            case "chk_none":
                return getNone().equals(YES);
        }
            return false;
    }

    /**
     *
     * @param key The symptom key for which checked is being accessed.
     * @param checked True if selected, false if not
     */
    public void setCheckValue(String key, boolean checked){
        // Only "Yes" or "No" is ever written through this method. For example,
        // setCheckValue("chk_cough", false) stores "No" but leaves coughRating as it was until
        // cleanUpRating runs.
        String set = (checked) ? YES : NO;
        // A key not listed here is ignored, and nothing changes. A null key throws a
        // NullPointerException. There are no keys for medication or menstrualCycle, so those flags
        // change only through their own setters.
        switch (key){
            case "chk_aches_pain":
                setAchePain(set);
                break;
            case "chk_cough":
                setCough(set);
                break;
            case "chk_diarrhea":
                setDiarrhea(set);
                break;
            case "chk_fatigue":
                setFatigue(set);
                break;
            case "chk_fever":
                setFever(set);
                break;
            case "chk_headaches":
                setHeadache(set);
                break;
            case "chk_runny_nose":
                setRunnyNose(set);
                break;
            case "chk_shortness_of_breath":
                setShortBreath(set);
                break;
            case "chk_sore_throat":
                setSoreThroat(set);
                break;
            case "chk_sense_of_smell":
                setLossSmell(set);
                break;
            case "chk_sense_of_taste":
                setLossTaste(set);
                break;
            case "chk_other":
                setOther(set);
                break;
            // This is the only way to change the none flag from outside the class, because setNone
            // is private.
            case "chk_none":
                setNone(set);
                break;
        }
    }

    /**
     *
     * @param key The symptom key for which rating is being accessed
     * @param value The new value for the symptom.
     */
    public void setRatingValue(String key, String value){
        // Rating keys use the "bt_" prefix with the same symptom names as the "chk_" keys in
        // setCheckValue. A key not listed here is ignored. The value is stored as given, with no
        // range or format check, and it is kept even when the matching flag is "No" until
        // cleanUpRating runs.
        switch (key){
            // There are no keys for othersList, medicationList or temperatureValue, so those
            // fields change only through their own setters.
            case "bt_aches_pain_rating":
                setAchePainRating(value);
                break;
            case "bt_cough_rating":
                setCoughRating(value);
                break;
            case "bt_diarrhea_rating":
                setDiarrheaRating(value);
                break;
            case "bt_fatigue_rating":
                setFatigueRating(value);
                break;
            case "bt_fever_rating":
                setFeverRating(value);
                break;
            case "bt_headaches_rating":
                setHeadacheRating(value);
                break;
            case "bt_runny_nose_rating":
                setRunnyNoseRating(value);
                break;
            case "bt_shortness_breath_rating":
                setShortBreathRating(value);
                break;
            case "bt_sore_throat_rating":
                setSoreThroatRating(value);
                break;
            case "bt_sense_of_smell_rating":
                setLossSmellRating(value);
                break;
            case "bt_sense_of_taste_rating":
                setLossTasteRating(value);
                break;
        }
    }

    /**
     * Each flag is followed by its rating or list after a single space, and an empty rating leaves
     * a trailing space. For example, cough "Yes" with rating "3" prints "cough Yes 3", and cough
     * "No" with rating "" prints "cough No ".
     */
    @Override
    public String toString() {
        return "symptomDate "+realmGet$symptomDate()+", howYouFeel "+realmGet$howYouFeel() +
                ", none " + realmGet$none() +
                ", achePain " + realmGet$achePain() + " " + realmGet$achePainRating() +
                ", cough " + realmGet$cough() + " " + realmGet$coughRating() +
                ", diarrhea " + realmGet$diarrhea() + " " + realmGet$diarrheaRating() +
                ", fatigue " + realmGet$fatigue() + " " + realmGet$fatigueRating() +
                ", fever " + realmGet$fever() + " " + realmGet$feverRating() +
                ", temperature " + realmGet$temperatureValue() + ","+
                "headache "+realmGet$headache() + " " + realmGet$headacheRating() +
                ", runnyNose "+realmGet$runnyNose() + " " + realmGet$runnyNoseRating()+
                ", shortBreath " + realmGet$shortBreath() + " " + realmGet$shortBreathRating()+
                ","+
                "soreThroat "+realmGet$soreThroat() + " " + realmGet$soreThroatRating()+
                ", lossSmell " + realmGet$lossSmell() + " " + realmGet$lossSmellRating()+
                ", lossTaste " + realmGet$lossTaste() + " " + realmGet$lossTasteRating()+
                ", other " + realmGet$other() + " " +realmGet$othersList()+
                ", medication " + realmGet$medication() + " " +realmGet$medicationList()+
                ", menstrualCycle " + realmGet$menstrualCycle();
    }

    /**
     * The constructor, cleanUpRating, toString and every public getter and setter read and write
     * the fields only through these realmGet$ and realmSet$ pairs. No validation or conversion
     * happens in them.
     */
    public String realmGet$symptomDate() {
        return symptomDate;
    }

    /**
     * The value is stored exactly as passed, including null or "". No date format is checked.
     */
    public void realmSet$symptomDate(String symptomDate) {
        this.symptomDate = symptomDate;
    }

    public String realmGet$howYouFeel() {
        return howYouFeel;
    }

    public void realmSet$howYouFeel(String howYouFeel) {
        this.howYouFeel = howYouFeel;
    }

    public String realmGet$achePain() {
        return achePain;
    }

    public void realmSet$achePain(String achePain) {
        this.achePain = achePain;
    }

    public String realmGet$achePainRating() {
        return achePainRating;
    }

    public void realmSet$achePainRating(String achePainRating) {
        this.achePainRating = achePainRating;
    }

    public String realmGet$cough() {
        return cough;
    }

    public void realmSet$cough(String cough) {
        this.cough = cough;
    }

    public String realmGet$coughRating() {
        return coughRating;
    }

    public void realmSet$coughRating(String coughRating) {
        this.coughRating = coughRating;
    }

    public String realmGet$diarrhea() {
        return diarrhea;
    }

    public void realmSet$diarrhea(String diarrhea) {
        this.diarrhea = diarrhea;
    }

    public String realmGet$diarrheaRating() {
        return diarrheaRating;
    }

    public void realmSet$diarrheaRating(String diarrheaRating) {
        this.diarrheaRating = diarrheaRating;
    }

    public String realmGet$fatigue() {
        return fatigue;
    }

    public void realmSet$fatigue(String fatigue) {
        this.fatigue = fatigue;
    }

    public String realmGet$fatigueRating() {
        return fatigueRating;
    }

    public void realmSet$fatigueRating(String fatigueRating) {
        this.fatigueRating = fatigueRating;
    }

    public String realmGet$fever() {
        return fever;
    }

    public void realmSet$fever(String fever) {
        this.fever = fever;
    }

    public String realmGet$feverRating() {
        return feverRating;
    }

    public void realmSet$feverRating(String feverRating) {
        this.feverRating = feverRating;
    }

    public String realmGet$temperatureValue() {
        return temperatureValue;
    }

    /**
     * The temperature is kept as text, and no unit or numeric range is enforced here.
     */
    public void realmSet$temperatureValue(String temperatureValue) {
        this.temperatureValue = temperatureValue;
    }

    public String realmGet$headache() {
        return headache;
    }

    public void realmSet$headache(String headache) {
        this.headache = headache;
    }

    public String realmGet$headacheRating() {
        return headacheRating;
    }

    public void realmSet$headacheRating(String headacheRating) {
        this.headacheRating = headacheRating;
    }

    public String realmGet$runnyNose() {
        return runnyNose;
    }

    public void realmSet$runnyNose(String runnyNose) {
        this.runnyNose = runnyNose;
    }

    public String realmGet$runnyNoseRating() {
        return runnyNoseRating;
    }

    public void realmSet$runnyNoseRating(String runnyNoseRating) {
        this.runnyNoseRating = runnyNoseRating;
    }

    public String realmGet$shortBreath() {
        return shortBreath;
    }

    public void realmSet$shortBreath(String shortBreath) {
        this.shortBreath = shortBreath;
    }

    public String realmGet$shortBreathRating() {
        return shortBreathRating;
    }

    public void realmSet$shortBreathRating(String shortBreathRating) {
        this.shortBreathRating = shortBreathRating;
    }

    public String realmGet$soreThroat() {
        return soreThroat;
    }

    public void realmSet$soreThroat(String soreThroat) {
        this.soreThroat = soreThroat;
    }

    public String realmGet$soreThroatRating() {
        return soreThroatRating;
    }

    public void realmSet$soreThroatRating(String soreThroatRating) {
        this.soreThroatRating = soreThroatRating;
    }

    public String realmGet$lossSmell() {
        return lossSmell;
    }

    public void realmSet$lossSmell(String lossSmell) {
        this.lossSmell = lossSmell;
    }

    public String realmGet$lossSmellRating() {
        return lossSmellRating;
    }

    public void realmSet$lossSmellRating(String lossSmellRating) {
        this.lossSmellRating = lossSmellRating;
    }

    public String realmGet$lossTaste() {
        return lossTaste;
    }

    public void realmSet$lossTaste(String lossTaste) {
        this.lossTaste = lossTaste;
    }

    public String realmGet$lossTasteRating() {
        return lossTasteRating;
    }

    public void realmSet$lossTasteRating(String lossTasteRating) {
        this.lossTasteRating = lossTasteRating;
    }

    public String realmGet$other() {
        return other;
    }

    public void realmSet$other(String other) {
        this.other = other;
    }

    public String realmGet$othersList() {
        return othersList;
    }

    public void realmSet$othersList(String othersList) {
        this.othersList = othersList;
    }

    public String realmGet$medication() {
        return medication;
    }

    public void realmSet$medication(String medication) {
        this.medication = medication;
    }

    public String realmGet$medicationList() {
        return medicationList;
    }

    public void realmSet$medicationList(String medicationList) {
        this.medicationList = medicationList;
    }

    public String realmGet$menstrualCycle() {
        return menstrualCycle;
    }

    public void realmSet$menstrualCycle(String menstrualCycle) {
        this.menstrualCycle = menstrualCycle;
    }

    public String realmGet$none() {
        return none;
    }

    /**
     * The public route for this field is setCheckValue with "chk_none". The constructor sets it to
     * "No".
     */
    public void realmSet$none(String none) {
        this.none = none;
    }



}

/*
 * Stores one day's activity survey for Realm, keyed by the date string. Twenty-two answer fields
 * each hold the text "Yes" or "No", and the constructor sets every one of them to "No". getValue
 * and setValue translate between checkbox view names such as "chk_travel" and those fields:
 * setValue writes "Yes" or "No" from a boolean, and getValue reads back true only for "Yes". Every
 * field read and write goes through a realmGet$ or realmSet$ accessor, and toString prints the
 * date and all twenty-two answers in a fixed order as labelled text.
 */
package edu.stanford.scgpm.phd.model.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class SurveyActivities extends RealmObject {

    /**
     * The two stored answer values. getValue compares against YES exactly and case-sensitively, so
     * any other text, including "yes", reads as unchecked.
     */
    private static final String    NO = "No";
    private static final String    YES = "Yes";

    /**
     * The date is the primary key, so each date string identifies at most one stored survey. The
     * constructor does not set it, so it stays null until setActivitiesDate is called.
     */
    @PrimaryKey
    private String activitiesDate;
    /**
     * Each of these twenty-two answers has exactly one checkbox key in both getValue and setValue.
     * A new answer field needs a case in both switches, a default in the constructor and a label
     * in toString. The direct setters accept any string, but getValue treats only "Yes" as
     * checked.
     */
    private String
            none,  // None of these
            feelingIll, // Did you feel ill?
            travel, // Did you travel?
            airTravel, // Did you take a flight?
            otherTravel, // Any other types of travel?
            fatigue, // Did you feel fatigued?
            poorSleep, // Did you sleep poorly?
            stress, // Did you experience stress today?
            elevatedStress,
            workStress,
            homeStress,
            otherStress,
            changeMood,
            menstruation, // Did you have your menstruation?
            intenseExercise, // Did you exercise?
            socialGathering, // Did you attend a social gathering?
            alcoholDrugConsumption, //Did you take alcohol or drug ?
            food,
            entertainment,
            injury,
            altitudeChange,
            other;

    /**
     * The Realm object context is injected first when the instance is a proxy, so the defaults
     * below are written through its accessors. Every answer starts as "No", which lets getValue
     * call equals on each field without meeting null. The date is left unset.
     */
    public SurveyActivities() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The order of these default writes does not matter; each touches only its own field.
        realmSet$none(NO);
        realmSet$feelingIll(NO);
        realmSet$travel(NO);
        realmSet$airTravel(NO);
        realmSet$otherTravel(NO);
        realmSet$fatigue(NO);
        realmSet$poorSleep(NO);
        realmSet$stress(NO);
        realmSet$elevatedStress(NO);
        realmSet$workStress(NO);
        realmSet$homeStress(NO);
        realmSet$otherStress(NO);
        realmSet$changeMood(NO);
        realmSet$menstruation(NO);
        realmSet$intenseExercise(NO);
        realmSet$socialGathering(NO);
        realmSet$alcoholDrugConsumption(NO);
        realmSet$food(NO);
        realmSet$entertainment(NO);
        realmSet$injury(NO);
        realmSet$altitudeChange(NO);
        realmSet$other(NO);
    }

    public String getActivitiesDate() {
        return realmGet$activitiesDate();
    }

    public String getAirTravel() {
        return realmGet$airTravel();
    }

    public String getAlcoholDrugConsumption() {
        return realmGet$alcoholDrugConsumption();
    }

    public String getAltitudeChange() {
        return realmGet$altitudeChange();
    }

    public String getChangeMood() {
        return realmGet$changeMood();
    }

    public String getElevatedStress() {
        return realmGet$elevatedStress();
    }

    public String getEntertainment() {
        return realmGet$entertainment();
    }

    public String getFatigue() {
        return realmGet$fatigue();
    }

    public String getFeelingIll() {
        return realmGet$feelingIll();
    }

    public String getFood() {
        return realmGet$food();
    }

    public String getHomeStress() {
        return realmGet$homeStress();
    }

    public String getInjury() {
        return realmGet$injury();
    }

    public String getIntenseExercise() {
        return realmGet$intenseExercise();
    }

    public String getMenstruation() {
        return realmGet$menstruation();
    }

    public String getNone() {
        return realmGet$none();
    }

    public String getOther() {
        return realmGet$other();
    }

    public String getOtherStress() {
        return realmGet$otherStress();
    }

    public String getOtherTravel() {
        return realmGet$otherTravel();
    }

    public String getPoorSleep() {
        return realmGet$poorSleep();
    }

    public String getSocialGathering() {
        return realmGet$socialGathering();
    }

    public String getStress() {
        return realmGet$stress();
    }

    public String getTravel() {
        return realmGet$travel();
    }

    /**
     * Maps a checkbox view name to its answer field and returns whether that field equals "Yes".
     * For example, after setValue("chk_stress_work", true) the work-stress field is "Yes", so
     * getValue("chk_stress_work") returns true. An unknown name returns false. If a field was set
     * to null through its direct setter, the equals call throws.
     */
    public boolean getValue(String viewNameResource) {
        // A switch on a String throws NullPointerException when the name is null, before any case
        // is tried.
        switch(viewNameResource) {
            case "chk_none":
                // chk_none is read like any other key. Its value does not depend on whether other
                // answers are "Yes".
                return getNone().equals(YES);
            case "chk_feeling_ill":
                return getFeelingIll().equals(YES);
            case "chk_travel":
                return getTravel().equals(YES);
            case "chk_travel_airline":
                return getAirTravel().equals(YES);
            case "chk_travel_other":
                return getOtherTravel().equals(YES);
            case "chk_fatigue":
                return getFatigue().equals(YES);
            case "chk_sleep":
                return getPoorSleep().equals(YES);
            case "chk_stress":
                return getStress().equals(YES);
            case "chk_stress_elevated":
                return getElevatedStress().equals(YES);
            case "chk_stress_work":
                return getWorkStress().equals(YES);
            case "chk_stress_home":
                return getHomeStress().equals(YES);
            case "chk_stress_other":
                return getOtherStress().equals(YES);
            case "chk_mood":
                return getChangeMood().equals(YES);
            case "chk_menstruation":
                return getMenstruation().equals(YES);
            case "chk_exercise":
                return getIntenseExercise().equals(YES);
            case "chk_gathering":
                return getSocialGathering().equals(YES);
            case "chk_alcohol":
                return getAlcoholDrugConsumption().equals(YES);
            case "chk_food":
                return getFood().equals(YES);
            case "chk_entertainment":
                return getEntertainment().equals(YES);
            case "chk_injury":
                return getInjury().equals(YES);
            case "chk_altitude":
                return getAltitudeChange().equals(YES);
            case "chk_other":
                return getOther().equals(YES);
            // Names with no matching case, including misspelled view names, are reported as
            // unchecked rather than rejected.
            default:
                return false;
        }
    }

    public String getWorkStress() {
        return realmGet$workStress();
    }

    /**
     * The realmGet$ and realmSet$ methods below are plain field reads and writes. All public
     * getters, setters, getValue, setValue and toString reach the fields only through them.
     */
    public String realmGet$activitiesDate() {
        return activitiesDate;
    }

    public String realmGet$airTravel() {
        return airTravel;
    }

    public String realmGet$alcoholDrugConsumption() {
        return alcoholDrugConsumption;
    }

    public String realmGet$altitudeChange() {
        return altitudeChange;
    }

    public String realmGet$changeMood() {
        return changeMood;
    }

    public String realmGet$elevatedStress() {
        return elevatedStress;
    }

    public String realmGet$entertainment() {
        return entertainment;
    }

    public String realmGet$fatigue() {
        return fatigue;
    }

    public String realmGet$feelingIll() {
        return feelingIll;
    }

    public String realmGet$food() {
        return food;
    }

    public String realmGet$homeStress() {
        return homeStress;
    }

    public String realmGet$injury() {
        return injury;
    }

    public String realmGet$intenseExercise() {
        return intenseExercise;
    }

    public String realmGet$menstruation() {
        return menstruation;
    }

    public String realmGet$none() {
        return none;
    }

    public String realmGet$other() {
        return other;
    }

    public String realmGet$otherStress() {
        return otherStress;
    }

    public String realmGet$otherTravel() {
        return otherTravel;
    }

    public String realmGet$poorSleep() {
        return poorSleep;
    }

    public String realmGet$socialGathering() {
        return socialGathering;
    }

    public String realmGet$stress() {
        return stress;
    }

    public String realmGet$travel() {
        return travel;
    }

    public String realmGet$workStress() {
        return workStress;
    }

    /**
     * Writing the primary key field through this accessor changes which date the record is keyed
     * by.
     */
    public void realmSet$activitiesDate(String date) {
        activitiesDate = date;
    }

    public void realmSet$airTravel(String airTravel) {
        this.airTravel = airTravel;
    }

    public void realmSet$alcoholDrugConsumption(String consumption) {
        alcoholDrugConsumption = consumption;
    }

    public void realmSet$altitudeChange(String change) {
        altitudeChange = change;
    }

    public void realmSet$changeMood(String change) {
        changeMood = change;
    }

    public void realmSet$elevatedStress(String stress) {
        elevatedStress = stress;
    }

    public void realmSet$entertainment(String entertainment) {
        this.entertainment = entertainment;
    }

    public void realmSet$fatigue(String fatigue) {
        this.fatigue = fatigue;
    }

    public void realmSet$feelingIll(String ill) {
        feelingIll = ill;
    }

    public void realmSet$food(String food) {
        this.food = food;
    }

    public void realmSet$homeStress(String stress) {
        homeStress = stress;
    }

    public void realmSet$injury(String injury) {
        this.injury = injury;
    }

    public void realmSet$intenseExercise(String intenseExercise) {
        this.intenseExercise = intenseExercise;
    }

    public void realmSet$menstruation(String menstruation) {
        this.menstruation = menstruation;
    }

    public void realmSet$none(String none) {
        this.none = none;
    }

    public void realmSet$other(String other) {
        this.other = other;
    }

    public void realmSet$otherStress(String otherStress) {
        this.otherStress = otherStress;
    }

    public void realmSet$otherTravel(String otherTravel) {
        this.otherTravel = otherTravel;
    }

    public void realmSet$poorSleep(String poorSleep) {
        this.poorSleep = poorSleep;
    }

    public void realmSet$socialGathering(String gathering) {
        socialGathering = gathering;
    }

    public void realmSet$stress(String stress) {
        this.stress = stress;
    }

    public void realmSet$travel(String travel) {
        this.travel = travel;
    }

    public void realmSet$workStress(String stress) {
        workStress = stress;
    }

    /**
     * The public setters below store their argument unchanged. Unlike setValue, they do not limit
     * it to "Yes" or "No".
     */
    public void setActivitiesDate(String date) {
        realmSet$activitiesDate(date);
    }

    public void setAirTravel(String airTravel) {
        realmSet$airTravel(airTravel);
    }

    public void setAlcoholDrugConsumption(String consumption) {
        realmSet$alcoholDrugConsumption(consumption);
    }

    public void setAltitudeChange(String change) {
        realmSet$altitudeChange(change);
    }

    public void setChangeMood(String change) {
        realmSet$changeMood(change);
    }

    public void setElevatedStress(String stress) {
        realmSet$elevatedStress(stress);
    }

    public void setEntertainment(String entertainment) {
        realmSet$entertainment(entertainment);
    }

    public void setFatigue(String fatigue) {
        realmSet$fatigue(fatigue);
    }

    public void setFeelingIll(String feeling) {
        realmSet$feelingIll(feeling);
    }

    public void setFood(String food) {
        realmSet$food(food);
    }

    public void setHomeStress(String stress) {
        realmSet$homeStress(stress);
    }

    public void setInjury(String injury) {
        realmSet$injury(injury);
    }

    public void setIntenseExercise(String exercise) {
        realmSet$intenseExercise(exercise);
    }

    public void setMenstruation(String menstruation) {
        realmSet$menstruation(menstruation);
    }

    public void setNone(String none) {
        realmSet$none(none);
    }

    public void setOther(String other) {
        realmSet$other(other);
    }

    public void setOtherStress(String stress) {
        realmSet$otherStress(stress);
    }

    public void setOtherTravel(String travel) {
        realmSet$otherTravel(travel);
    }

    public void setPoorSleep(String sleep) {
        realmSet$poorSleep(sleep);
    }

    public void setSocialGathering(String gathering) {
        realmSet$socialGathering(gathering);
    }

    public void setStress(String stress) {
        realmSet$stress(stress);
    }

    public void setTravel(String travel) {
        realmSet$travel(travel);
    }

    /**
     * Writes "Yes" when check is true and "No" otherwise into the field that matches the view
     * name, using the same twenty-two keys as getValue. So setValue(name, b) followed by
     * getValue(name) returns b for every known key. Unknown names change nothing, and a null name
     * throws at the switch.
     */
    public void setValue(String viewNameResource, boolean check) {

        // The status starts as "No" and changes only for a true check, so the one string serves
        // every case below.
        String status = NO;
        if(check)
            status = YES;

        // Each case updates only its own field. Checking chk_none does not clear the other
        // answers, and checking another answer does not clear chk_none.
        switch(viewNameResource) {
            // chk_none is stored the same way as the other answers, with no special handling.
            case "chk_none":
                setNone(status);
                break;
            case "chk_feeling_ill":
                setFeelingIll(status);
                break;
            case "chk_travel":
                setTravel(status);
                break;
            case "chk_travel_airline":
                setAirTravel(status);
                break;
            case "chk_travel_other":
                setOtherTravel(status);
                break;
            case "chk_fatigue":
                setFatigue(status);
                break;
            case "chk_sleep":
                setPoorSleep(status);
                break;
            case "chk_stress":
                setStress(status);
                break;
            case "chk_stress_elevated":
                setElevatedStress(status);
                break;
            case "chk_stress_work":
                setWorkStress(status);
                break;
            case "chk_stress_home":
                setHomeStress(status);
                break;
            case "chk_stress_other":
                setOtherStress(status);
                break;
            case "chk_mood":
                setChangeMood(status);
                break;
            case "chk_menstruation":
                setMenstruation(status);
                break;
            case "chk_exercise":
                setIntenseExercise(status);
                break;
            case "chk_gathering":
                setSocialGathering(status);
                break;
            case "chk_alcohol":
                setAlcoholDrugConsumption(status);
                break;
            case "chk_food":
                setFood(status);
                break;
            case "chk_entertainment":
                setEntertainment(status);
                break;
            case "chk_injury":
                setInjury(status);
                break;
            case "chk_altitude":
                setAltitudeChange(status);
                break;
            case "chk_other":
                setOther(status);
                break;
            // An unrecognised view name is ignored silently, leaving every field as it was.
            default:
                break;
        }
    }

    public void setWorkStress(String stress) {
        realmSet$workStress(stress);
    }

    /**
     * Builds one comma-separated line of "label value" pairs, starting with the date and then the
     * twenty-two answers, in the order of the local variables below.
     */
    @Override
    public String toString() {
        
        // Every value is read through its realmGet$ accessor first, so the builder chain below
        // only formats strings that have already been fetched.
        String
                actDate         = realmGet$activitiesDate(),
                none            = realmGet$none(),
                feelingIll      = realmGet$feelingIll(),
                travel          = realmGet$travel(),
                airTravel       = realmGet$airTravel(),
                otherTravel     = realmGet$otherTravel(),
                fatigue         = realmGet$fatigue(),
                poorSleep       = realmGet$poorSleep(),
                stress          = realmGet$stress(),
                elevatedStress  = realmGet$elevatedStress(),
                workStress      = realmGet$workStress(),
                homeStress      = realmGet$homeStress(),
                otherStress     = realmGet$otherStress(),
                changeMood      = realmGet$changeMood(),
                menstrus        = realmGet$menstruation(),
                iExercise       = realmGet$intenseExercise(),
                socialGathering = realmGet$socialGathering(),
                alcDrugs        = realmGet$alcoholDrugConsumption(),
                food            = realmGet$food(),
                entertainment   = realmGet$entertainment(),
                injury          = realmGet$injury(),
                altitudeChange  = realmGet$altitudeChange(),
                other           = realmGet$other();

        // A null value, such as an unset date, is appended as the word "null" by StringBuilder.
        StringBuilder info = new StringBuilder();
        // The label text, including its spelling, is part of the output string, so changing a
        // label changes the text that every toString caller receives. For example, a new survey
        // with date D prints "ActivityStatus_Date D, ActivityStatus_None No, …" and ends with
        // "ActivityStatus_Other No".
        info.append("ActivityStatus_Date ")
            .append(actDate)
            .append(", ActivityStatus_None ")
            .append(none)
            .append(", ActivityStatus_FeelingIll ")
            .append(feelingIll)
            .append(", ActivityStatus_Travel ")
            .append(travel)
            .append(", ActivityStatus_AirTravel ")
            .append(airTravel)
            .append(", ActivityStatus_OtherTravel ")
            .append(otherTravel)
            .append(", ActivityStatus_Fatigue ")
            .append(fatigue)
            .append(", ActivityStatus_PoorSleep ")
            .append(poorSleep)
            .append(", ActivityStatus_Stress ")
            .append(stress)
            .append(", ActivityStatus_ElevatedStress ")
            .append(elevatedStress)
            .append(", ActivityStatus_WorkStress ")
            .append(workStress)
            .append(", ActivityStatus_HomeStress ")
            .append(homeStress)
            .append(", ActivityStatus_OtherStress ")
            .append(otherStress)
            .append(", ActivityStatus_ChangeMood ")
            .append(changeMood)
            .append(", ActivityStatus_Menstruation ")
            .append(menstrus)
            .append(", ActivityStatus_IntenseExercise ")
            .append(iExercise)
            .append(", ActivityStatus_SocialGathering ")
            .append(socialGathering)
            .append(", ActivityStatus_AlcholDrugConsumption ")
            .append(alcDrugs)
            .append(", ActivityStatus_Food_LargeMeal ")
            .append(food)
            .append(", ActivityStatus_Entertainment ")
            .append(entertainment)
            .append(", ActivityStatus_Injury ")
            .append(injury)
            .append(", ActivityStatus_AltitudeChange ")
            .append(altitudeChange)
            .append(", ActivityStatus_Other ")
            .append(other);
        
        // The result has no trailing separator; the last pair is the Other answer.
        return info.toString();
    }
}

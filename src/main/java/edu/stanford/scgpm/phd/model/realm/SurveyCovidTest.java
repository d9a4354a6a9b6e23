/*
 * Stores one COVID test survey, keyed by covidTestDate, with symptom flags, onset and recovery
 * dates, and a result string for each of the nasal, saliva and antibody tests. Result strings are
 * drawn from label fields (positive, negative, inconclusive and the antibody variants) that
 * setFinalValues loads from app resources. Callers pass a free-text result type to setValue or
 * getValue. findValue maps that text to a label, and a "nasal", "saliva" or "antibody" substring
 * picks which result is written or compared. The labels must be loaded before either call, which
 * the Context constructor does and the no-argument constructor does not. Every field access goes
 * through the realmGet$/realmSet$ accessors.
 */
package edu.stanford.scgpm.phd.model.realm;

import android.content.Context;

import edu.stanford.scgpm.phd.AppResources;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class SurveyCovidTest extends RealmObject {
    private String onsetDate;
    private String recoveredDate;
    private String symptomType;
    /**
     * The primary key starts as the empty string, so each stored test needs a distinct date set
     * before it is saved.
     */
    @PrimaryKey
    private String covidTestDate;
    /**
     * Primitive symptom flags default to false and cannot be null.
     */
    private boolean recovered;
    private boolean experiencedSymptoms;
    private boolean asymptomatic;
    private boolean lethargy;
    private boolean brainFog;
    private boolean difficultyConsentrating;
    private boolean memoryChallenges;
    private boolean neuropathy;
    private boolean calfCramps;
    private boolean noLongHaulerSymptom;

    /**
     * Each result holds one of the label strings below, or "" when it is unset or no label
     * matched.
     */
    private String testNasalResult;
    private String testSalivaResult;
    private String testAntibodyResult;
    /**
     * The labels are matched against input by findValue; iggIgm is the fixed text "igg igm" rather
     * than a resource string.
     */
    private String positive;
    private String negative;
    private String inconclusive;
    private String positiveIGM;
    private String positiveIGG;
    private String positiveIGGIGM;
    private String iggIgm;
    /**
     * These two are boxed Booleans, so unlike the primitive flags they can hold null if a caller
     * passes null; both constructors start them at false.
     */
    private Boolean salivaTestAtHome;
    private Boolean nasalTestAtHome;
    private boolean atHome;
    private boolean atHospital;

    /**
     * This is the no-argument form that Realm uses to create instances. It leaves every label
     * null, so setFinalValues must run before getValue or setValue.
     */
    public SurveyCovidTest() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$recoveredDate("");
        realmSet$onsetDate("");
        realmSet$symptomType("");
        realmSet$covidTestDate("");

        realmSet$testNasalResult("");
        realmSet$testSalivaResult("");
        realmSet$testAntibodyResult("");
        realmSet$salivaTestAtHome(false);
        realmSet$nasalTestAtHome(false);
    }

    /**
     * Applies the same defaults as the no-argument constructor, then loads the labels from the
     * given Context.
     */
    public SurveyCovidTest(Context context) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        realmSet$recoveredDate("");
        realmSet$onsetDate("");
        realmSet$symptomType("");
        realmSet$covidTestDate("");

        realmSet$testNasalResult("");
        realmSet$testSalivaResult("");
        realmSet$testAntibodyResult("");
        realmSet$salivaTestAtHome(false);
        realmSet$nasalTestAtHome(false);
        setFinalValues(context);
    }

    /// when getting value from string we want to match it with one of the results of iggIgm, positive etc. .
    private String findValue(String value) {
        // Starts as "" so input matching no label maps to the empty string, which equals a
        // result's default value.
        String finalValue = "";

        // Checks run from the combined IgG/IgM case down to inconclusive, and the first hit wins,
        // so input matching several labels takes the earliest. Except for iggIgm, labels are
        // lowercased before the case-sensitive contains, so input is expected in lower case. For
        // example, "antibody igg igm" contains "igg igm" and yields the positiveIGGIGM label. A
        // null label makes contains or toLowerCase throw NullPointerException.
        if (value.contains(realmGet$iggIgm())) {
            finalValue = realmGet$positiveIGGIGM();
        } else if (value.contains(realmGet$positiveIGM().toLowerCase())) {
            finalValue = realmGet$positiveIGM();
        } else if (value.contains(realmGet$positiveIGG().toLowerCase())) {
            finalValue = realmGet$positiveIGG();
        } else if (value.contains(realmGet$positive().toLowerCase())) {
            finalValue = realmGet$positive();
        } else if (value.contains(realmGet$negative().toLowerCase())) {
            finalValue = realmGet$negative();
        } else if (value.contains(realmGet$inconclusive().toLowerCase())) {
            finalValue = realmGet$inconclusive();
        }

        return finalValue;
    }

    public String getCovidTestDate() {
        return realmGet$covidTestDate();
    }

    public String getOnsetDate() {
        return realmGet$onsetDate();
    }

    public String getRecoveredDate() {
        return realmGet$recoveredDate();
    }

    public String getSymptomType() {
        return realmGet$symptomType();
    }

    public String getTestAntibodyResult() {
        return realmGet$testAntibodyResult();
    }

    /**
     * Returns the boxed field as is, so this can be null if setNasalTestAtHome was given null.
     */
    public Boolean getTestNasalAtHome() {
        return realmGet$nasalTestAtHome();
    }

    public String getTestNasalResult() {
        return realmGet$testNasalResult();
    }

    public Boolean getTestSalivaAtHome() {
        return realmGet$salivaTestAtHome();
    }

    public String getTestSalivaResult() {
        return realmGet$testSalivaResult();
    }

    /**
     * Reports whether the chosen test's stored result equals the label that findValue derives from
     * resultType. A type naming none of the three tests gives false. When no label is found, the
     * comparison is against "", so it is true for a result still at its default.
     */
    public boolean getValue(String resultType) {
        String finalValue = findValue(resultType);

        // "nasal" is tested before "saliva" and "antibody", so a type mentioning more than one
        // test is routed to the nasal result.
        if (resultType.contains("nasal")) { //$NON-NLS-1$
            return getTestNasalResult().equals(finalValue);
        } else if (resultType.contains("saliva")) { //$NON-NLS-1$
            return getTestSalivaResult().equals(finalValue);
        } else if (resultType.contains("antibody")) { //$NON-NLS-1$
            return getTestAntibodyResult().equals(finalValue);
        } else {
            return false;
        }
    }

    public boolean isAsymptomatic() {
        return realmGet$asymptomatic();
    }

    /**
     * Boxes the primitive field, so the value is never null.
     */
    public Boolean isAtHome() {
        return realmGet$atHome();
    }

    public Boolean isAtHospital() {
        return realmGet$atHospital();
    }

    public boolean isBrainFog() {
        return realmGet$brainFog();
    }

    public boolean isCalfCramps() {
        return realmGet$calfCramps();
    }

    public boolean isDifficultyConsentrating() {
        return realmGet$difficultyConsentrating();
    }

    public boolean isExperiencedSymptoms() {
        return realmGet$experiencedSymptoms();
    }

    public boolean isLethargy() {
        return realmGet$lethargy();
    }

    public boolean isMemoryChallenges() {
        return realmGet$memoryChallenges();
    }

    public boolean isNeuropathy() {
        return realmGet$neuropathy();
    }

    public boolean isNoLongHaulerSymptom() {
        return realmGet$noLongHaulerSymptom();
    }

    public boolean isRecovered() {
        return realmGet$recovered();
    }

    /**
     * The realmGet$/realmSet$ pairs are the only code here that reads or writes the fields
     * directly; all public getters, setters and toString route through them.
     */
    public boolean realmGet$asymptomatic() {
        return asymptomatic;
    }

    public boolean realmGet$atHome() {
        return atHome;
    }

    public boolean realmGet$atHospital() {
        return atHospital;
    }

    public boolean realmGet$brainFog() {
        return brainFog;
    }

    public boolean realmGet$calfCramps() {
        return calfCramps;
    }

    public String realmGet$covidTestDate() {
        return covidTestDate;
    }

    public boolean realmGet$difficultyConsentrating() {
        return difficultyConsentrating;
    }

    public boolean realmGet$experiencedSymptoms() {
        return experiencedSymptoms;
    }

    public String realmGet$iggIgm() {
        return iggIgm;
    }

    public String realmGet$inconclusive() {
        return inconclusive;
    }

    public boolean realmGet$lethargy() {
        return lethargy;
    }

    public boolean realmGet$memoryChallenges() {
        return memoryChallenges;
    }

    public Boolean realmGet$nasalTestAtHome() {
        return nasalTestAtHome;
    }

    public String realmGet$negative() {
        return negative;
    }

    public boolean realmGet$neuropathy() {
        return neuropathy;
    }

    public boolean realmGet$noLongHaulerSymptom() {
        return noLongHaulerSymptom;
    }

    public String realmGet$onsetDate() {
        return onsetDate;
    }

    public String realmGet$positive() {
        return positive;
    }

    public String realmGet$positiveIGG() {
        return positiveIGG;
    }

    public String realmGet$positiveIGGIGM() {
        return positiveIGGIGM;
    }

    public String realmGet$positiveIGM() {
        return positiveIGM;
    }

    public boolean realmGet$recovered() {
        return recovered;
    }

    public String realmGet$recoveredDate() {
        return recoveredDate;
    }

    public Boolean realmGet$salivaTestAtHome() {
        return salivaTestAtHome;
    }

    public String realmGet$symptomType() {
        return symptomType;
    }

    public String realmGet$testAntibodyResult() {
        return testAntibodyResult;
    }

    public String realmGet$testNasalResult() {
        return testNasalResult;
    }

    public String realmGet$testSalivaResult() {
        return testSalivaResult;
    }

    public void realmSet$asymptomatic(boolean asymptomatic) {
        this.asymptomatic = asymptomatic;
    }

    public void realmSet$atHome(boolean atHome) {
        this.atHome = atHome;
    }

    public void realmSet$atHospital(boolean atHospital) {
        this.atHospital = atHospital;
    }

    public void realmSet$brainFog(boolean brainFog) {
        this.brainFog = brainFog;
    }

    public void realmSet$calfCramps(boolean calfCramps) {
        this.calfCramps = calfCramps;
    }

    public void realmSet$covidTestDate(String covidTestDate) {
        this.covidTestDate = covidTestDate;
    }

    public void realmSet$difficultyConsentrating(boolean difficultyConsentrating) {
        this.difficultyConsentrating = difficultyConsentrating;
    }

    public void realmSet$experiencedSymptoms(boolean experiencedSymptoms) {
        this.experiencedSymptoms = experiencedSymptoms;
    }

    public void realmSet$iggIgm(String iggIgm) {
        this.iggIgm = iggIgm;
    }

    public void realmSet$inconclusive(String inconclusive) {
        this.inconclusive = inconclusive;
    }

    public void realmSet$lethargy(boolean lethargy) {
        this.lethargy = lethargy;
    }

    public void realmSet$memoryChallenges(boolean memoryChallenges) {
        this.memoryChallenges = memoryChallenges;
    }

    public void realmSet$nasalTestAtHome(Boolean nasalTestAtHome) {
        this.nasalTestAtHome = nasalTestAtHome;
    }

    public void realmSet$negative(String negative) {
        this.negative = negative;
    }

    public void realmSet$neuropathy(boolean neuropathy) {
        this.neuropathy = neuropathy;
    }

    public void realmSet$noLongHaulerSymptom(boolean noLongHaulerSymptom) {
        this.noLongHaulerSymptom = noLongHaulerSymptom;
    }

    public void realmSet$onsetDate(String onsetDate) {
        this.onsetDate = onsetDate;
    }

    public void realmSet$positive(String positive) {
        this.positive = positive;
    }

    public void realmSet$positiveIGG(String positiveIGG) {
        this.positiveIGG = positiveIGG;
    }

    public void realmSet$positiveIGGIGM(String positiveIGGIGM) {
        this.positiveIGGIGM = positiveIGGIGM;
    }

    public void realmSet$positiveIGM(String positiveIGM) {
        this.positiveIGM = positiveIGM;
    }

    public void realmSet$recovered(boolean recovered) {
        this.recovered = recovered;
    }

    public void realmSet$recoveredDate(String recoveredDate) {
        this.recoveredDate = recoveredDate;
    }

    public void realmSet$salivaTestAtHome(Boolean salivaTestAtHome) {
        this.salivaTestAtHome = salivaTestAtHome;
    }

    public void realmSet$symptomType(String symptomType) {
        this.symptomType = symptomType;
    }

    public void realmSet$testAntibodyResult(String testAntibodyResult) {
        this.testAntibodyResult = testAntibodyResult;
    }

    public void realmSet$testNasalResult(String testNasalResult) {
        this.testNasalResult = testNasalResult;
    }

    public void realmSet$testSalivaResult(String testSalivaResult) {
        this.testSalivaResult = testSalivaResult;
    }

    /**
     * The Boolean argument is unboxed for the primitive field, so passing null throws
     * NullPointerException; the same holds for setAtHospital.
     */
    public void setAsymptomatic(Boolean asymptomatic) {
        realmSet$asymptomatic(asymptomatic);
    }

    public void setAtHome(boolean atHome) {
        realmSet$atHome(atHome);
    }

    public void setAtHospital(Boolean atHospital) {
        realmSet$atHospital(atHospital);
    }

    public void setBrainFog(boolean brainFog) {
        realmSet$brainFog(brainFog);
    }

    public void setCalfCramps(boolean calfCramps) {
        realmSet$calfCramps(calfCramps);
    }

    public void setCovidTestDate(String covidTestDate) {
        realmSet$covidTestDate(covidTestDate);
    }

    public void setDifficultyConsentrating(boolean difficultyConsentrating) {
        realmSet$difficultyConsentrating(difficultyConsentrating);
    }

    public void setExperiencedSymptoms(boolean experiencedSymptoms) {
        realmSet$experiencedSymptoms(experiencedSymptoms);
    }

    /**
     * Reads the six labels from the Context's resources, so matching in findValue depends on the
     * values those resources resolve to. The labels are stored in fields of this object, which is
     * why instances built without a Context need this call.
     */
    public void setFinalValues(Context context) {
        realmSet$positive(context.getResources().getString(AppResources.string.positive));
        realmSet$negative(context.getResources().getString(AppResources.string.negative));
        realmSet$inconclusive(context.getResources().getString(AppResources.string.inconclusive));
        realmSet$positiveIGG(context.getResources().getString(AppResources.string.positive_igg_only));
        realmSet$positiveIGM(context.getResources().getString(AppResources.string.positive_igm_only));
        realmSet$positiveIGGIGM(context.getResources().getString(AppResources.string.positive_igg_amp_igm));
        realmSet$iggIgm("igg igm");
    }

    public void setLethargy(boolean lethargy) {
        realmSet$lethargy(lethargy);
    }

    public void setMemoryChallenges(boolean memoryChallenges) {
        realmSet$memoryChallenges(memoryChallenges);
    }

    public void setNasalTestAtHome(Boolean nasalTestAtHome) {
        realmSet$nasalTestAtHome(nasalTestAtHome);
    }

    public void setNeuropathy(boolean neuropathy) {
        realmSet$neuropathy(neuropathy);
    }

    public void setNoLongHaulerSymptom(boolean noLongHaulerSymptom) {
        realmSet$noLongHaulerSymptom(noLongHaulerSymptom);
    }

    public void setOnsetDate(String onsetDate) {
        realmSet$onsetDate(onsetDate);
    }

    public void setRecovered(boolean recovered) {
        realmSet$recovered(recovered);
    }

    public void setRecoveredDate(String recoveredDate) {
        realmSet$recoveredDate(recoveredDate);
    }

    public void setSalivaTestAtHome(Boolean salivaTestAtHome) {
        realmSet$salivaTestAtHome(salivaTestAtHome);
    }

    public void setSymptomType(String symptomType) {
        realmSet$symptomType(symptomType);
    }

    public void setTestAntibodyResult(String testAntibodyResult) {
        realmSet$testAntibodyResult(testAntibodyResult);
    }

    public void setTestNasalResult(String testNasalResult) {
        realmSet$testNasalResult(testNasalResult);
    }

    public void setTestSalivaResult(String testSalivaResult) {
        realmSet$testSalivaResult(testSalivaResult);
    }

    /**
     * Routes resultType like getValue and stores the label from findValue in the matching result.
     * For example, "antibody igg igm" sets testAntibodyResult to the positiveIGGIGM label. When no
     * label matches, the result is overwritten with "", and a type naming none of the three tests
     * changes nothing.
     */
    public void setValue(String resultType) {
        String finalValue = findValue(resultType);

        if (resultType.contains("nasal")) { //$NON-NLS-1$
            setTestNasalResult(finalValue);
        } else if (resultType.contains("saliva")) { //$NON-NLS-1$
            setTestSalivaResult(finalValue);
        } else if (resultType.contains("antibody")) { //$NON-NLS-1$
            setTestAntibodyResult(finalValue);
        }
    }

    @Override
    public String toString() {
        // Only the date and the three results are reported; symptom flags, dates and labels are
        // left out.
        String covidTestDate = realmGet$covidTestDate();
        String testNasalResult = realmGet$testNasalResult();
        String testSalivaResult = realmGet$testSalivaResult();
        String testAntibodyResult = realmGet$testAntibodyResult();

        return new StringBuilder("Date " + covidTestDate + ", testNasalResult " + testNasalResult + ", testSalivaResult ").append(testSalivaResult).append(", testAntibodyResult ").append(testAntibodyResult).toString();
    }
}

package edu.stanford.scgpm.phd.model.realm;

import text.StringBuilders;

import android.content.Context;

import edu.stanford.scgpm.phd.AppResources;

import io.realm.RealmObject;
import io.realm.edu_stanford_scgpm_phd_model_realm_SurveyCovidTestRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Each test result is stored as one of the label strings (positive, negative, inconclusive and the
 * IGG/IGM variants). findValue maps free text onto those labels, and getValue and setValue pick
 * the test channel from the same text.
 */
public class SurveyCovidTest extends RealmObject implements edu_stanford_scgpm_phd_model_realm_SurveyCovidTestRealmProxyInterface {
    private String onsetDate;
    private String recoveredDate;
    private String symptomType;
    private String covidTestDate;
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

    private String testNasalResult;
    private String testSalivaResult;
    private String testAntibodyResult;
    private String positive;
    private String negative;
    private String inconclusive;
    private String positiveIGM;
    private String positiveIGG;
    private String positiveIGGIGM;
    private String iggIgm;
    private Boolean salivaTestAtHome;
    private Boolean nasalTestAtHome;
    private boolean atHome;
    private boolean atHospital;

    /**
     * This constructor leaves every label field null. findValue, and so getValue and setValue,
     * need the labels set first, for example by setFinalValues.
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
     * Same defaults as the no-arg constructor, plus the labels loaded from the context's
     * resources. This makes the object ready for getValue and setValue.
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
        String finalValue = "";

        if (value.contains(realmGet$iggIgm())) {
            finalValue = realmGet$positiveIGG();
        } else if (value.contains(realmGet$positiveIGM().toLowerCase())) {
            finalValue = realmGet$positiveIGM();
        } else if (value.contains(realmGet$positiveIGG().toLowerCase())) {
            finalValue = realmGet$positiveIGGIGM();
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
     * This can return null after setNasalTestAtHome(null), unlike isAtHome, which boxes a
     * primitive.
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
     * The channel is chosen by resultType containing "nasal", then "saliva", then "antibody". Text
     * naming none of them returns false. An unmatched label yields "", which equals the default ""
     * result, so for example "nasal" alone returns true on a fresh object.
     */
    public boolean getValue(String resultType) {
        String finalValue = findValue(resultType);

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
     * This boxes a primitive field, so it never returns null.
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

    @Override
    public boolean realmGet$asymptomatic() {
        return asymptomatic;
    }

    @Override
    public boolean realmGet$atHome() {
        return atHome;
    }

    @Override
    public boolean realmGet$atHospital() {
        return atHospital;
    }

    @Override
    public boolean realmGet$brainFog() {
        return brainFog;
    }

    @Override
    public boolean realmGet$calfCramps() {
        return calfCramps;
    }

    @Override
    public String realmGet$covidTestDate() {
        return covidTestDate;
    }

    @Override
    public boolean realmGet$difficultyConsentrating() {
        return difficultyConsentrating;
    }

    @Override
    public boolean realmGet$experiencedSymptoms() {
        return experiencedSymptoms;
    }

    @Override
    public String realmGet$iggIgm() {
        return iggIgm;
    }

    @Override
    public String realmGet$inconclusive() {
        return inconclusive;
    }

    @Override
    public boolean realmGet$lethargy() {
        return lethargy;
    }

    @Override
    public boolean realmGet$memoryChallenges() {
        return memoryChallenges;
    }

    @Override
    public Boolean realmGet$nasalTestAtHome() {
        return nasalTestAtHome;
    }

    @Override
    public String realmGet$negative() {
        return negative;
    }

    @Override
    public boolean realmGet$neuropathy() {
        return neuropathy;
    }

    @Override
    public boolean realmGet$noLongHaulerSymptom() {
        return noLongHaulerSymptom;
    }

    @Override
    public String realmGet$onsetDate() {
        return onsetDate;
    }

    @Override
    public String realmGet$positive() {
        return positive;
    }

    @Override
    public String realmGet$positiveIGG() {
        return positiveIGG;
    }

    @Override
    public String realmGet$positiveIGGIGM() {
        return positiveIGGIGM;
    }

    @Override
    public String realmGet$positiveIGM() {
        return positiveIGM;
    }

    @Override
    public boolean realmGet$recovered() {
        return recovered;
    }

    @Override
    public String realmGet$recoveredDate() {
        return recoveredDate;
    }

    @Override
    public Boolean realmGet$salivaTestAtHome() {
        return salivaTestAtHome;
    }

    @Override
    public String realmGet$symptomType() {
        return symptomType;
    }

    @Override
    public String realmGet$testAntibodyResult() {
        return testAntibodyResult;
    }

    @Override
    public String realmGet$testNasalResult() {
        return testNasalResult;
    }

    @Override
    public String realmGet$testSalivaResult() {
        return testSalivaResult;
    }

    @Override
    public void realmSet$asymptomatic(boolean asymptomatic) {
        this.asymptomatic = asymptomatic;
    }

    @Override
    public void realmSet$atHome(boolean atHome) {
        this.atHome = atHome;
    }

    @Override
    public void realmSet$atHospital(boolean atHospital) {
        this.atHospital = atHospital;
    }

    @Override
    public void realmSet$brainFog(boolean brainFog) {
        this.brainFog = brainFog;
    }

    @Override
    public void realmSet$calfCramps(boolean calfCramps) {
        this.calfCramps = calfCramps;
    }

    @Override
    public void realmSet$covidTestDate(String covidTestDate) {
        this.covidTestDate = covidTestDate;
    }

    @Override
    public void realmSet$difficultyConsentrating(boolean difficultyConsentrating) {
        this.difficultyConsentrating = difficultyConsentrating;
    }

    @Override
    public void realmSet$experiencedSymptoms(boolean experiencedSymptoms) {
        this.experiencedSymptoms = experiencedSymptoms;
    }

    @Override
    public void realmSet$iggIgm(String iggIgm) {
        this.iggIgm = iggIgm;
    }

    @Override
    public void realmSet$inconclusive(String inconclusive) {
        this.inconclusive = inconclusive;
    }

    @Override
    public void realmSet$lethargy(boolean lethargy) {
        this.lethargy = lethargy;
    }

    @Override
    public void realmSet$memoryChallenges(boolean memoryChallenges) {
        this.memoryChallenges = memoryChallenges;
    }

    @Override
    public void realmSet$nasalTestAtHome(Boolean nasalTestAtHome) {
        this.nasalTestAtHome = nasalTestAtHome;
    }

    @Override
    public void realmSet$negative(String negative) {
        this.negative = negative;
    }

    @Override
    public void realmSet$neuropathy(boolean neuropathy) {
        this.neuropathy = neuropathy;
    }

    @Override
    public void realmSet$noLongHaulerSymptom(boolean noLongHaulerSymptom) {
        this.noLongHaulerSymptom = noLongHaulerSymptom;
    }

    @Override
    public void realmSet$onsetDate(String onsetDate) {
        this.onsetDate = onsetDate;
    }

    @Override
    public void realmSet$positive(String positive) {
        this.positive = positive;
    }

    @Override
    public void realmSet$positiveIGG(String positiveIGG) {
        this.positiveIGG = positiveIGG;
    }

    @Override
    public void realmSet$positiveIGGIGM(String positiveIGGIGM) {
        this.positiveIGGIGM = positiveIGGIGM;
    }

    @Override
    public void realmSet$positiveIGM(String positiveIGM) {
        this.positiveIGM = positiveIGM;
    }

    @Override
    public void realmSet$recovered(boolean recovered) {
        this.recovered = recovered;
    }

    @Override
    public void realmSet$recoveredDate(String recoveredDate) {
        this.recoveredDate = recoveredDate;
    }

    @Override
    public void realmSet$salivaTestAtHome(Boolean salivaTestAtHome) {
        this.salivaTestAtHome = salivaTestAtHome;
    }

    @Override
    public void realmSet$symptomType(String symptomType) {
        this.symptomType = symptomType;
    }

    @Override
    public void realmSet$testAntibodyResult(String testAntibodyResult) {
        this.testAntibodyResult = testAntibodyResult;
    }

    @Override
    public void realmSet$testNasalResult(String testNasalResult) {
        this.testNasalResult = testNasalResult;
    }

    @Override
    public void realmSet$testSalivaResult(String testSalivaResult) {
        this.testSalivaResult = testSalivaResult;
    }

    /**
     * The Boolean is unboxed for the primitive field, so passing null throws NullPointerException.
     */
    public void setAsymptomatic(Boolean asymptomatic) {
        realmSet$asymptomatic(asymptomatic);
    }

    public void setAtHome(boolean atHome) {
        realmSet$atHome(atHome);
    }

    /**
     * The Boolean is unboxed here too, so passing null throws NullPointerException.
     */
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
     * The labels come from the context's resources, so they follow that context's locale. Results
     * stored by setValue are this label text. iggIgm is a fixed literal, not a resource, and
     * findValue matches it without lowercasing.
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
     * The channel rule is the same as in getValue. Text naming no channel stores nothing. An
     * unmatched label stores "", which overwrites the earlier result for that channel.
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
        String ret = "";
        String covidTestDate = realmGet$covidTestDate();
        String testNasalResult = realmGet$testNasalResult();
        String testSalivaResult = realmGet$testSalivaResult();
        String testAntibodyResult = realmGet$testAntibodyResult();

        ret = StringBuilders.of("Date ", covidTestDate, ", testNasalResult ", testNasalResult, ", testSalivaResult ").append(testSalivaResult).append(", testAntibodyResult ").append(testAntibodyResult).toString();

        return ret;
    }
}

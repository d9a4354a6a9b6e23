/*
 * Lists every study the app knows, each with a short code, a string resource for its name, a study
 * package, the activity data types it uses and an optional expiration date. Lookups go from a
 * code, or from the code saved under study_code in SharedPreferences, to the matching constant.
 * Static predicates group studies for feature checks, and isExpired compares the parsed expiration
 * date with the current time. Constructors chain down to the five-argument form, which fills in
 * the defaults.
 */
package edu.stanford.scgpm.phd.model;

import org.apache.commons.lang3.time.FastDateFormat;

import android.content.SharedPreferences;

import java.util.Date;
import java.util.EnumSet;

public enum StudyType {
    /**
     * COVID and COVID_OLD share one name resource, and isCovidStudy treats both as COVID.
     */
    COVID("gxezl", edu.stanford.scgpm.phd.AppResources.string.covid19_wearable_study),
    COVID_OLD("00000", edu.stanford.scgpm.phd.AppResources.string.covid19_wearable_study),
    KIDNEY_TRANSPLANT("00045", edu.stanford.scgpm.phd.AppResources.string.upenn_pediatric_kidney_transplant_wearable_study),
    UCLA_STUDY("mdc5s", edu.stanford.scgpm.phd.AppResources.string.ucla_study, StudyPackage.DATA_COLLECTION),
    EXPOSOME_STUDY("00060", edu.stanford.scgpm.phd.AppResources.string.crohns_exposome_study),
    FIBER_STUDY("ulv2x", edu.stanford.scgpm.phd.AppResources.string.fiber_study),
    AUTISM_STUDY("00075", edu.stanford.scgpm.phd.AppResources.string.autism_study),
    DATA_COLLECTION("00030", edu.stanford.scgpm.phd.AppResources.string.wearable_data_collection_study),
    HEAP_STUDY("00110", edu.stanford.scgpm.phd.AppResources.string.heap_study, StudyPackage.DATA_COLLECTION),
    COHORT_STUDY("00120",  edu.stanford.scgpm.phd.AppResources.string.cohort_study, StudyPackage.DATA_COLLECTION),
    IPOP_STUDY("jq3ct",  edu.stanford.scgpm.phd.AppResources.string.ipop_study, StudyPackage.DATA_COLLECTION),
    HIIT_STUDY("qtz1b", edu.stanford.scgpm.phd.AppResources.string.exercise_study, StudyPackage.DATA_COLLECTION),
    /**
     * This is the only constant with an expiration date; the string is parsed as yyyy-MM-dd when
     * the enum is built.
     */
    LASTING_CHANGE_STUDY("kgq9w", edu.stanford.scgpm.phd.AppResources.string.lasting_change_study, StudyPackage.DATA_COLLECTION, new StudyActivityDataTypes(), "2023-12-21"),
    UPENN_STUDY("xplml", edu.stanford.scgpm.phd.AppResources.string.upenn_translant_study),
    AVIATION_STUDY("vfpbb", edu.stanford.scgpm.phd.AppResources.string.study_vfpbb_name, StudyPackage.DATA_COLLECTION),
    SHINGLES_STUDY("5ps2p", edu.stanford.scgpm.phd.AppResources.string.study_5ps2p_name, StudyPackage.DATA_COLLECTION),
    CGM_STUDY("w3d7h", edu.stanford.scgpm.phd.AppResources.string.cgm_study, StudyPackage.DATA_COLLECTION),
    NATURE_STUDY("xwlty", edu.stanford.scgpm.phd.AppResources.string.study_xwlty_name, StudyPackage.DATA_COLLECTION),
    VA_STUDY("9p8pc", edu.stanford.scgpm.phd.AppResources.string.study_9p8pc_name, StudyPackage.DATA_COLLECTION),
    HEALTH_DATA_STUDY("8bbrl", edu.stanford.scgpm.phd.AppResources.string.study_8bbrl_name, StudyPackage.DATA_COLLECTION),
    GLUCOSE_STUDY("rogz2", edu.stanford.scgpm.phd.AppResources.string.study_rogz2_name, StudyPackage.DATA_COLLECTION),
    ADHD_STUDY("jlgev", edu.stanford.scgpm.phd.AppResources.string.study_jlgev_name, StudyPackage.DATA_COLLECTION),
    BENEFICIAL_EXPOSOME_STUDY("la4f7", edu.stanford.scgpm.phd.AppResources.string.study_la4f7_name, StudyPackage.DATA_COLLECTION),
    ALINKER_STUDY("i5f2b", edu.stanford.scgpm.phd.AppResources.string.study_i5f2b_name, StudyPackage.DATA_COLLECTION),
    WHI_STAR("kujeh", edu.stanford.scgpm.phd.AppResources.string.study_kujeh_name, StudyPackage.DATA_COLLECTION),
    STREAM_CANCER("klnod", edu.stanford.scgpm.phd.AppResources.string.study_klnod_name, StudyPackage.DATA_COLLECTION),
    BRAIN_DYNAMICS_LAB("3fk2o", edu.stanford.scgpm.phd.AppResources.string.study_3fk2o_name, StudyPackage.DATA_COLLECTION),
    STIGMA_STUDY("y4umq", edu.stanford.scgpm.phd.AppResources.string.study_y4umq_name, StudyPackage.DATA_COLLECTION),
    FAR_STUDY("we0ri", edu.stanford.scgpm.phd.AppResources.string.study_we0ri_name, StudyPackage.DATA_COLLECTION),
    PERSONAL_BASELINE_STUDY("00100", edu.stanford.scgpm.phd.AppResources.string.personal_baseline_study),
    SYSTEMAATIC_STUDY("lmni2", edu.stanford.scgpm.phd.AppResources.string.study_lmni2_name, StudyPackage.DATA_COLLECTION),
    HEART_STUDY("m0iof", edu.stanford.scgpm.phd.AppResources.string.study_m0iof_name, StudyPackage.DATA_COLLECTION),
    POIA_MI_STUDY("pbsjf", edu.stanford.scgpm.phd.AppResources.string.study_pbsjf_name, StudyPackage.DATA_COLLECTION),
    AORTIC_STUDY("auams", edu.stanford.scgpm.phd.AppResources.string.study_auams_name),
    DCI_STUDY("a52ur", edu.stanford.scgpm.phd.AppResources.string.study_a52ur_name, StudyPackage.DATA_COLLECTION),
    LUNGC_STUDY("xdp9e", edu.stanford.scgpm.phd.AppResources.string.study_xdp9e_name, StudyPackage.DATA_COLLECTION),
    /**
     * SPINAL_STUDY names its activity types as heart rate and step count; the other constants get
     * a StudyActivityDataTypes made by its no-argument constructor.
     */
    SPINAL_STUDY("dsws6", edu.stanford.scgpm.phd.AppResources.string.study_dsws6_name, StudyPackage.DATA_COLLECTION,
      new StudyActivityDataTypes(EnumSet.of(ActivityType.HEART_RATE, ActivityType.STEP_COUNT)))
    ;

    private final StudyActivityDataTypes activity_data_types;
    /**
     * These instance fields are set before the constructor body runs, so dateFormat can already be
     * used there. FastDateFormat instances are thread-safe, so every caller can share them.
     */
    private final FastDateFormat dateFormat = FastDateFormat.getInstance("yyyy-MM-dd");
    private final FastDateFormat longFormat = FastDateFormat.getInstance("MMMM dd, yyyy");
    private final String code;
    private final int res;
    private final StudyPackage study_pkg;
    private final Date expiration_date;


    /**
     * Constructor chain defaults: StudyPackage.DEFAULT, then a new StudyActivityDataTypes, then no
     * expiration date.
     */
    StudyType(String code, int res) {
        this(code, res, StudyPackage.DEFAULT);
    }

    StudyType(String code, int res, StudyPackage study_pkg) {
        this(code, res, study_pkg, new StudyActivityDataTypes());
    }

    StudyType(String code, int res, StudyPackage study_pkg, StudyActivityDataTypes activity_data_types) {
        this(code, res, study_pkg, activity_data_types, null);
    }

    StudyType(String code, int res, StudyPackage study_pkg, StudyActivityDataTypes activity_data_types, String expiration_date) {
        this.code = code;
        this.res = res;
        this.study_pkg = study_pkg;
        this.activity_data_types = activity_data_types;
        Date date = null;
        // If parsing throws for any reason, the exception is swallowed and the date stays null, so
        // the study never expires. This is what happens for the constructors that pass null.
        try {
          date = dateFormat.parse(expiration_date);
        } catch (Exception ignored) {
        }
        this.expiration_date = date;
    }

    /**
     * Linear scan in declaration order; an unknown or null code matches nothing and returns null.
     * The codes are all distinct, so at most one constant matches.
     */
    public static StudyType getStudyType(String code) {
        for (StudyType s : StudyType.values())
            if (s.getCode().equals(code))
                return s;
        return null;
    }

    public static StudyType getStudyTypeFromSetting(SharedPreferences prefs) {
        if ( prefs == null ) {
            return null;
        }

        // A missing key gives the empty string, which matches no code, so the result is null.
        return getStudyType(prefs.getString("study_code", ""));
    }

    /**
     * True only for COVID, COVID_OLD and PERSONAL_BASELINE_STUDY.
     */
    public static boolean isAlgorithmStudy(StudyType studyType) {
        return StudyType.isCovidStudy(studyType) || (studyType == PERSONAL_BASELINE_STUDY);
    }

    public static boolean isCovidStudy(StudyType studyType){
        return (studyType == COVID || studyType == COVID_OLD);
    }

    /**
     * Returns a boxed Boolean that is never null. It covers 27 of the 37 constants; COVID_OLD,
     * EXPOSOME, FIBER, AUTISM, DATA_COLLECTION, HEAP, COHORT, IPOP, GLUCOSE and ADHD give false,
     * as does null.
     */
    public static Boolean isEligibleForNewDashboard(StudyType studyType) {
        return studyType == COVID || studyType == HIIT_STUDY || studyType == VA_STUDY || studyType == HEALTH_DATA_STUDY || studyType == LASTING_CHANGE_STUDY
                || studyType == CGM_STUDY || studyType == UCLA_STUDY || studyType == NATURE_STUDY || studyType == AVIATION_STUDY || studyType == UPENN_STUDY
                || studyType == ALINKER_STUDY || studyType == SPINAL_STUDY || studyType == BRAIN_DYNAMICS_LAB || studyType == WHI_STAR
                || studyType == STREAM_CANCER || studyType == BENEFICIAL_EXPOSOME_STUDY || studyType == STIGMA_STUDY || studyType == FAR_STUDY
                || studyType == SYSTEMAATIC_STUDY || studyType == HEART_STUDY || studyType == KIDNEY_TRANSPLANT || studyType == PERSONAL_BASELINE_STUDY
                || studyType == POIA_MI_STUDY || studyType == AORTIC_STUDY || studyType == DCI_STUDY || studyType == LUNGC_STUDY || studyType == SHINGLES_STUDY
                ;
    }

    /**
     * This accepts null. The parsed date is midnight at the start of that day in the default time
     * zone, so the study counts as expired from that midnight onward.
     */
    public static boolean isExpired(StudyType st) {
        return st != null && st.getExpirationDate() != null && st.getExpirationDate().before(new Date());
    }

    public String getCode() {
        return code;
    }

    public Date getExpirationDate() {
        return expiration_date;
    }

    public String getExpirationStr() {
            // The result is empty when there is no date; otherwise it is the full month name, a
            // two-digit day and the year, in the default locale.
            return expiration_date == null ?"" : longFormat.format(expiration_date);
    }

    public int getRes() {
        return res;
    }

    public StudyActivityDataTypes getStudyActivityDataTypes() {
        return activity_data_types;
    }
    public StudyPackage getStudyPackage() {
        return study_pkg;
    }
}

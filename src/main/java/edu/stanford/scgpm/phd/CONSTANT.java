/*
 * Gathers the program's fixed names, numeric ids and on/off switches as public static finals, so
 * every caller spells each one the same way. Apart from one helper that appends a suffix to a
 * given key, nothing here runs or holds changing state. The String, int and boolean fields are
 * compile-time constants, which the Java compiler copies into each class that reads them, so a
 * changed value reaches a caller only after that caller is recompiled as well. Many strings form
 * groups that share a stem and differ in a suffix, and several groups pair an older spelling with
 * a prefixed one. Where a string serves as the name of a stored entry, changing it means data
 * written under the old spelling is no longer found through that constant.
 */
package edu.stanford.scgpm.phd;

/**
 * Never needs an instance: every member is static, so callers reach each one as CONSTANT.NAME.
 */
public class CONSTANT {

    /**
     * The four values ending in _PREFERENCE_FILE_KEY are dotted names sharing one prefix and
     * differing only in their last segment; the other strings in this class are short words, and
     * only the ENCRYPTED_ ones also contain a dot.
     */
    public static final String FITBIT_PREFERENCE_FILE_KEY = "edu.stanford.scgpm.phd.fitbit";
    public static final String WEARABLE_PREFERENCE_FILE_KEY = "edu.stanford.scgpm.phd.wearable";
    public static final String VM_PREFERENCE_FILE_KEY = "edu.stanford.scgpm.phd.vm";
	public static final String APP_PREFERENCE_FILE_KEY = "edu.stanford.scgpm.phd.app";
    /**
     * The values from here down mix camelCase and snake_case spellings, so callers should use the
     * constant rather than retype the string; a reader and a writer that differ by one letter
     * address different entries.
     */
    public static final String AUTISM_SKIP_SYMPTOMS_INTRO = "autismSymptomsSkipIntro";
    public static final String ALARM_CALENDAR_FIRST_SHOWN_SHARED_PREF_KEY = "alarm_calendar_first_shown";
    public static final String ALARM_CALENDAR_LAST_SHOWN_SHARED_PREF_KEY = "alarm_calendar_last_shown";
    public static final String POPUP_HRV_LAST_SHOWN_SHARED_PREF_KEY = "popup_hrv_last_shown";
    public static final String HRV_ACCRESS_GRANTED = "hrv_access_granted";
    public static final String RATE_APP_LAST_SHOWN_SHARED_PREF_KEY = "rate_app_last_shown";
    public static final String RATE_APP_YES_CLICKED_SHARED_PREF_KEY = "rate_app_yes_clicked";

	public static final String IS_LOGGED_IN = "isLoggedIn";
	public static final String DEVICE_NAME = "DEVICE_NAME";
	public static final String IS_FITBIT_GRANTED_ACCESS = "isFitbitGrantedAccess";
	public static final String IS_GOOGLE_FIT_GRANTED_ACCESS = "isGoogleFitGrantedAccess";
	public static final String IS_GARMIN_GRANTED_ACCESS = "isGarminGrantedAccess";
	/**
	 * Unlike the three keys above it, this value has no leading "is".
	 */
	public static final String IS_SENSOMICS_GRANTED_ACCESS = "sensomicsGrantedAccess";
	/**
	 * Two token/secret pairs follow, the plain GARMIN_OAUTH_ pair and the GARMIN_USER_OAUTH_ pair;
	 * each value is a distinct camelCase word, so the two pairs never share an entry.
	 */
	public static final String GARMIN_OAUTH_TOKEN= "garminOAuthToken";
	public static final String GARMIN_OAUTH_TOKEN_SECRET = "garminOAuthTokenSecret";
	public static final String GARMIN_USER_OAUTH_TOKEN= "garminUserOAuthToken";
	public static final String GARMIN_USER_OAUTH_TOKEN_SECRET = "garminUserOAuthTokenSecret";
	public static final String FITBIT_USER_ID = "fitbitUserId";
	public static final String FITBIT_EXPIRE_TIME_IN_MILLISECONDS_LITERAL =
					"fitbitExpireTimeInMilliseconds";
	/**
	 * Each per-metric key in this group is the "fitbitLastSyncDate" stem plus a metric suffix, and
	 * several suffixes are shortened (VO2, HRV, BR, SkinTemp, CoreTemp), so the value can't be
	 * rebuilt from the constant's name.
	 */
	public static final String FITBIT_LAST_SYNC_DATE_STEP_COUNT =
					"fitbitLastSyncDateStep";
	public static final String FITBIT_LAST_SYNC_DATE_SLEEP =
			"fitbitLastSyncDateSleep";
	public static final String FITBIT_LAST_SYNC_DATE_HEART_RATE =
			"fitbitLastSyncDateHeartRate";
	public static final String FITBIT_LAST_SYNC_DATE_VO2_MAX =
			"fitbitLastSyncDateVO2";
	public static final String FITBIT_LAST_SYNC_DATE_HRV =
			"fitbitLastSyncDateHRV";
	public static final String FITBIT_LAST_SYNC_DATE_BREATHING_RATE =
			"fitbitLastSyncDateBR";
	public static final String FITBIT_LAST_SYNC_DATE_SKIN_TEMPERATURE =
			"fitbitLastSyncDateSkinTemp";
	public static final String FITBIT_LAST_SYNC_DATE_CORE_TEMPERATURE =
			"fitbitLastSyncDateCoreTemp";

	/**
	 * The REAL_TIME keys insert "RealTime" after the provider stem, which keeps them apart from
	 * the plain keys above for the same metric: step count has "fitbitLastSyncDateStep" above and
	 * "fitbitRealTimeLastSyncDateStep" here. The plain SPO2 key is declared separately near the
	 * end of the class.
	 */
	public static final String FITBIT_REAL_TIME_LAST_SYNC_DATE_STEP_COUNT =
			"fitbitRealTimeLastSyncDateStep";
	public static final String FITBIT_REAL_TIME_LAST_SYNC_DATE_HEART_RATE =
			"fitbitRealTimeLastSyncDateHeartRate";
	public static final String FITBIT_REAL_TIME_LAST_SYNC_DATE_HRV =
			"fitbitRealTimeLastSyncDateHRV";
	public static final String FITBIT_REAL_TIME_LAST_SYNC_DATE_VO2_MAX =
			"fitbitRealTimeLastSyncDateVO2";
	public static final String FITBIT_REAL_TIME_LAST_SYNC_DATE_SPO2 =
			"fitbitRealTimeLastSyncDateSPO2";
	public static final String FITBIT_REAL_TIME_LAST_SYNC_DATE_SKIN_TEMPERATURE =
			"fitbitRealTimeLastSyncDateSkinTemp";
	public static final String FITBIT_REAL_TIME_LAST_SYNC_DATE_CORE_TEMPERATURE =
			"fitbitRealTimeLastSyncDateCoreTemp";
	public static final String FITBIT_REAL_TIME_LAST_SYNC_DATE_BREATHING_RATE =
			"fitbitRealTimeLastSyncDateBR";
	public static final String FITBIT_REAL_TIME_LAST_SYNC_DATE_SLEEP =
			"fitbitRealTimeLastSyncDateSleep";

	public static final String FITBIT_SCOPE_LITERAL = "fitbitScope";
	/**
	 * Unlike the camelCase keys around them, these four values are snake_case; the first three
	 * match the field names of a standard OAuth 2.0 token response.
	 */
	public static final String FITBIT_ACCESS_TOKEN_RESPONSE_KEY = "access_token";
	public static final String FITBIT_EXPIRES_IN_RESPONSE_KEY = "expires_in";
	public static final String FITBIT_REFRESH_TOKEN_RESPONSE_KEY = "refresh_token";
	public static final String FITBIT_USER_ID_RESPONSE_KEY = "user_id";
	public static final String FITBIT_CONNECT_FROM_SETUP = "fitbitConnectFromSetup";
	/**
	 * Three parallel triples follow (backfill request time, last upload date, backfill summary
	 * date), each covering step count, sleep and heart rate in that order. The LAST_SYNC_UPLOAD
	 * names map to values without "Upload", for example "garminLastSyncDateStep".
	 */
	public static final String GARMIN_BACKFILL_REQUEST_TIME_STEP_COUNT = "garminBackfillRequestTimeStep";
	public static final String GARMIN_BACKFILL_REQUEST_TIME_SLEEP = "garminBackfillRequestTimeSleep";
	public static final String GARMIN_BACKFILL_REQUEST_TIME_HEART_RATE = "garminBackfillRequestTimeHeartRate";
	public static final String GARMIN_LAST_SYNC_UPLOAD_DATE_STEP_COUNT = "garminLastSyncDateStep";
	public static final String GARMIN_LAST_SYNC_UPLOAD_DATE_SLEEP = "garminLastSyncDateSleep";
	public static final String GARMIN_LAST_SYNC_UPLOAD_DATE_HEART_RATE = "garminLastSyncDateHeartRate";
	public static final String GARMIN_BACKFILL_SUMMARY_DATE_STEP_COUNT = "garminBackfillSummaryDateStep";
	public static final String GARMIN_BACKFILL_SUMMARY_DATE_SLEEP = "garminBackfillSummaryDateSleep";
	public static final String GARMIN_BACKFILL_SUMMARY_DATE_HEART_RATE = "garminBackfillSummaryDateHeartRate";
	/**
	 * One start-date key per data source, each a camelCase value ending in "StudyStartDate".
	 */
	public static final String GARMIN_STUDY_START_DATE = "garminStudyStartDate";
	public static final String FITBIT_STUDY_START_DATE = "fitbitStudyStartDate";
	public static final String EXPOSOME_STUDY_START_DATE = "exposomeStudyStartDate";
	public static final String GOOGLE_FIT_STUDY_START_DATE = "googleFitStudyStartDate";
	/**
	 * Uses the same layout as the FITBIT_ sync keys: a plain stem and a "RealTime" stem, each
	 * covering step count, sleep and heart rate.
	 */
	public static final String GOOGLE_FIT_LAST_SYNC_DATE_STEP_COUNT =
			"googleFitLastSyncDateStep";
	public static final String GOOGLE_FIT_LAST_SYNC_DATE_SLEEP =
			"googleFitLastSyncDateSleep";
	public static final String GOOGLE_FIT_LAST_SYNC_DATE_HEART_RATE =
			"googleFitLastSyncDateHeartRate";
	public static final String GOOGLE_FIT_REAL_TIME_LAST_SYNC_DATE_STEP_COUNT =
			"googleFitRealTimeLastSyncDateStep";
	public static final String GOOGLE_FIT_REAL_TIME_LAST_SYNC_DATE_SLEEP =
			"googleFitRealTimeLastSyncDateSleep";
	public static final String GOOGLE_FIT_REAL_TIME_LAST_SYNC_DATE_HEART_RATE =
			"googleFitRealTimeLastSyncDateHeartRate";
	public static final String SENSOMICS_LAST_SYNC_DATE = "sensomicsLastSyncDate";
	public static final String SENSOMICS_DEVICE_ADDRESS = "sensomicsDeviceAddress";
	public static final String SENSOMICS_CONNECTION_STATUS = "SENSOMICS_CONNECTION_STATUS";

	/**
	 * These older values have no provider stem ("lastSyncDateStep" rather than
	 * "fitbitLastSyncDateStep"), and the start date is snake_case, so they address entries
	 * distinct from the current FITBIT_ keys.
	 */
	public static final String DEPRECATED_FITBIT_LAST_SYNC_DATE_STEP_COUNT =
			"lastSyncDateStep";
	public static final String DEPRECATED_FITBIT_STUDY_START_DATE = "fitbit_study_start_date";

	public static final String DEPRECATED_FITBIT_LAST_SYNC_DATE_SLEEP =
			"lastSyncDateSleep";

	public static final String DEPRECATED_FITBIT_LAST_SYNC_DATE_HEART_RATE =
			"lastSyncDateHeartRate";

	/**
	 * From here on, stored values mostly come in pairs: a DEPRECATED_ plain name followed by an
	 * ENCRYPTED_ name whose value puts "encrypted." before it, as with "studyDateStartString" and
	 * "encrypted.studyDateStartString".
	 */
	public static final String ENCRYPTED_STUDY_DATE_START_STRING =
		"encrypted.studyDateStartString";
	public static final String DEPRECATED_STUDY_DATE_START_STRING =
		"studyDateStartString";

	public static final String LOGIN_KEY_VERSION = "loginKeyVersion";
	public static final String DEPRECATED_DATA_ENCRYPT_KEY = "dataEncryptKey";
	public static final String ENCRYPTED_DATA_ENCRYPT_KEY = "encrypted.dataEncryptKey";

	public static final String DEPRECATED_USERID = "userId";
	public static final String ENCRYPTED_USERID = "encrypted.userId";

	public static final String DEPRECATED_USERID2 = "userId2";
	public static final String ENCRYPTED_USERID2 = "encrypted.userId2";

	public static final String DEPRECATED_USERNAME = "VMUsername";
	/**
	 * Some ENCRYPTED_ names have a second variant ending in 2 (USERNAME2, HOSTVM2, PORT2 and the
	 * SFTP trio below) whose value appends "2" to the encrypted spelling. USERID2 and CVAL2
	 * instead carry the 2 on both the DEPRECATED_ and the ENCRYPTED_ side.
	 */
	public static final String ENCRYPTED_USERNAME = "encrypted.VMUsername";
	public static final String ENCRYPTED_USERNAME2 = "encrypted.VMUsername2";

	public static final String DEPRECATED_HOSTVM = "HostVM";
	public static final String ENCRYPTED_HOSTVM = "encrypted.HostVM";
	public static final String ENCRYPTED_HOSTVM2 = "encrypted.HostVM2";

	public static final String DEPRECATED_PORT = "port";
	public static final String ENCRYPTED_PORT = "encrypted.port";
	public static final String ENCRYPTED_PORT2 = "encrypted.port2";

	public static final String DEPRECATED_KEY_INPUT_TEXT = "keyInputText";
	public static final String ENCRYPTED_KEY_INPUT_TEXT = "encrypted.keyInputText";

	public static final String DEPRECATED_CVAL = "cval";
	public static final String ENCRYPTED_CVAL = "encrypted.cval";

	public static final String DEPRECATED_CVAL2 = "cval2";
	public static final String ENCRYPTED_CVAL2 = "encrypted.cval2";

	public static final String DEPRECATED_NOTIFY_DECRYPT_KEY = "notifDecryptKey";
	public static final String ENCRYPTED_NOTIFY_DECRYPT_KEY = "encrypted.notifDecryptKey";

	public static final String TIME_NOISE_KEY = "timeNoiseKey";
	public static final String DEPRECATED_FITBIT_REFRESH_TOKEN_LITERAL = "fitbitRefreshToken";
	public static final String ENCRYPTED_FITBIT_REFRESH_TOKEN_LITERAL = "encrypted.fitbitRefreshToken";

	public static final String DEPRECATED_FITBIT_ACEESS_TOKEN_LITERAL = "fitbitAccessToken";
	public static final String ENCRYPTED_FITBIT_ACCESS_TOKEN_LITERAL = "encrypted.fitbitAccessToken";

	/**
	 * The three SFTP items (private key, public key, passphrase) appear as a DEPRECATED_ trio,
	 * then an ENCRYPTED_ trio, then an ENCRYPTED_...2 trio, each in the same member order.
	 */
	public static final String DEPRECATED_SFTP_AUTH_PRIVATE_KEY = "SftpAuthPrivateKey";
	public static final String DEPRECATED_SFTP_AUTH_PUBLIC_KEY = "SftpAuthPublicKey";
	public static final String DEPRECATED_SFTP_AUTH_PASSPHRASE = "SftpAuthPassphrase";

	public static final String ENCRYPTED_SFTP_AUTH_PRIVATE_KEY = "encrypted.SftpAuthPrivateKey";
    public static final String ENCRYPTED_SFTP_AUTH_PUBLIC_KEY = "encrypted.SftpAuthPublicKey";
    public static final String ENCRYPTED_SFTP_AUTH_PASSPHRASE = "encrypted.SftpAuthPassphrase";
    public static final String ENCRYPTED_SFTP_AUTH_PRIVATE_KEY2 = "encrypted.SftpAuthPrivateKey2";
    public static final String ENCRYPTED_SFTP_AUTH_PUBLIC_KEY2 = "encrypted.SftpAuthPublicKey2";
    public static final String ENCRYPTED_SFTP_AUTH_PASSPHRASE2 = "encrypted.SftpAuthPassphrase2";

	public static final String DEPRECATED_IS_FITBIT_GRANTED_ACCESS = "is_fitbit_granted_access";
	/**
	 * This value and the one two lines down equal those of FITBIT_CONNECT_FROM_SETUP and
	 * FITBIT_EXPIRE_TIME_IN_MILLISECONDS_LITERAL, so each old and current constant names one and
	 * the same entry.
	 */
	public static final String DEPRECATED_FITBIT_CONNECT_FROM_SETUP = "fitbitConnectFromSetup";
	public static final String DEPRECATED_FITBIT_AUTHORIZATION_CODE_LITERAL = "fitbitAuthorizationCode";
	public static final String DEPRECATED_FITBIT_EXPIRE_TIME_IN_MILLISECONDS_LITERAL =
			"fitbitExpireTimeInMilliseconds";

	public static final String FROM_SETTINGS = "FROM_SETTINGS";

	/**
	 * Capitalised words; String.equals is case-sensitive, so a comparison against "yes" or "no"
	 * would not match these.
	 */
	public static final String YES = "Yes";
	public static final String NO = "No";

	/**
	 * Holds the same number as THIRTY_DAYS further down, but the two are separate constants, so
	 * changing one leaves the other as it is.
	 */
	public static final int MANUAL_UPLOAD_DATE = 30;
	public static final int START_DATE_OFFSET = 3650;
	public static final String STUDY_CODE = "study_code";
	/**
	 * Breaks the DEPRECATED_ naming used above: the plain constant STUDY_CODE stands beside
	 * ENCRYPTED_STUDY_CODE, whose value still carries the usual "encrypted." prefix.
	 */
	public static final String ENCRYPTED_STUDY_CODE = "encrypted.study_code";
	public static final String STUDY_NAME_FROM_STUDY_SELECTIONS = "study_name";
	public static final String REAL_TIME_ACTIVITY_INTENT_IS_MANUAL = "isManual";

	public static final String UPENN_STUDY_ADULT = "UPENN_CHOP_ADULT";
	public static final int THIRTY_DAYS = 30;

	//launch_counter
	public static final String APP_LAUNCH_COUNTER = "app_launch_counter";

	// UPenn / CHOP Kidney Transplant keys
	public static final String UPENN_STUDY_IS_TRANSPLANTED_PARTICIPANT =
			"upenn_kidney_transplant_study_category_is_transplanted_participant";
	/**
	 * Because both flags are static final booleans, an if on either one in a caller is a constant
	 * condition, and javac may drop the branch that can't run; flipping a flag takes a rebuild of
	 * every class that tests it.
	 */
	public static final boolean CHECK_APP_INTEGRITY = true;

	public static final boolean TERMINATE_ON_INTEGRITY_TEST_FAIL = false;

	/**
	 * The int and its _KEY string are separate constants, one a number and the other a name, and
	 * GARMIN_WORKER_VERSION and its key below are split the same way.
	 */
	public static final int SHAREDPREF_VERSION = 4;
	public static final String SHAREDPREF_VERSION_KEY = "sharedpref_version";
	public static final int GARMIN_WORKER_VERSION = 1;
	public static final String GARMIN_WORKER_VERSION_KEY = "garmin_worker_version";

    /**
     * Made only of '*' characters, which are regex quantifiers. String.split and replaceAll read
     * their argument as a regex, so this value needs Pattern.quote there, while indexOf and
     * contains take it literally.
     */
    public final static String VMDATA_DELIM = "**************************";

	public final static String ANDROID_DEVICE = "Android";

	public final static String CHANNEL_ID = "myphd-channel";

	// Notification id
	public final static int DATA_COLLECTION_NOTIF_ID = 101;
	/**
	 * These ids are 101, 102 and 100, while the per-study ids further down start at 1000, so the
	 * two groups do not overlap.
	 */
	public final static int EXPOSOME_STUDY_NOTIF_ID = 102;
	public final static int GARMIN_NOTIF_ID = 100;

	// Notification tags
	public static final String DATA_COLLECTION_NOTIF_TAG = "dataCollectionNotif";

	// Surveys - shared preferences keys
	public static final String UCLA_WEEK9_URL = "UCLAWeek9SurveyUrl";
	public static final String SURVEY_DAY_LIST = "surveyDayList";
	public static final String CALL_SOURCE_WORK_MANAGER = "wm";
	public static final String CONVENIENT_DURATION_INDEX_KEY = "convenient_duration_index";
	public static final String COVID_SHOW_RECONSENT="covid_show_reconsent_screen";

	/**
	 * The first four PB_ values spell out "personal_baseline" in snake_case, while
	 * PB_BASELINE_DATE uses "PersonalBaseline_Date"; copy the exact value from the constant.
	 */
	public static final String PB_DEVIATION_TH = "personal_baseline_deviation";
	public static final String PB_DURATION_TH = "personal_baseline_duration";
	public static final String PB_TIMEWINDOW = "personal_baseline_timewindow";
	public static final String PB_ONBOARDING = "personal_baseline_onboarding";
	public static final String PB_BASELINE_DATE = "PersonalBaseline_Date";

	/**
	 * Each label from here to the vaccination group is "PB_" plus a category (Illness, Diag,
	 * Medication, Lifestyle, Vaccination) plus an item, so a prefix such as "PB_Illness_" picks
	 * out one category. PB_NONE and the three travel labels have no category part.
	 */
	public static final String PB_NONE = "PB_None";

	public static final String PB_ILLNESS_FEVER = "PB_Illness_Fever";
	public static final String PB_ILLNESS_COUGH = "PB_Illness_Cough";
	public static final String PB_ILLNESS_SORETHROAT = "PB_Illness_SoreThroat";
	public static final String PB_ILLNESS_RUNNYNOSE = "PB_Illness_RunnyNose";
	public static final String PB_ILLNESS_DIARRHEA = "PB_Illness_Diarrhea";
	public static final String PB_ILLNESS_FATIGUE = "PB_Illness_Fatigue";
	public static final String PB_ILLNESS_ACHES = "PB_Illness_Aches";
	public static final String PB_ILLNESS_HEADACHE = "PB_Illness_Headache";
	public static final String PB_ILLNESS_SHORTBREATH = "PB_Illness_ShortBreath";
	public static final String PB_ILLNESS_LOSSTASTE = "PB_Illness_LossTaste";
	public static final String PB_ILLNESS_LOSSSMELL = "PB_Illness_LossSmell";
	public static final String PB_ILLNESS_HEARTRATE = "PB_Illness_HeartRate";
	public static final String PB_ILLNESS_OTHER = "PB_Illness_Other";

	public static final String PB_DIAG_COVID19 = "PB_Diag_Covid19";
	public static final String PB_DIAG_COLD = "PB_Diag_Cold";
	public static final String PB_DIAG_FLU = "PB_Diag_Flu";
	public static final String PB_DIAG_OTHER_INFECTIOUS = "PB_Diag_Other_Infectious";
	public static final String PB_DIAG_OTHER = "PB_Diag_Other";

	public static final String PB_MEDICATION_PRESCRIPTION = "PB_Medication_Prescription";
	public static final String PB_MEDICATION_OVERCOUNTER = "PB_Medication_OverCounter";
	public static final String PB_MEDICATION_OTHER = "PB_Medication_Other";

	/**
	 * The value reads "IntenseExcercise" exactly as written, which is not the constant's own
	 * wording, so a search by value needs that spelling.
	 */
	public static final String PB_LIFESTYLE_EXERCISE = "PB_Lifestyle_IntenseExcercise";
	public static final String PB_LIFESTYLE_ALCOHOL = "PB_Lifestyle_Alcohol";
	public static final String PB_LIFESTYLE_POORSLEEP = "PB_Lifestyle_PoorSleep";
	public static final String PB_LIFESTYLE_MENSTRUATION = "PB_Lifestyle_Menstruation";
	public static final String PB_LIFESTYLE_LARGEMEAL = "PB_Lifestyle_LargeMeal";
	public static final String PB_LIFESTYLE_STRESS = "PB_Lifestyle_Stress";
	public static final String PB_LIFESTYLE_FATIGUE = "PB_Lifestyle_Fatigue";
	public static final String PB_LIFESTYLE_CHANGEMOOD = "PB_Lifestyle_ChangeMood";
	public static final String PB_LIFESTYLE_ENTERTAINMENT = "PB_Lifestyle_Entertainment";
	public static final String PB_LIFESTYLE_SOCIALGATHERING = "PB_Lifestyle_SocialGathering";
	public static final String PB_LIFESTYLE_ALTITUDE = "PB_Lifestyle_Altitude";
	public static final String PB_LIFESTYLE_INJURY = "PB_Lifestyle_Injury";
	public static final String PB_LIFESTYLE_OTHER = "PB_Lifestyle_Other";

	public static final String PB_VACCINATION_FLU = "PB_Vaccination_Flu";
	public static final String PB_VACCINATION_COVID = "PB_Vaccination_Covid";
	public static final String PB_VACCINATION_OTHER = "PB_Vaccination_Other";

	public static final String PB_AIRTRAVEL = "PB_AirTravel";
	public static final String PB_OTHERTRAVEL = "PB_OtherTravel";
	public static final String PB_VACATIONTRAVEL = "PB_OtherInVacationTravel";


	public static final String DEVICE_IMAGE="DEVICE_IMAGE";

	/**
	 * Upper-case values. The three SLEEP_..._DURATION keys have no _SYNC twin in the next group,
	 * while each other reading here has one. The HEARTRATE and RESPIRATION values read
	 * "HEART_RATE" and "RESP", so they differ from their constants' names.
	 */
	public static final String SENSOMICS_LAST_SLEEP ="SENSOMICS_LAST_SLEEP";
	public static final String SENSOMICS_SLEEP_TOTAL_DURATION="SENSOMICS_SLEEP_TOTAL_DURATION";
	public static final String SENSOMICS_SLEEP_DEEP_DURATION="SENSOMICS_SLEEP_DEEP_DURATION";
	public static final String SENSOMICS_SLEEP_LIGHT_DURATION="SENSOMICS_SLEEP_LIGHT_DURATION";
	public static final String SENSOMICS_LAST_STEPS="SENSOMICS_LAST_STEPS";
	public static final String SENSOMICS_LAST_BLOOD="SENSOMICS_LAST_BLOOD";
	public static final String SENSOMICS_LAST_HEARTRATE="SENSOMICS_LAST_HEART_RATE";
	public static final String SENSOMICS_LAST_OXYGEN="SENSOMICS_LAST_OXYGEN";
	public static final String SENSOMICS_LAST_RESPIRATION="SENSOMICS_LAST_RESP";
	public static final String SENSOMICS_LAST_SKIN_TEMP="SENSOMICS_LAST_SKIN_TEMP";

	public static final String SENSOMICS_LAST_SLEEP_SYNC ="SENSOMICS_LAST_SLEEP_SYNC";
	public static final String SENSOMICS_LAST_STEPS_SYNC="SENSOMICS_LAST_STEPS_SYNC";
	public static final String SENSOMICS_LAST_BLOOD_SYNC="SENSOMICS_LAST_BLOOD_SYNC";
	public static final String SENSOMICS_LAST_HEARTRATE_SYNC="SENSOMICS_LAST_HEART_RATE_SYNC";
	public static final String SENSOMICS_LAST_OXYGEN_SYNC="SENSOMICS_LAST_OXYGEN_SYNC";
	public static final String SENSOMICS_LAST_RESP_SYNC="SENSOMICS_LAST_RESP_SYNC";
	public static final String SENSOMICS_LAST_SKIN_TEMP_SYNC="SENSOMICS_LAST_SKIN_TEMP_SYNC";


	/**
	 * Seven PascalCase values, one per device source, each "Setup" followed by the source name.
	 */
	public static final String SETUP_GARMIN="SetupGarmin";
	public static final String SETUP_GOOGLE_FIT="SetupGoogleFit";
	public static final String SETUP_FITBIT="SetupFitbit";
	public static final String SETUP_SENSOMICS="SetupSensomics";
	public static final String SETUP_POLAR="SetupPolar";
	public static final String SETUP_SAMSUNG="SetupSamsung";
	public static final String SETUP_OURA="SetupOura";

	public static final String DEVICE_LAST_SYNC="DEVICE_LAST_SYNC";
	public static final String PRIMARY_DEVICE="PRIMARY_DEVICE";


	public static final String STUDY_ENROLLMENT_URL="STUDY_ENROLLMENT_URL";
	public static final String STUDY_ENROLLMENT_TYPE="STUDY_ENROLLMENT_TYPE";

	public static final String UCLA_DIARY_SURVEY_WEEK = "UCLA_DIARY_SURVEY_WEEK";
	public static final String UCLA_PROGRAM_MODULE = "UCLA_PROGRAM_MODULE";
	public static final String UCLA_PROGRAM_MODULE_WEEK = "UCLA_PROGRAM_MODULE_WEEK";
	public static final String UCLA_CUSTOM_URL = "UCLA_CUSTOM_URL";
	public static final String UCLA_CUSTOM_DIARY_URL = "UCLA_CUSTOM_DIARY_URL";

	public static final String UCLA_CALENDAR_EVENT_ID1 = "UCLA_CALENDAR_EVENT_ID1";
	public static final String UCLA_CALENDAR_EVENT_ID2 = "UCLA_CALENDAR_EVENT_ID2";
	public final static int UCLA_STUDY_LIVE_WEBINAR1_NOTIF_ID = 1001;
	public final static int UCLA_STUDY_LIVE_WEBINAR2_NOTIF_ID = 1002;
	public final static int UCLA_STUDY_LIVE_WEBINAR3_NOTIF_ID = 1008;
	public final static int UCLA_STUDY_LIVE_WEBINAR4_NOTIF_ID = 1009;

	public final static int UCLA_STUDY_PROGRAM_MODULE_NOTIF_ID = 1000;
	public final static int UCLA_STUDY_FOLLOWUP1_NOTIF_ID = 1003;
	public final static int UCLA_STUDY_FOLLOWUP2_NOTIF_ID = 1004;
	public final static int UCLA_STUDY_DIARY_SURVEY_NOTIF_ID = 1005;

	/**
	 * The value, "UCLA_NOTIFICATION_SET_NEW2", is not the constant's name, so search by value when
	 * tracing it.
	 */
	public static final String UCLA_NOTIFICATION_SET = "UCLA_NOTIFICATION_SET_NEW2";
	/**
	 * These four _DISABLED constants have values without that word, for example
	 * "UCLANotificationLiveWebinar".
	 */
	public static final String UCLA_NOTIFICATION_LIVE_WEBINAR_DISABLED = "UCLANotificationLiveWebinar";
	public static final String UCLA_NOTIFICATION_PROGRAM_MODULE_DISABLED = "UCLANotificationProgramModule";
	public static final String UCLA_NOTIFICATION_FOLLOWUP_SURVEY_DISABLED = "UCLANotificationFollowupSurvey";
	public static final String UCLA_NOTIFICATION_DIARY_SURVEY_DISABLED = "UCLANotificationDiarySurvey";

	public static final String UCLA_USER_SUB_GROUP="UCLAUserSubGroup";
	public static final String UCLA_USER_GROUP="UCLAUserGroup";
	public static final String UCLA_FOLLOWUP_SURVEY1_COMPLETED = "UCLAFollowUp1Completed";
	public static final String UCLA_FOLLOWUP_SURVEY2_COMPLETED = "UCLAFollowUp2Completed";
	public final static int UCLA_STUDY_FOOD_LOG_NOTIF_ID1 = 1006;
	public final static int UCLA_STUDY_FOOD_LOG_NOTIF_ID2 = 1009;
	public static final String UCLA_FOOD_LOG1_DATE = "UCLA_FOOD_LOG1";
	public static final String UCLA_FOOD_LOG2_DATE = "UCLA_FOOD_LOG2";

	public static final String SHINGLES_STUDY_NOTIFICATION_SET = "SHINGLES_STUDY_NOTIFICATION";
	public static final String UCLA_DIET_SURVEY1_COMPLETED = "UCLADietSurvey1Completed";
	public static final String UCLA_DIET_SURVEY2_COMPLETED = "UCLADietSurvey2Completed";

	public static final String UCLA_FIRST_LOGIN_DATE="UCLA_FIRST_LOGIN_DATE";
	public static final String BENEFICIAL_EXPOSOME_FIRST_LOGIN_DATE="BENEFICIAL_EXPOSOME_FIRST_LOGIN_DATE";
	public static final String SHINGLES_STUDY_FIRST_LOGIN_DATE="SHINGLES_STUDY_FIRST_LOGIN_DATE";

	public static final String BENEFICIAL_EXPOSOME_NOTIFICATION_SET = "BENEFICIAL_EXPOSOME_NOTIFICATION_SET";
	public static final String BENEFICIAL_EXPOSOME_WEEK="BENEFICIAL_EXPOSOME_WEEK";
	public static final String UCLA_SURVEY_SUBMITTED = "surveySubmitted";

	public final static int UCLA_STUDY_CGM_DEVICE_NOTIF_ID1 = 1007;
	public final static int UCLA_STUDY_CGM_DEVICE_NOTIF_ID2 = 1008;

	/**
	 * Derives a companion key by appending "Done" to the one given: FITBIT_LAST_SYNC_DATE_SLEEP
	 * gives "fitbitLastSyncDateSleepDone". No constant here holds a value ending in "Done", so
	 * these names exist only through this call. Each distinct input gives a distinct result, and a
	 * null argument yields "nullDone", since Java string concatenation turns null into "null".
	 */
	public static String getLastSyncDoneKey(String key) {
		return key + "Done";
	}

	public static final String HAS_GOOGLE_FIT_ACCESS_UPDATED = "hasGoogleFitAccessUpdated";

	// Exposomes
	public static final String EXPOSOME_PARTICIPANT_TYPE = "exposome_participant_type";
	/**
	 * Values in this group mix separators and case ("exposomeImpact_III_Date" sits beside
	 * "exposomeIBDQTotal"), so reference the constants instead of retyping their values.
	 */
	public static final String EXPOSOME_FROM_HOMEPAGE = "exposomeFromHomepage";
	public static final String EXPOSOME_ONBOARDING = "exposome_onboarding";
	public static final String EXPOSOME_CLINIC_SAMPLE_DATE = "exposomeClinicSampleDate";
	public static final String EXPOSOME_MICROSAMPLING_DATE = "exposomeMicrosamplingDate";
	public static final String EXPOSOME_MEDICATION_SURVEY_DATE = "exposmeMedicationDate";
	public static final String EXPOSOME_IMPACT_III_SURVEY_DATE = "exposomeImpact_III_Date";
	public static final String EXPOSOME_CHANGE_FILTER_SURVEY_DATE = "exposomeChangeFilterDate";
	public static final String EXPOSOME_IBDQ_SURVEY_DATE = "exposomeIBDQ_Date";
	public static final String EXPOSOME_SCDAI_SURVEY_DATE = "exposomesCDAI_Date";
	public static final String EXPOSOME_MEDICATION_SURVEY_TOTAL = "exposomeMedicationSurveyTotal";
	public static final String EXPOSOME_IMPACTIII_TOTAL = "exposomeImpactIIITotal";
	public static final String EXPOSOME_CHANGE_FILTERS_TOTAL = "exposomeChangeFilterTotal";
	public static final String EXPOSOME_IBDQ_TOTAL = "exposomeIBDQTotal";
	public static final String EXPOSOME_SCDAI_TOTAL = "exposomeSCDAITotal";
	public static final String EXPOSOME_MICROSAMPLING_TOTAL = "exposomeMicrosamplingTotal";
	public static final String EXPOSOME_CLINIC_VISIT_TOTAL = "exposomeMicrosamplingTotal";


	/**
	 * The plain SPO2 sync key, declared apart from the other FITBIT_LAST_SYNC_DATE_ keys near the
	 * top; its real-time partner is FITBIT_REAL_TIME_LAST_SYNC_DATE_SPO2.
	 */
	public static final String FITBIT_LAST_SYNC_DATE_SPO2 = "fitbitLastSyncDateSPO2";

	/**
	 * A String in two-digit hour, minute and second form, not a time object. Parsing it needs a
	 * pattern such as HH:mm:ss, under which "07" is hour seven of the 24-hour clock.
	 */
	public static final String AUTISM_DEFAULT_TIME = "07:00:00";

}

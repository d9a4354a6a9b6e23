package edu.stanford.scgpm.phd.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.UCLAStudyWebViewActivity;

import org.apache.commons.lang3.time.FastDateFormat;

import java.util.Calendar;

/**
 * State and survey launchers of the UCLA study. Weeks count whole weeks from the first-login date
 * (UCLA_FIRST_LOGIN_DATE, yyyy-MM-dd): week 0 starts on that day. Program modules, diary surveys
 * and coaching sessions run in weeks 0 to 11; follow-up 1 starts in week 13 and follow-up 2 in
 * week 25, and both are reminded weekly until their survey is completed.
 */
public class UCLAUtil {

    private static final String SURVEY_URL = "https://surveys.example/surveys/?s=";
    /** Hour of day of each coaching session; there are two. */
    private static final int[] SESSION_HOURS = {18, 12};
    private static final FastDateFormat DATE_FORMAT = FastDateFormat.getInstance("yyyy-MM-dd");

    /** Title and text of the notification whose time getNextTime gave last. */
    public static String title = "UCLA Study";
    public static String message = "";

    private static int userGroup = 1;
    private static int userSubGroup = 1;
    private static String firstLoginDate;
    private static String foodLog1Date;
    private static String foodLog2Date;
    private static int notificationId;

    private String myPHDId;
    private String myPHDName2;

    public static void setUserGroups(int group, int subGroup) {
        userGroup = group;
        userSubGroup = subGroup;
    }

    public static int getUserGroup() {
        return userGroup;
    }

    public static int getUserSubGroup() {
        return userSubGroup;
    }

    public static void setFirstLoginDate(String date) {
        firstLoginDate = date;
    }

    public static String getFirstLoginDate() {
        return firstLoginDate;
    }

    public static void setFoodLog1Date(String date) {
        foodLog1Date = date;
    }

    public static void setFoodLog2Date(String date) {
        foodLog2Date = date;
    }

    /** The notification the participant tapped; the home tabs open its task once and reset it. */
    public static int getNotificationId() {
        return notificationId;
    }

    public static void setNotificationId(int id) {
        notificationId = id;
    }

    /** Midnight of the given yyyy-MM-dd date plus days and hour, or 0 when it does not parse. */
    private static long dayTime(String date, int days, int hour) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DATE_FORMAT.parse(date));
            calendar.add(Calendar.DAY_OF_MONTH, days);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            return calendar.getTimeInMillis();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Whole weeks since the first-login date, or -1 without one. */
    private static int currentWeek() {
        long start = dayTime(firstLoginDate, 0, 0);
        return start == 0 ? -1 : (int) ((System.currentTimeMillis() - start) / (7L * 24 * 60 * 60 * 1000));
    }

    /** Coaching session n (1 to 4) is held weekly from the day after the first login; 0 if none. */
    private static long webinarDate(int session) {
        return session <= SESSION_HOURS.length ? dayTime(firstLoginDate, 1, SESSION_HOURS[session - 1]) : 0;
    }

    private static String webinarString(int session) {
        long time = webinarDate(session);
        return time == 0 ? null : "Session " + session + ": every "
                + FastDateFormat.getInstance("EEEE 'at' h:mm a").format(time) + ", from " + FastDateFormat.getInstance("MM/dd/yyyy").format(time);
    }

    public static long getWebinar1Date() {
        return webinarDate(1);
    }

    public static long getWebinar2Date() {
        return webinarDate(2);
    }

    public static String getWebinar1String() {
        return webinarString(1);
    }

    public static String getWebinar2String() {
        return webinarString(2);
    }

    public static String getWebinar3String() {
        return webinarString(3);
    }

    public static String getWebinar4String() {
        return webinarString(4);
    }

    public static String getWebinar1Title() {
        return "UCLA Study Live Coaching Session 1";
    }

    public static String getWebinar2Title() {
        return "UCLA Study Live Coaching Session 2";
    }

    public static String getCoachingVideoUrl(int week) {
        return SURVEY_URL + "UCLA_COACHING_VIDEO_" + (week + 1);
    }

    /**
     * Time of the first reminder with this id that lies in the future, in week `week` or later, or
     * 0 when there is none (no first-login date, past week 11 for the weekly tasks, no such
     * coaching session, no food log ahead). It also sets the notification's message.
     */
    public static long getNextTime(int week, int notificationId) {
        long now = System.currentTimeMillis();
        if (notificationId == 1006 || notificationId == 1007) {
            message = "Please continue your food log today.";
            for (String date : new String[]{foodLog1Date, foodLog2Date}) {
                long time = dayTime(date, 1, 9);
                if (time > now) return time;
            }
            return 0;
        }
        int firstWeek = notificationId == 1003 ? 13 : notificationId == 1004 ? 25 : 0;
        int lastWeek = firstWeek > 0 ? Integer.MAX_VALUE : 11;
        int day = 0;
        int hour;
        if (notificationId == 1000) {
            message = "This week's program module is ready.";
            hour = 9;
        } else if (notificationId == 1005) {
            message = "Please complete this week's diary survey.";
            hour = 19;
        } else if (firstWeek > 0) {
            message = "Please complete your follow-up survey.";
            hour = 9;
        } else {
            message = "Your live coaching session starts in one hour.";
            int session = notificationId == 1001 ? 1 : notificationId == 1002 ? 2 : notificationId == 1008 ? 3 : 4;
            if (session > SESSION_HOURS.length) return 0;
            day = 1;
            hour = SESSION_HOURS[session - 1] - 1;
        }
        for (int w = Math.max(week, firstWeek); w <= lastWeek; w++) {
            long time = dayTime(firstLoginDate, day + 7 * w, hour);
            if (time == 0 || time > now) return time;
        }
        return 0;
    }

    public void setMyPHDId(String myPHDId) {
        this.myPHDId = myPHDId;
    }

    public String getMyPHDId() {
        return myPHDId;
    }

    public void setMyPHDName2(String myPHDName2) {
        this.myPHDName2 = myPHDName2;
    }

    private String surveyUrl(String code) {
        return SURVEY_URL + code + "&myphdid=" + myPHDId + (myPHDName2 == null ? "" : "&myphdname=" + myPHDName2);
    }

    /**
     * Opens the web view; a non-null key is set to true when the survey is completed, and the
     * survey's final address is stored under a non-null urlKey. The web view calls back into this
     * instance to load the survey that follows a completed one.
     */
    private void open(Context context, String url, int titleId, String key, String urlKey, int week, boolean video) {
        UCLAStudyWebViewActivity.setUCLAUtil(this);
        Intent intent = new Intent(context, UCLAStudyWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", context.getString(titleId));
        intent.putExtra("key", key);
        intent.putExtra("urlKey", urlKey);
        intent.putExtra("week", week);
        intent.putExtra("video", video);
        context.startActivity(intent);
    }

    /** Week `week` opens once it has begun and the week before it is completed. */
    private boolean isOpen(Context context, int week, int latestWeek) {
        if (week <= Math.min(latestWeek + 1, currentWeek())) return true;
        new AlertDialog.Builder(context).setTitle(R.string.ucla_study_early_title)
                .setMessage(R.string.ucla_study_early_error).setPositiveButton(R.string.ok, null).show();
        return false;
    }

    public void loadCourse(Context context, int course) {
        int[] titles = {R.string.ucla_survey1, R.string.ucla_survey2, R.string.ucla_survey3, R.string.ucla_survey4,
                R.string.ucla_survey5, R.string.ucla_survey6, R.string.ucla_survey7, R.string.ucla_survey8};
        open(context, SURVEY_URL + "UCLA_COURSE_" + (course + 1) + "&myphdid=" + myPHDId, titles[course], null, null, course, false);
    }

    /** The diary survey of week `week`; customUrl is the participant's own survey address, once stored. */
    public void loadDiarySurvey(Context context, int week, String customUrl, int latestWeek) {
        if (isOpen(context, week, latestWeek)) {
            String url = customUrl != null ? customUrl : surveyUrl("UCLA_DIARY_" + (week + 1));
            open(context, url, R.string.ucla_diary_survey, null, "UCLA_CUSTOM_DIARY_URL", week, false);
        }
    }

    /** The program module of week `week`; user group 4 watches the week's coaching video instead. */
    public void loadProgramModule(Context context, int week, String customUrl, int latestWeek) {
        if (!isOpen(context, week, latestWeek)) return;
        if (userGroup == 4) {
            open(context, getCoachingVideoUrl(week), R.string.ucla_program_module, null, null, week, true);
        } else {
            String url = customUrl != null ? customUrl : surveyUrl("UCLA_PROGRAM_MODULE_" + (week + 1));
            open(context, url, R.string.ucla_program_module, null, "UCLA_CUSTOM_URL", week, false);
        }
    }

    public void loadWeek9Survey(Context context, String url) {
        open(context, url != null ? url : surveyUrl("UCLA_WEEK_9"), R.string.ucla_program_module, null, "UCLAWeek9SurveyUrl", 8, false);
    }

    public void loadSpeechSurvey(Context context) {
        open(context, surveyUrl("UCLA_SPEECH"), R.string.ucla_study, null, null, 0, false);
    }

    public void loadFollowup1Survey(Context context) {
        open(context, surveyUrl("UCLA_FOLLOWUP_1"), R.string.ucla_followup_survey1, "UCLAFollowUp1Completed", null, 0, false);
    }

    public void loadFollowup2Survey(Context context) {
        open(context, surveyUrl("UCLA_FOLLOWUP_2"), R.string.ucla_followup_survey2, "UCLAFollowUp2Completed", null, 0, false);
    }

    /**
     * The diet survey (food log) whose completion flag is completedKey: UCLADietSurvey1Completed
     * or UCLADietSurvey2Completed. The day it is first opened is kept as UCLA_FOOD_LOG1 or 2.
     */
    public void loadDietSurvey(Context context, String completedKey) {
        String logKey = completedKey.contains("2") ? "UCLA_FOOD_LOG2" : "UCLA_FOOD_LOG1";
        SharedPreferences prefs = context.getSharedPreferences("edu.stanford.scgpm.phd.app", Context.MODE_PRIVATE);
        if (!prefs.contains(logKey)) {
            String today = DATE_FORMAT.format(System.currentTimeMillis());
            prefs.edit().putString(logKey, today).apply();
            if (logKey.equals("UCLA_FOOD_LOG1")) foodLog1Date = today; else foodLog2Date = today;
        }
        open(context, surveyUrl(logKey.equals("UCLA_FOOD_LOG1") ? "UCLA_DIET_1" : "UCLA_DIET_2"), R.string.ucla_study_diet_survey, completedKey, null, 0, false);
    }
}

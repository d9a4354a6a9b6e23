/*
 * Receives scheduled broadcasts, reschedules the follow-up for program reminders identified by
 * their id, then posts the notification carried in the intent on a default-importance channel. The
 * id comes from an intent extra and defaults to 102, which skips rescheduling. For other ids,
 * updateUCLANotification reads group, login and food-log values from two preference files into
 * UCLAUtil before asking it for the next time, and a true result stops the notification from being
 * posted.
 */
package edu.stanford.scgpm.phd.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class NotificationPublisher extends BroadcastReceiver {

    /**
     * Extra key for the Notification parcel to post.
     */
    public static String NOTIFICATION = "notification";
    public static final String NOTIFICATION_ID = "notificationId";

    /**
     * Returns true only for ids 1003 and 1004 when the matching diet survey is marked completed;
     * every other path returns false, so the notification is still posted.
     */
    private boolean updateUCLANotification(Context context, Notification notification, int notificationId) {
        SharedPreferences pref = context.getSharedPreferences("edu.stanford.scgpm.phd.app", Context.MODE_PRIVATE);
        SharedPreferences vmPref = context.getSharedPreferences("edu.stanford.scgpm.phd.vm", Context.MODE_PRIVATE);
        // The group values default to 1 and the dates to null. They are pushed into UCLAUtil
        // before any next time is computed.
        int userGroup = vmPref.getInt("UCLAUserGroup", 1);
        int userSubGroup = vmPref.getInt("UCLAUserSubGroup", 1);
        UCLAUtil.setUserGroups(userGroup, userSubGroup);
        UCLAUtil.setFirstLoginDate(vmPref.getString("UCLA_FIRST_LOGIN_DATE", null));

        String foodLog1Date = pref.getString("UCLA_FOOD_LOG1", null);
        String foodLog2Date = pref.getString("UCLA_FOOD_LOG2", null);

        UCLAUtil.setFoodLog1Date(foodLog1Date);
        UCLAUtil.setFoodLog2Date(foodLog2Date);

        // Weekly reminders stop rescheduling once the stored week reaches 12, and a next time of 0
        // from UCLAUtil means nothing is scheduled.
        if (notificationId == 1000) {
            int curTabWeekNo = pref.getInt("UCLA_PROGRAM_MODULE_WEEK", 0);
            if (curTabWeekNo >= 12)
                return false;
            // Example: stored week 3 asks UCLAUtil for the week 4 time.
            long nextProgramModuleTime = UCLAUtil.getNextTime(curTabWeekNo + 1, 1000);
            if (nextProgramModuleTime != 0)
                NotificationUtil.addUCLAProgramModuleNotification(context, nextProgramModuleTime);
        } else if (notificationId == 1005) {
            int diarySurveyWeek = pref.getInt("UCLA_DIARY_SURVEY_WEEK", 0);
            if (diarySurveyWeek >= 12)
                return false;
            long nextDiarySurveyTime = UCLAUtil.getNextTime(diarySurveyWeek + 1, 1005);
            if (nextDiarySurveyTime != 0)
                NotificationUtil.addUCLADiarySurveyNotification(context, nextDiarySurveyTime);
        } else if (notificationId == 1003) {
            boolean isFollowup = pref.getBoolean("UCLADietSurvey1Completed", false);
            // A completed survey gets no follow-up scheduled and, through the true result, is not
            // posted either.
            if (isFollowup)
                return true;
            long followUp1Time = UCLAUtil.getNextTime(13, 1003);
            if (followUp1Time != 0)
                NotificationUtil.addUCLAFollowup1Notification(context, followUp1Time);
        } else if (notificationId == 1004) {
            boolean isFollowup = pref.getBoolean("UCLADietSurvey2Completed", false);
            if (isFollowup)
                return true;
            long followUp2Time = UCLAUtil.getNextTime(25, 1004);
            if (followUp2Time != 0)
                NotificationUtil.addUCLAFollowup2Notification(context, followUp2Time);
        } else if (notificationId == 1001) {
            // Coaching reminders use the program module week too, but stop at 12 without returning
            // early.
            int sessionWeek = pref.getInt("UCLA_PROGRAM_MODULE_WEEK", 0);
            if (sessionWeek < 12) {
                long coachingTime = UCLAUtil.getNextTime(sessionWeek + 1, 1001);
                if (coachingTime != 0)
                    NotificationUtil.addUCLACoachingSession1Notification(context, coachingTime);
            }
        }else if (notificationId == 1002) {
            int sessionWeek = pref.getInt("UCLA_PROGRAM_MODULE_WEEK", 0);
            if (sessionWeek < 12) {
                long coachingTime = UCLAUtil.getNextTime(sessionWeek + 1, 1002);
                if (coachingTime != 0)
                    NotificationUtil.addUCLACoachingSession2Notification(context, coachingTime);
            }
        }else if (notificationId == 1008) {
            int sessionWeek = pref.getInt("UCLA_PROGRAM_MODULE_WEEK", 0);
            if (sessionWeek < 12) {
                long coachingTime = UCLAUtil.getNextTime(sessionWeek + 1, 1008);
                if (coachingTime != 0)
                    NotificationUtil.addUCLACoachingSession3Notification(context, coachingTime);
            }
        }else if (notificationId == 1009) {
            int sessionWeek = pref.getInt("UCLA_PROGRAM_MODULE_WEEK", 0);
            if (sessionWeek < 12) {
                long coachingTime = UCLAUtil.getNextTime(sessionWeek + 1, 1009);
                if (coachingTime != 0)
                    NotificationUtil.addUCLACoachingSession4Notification(context, coachingTime);
            }
        }
        else if (notificationId == 1006) {
            // Food-log reminders pass week 0 and ignore the stored week counters.
            long followUp1Time = UCLAUtil.getNextTime(0, 1006);
            if (followUp1Time != 0)
                NotificationUtil.addUCLAFoodLogNotification(context, followUp1Time);
        }else if (notificationId == 1009) {
            long followUp1Time = UCLAUtil.getNextTime(0, 1009);
            if (followUp1Time != 0)
                NotificationUtil.addUCLAFoodLogNotification(context, followUp1Time);
        }
        else if (notificationId == 1007) {
            long followUp1Time = UCLAUtil.getNextTime(0, 1007);
            if (followUp1Time != 0)
                NotificationUtil.addUCLAFoodLogNotification(context, followUp1Time);
        }
        else if (notificationId == 1008) {
            long followUp1Time = UCLAUtil.getNextTime(0, 1008);
            if (followUp1Time != 0)
                NotificationUtil.addUCLAFoodLogNotification(context, followUp1Time);
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = intent.getParcelableExtra(NOTIFICATION);
        // A missing extra gives 102, which is treated as a plain user notification.
        int id = intent.getIntExtra(NOTIFICATION_ID, 102);
        if(id == 102){
            //user notifications
        }else {
            if (updateUCLANotification(context, notification, id))
                return;
        }
        // Creating a channel whose id already exists does not add a second channel, so this runs
        // safely on every broadcast.
        NotificationChannel channel = new NotificationChannel("myphd-channel", "myphd-channel", NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);
        if (notificationManager != null) {
            // Posting with an id already shown replaces that notification instead of adding
            // another.
            notificationManager.notify(id, notification);
        }
    }
}

/*
 * Schedules local notifications that open LoginActivity when tapped. For each one it builds a
 * Notification, puts it and its id into a broadcast intent for NotificationPublisher, and sets an
 * RTC_WAKEUP alarm for the requested time. It also cancels posted notifications by id. There are
 * two scheduling paths. The Activity overloads, used for the exposome id 102, give every broadcast
 * request code 0. The Context overloads key each broadcast by its id, cancel that id first and
 * drop times already past. Fixed-id helpers feed the Context path from the UCLA and shingles setup
 * routines, and getDateDiff counts whole days between two dates.
 */
package edu.stanford.scgpm.phd.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import edu.stanford.scgpm.phd.AppResources;
import edu.stanford.scgpm.phd.LoginActivity;

import java.util.Calendar;
import java.util.Date;

public final class NotificationUtil {

    // Fixed id for shingles study 5ps2p 9am notifications
    private static final int SHINGLES_9AM_ID = 103109000;
    // Fixed id for shingles study 5ps2p 6pm notifications
    private static final int SHINGLES_6PM_ID = 103118000;

    /**
     * Add a local notification for exposome. These notifications
     * are scheduled to occur at some time in the future.
     *
     * @param activity - Activity to add notification
     * @param titleId - Id of the title to display
     * @param textId - Id of the text to display
     * @param id - Id of the notification
     * @param timeInMillis - Time this notification should activate in epoch millis
     */
    @SuppressWarnings("deprecation")
    public static void addNotification(Activity activity, int titleId, int textId, int id, long timeInMillis) {
        // Resolves both resource ids through Activity.getText, which drops any styling via
        // toString, then hands the plain strings to the String overload with the same id and time.
        addNotification(activity, activity.getText(titleId).toString(), activity.getText(textId).toString(),
                id, timeInMillis);
    }

    /**
     * Goes through the application context, so the fixed id list below is cancelled exactly as for
     * a Context caller.
     */
    public static void clearNotifications(Activity activity) {
        clearNotifications(activity.getApplicationContext());
    }

    /**
     * Add a local notification for exposome. These notifications
     * are scheduled to occur at some time in the future.
     *
     * @param activity - Activity to add notification
     * @param title - Title to display
     * @param text - Text to display
     * @param id - Id of the notification
     * @param timeInMillis - Time this notification should activate in epoch millis
     */
    @SuppressWarnings("deprecation")
    public static void addNotification(Activity activity, String title, String text, int id, long timeInMillis) {
        Context context = activity.getApplicationContext();
        Intent intent = new Intent(context, LoginActivity.class);
        // Id 102 (the exposome reminder) opens LoginActivity with no extras. Every other id sets
        // uclaNotification and passes its own id along with the launch.
        if (102 != id) {
            intent.putExtra("uclaNotification", true);
            intent.putExtra("notificationId", id);
        }
        // If LoginActivity is already in the task, the activities above it are cleared and that
        // instance receives the intent, instead of a new instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means every content intent from this overload
        // matches the same PendingIntent, because extras are not compared. The newest call's
        // extras therefore replace the older ones.
        PendingIntent pendingIntent = PendingIntent
                .getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // On Android 8 and later, the notification appears only if a channel with this id has been
        // created.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "myphd-channel");
        builder.setSmallIcon(AppResources.drawable.ic_notif_icon);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setContentIntent(pendingIntent);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        // Tapping the notification dismisses it as well as launching the content intent.
        builder.setAutoCancel(true);
        Notification notification = builder.build();

        Intent notificationIntent = new Intent(context, NotificationPublisher.class);
        // The finished notification travels inside the broadcast intent and reaches
        // NotificationPublisher, together with its id, when the alarm fires.
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);
        notificationIntent.putExtra("notificationId", id);
        // Broadcasts from this overload differ only in extras and all use request code 0, so they
        // resolve to one PendingIntent. Setting an alarm with it replaces whatever alarm this
        // overload set before.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

        // There is no past-time check on this path. AlarmManager delivers an alarm whose time has
        // already passed right away, and set() is inexact, so delivery may come somewhat late.
        if(alarmManager != null) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, broadcast);
        }
    }

    /**
     * Cancels posted notifications for id 102 and every UCLA id from 1000 to 1009; cancelling an
     * id that is not showing does nothing. Pending alarms are not touched, and the shingles ids
     * are not in this list.
     */
    public static void clearNotifications(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(102);
        notificationManager.cancel(1007);
        notificationManager.cancel(1008);
        notificationManager.cancel(1001);
        notificationManager.cancel(1002);
        notificationManager.cancel(1008);
        notificationManager.cancel(1009);
        notificationManager.cancel(1005);
        notificationManager.cancel(1003);
        notificationManager.cancel(1004);
        notificationManager.cancel(1006);
        notificationManager.cancel(1009);
        notificationManager.cancel(1000);
    }

    /**
     * Cancels one posted notification by id through the application context. Pending alarms for
     * that id stay set.
     */
    public static void clearNotifications(Activity activity, int id) {
        NotificationManager notificationManager =
                (NotificationManager) activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }

    public static void clearNotifications(Context context, int id) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }

    /**
     * Resolves the two resource strings with getString and delegates to the String overload below.
     */
    public static void addNotification(Context context, int titleId, int textId, int id, long timeInMillis) {
        addNotification(context, context.getString(titleId), context.getString(textId), id, timeInMillis);
    }

    /**
     * Runs three steps in order: cancel any posted notification with this id, build the
     * notification, and schedule it. The broadcast request code is the id itself, so each id owns
     * one alarm.
     */
    public static void addNotification(Context context, String title, String text, int id, long timeInMillis) {
        clearNotifications(context, id);
        // Ids 1003 and 1004 stop after the cancel above. No alarm is ever set for them, so their
        // helpers only clear a posted notification.
        if (1003 != id && 1004 != id) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The content intent carries no extras, so reusing a matching PendingIntent without
            // FLAG_UPDATE_CURRENT changes nothing.
            PendingIntent pendingIntent = PendingIntent
                    .getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "myphd-channel");
            builder.setSmallIcon(AppResources.drawable.ic_notif_icon);
            builder.setContentTitle(title);
            builder.setContentText(text);
            builder.setContentIntent(pendingIntent);
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            builder.setAutoCancel(true);
            Notification notification = builder.build();

            Intent notificationIntent = new Intent(context, NotificationPublisher.class);
            notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);
            notificationIntent.putExtra("notificationId", id);
            // Keying by id keeps alarms apart. Scheduling 1001 and then 1002 leaves two alarms,
            // while scheduling 1001 twice keeps only the second time and notification.
            PendingIntent broadcast = PendingIntent.getBroadcast(context, id, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // A notification whose time is already in the past is not scheduled.
            if (timeInMillis >= System.currentTimeMillis()) {
                if(alarmManager != null) {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, broadcast);
                }
            }
        }
    }

    private NotificationUtil() {
        // Private constructor to hide the implicit public one
    }

    /**
     * Goes through the Activity path with id 102, so this reminder opens LoginActivity without
     * extras and shares request code 0 with that overload's other calls.
     */
    public static void addExposomeNotification(Activity activity, long timeInMillis) {
        // Create the exposome notification
        addNotification(activity, AppResources.string.crohns_exposome_study,
                AppResources.string.exposome_notification_text,
                102, timeInMillis);
    }

    /**
     * Each UCLA helper passes UCLAUtil.title and UCLAUtil.message as they are at call time, with a
     * fixed id. The id decides which posted notification and which alarm a later call replaces.
     */
    public static void addUCLACGMDeviceNotification(Context context, long timeInMillis) {
        addNotification(context, UCLAUtil.title, UCLAUtil.message,
                1007, timeInMillis);
    }

    public static void addUCLACGMDeviceNotification2(Context context, long timeInMillis) {
        addNotification(context, UCLAUtil.title, UCLAUtil.message,
                1008, timeInMillis);
    }

    public static void addUCLACoachingSession1Notification(Context context, long timeInMillis) {
        addNotification(context, UCLAUtil.title, UCLAUtil.message,
                1001, timeInMillis);
    }

    public static void addUCLACoachingSession2Notification(Context context, long timeInMillis) {
        addNotification(context, UCLAUtil.title, UCLAUtil.message,
                1002, timeInMillis);
    }

    public static void addUCLACoachingSession3Notification(Context context, long timeInMillis) {
        // Uses id 1008, the same id as addUCLACGMDeviceNotification2, so whichever of the two runs
        // later holds the single alarm for that id.
        addNotification(context, UCLAUtil.title, UCLAUtil.message,
                1008, timeInMillis);
    }

    public static void addUCLACoachingSession4Notification(Context context, long timeInMillis) {
        addNotification(context, UCLAUtil.title, UCLAUtil.message,
                1009, timeInMillis);
    }

    public static void addUCLADiarySurveyNotification(Context context, long timeInMillis) {
        addNotification(context, UCLAUtil.title, UCLAUtil.message,
                1005, timeInMillis);
    }

    /**
     * Id 1003 skips the scheduling branch, so this call only cancels a posted 1003 notification;
     * the same holds for 1004 below.
     */
    public static void addUCLAFollowup1Notification(Context context, long timeInMillis) {
        addNotification(context, UCLAUtil.title, UCLAUtil.message,
                1003, timeInMillis);
    }

    public static void addUCLAFollowup2Notification(Context context, long timeInMillis) {
        addNotification(context, UCLAUtil.title, UCLAUtil.message,
                1004, timeInMillis);
    }

    public static void addUCLAFoodLogNotification(Context context, long timeInMillis) {
        addNotification(context, UCLAUtil.title, UCLAUtil.message,
                1006, timeInMillis);
    }

    public static void addUCLAFoodLogNotification2(Context context, long timeInMillis) {
        // Uses id 1009, shared with addUCLACoachingSession4Notification, so the later of the two
        // calls holds that id's alarm.
        addNotification(context, UCLAUtil.title, UCLAUtil.message,
                1009, timeInMillis);
    }

    public static void addUCLAProgramModuleNotification(Context context, long timeInMillis) {
        addNotification(context, UCLAUtil.title, UCLAUtil.message,
                1000, timeInMillis);
    }

    /**
     * Divides the millisecond gap by 86,400,000 with integer division, which truncates toward
     * zero. A gap of 36 hours gives 1, and -36 hours gives -1 when recentDate is the earlier date.
     */
    public static int getDateDiff(Date oldDate, Date recentDate) {
        long elapsed = recentDate.getTime() - oldDate.getTime();
        return (int)(elapsed / (24*60*60*1000));
    }

    public static void setupInitialBeneficialExposomeNotifications(Context context) {
        // Nothing to do here as of now
    }

    public static void setupInitialUCLANotifications(Context context) {
 
        // Any failure while clearing, such as a null NotificationManager, is discarded so that
        // scheduling still runs.
        try {
            NotificationUtil.clearNotifications(context);
        } catch (Throwable e) {
            // Throw away clear notification failure
        }

        // Groups 3 and 4 get all eight reminder kinds. Any group other than 2, 3 or 4 is left with
        // nothing scheduled after the clear.
        if (UCLAUtil.getUserGroup() == 3 ||
                UCLAUtil.getUserGroup() == 4) {
            // A result of 0 from getNextTime is treated as "no time" and that reminder is skipped.
            // The first argument is 0 in every call here.
            long notificationTime = UCLAUtil.getNextTime(0, 1000);
            if (0 != notificationTime) {
                NotificationUtil.addUCLAProgramModuleNotification(context, notificationTime);
            }
            notificationTime = UCLAUtil.getNextTime(0, 1005);
            if (0 != notificationTime) {
                NotificationUtil.addUCLADiarySurveyNotification(context, notificationTime);
            }
            notificationTime = UCLAUtil.getNextTime(0, 1001);
            if (0 != notificationTime) {
                NotificationUtil.addUCLACoachingSession1Notification(context, notificationTime);
            }
            notificationTime = UCLAUtil.getNextTime(0, 1002);
            if (0 != notificationTime) {
                NotificationUtil.addUCLACoachingSession2Notification(context, notificationTime);
            }
            notificationTime = UCLAUtil.getNextTime(0, 1008);
            if (0 != notificationTime) {
                NotificationUtil.addUCLACoachingSession3Notification(context, notificationTime);
            }
            notificationTime = UCLAUtil.getNextTime(0, 1009);
            if (0 != notificationTime) {
                NotificationUtil.addUCLACoachingSession4Notification(context, notificationTime);
            }
            notificationTime = UCLAUtil.getNextTime(0, 1003);
            if (0 != notificationTime) {
                NotificationUtil.addUCLAFollowup1Notification(context, notificationTime);
            }
            notificationTime = UCLAUtil.getNextTime(0, 1004);
            if (0 != notificationTime) {
                NotificationUtil.addUCLAFollowup2Notification(context, notificationTime);
            }
        } else if (UCLAUtil.getUserGroup() == 2) {
            // Group 2 gets only the diary survey and the two follow-up entries.
            long notificationTime = UCLAUtil.getNextTime(0, 1005);
            if (0 != notificationTime) {
                NotificationUtil.addUCLADiarySurveyNotification(context, notificationTime);
            }
            notificationTime = UCLAUtil.getNextTime(0, 1003);
            if (0 != notificationTime) {
                NotificationUtil.addUCLAFollowup1Notification(context, notificationTime);
            }
            notificationTime = UCLAUtil.getNextTime(0, 1004);
            if (0 != notificationTime) {
                NotificationUtil.addUCLAFollowup2Notification(context, notificationTime);
            }
        }
    }

    @SuppressWarnings("deprecation")
    public static void setupShinglesStudyNotifications(Context context) {
        // Schedule notifications for 7 days at 9am and 6pm
        // Schedule Notification at 09:00 (24 Hr format)
        for (int i = 0; i < 7; i++) {
            // Each slot gets a fresh Calendar at the current time in the default time zone, set to
            // 09:00:00.000 of today and then moved forward i days. Because of this, the day offset
            // never accumulates across iterations.
            Calendar slotCal = Calendar.getInstance();
            slotCal.setLenient(true);
            slotCal.set(Calendar.HOUR_OF_DAY, 9);
            slotCal.set(Calendar.MINUTE, 0);
            slotCal.set(Calendar.SECOND, 0);
            slotCal.set(Calendar.MILLISECOND, 0);
            // Calendar.add rolls past month and year ends, so on the last day of a year, i = 1
            // gives the first day of the next year.
            slotCal.add(Calendar.DAY_OF_YEAR, i);

            long slotTime = slotCal.getTimeInMillis();
            // Ids run from SHINGLES_9AM_ID to SHINGLES_9AM_ID + 6, so each of the 14 slots keeps
            // its own alarm. If this runs at 14:00, today's 9am slot is past and dropped, leaving
            // 13 alarms.
            NotificationUtil.addNotification(context, AppResources.string.study_5ps2p_name, 
                    AppResources.string.shingles_notification_text, SHINGLES_9AM_ID + i, slotTime);

            // Schedule Notification at 18:00 (24 Hr format)
            slotCal = Calendar.getInstance();
            slotCal.setLenient(true);
            slotCal.set(Calendar.HOUR_OF_DAY, 18);
            slotCal.set(Calendar.MINUTE, 0);
            slotCal.set(Calendar.SECOND, 0);
            slotCal.set(Calendar.MILLISECOND, 0);
            slotCal.add(Calendar.DAY_OF_YEAR, i);
            slotTime = slotCal.getTimeInMillis();
            // The 6pm ids run from SHINGLES_6PM_ID to SHINGLES_6PM_ID + 6. Today's 6pm slot is
            // dropped only if the method runs after 18:00.
            NotificationUtil.addNotification(context, AppResources.string.study_5ps2p_name,
                    AppResources.string.shingles_notification_text, SHINGLES_6PM_ID + i, slotTime);
        }

    }
}

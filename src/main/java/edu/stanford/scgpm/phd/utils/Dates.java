/*
 * Gives date helpers for the study: it rewrites a month/day/year string as year-month-day, picks a
 * default study start date from the study type in the app preferences, returns a time offset by a
 * stored noise amount, and resolves the start date string as the later of the default and a
 * decrypted stored date. Instances share the two preference stores and the keystore passed at
 * construction. Only the format conversion is static.
 */
package edu.stanford.scgpm.phd.utils;

import android.content.SharedPreferences;

import edu.stanford.scgpm.phd.model.StudyPackage;
import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.networks.CalendarDateLockObj;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import org.apache.commons.lang3.time.FastDateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Helper class for date-related functions, e.g. convert from one format
 * to another, get current time (with noise), etc.
 */
public class Dates {
    /**
     * Holds the study type setting and the time noise offset.
     */
    private SharedPreferences mAppSharedPreferences;
    /**
     * Holds the encrypted stored start date that getStartDateString reads.
     */
    private SharedPreferences mVMSharedPreferences;
    private EncryptionKeystore mKeystore;

    public Dates(SharedPreferences appSharedPreferences, SharedPreferences vmSharedPreferences, EncryptionKeystore keystore) {
        mAppSharedPreferences = appSharedPreferences;
        mVMSharedPreferences = vmSharedPreferences;
        mKeystore = keystore;
    }

    /**
     * Parses as month/day/year and formats as year-month-day; any exception while parsing returns
     * the input unchanged.
     */
    public static String convertDateFormat(String dateString) {
        try {
            Date d = FastDateFormat.getInstance("MM/dd/yyyy").parse(dateString);
            return FastDateFormat.getInstance("yyyy-MM-dd").format(d);
        } catch (Exception e) {
            return dateString;
        }
    }

    /**
     *
     * @return the default study start date for the study type set in the app preferences
     */
    public Calendar getDefaultStartDate() {
        Calendar calendar = Calendar.getInstance();

        StudyType type = StudyType.getStudyTypeFromSetting(mAppSharedPreferences);
        // Every branch starts from the current moment. One type-specific branch pins a fixed
        // calendar day at midnight, the others step back a number of days, and an unset or
        // unmatched type falls back 3650 days.
        if (type != null && type.equals(StudyType.HIIT_STUDY)) {
            calendar.add(Calendar.DAY_OF_MONTH, -30);
        } else if (type != null && type.equals(StudyType.LASTING_CHANGE_STUDY)) {
            calendar.set(Calendar.DAY_OF_MONTH, 15);
            calendar.set(Calendar.YEAR, 2022);
            calendar.set(Calendar.MONTH, Calendar.DECEMBER);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
        } else if (type != null && type.equals(StudyType.BRAIN_DYNAMICS_LAB)) {
            calendar.add(Calendar.DAY_OF_MONTH, -180);
        } else if (type != null && (type.getStudyPackage() == StudyPackage.DATA_COLLECTION || type.equals(StudyType.PERSONAL_BASELINE_STUDY))) {
            calendar.add(Calendar.DAY_OF_MONTH, -100);
        } else{
            calendar.add(Calendar.DAY_OF_MONTH, -3650);
        }
        return calendar;
    }

    public long getNoisyDatetime() {
        // Subtracts the stored offset, which is zero when unset, from the current epoch
        // milliseconds and then multiplies by 1000, so the result is in microseconds.
        return (System.currentTimeMillis() - mAppSharedPreferences.getLong("timeNoiseKey", 0)) * 1000;
    }

    public String getStartDateString() {
        final String SDF = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(SDF, Locale.US);
        String startDateStr;

        // The default is computed while holding the shared lock object, so it does not interleave
        // with other code that synchronises on the same instance.
        synchronized (CalendarDateLockObj.INSTANCE) {
            Calendar defaultStartDate = getDefaultStartDate();
            startDateStr = sdf.format(defaultStartDate.getTime());
        }

        String encryptedStartDateStr = mVMSharedPreferences.getString("encrypted.studyDateStartString",null);
        String storedStudyStartDate = null;

        if (encryptedStartDateStr != null) {
            storedStudyStartDate = mKeystore.decryptStr(mVMSharedPreferences.getString("encrypted.studyDateStartString",null));
        }

        if (storedStudyStartDate != null) {
            // use stored date but only when it's more than the default date
            if (startDateStr.compareTo(storedStudyStartDate) <= 0) {
                startDateStr = storedStudyStartDate;
            }
        }
        return startDateStr;
    }
}

package edu.stanford.scgpm.phd.utils;

import android.content.Context;
import android.content.Intent;

import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.UCLAStudyWebViewActivity;

import org.apache.commons.lang3.time.FastDateFormat;

/**
 * Survey launcher of the beneficial exposome study. Its weeks count whole weeks from the
 * first-login date (BENEFICIAL_EXPOSOME_FIRST_LOGIN_DATE, yyyy-MM-dd); the web view keeps the
 * highest completed week as BENEFICIAL_EXPOSOME_WEEK.
 */
public class BeneficialExposomeUtil {

    private static String firstLoginDate;

    private String myPHDId;
    private String myPHDName2;

    public static void setFirstLoginDate(String date) {
        firstLoginDate = date;
    }

    public void setMyPHDId(String myPHDId) {
        this.myPHDId = myPHDId;
    }

    public void setMyPHDName2(String myPHDName2) {
        this.myPHDName2 = myPHDName2;
    }

    /** Whole weeks since the first-login date, or 0 without one. */
    private static int currentWeek() {
        try {
            long start = FastDateFormat.getInstance("yyyy-MM-dd").parse(firstLoginDate).getTime();
            return (int) ((System.currentTimeMillis() - start) / (7L * 24 * 60 * 60 * 1000));
        } catch (Exception e) {
            return 0;
        }
    }

    /** Opens survey number `survey` (0 is the daily survey) for the current study week. */
    public void loadDailySurvey(Context context, int survey) {
        Intent intent = new Intent(context, UCLAStudyWebViewActivity.class);
        intent.putExtra("url", "https://surveys.example/surveys/?s=BENEFICIAL_EXPOSOME_SURVEY_" + survey
                + "&myphdid=" + myPHDId + "&myphdname=" + myPHDName2);
        intent.putExtra("title", context.getString(R.string.beneficial_exposome_daily_study));
        intent.putExtra("urlKey", "BENEFICIAL_EXPOSOME_WEEK");
        intent.putExtra("week", currentWeek());
        context.startActivity(intent);
    }
}

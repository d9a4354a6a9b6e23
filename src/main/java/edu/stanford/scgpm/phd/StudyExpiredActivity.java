/*
 * Tells the user their study has ended, showing its name and end date, and offers a way back to
 * study selection. onCreate must inject the three preference stores before it reads the study type
 * from them. clearStudyAndLogout removes the listed keys, logs out through SettingFragment, opens
 * StudiesSelectionActivity and finishes this screen.
 */
package edu.stanford.scgpm.phd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import javax.inject.Inject;

import base.BaseSurveyActivity;
import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.ui.setting.SettingFragment;
import edu.stanford.scgpm.phd.utils.NotificationUtil;

public class StudyExpiredActivity extends BaseSurveyActivity {
    @Inject
    SharedPreferences mAppSharedPreferences;
    @Inject
    SharedPreferences mVMSharedPreferences;
    @Inject
    SharedPreferences mWearableSharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_study_expired);
        MyPHDApplication application = (MyPHDApplication)getApplication();
        // Fills the @Inject fields. The preferences are read on the next line, so this call has to
        // stay before it.
        application.getOrCreateApplicationComponent().inject(this);

        StudyType type = StudyType.getStudyTypeFromSetting(mAppSharedPreferences);
        TextView tvBody = findViewById(AppResources.id.tv_body);
        TextView tvName = findViewById(AppResources.id.tv_name);
        Object[] args = {type.getExpirationStr()};
        tvName.setText(type.getRes());
        // The study's expiration string fills the format argument in study_expired_text.
        tvBody.setText(String.format(getString(AppResources.string.study_expired_text), args));
        View btClear = findViewById(AppResources.id.bt_studies);
        btClear.setOnClickListener(new ActivityClickListener(this, 10));

        // Clears pending notifications when the expired screen is shown.
        NotificationUtil.clearNotifications(this);

    }

    /**
     * Deletes the start-date, week and notification keys from the app preferences and the
     * notification keys from the VM preferences before logging out. The finish call takes this
     * screen off the back stack.
     */
    public static void clearStudyAndLogout(StudyExpiredActivity c, View v) {
        SharedPreferences.Editor appEditor = c.mAppSharedPreferences.edit();
        appEditor.remove("exposomeStudyStartDate");
        appEditor.remove("UCLA_DIARY_SURVEY_WEEK");
        appEditor.remove("UCLA_PROGRAM_MODULE_WEEK");
        appEditor.remove("UCLA_NOTIFICATION_SET_NEW2");
        appEditor.remove("UCLANotificationFollowupSurvey");
        appEditor.remove("UCLANotificationDiarySurvey");
        appEditor.remove("UCLANotificationLiveWebinar");
        appEditor.remove("UCLANotificationProgramModule");
        appEditor.apply();
        SharedPreferences.Editor vmEditor = c.mVMSharedPreferences.edit();
        vmEditor.remove("UCLANotificationFollowupSurvey");
        vmEditor.remove("UCLANotificationDiarySurvey");
        vmEditor.remove("UCLANotificationLiveWebinar");
        vmEditor.remove("UCLANotificationProgramModule");
        vmEditor.apply();

        SettingFragment.logout(c, c.mAppSharedPreferences,
                c.mVMSharedPreferences, c.mWearableSharedPreferences);
        Intent i = new Intent(c, StudiesSelectionActivity.class);
        c.startActivity(i);
        c.finish();
    }
}

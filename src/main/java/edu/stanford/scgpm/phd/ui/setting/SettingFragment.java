/*
 * Builds the settings screen by reading three SharedPreferences stores to decide which rows,
 * device entries and reminder switches to show, then wiring each control to a handler.
 * onCreateView runs just after inject(this), and nearly every later step reads the preference
 * fields. getDeviceListData pairs each wearable source that has been granted access with a
 * disconnect action that removes that source's keys from the wearable store. Logout passes through
 * a confirmation dialog; the static logout then cancels work and clears stores, and logoutInternal
 * removes reminder keys before restarting at the login screen. The contact row saves attachments
 * on a background thread and then opens an email chooser on the main thread.
 */
package edu.stanford.scgpm.phd.ui.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.work.WorkManager;

import edu.stanford.scgpm.phd.CONSTANT;
import edu.stanford.scgpm.phd.ConnectedDevicesActivity;
import edu.stanford.scgpm.phd.HistoricalDataCollectionProgressActivity;
import edu.stanford.scgpm.phd.LoginActivity;
import edu.stanford.scgpm.phd.MyPHDApplication;
import edu.stanford.scgpm.phd.PersonalBaselineAlgorithmActivity;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.RealTimeDataCollectionProgressActivity;
import edu.stanford.scgpm.phd.WearablesActivity;
import edu.stanford.scgpm.phd.model.DeviceItem;
import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.networks.sensomics.SensomicsConnect;
import edu.stanford.scgpm.phd.utils.ContactEmail;
import edu.stanford.scgpm.phd.utils.NotificationUtil;
import edu.stanford.scgpm.phd.utils.UCLAUtil;
import edu.stanford.scgpm.phd.worker.DataCollectionNotifWorker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class SettingFragment extends Fragment {


    /**
     * App-level store holding study_code, convenient_duration_index and the week indexes used by
     * the toggle handlers; never assigned in this class, and first read right after inject(this).
     */
    SharedPreferences mAppSharedPreferences;

    /**
     * Holds isLoggedIn, UCLAUserGroup and the UCLANotification* flags that set the initial switch
     * states.
     */
    SharedPreferences mVMSharedPreferences;

    /**
     * Wearable store with the granted-access flags, last-sync date strings and device keys; each
     * disconnect class removes one source's keys, while logout clears the whole store.
     */
    SharedPreferences mWearableSharedPreferences;

    /**
     * Stays 0 unless the study type is UCLA_STUDY, in which case it is read with a default of 1;
     * both 0 and 1 fall to the branch that hides every reminder switch.
     */
    int userGroup = 0;


    TextView contactMethodTv;

    /**
     * Saves the attachments and builds the email intent for the contact row; it is never assigned
     * in this class, so it must be set before that row is clicked.
     */
    ContactEmail contactEmail;

    /**
     * Kept as fields so setContactsVisibility can hide both together.
     */
    View contactsClickView, contactsSeparator;

    /**
     * Assigned only in the user-group 2, 3 and 4 branches of onCreateView; in every other case
     * they stay null.
     */
    Switch programModule, liveWebinar, diarySurvey, followupSurvey;

    /**
     * Returns an empty extras set, so view-model factories that rely on this fragment's defaults
     * receive none of the extras the Fragment base class would otherwise supply, such as its
     * arguments.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Sets up the sections in a fixed order: duration group, logout, reminders, devices, sync,
     * algorithm row, contacts, and last the switch set chosen by userGroup. The lint suppression
     * covers the synchronous commit() in the duration listener.
     */
    @Override
    @SuppressLint("ApplySharedPref")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_setting, container, false);
        ((MyPHDApplication) getActivity().getApplicationContext())
                .getOrCreateApplicationComponent()
                .inject(this);

        // The listener is registered before the saved button is checked, so restoring the
        // selection also fires it: the same index is written back and the real-time work is
        // enqueued again each time the view is created.
        RadioGroup convenientDurationGroup = root.findViewById(R.id.rg_select_duration);
        convenientDurationGroup.setOnCheckedChangeListener((group, checkedId) -> {
            View radioButton = convenientDurationGroup.findViewById(checkedId);
            // The index is the button's position among the group's children. commit() writes
            // synchronously, so the new value is stored before the work is enqueued.
            int index = convenientDurationGroup.indexOfChild(radioButton);
            mAppSharedPreferences.edit().putInt("convenient_duration_index", index).commit();
            DataCollectionNotifWorker.enqueueRealTimeDataCollectionWork(getContext());
        });
        // The default of 1 selects the second child. getChildAt returns null for an index past the
        // last child, so the stored index has to stay within the group's child count.
        RadioButton durationRadioButton = (RadioButton) convenientDurationGroup.getChildAt(mAppSharedPreferences.getInt("convenient_duration_index", 1));
        durationRadioButton.setChecked(true);

        Button logoutButton = (Button) root.findViewById(R.id.logout_button);
        logoutButton.setOnClickListener(this::showLogoutDialog);

        ScrollView settingsScrollView = (ScrollView) root.findViewById(R.id.settingsScrollView);


        ImageView devicesArrowImage = (ImageView) root.findViewById(R.id.devicesArrowImage);
        ImageView contactsArrowImage = (ImageView) root.findViewById(R.id.contactsArrowImage);

        // Each arrow drawable is loaded only once. The toggle methods compare getDrawable()
        // against these exact instances to tell open from closed, so loading fresh copies
        // elsewhere would break that test.
        Drawable arrowDownIcon = root.getResources().getDrawable(R.drawable.ic_arrow_down, getActivity().getTheme());
        Drawable arrowUpIcon = root.getResources().getDrawable(R.drawable.ic_arrow_up, getActivity().getTheme());

        contactsArrowImage.setImageDrawable(arrowDownIcon);

        View devicesView = root.findViewById(R.id.devicesView);
        View contactsView = root.findViewById(R.id.contactsView);

        View syncClickView = root.findViewById(R.id.syncClickView);

        View uclaNotificationPanel = root.findViewById(R.id.ucla_notifications_panel);
        ImageView remindersArrowImage = (ImageView) root.findViewById(R.id.remindersArrowImage);
        remindersArrowImage.setImageDrawable(arrowDownIcon);
        // The panel starts hidden to match the down arrow set just above.
        uclaNotificationPanel.setVisibility(View.GONE);

        root.findViewById(R.id.devicesClickView).setOnClickListener(this::openConnectedDevices);
        root.findViewById(R.id.remindersClickView).setOnClickListener(v -> toggleRemindersPanel(remindersArrowImage, arrowDownIcon, uclaNotificationPanel, arrowUpIcon, settingsScrollView, v));
        // For SHINGLES_STUDY the reminders row is hidden, though its click listener remains
        // attached.
        if (getCurrentStudyType() == StudyType.SHINGLES_STUDY) {
            root.findViewById(R.id.remindersClickView).setVisibility(View.GONE);
        }

        Button addDeviceButton = (Button) root.findViewById(R.id.addDeviceButton);
        addDeviceButton.setOnClickListener(this::openWearables);


        // Only sources with a granted-access flag produce items; when none do, no adapter is set
        // and the list stays empty.
        ArrayList<DeviceItem> deviceItems = getDeviceListData();

        ListView deviceListView = (ListView) root.findViewById(R.id.lv_devices);

        if (deviceItems.size() > 0) {
            DeviceListAdapter devicesAdapter = new DeviceListAdapter(getContext(), deviceItems);
            deviceListView.setAdapter(devicesAdapter);
        }

        // With sensomicsGrantedAccess set, the sync row opens the historical progress screen.
        // Otherwise it opens the real-time progress screen with isManual true, using the one
        // intent built here on every click.
        if (mWearableSharedPreferences.getBoolean("sensomicsGrantedAccess", false)) {
            syncClickView.setOnClickListener(this::syncNow);
        } else {
            Intent progressIntent = new Intent(getActivity(), RealTimeDataCollectionProgressActivity.class);
            Bundle intentBundle = new Bundle();
            intentBundle.putBoolean("isManual", true);
            progressIntent.putExtras(intentBundle);
            syncClickView.setOnClickListener(v -> launchIntent(progressIntent, v));
        }

        View algorithmClickView = root.findViewById(R.id.algorithmClickView);
        View algorithmSeparator = root.findViewById(R.id.algorithmSeparator);
        // The algorithm row and its separator are shown only for PERSONAL_BASELINE_STUDY, and a
        // click listener is attached only in that case.
        if (getCurrentStudyType() == StudyType.PERSONAL_BASELINE_STUDY) {
            algorithmClickView.setVisibility(View.VISIBLE);
            algorithmSeparator.setVisibility(View.VISIBLE);
            algorithmClickView.setOnClickListener(this::openPersonalBaseline);
        } else {
            algorithmClickView.setVisibility(View.GONE);
            algorithmSeparator.setVisibility(View.GONE);
        }

        contactsClickView = root.findViewById(R.id.contactsClickView);
        contactsSeparator = root.findViewById(R.id.contactsSeparator);

        contactMethodTv = (TextView) root.findViewById(R.id.tv_contact_method);
        String contactEmail = getContactsEmail();
        contactMethodTv.setText(contactEmail);
        // The lambda captures this address and passes it on as the recipient of the email
        // intent.
        contactMethodTv.setOnClickListener(v -> onContactMethodClicked(contactEmail, v));

        // Must run after contactsClickView and contactsSeparator are assigned above, because it
        // sets their visibility directly.
        setContactsVisibility();
        contactsClickView.setOnClickListener(v -> toggleContactsPanel(contactsArrowImage, arrowDownIcon, contactsView, arrowUpIcon, settingsScrollView, v));

        // Same lookup as getCurrentStudyType, so a missing study_code also arrives here as an
        // empty string.
        StudyType studyType = StudyType.getStudyType(mAppSharedPreferences.getString("study_code", ""));
        if (StudyType.UCLA_STUDY.equals(studyType)) {
            userGroup = mVMSharedPreferences.getInt("UCLAUserGroup", 1);
        }
        // Groups 3 and 4 show the program-module, webinar and diary switches; group 2 shows only
        // the diary switch; any other value hides all four. The follow-up switch is hidden in
        // every branch.
        if (userGroup == 3 || userGroup == 4) {
            boolean programModuleNotification = mVMSharedPreferences.getBoolean("UCLANotificationProgramModule", false);
            boolean liveWebinarNotification = mVMSharedPreferences.getBoolean("UCLANotificationLiveWebinar", false);
            boolean diarySurveyNotification = mVMSharedPreferences.getBoolean("UCLANotificationDiarySurvey", false);
            boolean followupSurveyNotification = mVMSharedPreferences.getBoolean("UCLANotificationFollowupSurvey", false);

            root.findViewById(R.id.tv_program_module).setVisibility(View.VISIBLE);

            programModule = (Switch) root.findViewById(R.id.sw_program_module);
            liveWebinar = (Switch) root.findViewById(R.id.sw_live_webinar);
            diarySurvey = (Switch) root.findViewById(R.id.sw_diary_survey);
            followupSurvey = (Switch) root.findViewById(R.id.sw_followup_survey);

            // Each shown switch starts as the inverse of its stored flag: a stored true shows the
            // switch off, and a false or missing flag shows it on.
            if (programModuleNotification)
                programModule.setChecked(false);
            else
                programModule.setChecked(true);

            if (liveWebinarNotification)
                liveWebinar.setChecked(false);
            else
                liveWebinar.setChecked(true);

            if (diarySurveyNotification)
                diarySurvey.setChecked(false);
            else
                diarySurvey.setChecked(true);

            if (followupSurveyNotification)
                followupSurvey.setChecked(false);
            else
                followupSurvey.setChecked(false);

            root.findViewById(R.id.tv_live_webinar).setVisibility(View.VISIBLE);
            root.findViewById(R.id.tv_diary_survey).setVisibility(View.VISIBLE);
            root.findViewById(R.id.tv_followup_survey).setVisibility(View.GONE);

            root.findViewById(R.id.sw_program_module).setVisibility(View.VISIBLE);
            root.findViewById(R.id.sw_live_webinar).setVisibility(View.VISIBLE);
            root.findViewById(R.id.sw_diary_survey).setVisibility(View.VISIBLE);
            root.findViewById(R.id.sw_followup_survey).setVisibility(View.GONE);

            // These listeners are attached only after the initial states are set, so restoring the
            // switches in this branch schedules or clears nothing.
            programModule.setOnCheckedChangeListener(this::onProgramModuleToggled);

            liveWebinar.setOnCheckedChangeListener(this::onCoachingNotificationsToggled);

            diarySurvey.setOnCheckedChangeListener(this::onDiarySurveyNotificationToggled);

            followupSurvey.setOnCheckedChangeListener(this::onFollowupSurveyNotificationToggled);


        } else if (userGroup == 2) {
            root.findViewById(R.id.tv_program_module).setVisibility(View.GONE);
            root.findViewById(R.id.tv_live_webinar).setVisibility(View.GONE);
            root.findViewById(R.id.tv_diary_survey).setVisibility(View.VISIBLE);
            root.findViewById(R.id.tv_followup_survey).setVisibility(View.GONE);

            root.findViewById(R.id.sw_program_module).setVisibility(View.GONE);
            root.findViewById(R.id.sw_live_webinar).setVisibility(View.GONE);
            root.findViewById(R.id.sw_diary_survey).setVisibility(View.VISIBLE);
            root.findViewById(R.id.sw_followup_survey).setVisibility(View.GONE);

            programModule = (Switch) root.findViewById(R.id.sw_program_module);
            liveWebinar = (Switch) root.findViewById(R.id.sw_live_webinar);
            diarySurvey = (Switch) root.findViewById(R.id.sw_diary_survey);
            followupSurvey = (Switch) root.findViewById(R.id.sw_followup_survey);

            // Unlike the group 3/4 branch, listeners are attached before the states are set. A
            // diary or follow-up switch that moves to on below therefore fires its handler and
            // schedules its reminder while the view is being built.
            diarySurvey.setOnCheckedChangeListener(this::onDiarySurveyReminderToggled);
            followupSurvey.setOnCheckedChangeListener(this::onFollowupSurveyReminderToggled);

            // No listeners are attached to these two hidden switches, so these calls only set
            // their state.
            programModule.setChecked(false);
            liveWebinar.setChecked(false);

            boolean diarySurveyNotification = mVMSharedPreferences.getBoolean("UCLANotificationDiarySurvey", false);
            boolean followupSurveyNotification = mVMSharedPreferences.getBoolean("UCLANotificationFollowupSurvey", false);

            if (diarySurveyNotification)
                diarySurvey.setChecked(false);
            else
                diarySurvey.setChecked(true);

            if (followupSurveyNotification)
                followupSurvey.setChecked(false);
            else
                followupSurvey.setChecked(true);


        } else {
            root.findViewById(R.id.tv_program_module).setVisibility(View.GONE);
            root.findViewById(R.id.tv_live_webinar).setVisibility(View.GONE);
            root.findViewById(R.id.tv_diary_survey).setVisibility(View.GONE);
            root.findViewById(R.id.tv_followup_survey).setVisibility(View.GONE);

            root.findViewById(R.id.sw_program_module).setVisibility(View.GONE);
            root.findViewById(R.id.sw_live_webinar).setVisibility(View.GONE);
            root.findViewById(R.id.sw_diary_survey).setVisibility(View.GONE);
            root.findViewById(R.id.sw_followup_survey).setVisibility(View.GONE);
        }

        return root;
    }


    /**
     * Only the positive button acts, calling logoutInternal; the negative button passes a null
     * listener, so it just dismisses the dialog.
     */
    private void showLogoutDialog(View view) {
        new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialogTheme))
                .setMessage(R.string.logout_message)
                .setTitle(R.string.logout_title)
                .setPositiveButton(R.string.logout, (dialog, which) -> logoutInternal())
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Removes every stored key for this source, including the done-keys derived through
     * CONSTANT.getLastSyncDoneKey. Keys not in the list are left in the store. apply() writes
     * asynchronously.
     */
    private class DisconnectFitbit implements DisconnectDeviceOnClick {
        @Override
        public void execute() {
            String[] fitbitKeys = new String[]{
                    "encrypted.fitbitAccessToken",
                    "encrypted.fitbitRefreshToken",
                    "fitbitExpireTimeInMilliseconds",
                    "fitbitLastSyncDateHeartRate",
                    "fitbitLastSyncDateSleep",
                    "fitbitLastSyncDateStep",
                    "fitbitRealTimeLastSyncDateHeartRate",
                    "fitbitRealTimeLastSyncDateSleep",
                    "fitbitRealTimeLastSyncDateStep",
                    "isFitbitGrantedAccess",
                    "fitbitStudyStartDate",
                    CONSTANT.getLastSyncDoneKey("fitbitLastSyncDateHeartRate"),
                    CONSTANT.getLastSyncDoneKey("fitbitLastSyncDateSleep"),
                    CONSTANT.getLastSyncDoneKey("fitbitLastSyncDateStep")
            };
            SharedPreferences.Editor fitbitApprovedPreferencesEditor = mWearableSharedPreferences.edit();
            for (String key : fitbitKeys) {
                fitbitApprovedPreferencesEditor.remove(key);
            }
            fitbitApprovedPreferencesEditor.apply();
        }
    }

    /**
     * Follows the same pattern as DisconnectFitbit, using this source's access flag, start date,
     * sync-date keys and derived done-keys.
     */
    private class DisconnectGoogleFit implements DisconnectDeviceOnClick {
        @Override
        public void execute() {
            String[] googleFitKeys = new String[]{
                    "isGoogleFitGrantedAccess",
                    "googleFitStudyStartDate",
                    "googleFitLastSyncDateHeartRate",
                    "googleFitLastSyncDateSleep",
                    "googleFitLastSyncDateStep",
                    "googleFitRealTimeLastSyncDateHeartRate",
                    "googleFitRealTimeLastSyncDateSleep",
                    "googleFitRealTimeLastSyncDateStep",
                    CONSTANT.getLastSyncDoneKey("googleFitLastSyncDateHeartRate"),
                    CONSTANT.getLastSyncDoneKey("googleFitLastSyncDateSleep"),
                    CONSTANT.getLastSyncDoneKey("googleFitLastSyncDateStep")
            };
            SharedPreferences.Editor googleFitApprovedPreferencesEditor = mWearableSharedPreferences.edit();
            for (String key : googleFitKeys) {
                googleFitApprovedPreferencesEditor.remove(key);
            }
            googleFitApprovedPreferencesEditor.apply();
        }
    }

    /**
     * Runs in a fixed order: broadcasts logout only within this app's package, stops collection
     * through configureCollection(false), disconnects, and then removes the four stored keys.
     * requireContext() throws if the fragment is detached when this runs.
     */
    private class DisconnectSensomics implements DisconnectDeviceOnClick {
        @Override
        public void execute() {
            Intent sensomicsLogoutIntent = new Intent("logout");
            sensomicsLogoutIntent.setPackage(requireContext().getApplicationContext().getPackageName());
            sensomicsLogoutIntent.putExtra("message", "logging out of sensomics");
            requireContext().getApplicationContext().sendBroadcast(sensomicsLogoutIntent);
            SensomicsConnect sensomicsConnect = SensomicsConnect.getInstance();

            sensomicsConnect.configureCollection(requireContext().getApplicationContext(), false, null);
            SensomicsConnect.getInstance().disconnect(requireContext());

            String[] sensomicsKeys = new String[]{
                    "sensomicsGrantedAccess",
                    "sensomicsLastSyncDate",
                    "sensomicsDeviceAddress",
                    "SetupSensomics"
            };
            SharedPreferences.Editor sensomicsApprovedPreferencesEditor = mWearableSharedPreferences.edit();
            for (String key : sensomicsKeys) {
                sensomicsApprovedPreferencesEditor.remove(key);
            }
            sensomicsApprovedPreferencesEditor.apply();
        }
    }

    /**
     * When the study's address string holds several comma-separated entries, only the first is
     * kept; for example, "a,b" becomes "a". A null value passes through unchanged.
     */
    private String getContactsEmail() {
        StudyType studyType = getCurrentStudyType();
        String contactsEmail = ContactEmail.getContactsEmail(studyType);


        if (contactsEmail != null && contactsEmail.contains(",")) {
            contactsEmail = contactsEmail.split(",")[0];
        }
        return contactsEmail;
    }

    /**
     * A missing study_code is passed to StudyType.getStudyType as an empty string.
     */
    private StudyType getCurrentStudyType() {
        String studyCode = mAppSharedPreferences.getString("study_code", "");
        return StudyType.getStudyType(studyCode);
    }

    /**
     * Walks the device_array resource in order. The case labels must match its entries exactly,
     * because any other title and any source whose granted-access flag is false are skipped with
     * continue.
     */
    private ArrayList<DeviceItem> getDeviceListData() {
        ArrayList<DeviceItem> list = new ArrayList<>();
        String[] arrayTitle = getResources().getStringArray(R.array.device_array);

        Drawable drawingIcon;
        String lastSyncDate;
        boolean isSelected = true;

        for (String title : arrayTitle) {
            DisconnectDeviceOnClick disconnectDeviceOnClick;
            switch (title) {
                case "Sensomics":
                    if (!mWearableSharedPreferences.getBoolean("sensomicsGrantedAccess", false))
                        continue;

                    drawingIcon = getResources().getDrawable(R.drawable.sensomics_watch_small, null);
                    // The single key is passed as an array, which fills the varargs parameter of
                    // getDisplayLastSyncDate.
                    lastSyncDate = getDisplayLastSyncDate(mWearableSharedPreferences, new String[]{"sensomicsLastSyncDate"});
                    disconnectDeviceOnClick = new DisconnectSensomics();
                    break;
                case "fitbit":
                    if (!mWearableSharedPreferences.getBoolean("isFitbitGrantedAccess", false))
                        continue;

                    drawingIcon = getResources().getDrawable(R.drawable.ic_fitbit, null);
                    // Tries the real-time sync keys first and falls back to the historical keys
                    // only when all three real-time values are empty.
                    lastSyncDate = getDisplayLastSyncDate(
                            mWearableSharedPreferences,
                            new String[]{
                                    "fitbitRealTimeLastSyncDateHeartRate",
                                    "fitbitRealTimeLastSyncDateSleep",
                                    "fitbitRealTimeLastSyncDateStep"
                            });
                    if (lastSyncDate.isEmpty()) {
                        lastSyncDate = getDisplayLastSyncDate(
                                mWearableSharedPreferences,
                                new String[]{
                                        "fitbitLastSyncDateHeartRate",
                                        "fitbitLastSyncDateSleep",
                                        "fitbitLastSyncDateStep"
                                });
                    }

                    disconnectDeviceOnClick = new DisconnectFitbit();
                    break;
                case "Google Fit":
                    if (!mWearableSharedPreferences.getBoolean("isGoogleFitGrantedAccess", false))
                        continue;

                    drawingIcon = getResources().getDrawable(R.drawable.google_fit_icon, null);
                    lastSyncDate = getDisplayLastSyncDate(
                            mWearableSharedPreferences,
                            new String[]{
                                    "googleFitRealTimeLastSyncDateHeartRate",
                                    "googleFitRealTimeLastSyncDateSleep",
                                    "googleFitRealTimeLastSyncDateStep"
                            });
                    if (lastSyncDate.isEmpty()) {
                        lastSyncDate = getDisplayLastSyncDate(
                                mWearableSharedPreferences,
                                new String[]{
                                        "googleFitLastSyncDateHeartRate",
                                        "googleFitLastSyncDateSleep",
                                        "googleFitLastSyncDateStep"
                                });
                    }

                    disconnectDeviceOnClick = new DisconnectGoogleFit();
                    break;
                default:
                    continue;
            }
            // isSelected is true only for the first item added and false for every later one. For
            // example, if only the second and third listed sources are granted, the second one is
            // selected.
            DeviceItem deviceItem = new DeviceItem(drawingIcon, title, lastSyncDate, isSelected, disconnectDeviceOnClick);
            list.add(deviceItem);
            isSelected = false;
        }

        return list;
    }

    // Returns the earliest non-empty date among the given keys, reformatted for display
    public static String getDisplayLastSyncDate(SharedPreferences wearableSharedPreferences, String... keys) {
        // Plain string order is used as date order. This holds because stored values are
        // zero-padded yyyy-MM-dd, which compare year, then month, then day.
        DateFormat originalDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        DateFormat desiredDateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
        String lastSyncDate = "";
        for (String key : keys) {
            String value = wearableSharedPreferences.getString(key, "");
            // Empty values count as missing. If no key has a value, the method returns an empty
            // string, which is the signal the fitbit and Google Fit cases use to fall back.
            if (!value.equals("") && (lastSyncDate.equals("") || value.compareTo(lastSyncDate) < 0)) {
                lastSyncDate = value;
            }
        }

        if (!lastSyncDate.isEmpty()) {
            try {
                Date candidate = originalDateFormat.parse(lastSyncDate);
                if (candidate != null) {
                    lastSyncDate = desiredDateFormat.format(candidate);
                }
            } catch (ParseException e) {
                // A value that fails to parse is returned in its stored form rather than
                // reformatted.
                e.printStackTrace();
            }
        }
        return lastSyncDate;
    }

    private void openConnectedDevices(View view) {
        Intent intent = new Intent(getActivity(), ConnectedDevicesActivity.class);
        startActivity(intent);
    }

    private void openWearables(View view) {
        Intent intent = new Intent(getContext(), WearablesActivity.class);
        startActivity(intent);
    }

    /**
     * Wired to the sync row only when sensomicsGrantedAccess is set.
     */
    private void syncNow(View view) {
        Intent intent = new Intent(getActivity(), HistoricalDataCollectionProgressActivity.class);
        startActivity(intent);
    }

    private void openPersonalBaseline(View view) {
        Intent intent = new Intent(requireActivity(), PersonalBaselineAlgorithmActivity.class);
        startActivity(intent);
    }

    /**
     * Static so it can run without a fragment, given a context and the three stores. It first
     * cancels every unfinished WorkManager job for the app, then disconnects the sensomics source
     * only if it was granted, and then edits each store with synchronous commit() calls.
     */
    public static void logout(Context context, SharedPreferences mAppSharedPreferences, SharedPreferences mVMSharedPreferences, SharedPreferences mWearableSharedPreferences) {
        WorkManager.getInstance(context).cancelAllWork();

        if (mWearableSharedPreferences.getBoolean("sensomicsGrantedAccess", false)) {
            Intent sensomicsLogoutIntent = new Intent("logout");
            sensomicsLogoutIntent.setPackage(context.getApplicationContext().getPackageName());
            sensomicsLogoutIntent.putExtra("message", "logging out of sensomics");
            context.getApplicationContext().sendBroadcast(sensomicsLogoutIntent);

            SensomicsConnect.getInstance().disconnect(context);
        }


        // Only isLoggedIn and the study start string change here; other keys in this store survive
        // logout.
        SharedPreferences.Editor vmPreferencesEditor = mVMSharedPreferences.edit();
        vmPreferencesEditor.putBoolean("isLoggedIn", false);
        vmPreferencesEditor.remove("encrypted.studyDateStartString");
        vmPreferencesEditor.commit();

        SharedPreferences.Editor sensomicsApprovedPreferencesEditor = mWearableSharedPreferences.edit();
        // Clears the whole wearable store, so every source's keys go, not only those removed by
        // the disconnect classes.
        sensomicsApprovedPreferencesEditor.clear();
        sensomicsApprovedPreferencesEditor.commit();

        SharedPreferences.Editor healthAlarmsPreferencesEditor = mAppSharedPreferences.edit();
        healthAlarmsPreferencesEditor.remove("HealthAlarms");
        healthAlarmsPreferencesEditor.commit();
    }

    /**
     * Reads the study type after logout(), which leaves study_code untouched, so the type still
     * reflects the session being ended. Notifications are cleared only for the exposome, UCLA and
     * shingles study types.
     */
    private void logoutInternal() {
        logout(getContext(), mAppSharedPreferences, mVMSharedPreferences, mWearableSharedPreferences);

        //clear exposome notifications
        StudyType studyType = StudyType.getStudyTypeFromSetting(mAppSharedPreferences);
        if (studyType != null && studyType.equals(StudyType.EXPOSOME_STUDY)) {
            NotificationUtil.clearNotifications(getActivity());
        }
        //clear UCLA notifications
        if (studyType != null && studyType.equals(StudyType.UCLA_STUDY)) {
            NotificationUtil.clearNotifications(getActivity());
        }

        if (studyType != null && studyType.equals(StudyType.SHINGLES_STUDY)) {
            NotificationUtil.clearNotifications(getActivity());
        }

        // The UCLANotification* keys are removed from both the app store and the VM store;
        // onCreateView reads them from the VM store.
        SharedPreferences.Editor appPreferencesEditor = mAppSharedPreferences.edit();
        appPreferencesEditor.remove("SHINGLES_STUDY_NOTIFICATION");
        appPreferencesEditor.remove("exposomeStudyStartDate");
        appPreferencesEditor.remove("UCLA_DIARY_SURVEY_WEEK");
        appPreferencesEditor.remove("UCLA_PROGRAM_MODULE_WEEK");
        appPreferencesEditor.remove("UCLA_NOTIFICATION_SET_NEW2");
        appPreferencesEditor.remove("UCLANotificationFollowupSurvey");
        appPreferencesEditor.remove("UCLANotificationDiarySurvey");
        appPreferencesEditor.remove("UCLANotificationLiveWebinar");
        appPreferencesEditor.remove("UCLANotificationProgramModule");
        appPreferencesEditor.apply();

        SharedPreferences.Editor vmReminderPreferencesEditor = mVMSharedPreferences.edit();
        vmReminderPreferencesEditor.remove("UCLANotificationFollowupSurvey");
        vmReminderPreferencesEditor.remove("UCLANotificationDiarySurvey");
        vmReminderPreferencesEditor.remove("UCLANotificationLiveWebinar");
        vmReminderPreferencesEditor.remove("UCLANotificationProgramModule");
        vmReminderPreferencesEditor.apply();

        Intent loginIntent = new Intent(getContext(), LoginActivity.class);
        // The flags clear the task, so pressing back from the login screen cannot return here;
        // finish() also ends the host activity.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginIntent);
        requireActivity().finish();
    }

    /**
     * Captures the context on the main thread before moving to a worker. shutdown() right after
     * submit lets the submitted task finish but accepts no new ones. The FutureTask wraps a
     * Runnable with a null result.
     */
    private void onContactMethodClicked(String emailAddress, View v) {
        Context context = getContext();
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(new FutureTask<Object>(() -> sendEmailInBackground(context, emailAddress), null));
        executorService.shutdown();
    }

    /**
     * Runs on the worker thread and blocks on get() until saving finishes. The finally block posts
     * sendContactEmail to the main looper, so the chooser still opens if saving threw or the wait
     * was interrupted.
     */
    private void sendEmailInBackground(Context context, String emailAddress) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        try {
            // Save contact attachments in background
            FutureTask<Void> saveAttachmentsTask = new FutureTask<>(() -> saveContactAttachments(context));

            executorService.submit(saveAttachmentsTask);

            // Wait for the saved attachments
            saveAttachmentsTask.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            executorService.shutdown();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> sendContactEmail(emailAddress));
        }
    }

    /**
     * Adapts saveAttachments to the Callable that FutureTask needs, so get() can wait for it.
     */
    private Void saveContactAttachments(Context context) {
        contactEmail.saveAttachments(context);
        return null;
    }

    /**
     * Always reached through the main-looper Handler, because startActivity must run on the UI
     * thread.
     */
    private void sendContactEmail(String emailAddress) {
        Intent intentChooser = Intent.createChooser(contactEmail.getIntent(getContext(), emailAddress), "Sending email...");
        startActivity(intentChooser);
    }


    /**
     * Reads the panel's state from which arrow instance is showing. The scroll is posted so it
     * runs after layout, when getBottom() reflects the expanded view.
     */
    private void toggleContactsPanel(ImageView contactsArrowImage, Drawable arrowDownIcon, View contactsView, Drawable arrowUpIcon, ScrollView settingsScrollView, View clickedView) {
        if (contactsArrowImage.getDrawable() == arrowDownIcon) {
            contactsView.setVisibility(View.VISIBLE);
            contactsArrowImage.setImageDrawable(arrowUpIcon);
            settingsScrollView.post(() -> settingsScrollView.smoothScrollTo(0, contactsView.getBottom()));
        } else {
            contactsView.setVisibility(View.GONE);
            contactsArrowImage.setImageDrawable(arrowDownIcon);
        }
    }

    /**
     * The contacts row and separator are hidden only for KIDNEY_TRANSPLANT; every other type shows
     * them.
     */
    private void setContactsVisibility() {
        StudyType studyType = getCurrentStudyType();
        int visibility = View.VISIBLE;
        if (studyType == StudyType.KIDNEY_TRANSPLANT)
            visibility = View.GONE;

        contactsClickView.setVisibility(visibility);
        contactsSeparator.setVisibility(visibility);
    }

    /**
     * Works the same way as toggleContactsPanel for the reminders panel: arrow identity gives the
     * state, and the posted scroll waits for layout.
     */
    private void toggleRemindersPanel(ImageView remindersView, Drawable arrowDown, View remindersPanel, Drawable arrowUp, ScrollView settingsScrollView, View cardView) {
        if (remindersView.getDrawable() == arrowDown) {
            remindersPanel.setVisibility(View.VISIBLE);
            remindersView.setImageDrawable(arrowUp);
            settingsScrollView.post(() -> settingsScrollView.smoothScrollTo(0, remindersPanel.getBottom()));
        } else {
            remindersPanel.setVisibility(View.GONE);
            remindersView.setImageDrawable(arrowDown);
        }
    }

    /**
     * The view parameter is unused; it lets this method fit the click-listener lambda.
     */
    private void launchIntent(Intent intent, View view) {
        startActivity(intent);
    }

    /**
     * Used by group 2. Turning it on reads the diary week index (default 0) and asks
     * UCLAUtil.getNextTime for a time with code 1005; a result of 0 schedules nothing. Turning it
     * off clears by the same code 1005, so the two branches must keep that value in step.
     */
    private void onDiarySurveyReminderToggled(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            int diarySurveyWeekIndex = mAppSharedPreferences.getInt("UCLA_DIARY_SURVEY_WEEK", 0);
            long diarySurveyTime = UCLAUtil.getNextTime(diarySurveyWeekIndex, 1005);
            if (diarySurveyTime != 0)
                NotificationUtil.addUCLADiarySurveyNotification(getContext(), diarySurveyTime);
        } else {
            NotificationUtil.clearNotifications(getActivity(), 1005);
        }
    }

    /**
     * Used by group 2. Two reminders are scheduled independently, with first arguments 13 and 25
     * paired with codes 1003 and 1004; either is skipped when its time is 0. Turning it off clears
     * both codes.
     */
    private void onFollowupSurveyReminderToggled(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            long followUpTime1 = UCLAUtil.getNextTime(13, 1003);
            if (followUpTime1 != 0)
                NotificationUtil.addUCLAFollowup1Notification(getContext(), followUpTime1);
            long followUpTime2 = UCLAUtil.getNextTime(25, 1004);
            if (followUpTime2 != 0)
                NotificationUtil.addUCLAFollowup2Notification(getContext(), followUpTime2);
        } else {
            NotificationUtil.clearNotifications(getActivity(), 1003);
            NotificationUtil.clearNotifications(getActivity(), 1004);
        }
    }

    /**
     * Same logic as onDiarySurveyReminderToggled, attached in groups 3 and 4.
     */
    private void onDiarySurveyNotificationToggled(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            int diarySurveyWeekIndex = mAppSharedPreferences.getInt("UCLA_DIARY_SURVEY_WEEK", 0);
            long diarySurveyTime = UCLAUtil.getNextTime(diarySurveyWeekIndex, 1005);
            if (diarySurveyTime != 0)
                NotificationUtil.addUCLADiarySurveyNotification(getContext(), diarySurveyTime);
        } else {
            NotificationUtil.clearNotifications(getActivity(), 1005);
        }
    }

    /**
     * Same logic as onFollowupSurveyReminderToggled for groups 3 and 4. The follow-up switch is
     * hidden in every branch, so this handler runs only through setChecked calls.
     */
    private void onFollowupSurveyNotificationToggled(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            long followUpTime1 = UCLAUtil.getNextTime(13, 1003);
            if (followUpTime1 != 0)
                NotificationUtil.addUCLAFollowup1Notification(getContext(), followUpTime1);
            long followUpTime2 = UCLAUtil.getNextTime(25, 1004);
            if (followUpTime2 != 0)
                NotificationUtil.addUCLAFollowup2Notification(getContext(), followUpTime2);
        } else {
            NotificationUtil.clearNotifications(getActivity(), 1003);
            NotificationUtil.clearNotifications(getActivity(), 1004);
        }
    }

    /**
     * Reads UCLA_PROGRAM_MODULE_WEEK (default 0) and schedules with code 1000 when getNextTime
     * returns a nonzero time; turning it off clears code 1000.
     */
    private void onProgramModuleToggled(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            int programModuleWeekIndex = mAppSharedPreferences.getInt("UCLA_PROGRAM_MODULE_WEEK", 0);
            long programModuleTime = UCLAUtil.getNextTime(programModuleWeekIndex, 1000);
            if (programModuleTime != 0)
                NotificationUtil.addUCLAProgramModuleNotification(getContext(), programModuleTime);
        } else {
            NotificationUtil.clearNotifications(getActivity(), 1000);
        }
    }

    /**
     * Four sessions share the program-module week index but each uses its own code (1001, 1002,
     * 1008, 1009). Each is scheduled only if its time is nonzero, so some may be added while
     * others are not. Turning it off clears all four codes.
     */
    private void onCoachingNotificationsToggled(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            int programModuleWeekIndex = mAppSharedPreferences.getInt("UCLA_PROGRAM_MODULE_WEEK", 0);
            long coachingSession1 = UCLAUtil.getNextTime(programModuleWeekIndex, 1001);
            if (coachingSession1 != 0)
                NotificationUtil.addUCLACoachingSession1Notification(getContext(), coachingSession1);

            long coachingSession2 = UCLAUtil.getNextTime(programModuleWeekIndex, 1002);
            if (coachingSession2 != 0)
                NotificationUtil.addUCLACoachingSession2Notification(getContext(), coachingSession2);

            long coachingSession3 = UCLAUtil.getNextTime(programModuleWeekIndex, 1008);
            if (coachingSession3 != 0)
                NotificationUtil.addUCLACoachingSession3Notification(getContext(), coachingSession3);

            long coachingSession4 = UCLAUtil.getNextTime(programModuleWeekIndex, 1009);
            if (coachingSession4 != 0)
                NotificationUtil.addUCLACoachingSession4Notification(getContext(), coachingSession4);
        } else {
            NotificationUtil.clearNotifications(getActivity(), 1001);
            NotificationUtil.clearNotifications(getActivity(), 1002);
            NotificationUtil.clearNotifications(getActivity(), 1008);
            NotificationUtil.clearNotifications(getActivity(), 1009);
        }
    }

}

/*
 * Shows twelve week buttons for a diary, labels them by the user's sub-group, and puts a check
 * drawable on every week up to the stored current week. onCreateView first has the application
 * component inject the two SharedPreferences and the keystore. It then gives each button a
 * DiaryClickListener, sets labels and check marks, and hands the decrypted user id and name to the
 * UCLAUtil instance that later loads surveys. The week index stored in the app preferences drives
 * the check marks, the listeners and the automatic click in setMenuVisibility. Static
 * launchDiarySurveyN methods forward to private loaders that pass week number N to
 * UCLAUtil.loadDiarySurvey.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import edu.stanford.scgpm.phd.AppResources;
import edu.stanford.scgpm.phd.AppResources.drawable;
import edu.stanford.scgpm.phd.AppResources.id;
import edu.stanford.scgpm.phd.MyPHDApplication;
import edu.stanford.scgpm.phd.utils.UCLAUtil;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import java.util.Objects;

/**
 * The task fields stay null until onCreateView assigns them, and setMenuVisibility tests task1 for
 * exactly that state.
 */
public class UCLADiaryWeek1To12 extends Fragment {

    private static final String LOG_TAG = "UCLAWeeklyTaskFragment";

    /**
     * Both preference fields and the keystore are package-private so the members injector in this
     * package can assign them; they are null until onCreateView runs the injection. The app
     * preferences hold the week index and the encrypted custom diary URL; the other preferences
     * hold the encrypted user id and name.
     */
    SharedPreferences mAppSharedPreferences;
    SharedPreferences mVMSharedPreferences;
    /**
     * Decrypts the stored user id and name in onCreateView.
     */
    EncryptionKeystore keystore;

    /**
     * One UCLAUtil per fragment: onCreateView stores the decrypted id and name on it, and every
     * loadDiarySurveyN call goes through this same instance.
     */
    private UCLAUtil uclaUtil = new UCLAUtil();

    /**
     * Kept as fields so setMenuVisibility can click the button of the current week; assigned only
     * in onCreateView.
     */
    private Button task1;
    private Button task2;
    private Button task3;
    private Button task4;
    private Button task5;
    private Button task6;
    private Button task7;
    private Button task8;
    private Button task9;
    private Button task10;
    private Button task11;
    private Button task12;

    /**
     * Sets check marks first, then picks the twelve button labels by sub-group. Buttons are looked
     * up again in root rather than read from the task fields, so it works on whatever view it is
     * given.
     */
    private void initLabels(View root) {
        // Reads the week index fresh from preferences, with -1 when nothing is stored, which
        // updateWeek treats as no check marks at all.
        updateWeek(root, mAppSharedPreferences.getInt("UCLA_DIARY_SURVEY_WEEK", -1));

        // Only sub-groups 2, 4, 5, 6, 7 and 8 have their own label sets; every other value,
        // including 1 and 3, reaches default. Each case sets all twelve buttons, so no layout text
        // is left on any of them.
        switch (UCLAUtil.getUserSubGroup()) {
            case 2:
                ((Button) root.findViewById(id.bt_task1)).setText(AppResources.string.ucla_diary_week1_grp2);
                ((Button) root.findViewById(id.bt_task2)).setText(AppResources.string.ucla_diary_week2_grp2);
                ((Button) root.findViewById(id.bt_task3)).setText(AppResources.string.ucla_diary_week3_grp2);
                ((Button) root.findViewById(id.bt_task4)).setText(AppResources.string.ucla_diary_week4_grp2);
                ((Button) root.findViewById(id.bt_task5)).setText(AppResources.string.ucla_diary_week5_grp2);
                ((Button) root.findViewById(id.bt_task6)).setText(AppResources.string.ucla_diary_week6_grp2);
                ((Button) root.findViewById(id.bt_task7)).setText(AppResources.string.ucla_diary_week7_grp2);
                ((Button) root.findViewById(id.bt_task8)).setText(AppResources.string.ucla_diary_week8_grp2);
                ((Button) root.findViewById(id.bt_task9)).setText(AppResources.string.ucla_diary_week9_grp2);
                ((Button) root.findViewById(id.bt_task10)).setText(AppResources.string.ucla_diary_week10_grp2);
                ((Button) root.findViewById(id.bt_task11)).setText(AppResources.string.ucla_diary_week11_grp2);
                ((Button) root.findViewById(id.bt_task12)).setText(AppResources.string.ucla_diary_week12_grp2);
                break;
            case 4:
                ((Button) root.findViewById(id.bt_task1)).setText(AppResources.string.ucla_diary_week1_grp4);
                ((Button) root.findViewById(id.bt_task2)).setText(AppResources.string.ucla_diary_week2_grp4);
                ((Button) root.findViewById(id.bt_task3)).setText(AppResources.string.ucla_diary_week3_grp4);
                ((Button) root.findViewById(id.bt_task4)).setText(AppResources.string.ucla_diary_week4_grp4);
                ((Button) root.findViewById(id.bt_task5)).setText(AppResources.string.ucla_diary_week5_grp4);
                ((Button) root.findViewById(id.bt_task6)).setText(AppResources.string.ucla_diary_week6_grp4);
                ((Button) root.findViewById(id.bt_task7)).setText(AppResources.string.ucla_diary_week7_grp4);
                ((Button) root.findViewById(id.bt_task8)).setText(AppResources.string.ucla_diary_week8_grp4);
                ((Button) root.findViewById(id.bt_task9)).setText(AppResources.string.ucla_diary_week9_grp4);
                ((Button) root.findViewById(id.bt_task10)).setText(AppResources.string.ucla_diary_week10_grp4);
                ((Button) root.findViewById(id.bt_task11)).setText(AppResources.string.ucla_diary_week11_grp4);
                ((Button) root.findViewById(id.bt_task12)).setText(AppResources.string.ucla_diary_week12_grp4);
                break;
            case 5:
                ((Button) root.findViewById(id.bt_task1)).setText(AppResources.string.ucla_diary_week1_grp5);
                ((Button) root.findViewById(id.bt_task2)).setText(AppResources.string.ucla_diary_week2_grp5);
                ((Button) root.findViewById(id.bt_task3)).setText(AppResources.string.ucla_diary_week3_grp5);
                ((Button) root.findViewById(id.bt_task4)).setText(AppResources.string.ucla_diary_week4_grp5);
                ((Button) root.findViewById(id.bt_task5)).setText(AppResources.string.ucla_diary_week5_grp5);
                ((Button) root.findViewById(id.bt_task6)).setText(AppResources.string.ucla_diary_week6_grp5);
                ((Button) root.findViewById(id.bt_task7)).setText(AppResources.string.ucla_diary_week7_grp5);
                ((Button) root.findViewById(id.bt_task8)).setText(AppResources.string.ucla_diary_week8_grp5);
                ((Button) root.findViewById(id.bt_task9)).setText(AppResources.string.ucla_diary_week9_grp5);
                ((Button) root.findViewById(id.bt_task10)).setText(AppResources.string.ucla_diary_week10_grp5);
                ((Button) root.findViewById(id.bt_task11)).setText(AppResources.string.ucla_diary_week11_grp5);
                ((Button) root.findViewById(id.bt_task12)).setText(AppResources.string.ucla_diary_week12_grp5);
                break;
            case 6:
                ((Button) root.findViewById(id.bt_task1)).setText(AppResources.string.ucla_diary_week1_grp6);
                ((Button) root.findViewById(id.bt_task2)).setText(AppResources.string.ucla_diary_week2_grp6);
                ((Button) root.findViewById(id.bt_task3)).setText(AppResources.string.ucla_diary_week3_grp6);
                ((Button) root.findViewById(id.bt_task4)).setText(AppResources.string.ucla_diary_week4_grp6);
                ((Button) root.findViewById(id.bt_task5)).setText(AppResources.string.ucla_diary_week5_grp6);
                ((Button) root.findViewById(id.bt_task6)).setText(AppResources.string.ucla_diary_week6_grp6);
                ((Button) root.findViewById(id.bt_task7)).setText(AppResources.string.ucla_diary_week7_grp6);
                ((Button) root.findViewById(id.bt_task8)).setText(AppResources.string.ucla_diary_week8_grp6);
                ((Button) root.findViewById(id.bt_task9)).setText(AppResources.string.ucla_diary_week9_grp6);
                ((Button) root.findViewById(id.bt_task10)).setText(AppResources.string.ucla_diary_week10_grp6);
                ((Button) root.findViewById(id.bt_task11)).setText(AppResources.string.ucla_diary_week11_grp6);
                ((Button) root.findViewById(id.bt_task12)).setText(AppResources.string.ucla_diary_week12_grp6);
                break;
            case 7:
                ((Button) root.findViewById(id.bt_task1)).setText(AppResources.string.ucla_diary_week1_grp7);
                ((Button) root.findViewById(id.bt_task2)).setText(AppResources.string.ucla_diary_week2_grp7);
                ((Button) root.findViewById(id.bt_task3)).setText(AppResources.string.ucla_diary_week3_grp7);
                ((Button) root.findViewById(id.bt_task4)).setText(AppResources.string.ucla_diary_week4_grp7);
                ((Button) root.findViewById(id.bt_task5)).setText(AppResources.string.ucla_diary_week5_grp7);
                ((Button) root.findViewById(id.bt_task6)).setText(AppResources.string.ucla_diary_week6_grp7);
                ((Button) root.findViewById(id.bt_task7)).setText(AppResources.string.ucla_diary_week7_grp7);
                ((Button) root.findViewById(id.bt_task8)).setText(AppResources.string.ucla_diary_week8_grp7);
                ((Button) root.findViewById(id.bt_task9)).setText(AppResources.string.ucla_diary_week9_grp7);
                ((Button) root.findViewById(id.bt_task10)).setText(AppResources.string.ucla_diary_week10_grp7);
                ((Button) root.findViewById(id.bt_task11)).setText(AppResources.string.ucla_diary_week11_grp7);
                ((Button) root.findViewById(id.bt_task12)).setText(AppResources.string.ucla_diary_week12_grp7);
                break;
            case 8:
                ((Button) root.findViewById(id.bt_task1)).setText(AppResources.string.ucla_diary_week1_grp8);
                ((Button) root.findViewById(id.bt_task2)).setText(AppResources.string.ucla_diary_week2_grp8);
                ((Button) root.findViewById(id.bt_task3)).setText(AppResources.string.ucla_diary_week3_grp8);
                ((Button) root.findViewById(id.bt_task4)).setText(AppResources.string.ucla_diary_week4_grp8);
                ((Button) root.findViewById(id.bt_task5)).setText(AppResources.string.ucla_diary_week5_grp8);
                ((Button) root.findViewById(id.bt_task6)).setText(AppResources.string.ucla_diary_week6_grp8);
                ((Button) root.findViewById(id.bt_task7)).setText(AppResources.string.ucla_diary_week7_grp8);
                ((Button) root.findViewById(id.bt_task8)).setText(AppResources.string.ucla_diary_week8_grp8);
                ((Button) root.findViewById(id.bt_task9)).setText(AppResources.string.ucla_diary_week9_grp8);
                ((Button) root.findViewById(id.bt_task10)).setText(AppResources.string.ucla_diary_week10_grp8);
                ((Button) root.findViewById(id.bt_task11)).setText(AppResources.string.ucla_diary_week11_grp8);
                ((Button) root.findViewById(id.bt_task12)).setText(AppResources.string.ucla_diary_week12_grp8);
                break;
            // Shared label set for any sub-group without its own case.
            default:
                ((Button) root.findViewById(id.bt_task1)).setText(AppResources.string.ucla_diary_week1);
                ((Button) root.findViewById(id.bt_task2)).setText(AppResources.string.ucla_diary_week2);
                ((Button) root.findViewById(id.bt_task3)).setText(AppResources.string.ucla_diary_week3);
                ((Button) root.findViewById(id.bt_task4)).setText(AppResources.string.ucla_diary_week4);
                ((Button) root.findViewById(id.bt_task5)).setText(AppResources.string.ucla_diary_week5);
                ((Button) root.findViewById(id.bt_task6)).setText(AppResources.string.ucla_diary_week6);
                ((Button) root.findViewById(id.bt_task7)).setText(AppResources.string.ucla_diary_week7);
                ((Button) root.findViewById(id.bt_task8)).setText(AppResources.string.ucla_diary_week8);
                ((Button) root.findViewById(id.bt_task9)).setText(AppResources.string.ucla_diary_week9);
                ((Button) root.findViewById(id.bt_task10)).setText(AppResources.string.ucla_diary_week10);
                ((Button) root.findViewById(id.bt_task11)).setText(AppResources.string.ucla_diary_week11);
                ((Button) root.findViewById(id.bt_task12)).setText(AppResources.string.ucla_diary_week12);
                break;
        }
    }

    /**
     * View models obtained through this fragment's default factory receive an extras object with
     * no keys, so a factory that reads the application or saved-state entries from the extras
     * finds none.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Inflates the layout, injects dependencies, wires the twelve buttons, sets labels and check
     * marks, and loads the decrypted user details into uclaUtil before returning the root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself; attaching here would give the view a parent before the framework tries
        // to add it.
        View root = inflater.inflate(AppResources.layout.fragment_diary_week1_to_12, container, false);

        ((MyPHDApplication) Objects.requireNonNull(requireActivity()).getApplication()).getOrCreateApplicationComponent().inject(this);
        // The injection just above must come first, or the preference fields are still null.

        String encryptedCustomurl =
                mAppSharedPreferences.getString("UCLA_CUSTOM_DIARY_URL", null);
        task1 = root.findViewById(id.bt_task1);
        // Read once and captured by all twelve listeners, together with the encrypted URL read
        // above (null when unset). A week or URL stored after the view is built is therefore not
        // seen by the listeners until onCreateView runs again.
        int dailyWeekIndex = this.mAppSharedPreferences.getInt("UCLA_DIARY_SURVEY_WEEK", -1);
        // Button n opens the diary survey of week n, number n - 1.
        task1.setOnClickListener(
                new DiaryClickListener(this, encryptedCustomurl, dailyWeekIndex, 0));

        // Indices 0 to 11 given to the listeners use the same numbering as the week numbers passed
        // by loadDiarySurvey0 to loadDiarySurvey11.
        task2 = root.findViewById(id.bt_task2);
        task2.setOnClickListener(
                new DiaryClickListener(this, encryptedCustomurl, dailyWeekIndex, 1));
        task3 = root.findViewById(id.bt_task3);
        task3.setOnClickListener(
                new DiaryClickListener(this, encryptedCustomurl, dailyWeekIndex, 2));
        task4 = root.findViewById(id.bt_task4);
        task4.setOnClickListener(
                new DiaryClickListener(this, encryptedCustomurl, dailyWeekIndex, 3));
        task5 = root.findViewById(id.bt_task5);
        task5.setOnClickListener(
                new DiaryClickListener(this, encryptedCustomurl, dailyWeekIndex, 4));
        task6 = root.findViewById(id.bt_task6);
        task6.setOnClickListener(
                new DiaryClickListener(this, encryptedCustomurl, dailyWeekIndex, 5));
        task7 = root.findViewById(id.bt_task7);
        task7.setOnClickListener(
                new DiaryClickListener(this, encryptedCustomurl, dailyWeekIndex, 6));
        task8 = root.findViewById(id.bt_task8);
        task8.setOnClickListener(
                new DiaryClickListener(this, encryptedCustomurl, dailyWeekIndex, 7));
        task9 = root.findViewById(id.bt_task9);
        task9.setOnClickListener(
                new DiaryClickListener(this, encryptedCustomurl, dailyWeekIndex, 8));
        task10 = root.findViewById(id.bt_task10);
        task10.setOnClickListener(
                new DiaryClickListener(this, encryptedCustomurl, dailyWeekIndex, 9));
        task11 = root.findViewById(id.bt_task11);
        task11.setOnClickListener(
                new DiaryClickListener(this, encryptedCustomurl, dailyWeekIndex, 10));
        task12 = root.findViewById(id.bt_task12);
        task12.setOnClickListener(
                new DiaryClickListener(this, encryptedCustomurl, dailyWeekIndex, 11));

        // Each newly inflated view starts from the layout's own text and drawables, so labels and
        // check marks must be applied again every time onCreateView runs.
        initLabels(root);

        // The user id is stored encrypted under this key; a missing key yields null, and that null
        // is passed straight to decryptStr.
        String encryptedId = mVMSharedPreferences.getString("encrypted.userId", null);
        String myPhdId = keystore.decryptStr(encryptedId);
        // Set before onCreateView returns, so any later survey load through this instance has the
        // decrypted id and name on it.
        uclaUtil.setMyPHDId(myPhdId);
        String encryptedName = mVMSharedPreferences.getString("encrypted.VMUsername2", null);
        String name = keystore.decryptStr(encryptedName);
        uclaUtil.setMyPHDName2(name);

        return root;
    }

    /**
     * Draws the check drawable on the right of buttons 1 to dailyWeekIndex + 1 and clears the
     * right drawable of the rest. Example: index 3 checks buttons 1 to 4 and clears 5 to 12; index
     * 11 or higher checks all twelve and the clearing loop does not run.
     */
    private void updateWeek(View root, int dailyWeekIndex) {
        // Position i holds the button of week i + 1, so the 0-based week index addresses it
        // directly.
        int[] buttonIds =
                new int[]{
                        id.bt_task1,
                        id.bt_task2,
                        id.bt_task3,
                        id.bt_task4,
                        id.bt_task5,
                        id.bt_task6,
                        id.bt_task7,
                        id.bt_task8,
                        id.bt_task9,
                        id.bt_task10,
                        id.bt_task11,
                        id.bt_task12
                };

        // -1 means no stored week: the method returns and leaves the buttons as the layout defines
        // them, without clearing any drawables.
        if (dailyWeekIndex == -1)
            return;

        // Loaded once and shared by every checked button; the null theme means the drawable is
        // resolved without theme attributes.
        Drawable img = ResourcesCompat.getDrawable(
                this.getResources(),
                drawable.checked,
                null);
        // The i < 12 bound keeps an index above 11 from running past the array, so all twelve
        // buttons are checked in that case.
        for (int i = 0; i <= dailyWeekIndex && i < 12; i++) {
            ((Button) root.findViewById(buttonIds[i]))
                    .setCompoundDrawablesWithIntrinsicBounds(
                            null, null, img, null);
        }

        // remove all check marks for all weeks above the current week
        for (int i = dailyWeekIndex + 1; i < 12; i++) {
            ((Button) root.findViewById(buttonIds[i]))
                    .setCompoundDrawablesWithIntrinsicBounds(
                            null, null, null, null);
        }
    }

    /**
     * When the fragment becomes visible while the notification id equals 1005, opens the survey of
     * the stored current week by clicking its button, as if the user had tapped it.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);

        // task1 != null means onCreateView has run and all twelve task fields are set. Before
        // that, the visibility change is ignored and the notification id stays 1005, so a later
        // visible call can still act on it.
        if (task1 != null
                && visible
                && UCLAUtil.getNotificationId() == 1005) {

            // Cleared before the click so the automatic open happens only once per time the id is
            // set; a later visibility change does not reopen the survey.
            UCLAUtil.setNotificationId(0);
            // Read fresh here, so it can differ from the index the listeners captured in
            // onCreateView. This value only chooses the button; the clicked listener still runs
            // with its own captured index.
            int dailyWeekIndex = mAppSharedPreferences.getInt("UCLA_DIARY_SURVEY_WEEK", -1);
            switch (dailyWeekIndex) {
                // No stored week (-1) and week index 0 both open week 1. An index above 11 matches
                // no case, so nothing is clicked, even though the notification id has already been
                // cleared.
                case -1:
                case 0:
                    task1.performClick(); // week 1
                    break;
                case 1:
                    task2.performClick();
                    break;
                case 2:
                    task3.performClick();
                    break;
                case 3:
                    task4.performClick();
                    break;
                case 4:
                    task5.performClick();
                    break;
                case 5:
                    task6.performClick();
                    break;
                case 6:
                    task7.performClick();
                    break;
                case 7:
                    task8.performClick();
                    break;
                case 8:
                    task9.performClick();
                    break;
                case 9:
                    task10.performClick();
                    break;
                case 10:
                    task11.performClick();
                    break;
                case 11:
                    task12.performClick();
                    break;
            }
        }
    }

    /**
     * Static entry points that take the fragment explicitly, so code outside the class can reach
     * the private loaders. Each launchDiarySurveyN calls loadDiarySurveyN on the given instance
     * with the same arguments.
     */
    public static void launchDiarySurvey0(UCLADiaryWeek1To12 instance, String encryptedCustomurl, int dailyWeekIndex, View root) {
        instance.loadDiarySurvey0(encryptedCustomurl, dailyWeekIndex, root);
    }

    public static void launchDiarySurvey1(UCLADiaryWeek1To12 instance, String encryptedCustomurl, int dailyWeekIndex, View root) {
        instance.loadDiarySurvey1(encryptedCustomurl, dailyWeekIndex, root);
    }

    public static void launchDiarySurvey2(UCLADiaryWeek1To12 instance, String encryptedCustomurl, int dailyWeekIndex, View root) {
        instance.loadDiarySurvey2(encryptedCustomurl, dailyWeekIndex, root);
    }

    public static void launchDiarySurvey3(UCLADiaryWeek1To12 instance, String encryptedCustomurl, int dailyWeekIndex, View root) {
        instance.loadDiarySurvey3(encryptedCustomurl, dailyWeekIndex, root);
    }

    public static void launchDiarySurvey4(UCLADiaryWeek1To12 instance, String encryptedCustomurl, int dailyWeekIndex, View root) {
        instance.loadDiarySurvey4(encryptedCustomurl, dailyWeekIndex, root);
    }

    public static void launchDiarySurvey5(UCLADiaryWeek1To12 instance, String encryptedCustomurl, int dailyWeekIndex, View root) {
        instance.loadDiarySurvey5(encryptedCustomurl, dailyWeekIndex, root);
    }

    public static void launchDiarySurvey6(UCLADiaryWeek1To12 instance, String encryptedCustomurl, int dailyWeekIndex, View root) {
        instance.loadDiarySurvey6(encryptedCustomurl, dailyWeekIndex, root);
    }

    public static void launchDiarySurvey7(UCLADiaryWeek1To12 instance, String encryptedCustomurl, int dailyWeekIndex, View root) {
        instance.loadDiarySurvey7(encryptedCustomurl, dailyWeekIndex, root);
    }

    public static void launchDiarySurvey8(UCLADiaryWeek1To12 instance, String encryptedCustomurl, int dailyWeekIndex, View root) {
        instance.loadDiarySurvey8(encryptedCustomurl, dailyWeekIndex, root);
    }

    public static void launchDiarySurvey9(UCLADiaryWeek1To12 instance, String encryptedCustomurl, int dailyWeekIndex, View root) {
        instance.loadDiarySurvey9(encryptedCustomurl, dailyWeekIndex, root);
    }

    public static void launchDiarySurvey10(UCLADiaryWeek1To12 instance, String encryptedCustomurl, int dailyWeekIndex, View root) {
        instance.loadDiarySurvey10(encryptedCustomurl, dailyWeekIndex, root);
    }

    public static void launchDiarySurvey11(UCLADiaryWeek1To12 instance, String encryptedCustomurl, int dailyWeekIndex, View root) {
        instance.loadDiarySurvey11(encryptedCustomurl, dailyWeekIndex, root);
    }

    /**
     * Each loader passes its fixed week number, 0 to 11, together with the encrypted URL and week
     * index it was given, to the shared uclaUtil. getContext() is read at call time and returns
     * null if the fragment is not attached at that moment.
     */
    private void loadDiarySurvey0(String encryptedCustomurl, int dailyWeekIndex, View root) {
        uclaUtil.loadDiarySurvey(this.getContext(), 0, encryptedCustomurl, dailyWeekIndex);
    }

    private void loadDiarySurvey1(String encryptedCustomurl, int dailyWeekIndex, View root) {
        uclaUtil.loadDiarySurvey(this.getContext(), 1, encryptedCustomurl, dailyWeekIndex);
    }

    private void loadDiarySurvey2(String encryptedCustomurl, int dailyWeekIndex, View root) {
        uclaUtil.loadDiarySurvey(this.getContext(), 2, encryptedCustomurl, dailyWeekIndex);
    }

    private void loadDiarySurvey3(String encryptedCustomurl, int dailyWeekIndex, View root) {
        uclaUtil.loadDiarySurvey(this.getContext(), 3, encryptedCustomurl, dailyWeekIndex);
    }

    private void loadDiarySurvey4(String encryptedCustomurl, int dailyWeekIndex, View root) {
        uclaUtil.loadDiarySurvey(this.getContext(), 4, encryptedCustomurl, dailyWeekIndex);
    }

    private void loadDiarySurvey5(String encryptedCustomurl, int dailyWeekIndex, View root) {
        uclaUtil.loadDiarySurvey(this.getContext(), 5, encryptedCustomurl, dailyWeekIndex);
    }

    private void loadDiarySurvey6(String encryptedCustomurl, int dailyWeekIndex, View root) {
        uclaUtil.loadDiarySurvey(this.getContext(), 6, encryptedCustomurl, dailyWeekIndex);
    }

    private void loadDiarySurvey7(String encryptedCustomurl, int dailyWeekIndex, View root) {
        uclaUtil.loadDiarySurvey(this.getContext(), 7, encryptedCustomurl, dailyWeekIndex);
    }

    private void loadDiarySurvey8(String encryptedCustomurl, int dailyWeekIndex, View root) {
        uclaUtil.loadDiarySurvey(this.getContext(), 8, encryptedCustomurl, dailyWeekIndex);
    }

    private void loadDiarySurvey9(String encryptedCustomurl, int dailyWeekIndex, View root) {
        uclaUtil.loadDiarySurvey(this.getContext(), 9, encryptedCustomurl, dailyWeekIndex);
    }

    private void loadDiarySurvey10(String encryptedCustomurl, int dailyWeekIndex, View root) {
        uclaUtil.loadDiarySurvey(this.getContext(), 10, encryptedCustomurl, dailyWeekIndex);
    }

    private void loadDiarySurvey11(String encryptedCustomurl, int dailyWeekIndex, View root) {
        // Week number 11 is the last one and matches button 12.
        uclaUtil.loadDiarySurvey(this.getContext(), 11, encryptedCustomurl, dailyWeekIndex);
    }
}

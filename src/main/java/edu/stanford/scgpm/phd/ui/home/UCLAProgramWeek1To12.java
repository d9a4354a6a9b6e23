/*
 * Shows twelve weekly task buttons that open program modules through one shared UCLAUtil instance,
 * and marks and labels them by the user's progress and subgroup. onCreateView inflates the layout
 * and injects the dependencies through the application component. It then reads a custom URL and a
 * stored week index from the app preferences, and wires each button to a launcher that passes its
 * zero-based module index. After that it calls initLabels to set check icons and text, and
 * decrypts the stored user id and name into uclaUtil. setMenuVisibility needs the buttons to be
 * bound first: when the fragment becomes visible and notification id 1000 is pending, it clicks
 * the button for the stored week, which runs the same launcher path as a user tap.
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

import edu.stanford.scgpm.phd.MyPHDApplication;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.utils.UCLAUtil;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import java.util.Objects;

import javax.inject.Inject;

public class UCLAProgramWeek1To12 extends Fragment {

    private static final String LOG_TAG = "UCLAWeeklyTaskFragment";

    @Inject
    EncryptionKeystore keystore;
    /**
     * Preference store holding the encrypted user id and username entries that onCreateView
     * decrypts.
     */
    @Inject
    SharedPreferences mVMSharedPreferences;
    /**
     * Preference store holding the custom URL and the UCLA_PROGRAM_MODULE_WEEK index, read by
     * onCreateView, initLabels and setMenuVisibility.
     */
    @Inject
    SharedPreferences mAppSharedPreferences;

    /**
     * One instance per fragment: onCreateView stores the decrypted id and name on it, and every
     * button launcher calls loadProgramModule on this same instance.
     */
    private UCLAUtil uclaUtil = new UCLAUtil();


    /**
     * Kept as fields rather than locals so setMenuVisibility can simulate a tap; a non-null task1
     * is how that method knows the view has been created.
     */
    private Button task1, task2, task3, task4, task5, task6, task7, task8, task9, task10, task11, task12;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflated with attachToRoot false because the fragment host attaches the returned view
        // itself. Injection follows right after and before any preference read below, since all
        // three injected fields are null until then.
        View view = inflater.inflate(R.layout.fragment_week1_to_12, container, false);
        ((MyPHDApplication) Objects.requireNonNull(requireActivity()).getApplication())
                .getOrCreateApplicationComponent()
                .inject(this);

        // Null when no custom URL has been stored; the value is passed unchanged to every
        // launcher.
        String customURL = mAppSharedPreferences.getString("UCLA_CUSTOM_URL", null);

        task1 = view.findViewById(R.id.bt_task1);
        // Read once here and captured by every click lambda, so a week index written later reaches
        // the launchers only after the view is recreated; -1 is the default when the key is
        // absent.
        int weekNum = mAppSharedPreferences.getInt("UCLA_PROGRAM_MODULE_WEEK", -1);
        // Buttons map to zero-based module indices: task1 launches module 0 and task12 launches
        // module 11.
        task1.setOnClickListener(v -> launchProgramModule0(customURL, weekNum, v));

        task2 = view.findViewById(R.id.bt_task2);
        task2.setOnClickListener(v -> launchProgramModule1(customURL, weekNum, v));

        task3 = view.findViewById(R.id.bt_task3);
        task3.setOnClickListener(v -> launchProgramModule2(customURL, weekNum, v));


        task4 = view.findViewById(R.id.bt_task4);
        task4.setOnClickListener(v -> launchProgramModule3(customURL, weekNum, v));

        task5 = view.findViewById(R.id.bt_task5);
        task5.setOnClickListener(v -> launchProgramModule4(customURL, weekNum, v));


        task6 = view.findViewById(R.id.bt_task6);
        task6.setOnClickListener(v -> launchProgramModule5(customURL, weekNum, v));

        task7 = view.findViewById(R.id.bt_task7);
        task7.setOnClickListener(v -> launchProgramModule6(customURL, weekNum, v));


        task8 = view.findViewById(R.id.bt_task8);
        task8.setOnClickListener(v -> launchProgramModule7(customURL, weekNum, v));

        task9 = view.findViewById(R.id.bt_task9);
        task9.setOnClickListener(v -> launchProgramModule8(customURL, weekNum, v));

        task10 = view.findViewById(R.id.bt_task10);
        task10.setOnClickListener(v -> launchProgramModule9(customURL, weekNum, v));

        task11 = view.findViewById(R.id.bt_task11);
        task11.setOnClickListener(v -> launchProgramModule10(customURL, weekNum, v));

        task12 = view.findViewById(R.id.bt_task12);
        task12.setOnClickListener(v -> launchProgramModule11(customURL, weekNum, v));

        // Runs after the listeners are set; it only changes icons and text, so click behaviour
        // does not depend on it.
        initLabels(view);

        // The user id and display name are stored encrypted and go through the keystore before
        // reaching uclaUtil; a missing entry makes null the input to decryptStr.
        String encryptedMyPHDId = mVMSharedPreferences.getString("encrypted.userId", null);
        String myPHDId = keystore.decryptStr(encryptedMyPHDId);
        uclaUtil.setMyPHDId(myPHDId);

        String encryptedMyPHDUserName = mVMSharedPreferences.getString("encrypted.VMUsername2", null);
        String myPHDUserName = keystore.decryptStr(encryptedMyPHDUserName);
        uclaUtil.setMyPHDName2(myPHDUserName);

        return view;
    }

    /**
     * Re-reads the week index rather than taking it from onCreateView. It sets a check icon at the
     * right of each button up to and including that index, clears the icon on the rest, then picks
     * the label set that matches the user's subgroup.
     */
    private void initLabels(View view) {

        int latestWeek = mAppSharedPreferences.getInt("UCLA_PROGRAM_MODULE_WEEK", -1);

        // Position i holds the button for module i, so the stored week index doubles as an array
        // index.
        int taskButtonId[] = {R.id.bt_task1,R.id.bt_task2,R.id.bt_task3,R.id.bt_task4,R.id.bt_task5,R.id.bt_task6,R.id.bt_task7,
                                R.id.bt_task8,R.id.bt_task9,R.id.bt_task10, R.id.bt_task11, R.id.bt_task12};

        // With -1 (no stored week) neither loop runs and the buttons keep whatever icons the
        // layout gave them.
        if (latestWeek != -1) {
            // One Drawable instance is shared by every checked button.
            Drawable checks = ResourcesCompat.getDrawable(getResources(), R.drawable.checked, null);
            // Example: latestWeek 3 checks indices 0 to 3 (buttons 1 to 4), and the second loop
            // clears indices 4 to 11 (buttons 5 to 12).
            for (int i=0; i<= latestWeek; i++) {
                // Keeps the index inside the array when the stored week is 12 or more; in that
                // case all twelve buttons are checked and the clearing loop below is empty.
                if (i<12)
                  ((Button) view.findViewById(taskButtonId[i])).setCompoundDrawablesWithIntrinsicBounds(null, null, checks, null);
            }

            // For latestWeek 11 or higher the start index is 12 or more, so nothing is cleared.
            for (int i=latestWeek+1; i<12; i++) {
                ((Button) view.findViewById(taskButtonId[i])).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }

        // Subgroups 2, 4, 5, 6, 7 and 8 each have their own twelve labels; any other value,
        // including 1 and 3, falls to default.
        int groupNum = UCLAUtil.getUserSubGroup();
        switch (groupNum) {
            case 2:
                ((Button) view.findViewById(R.id.bt_task1)).setText(R.string.ucla_program_module_week1_grp2);
                ((Button) view.findViewById(R.id.bt_task2)).setText(R.string.ucla_program_module_week2_grp2);
                ((Button) view.findViewById(R.id.bt_task3)).setText(R.string.ucla_program_module_week3_grp2);
                ((Button) view.findViewById(R.id.bt_task4)).setText(R.string.ucla_program_module_week4_grp2);
                ((Button) view.findViewById(R.id.bt_task5)).setText(R.string.ucla_program_module_week5_grp2);
                ((Button) view.findViewById(R.id.bt_task6)).setText(R.string.ucla_program_module_week6_grp2);
                ((Button) view.findViewById(R.id.bt_task7)).setText(R.string.ucla_program_module_week7_grp2);
                ((Button) view.findViewById(R.id.bt_task8)).setText(R.string.ucla_program_module_week8_grp2);
                ((Button) view.findViewById(R.id.bt_task9)).setText(R.string.ucla_program_module_week9_grp2);
                ((Button) view.findViewById(R.id.bt_task10)).setText(R.string.ucla_program_module_week10_grp2);
                ((Button) view.findViewById(R.id.bt_task11)).setText(R.string.ucla_program_module_week11_grp2);
                ((Button) view.findViewById(R.id.bt_task12)).setText(R.string.ucla_program_module_week12_grp2);
                break;
            case 4:
                ((Button) view.findViewById(R.id.bt_task1)).setText(R.string.ucla_program_module_week1_grp4);
                ((Button) view.findViewById(R.id.bt_task2)).setText(R.string.ucla_program_module_week2_grp4);
                ((Button) view.findViewById(R.id.bt_task3)).setText(R.string.ucla_program_module_week3_grp4);
                ((Button) view.findViewById(R.id.bt_task4)).setText(R.string.ucla_program_module_week4_grp4);
                ((Button) view.findViewById(R.id.bt_task5)).setText(R.string.ucla_program_module_week5_grp4);
                ((Button) view.findViewById(R.id.bt_task6)).setText(R.string.ucla_program_module_week6_grp4);
                ((Button) view.findViewById(R.id.bt_task7)).setText(R.string.ucla_program_module_week7_grp4);
                ((Button) view.findViewById(R.id.bt_task8)).setText(R.string.ucla_program_module_week8_grp4);
                ((Button) view.findViewById(R.id.bt_task9)).setText(R.string.ucla_program_module_week9_grp4);
                ((Button) view.findViewById(R.id.bt_task10)).setText(R.string.ucla_program_module_week10_grp4);
                ((Button) view.findViewById(R.id.bt_task11)).setText(R.string.ucla_program_module_week11_grp4);
                ((Button) view.findViewById(R.id.bt_task12)).setText(R.string.ucla_program_module_week12_grp4);
                break;
            case 5:
                ((Button) view.findViewById(R.id.bt_task1)).setText(R.string.ucla_program_module_week1_grp5);
                ((Button) view.findViewById(R.id.bt_task2)).setText(R.string.ucla_program_module_week2_grp5);
                ((Button) view.findViewById(R.id.bt_task3)).setText(R.string.ucla_program_module_week3_grp5);
                ((Button) view.findViewById(R.id.bt_task4)).setText(R.string.ucla_program_module_week4_grp5);
                ((Button) view.findViewById(R.id.bt_task5)).setText(R.string.ucla_program_module_week5_grp5);
                ((Button) view.findViewById(R.id.bt_task6)).setText(R.string.ucla_program_module_week6_grp5);
                ((Button) view.findViewById(R.id.bt_task7)).setText(R.string.ucla_program_module_week7_grp5);
                ((Button) view.findViewById(R.id.bt_task8)).setText(R.string.ucla_program_module_week8_grp5);
                ((Button) view.findViewById(R.id.bt_task9)).setText(R.string.ucla_program_module_week9_grp5);
                ((Button) view.findViewById(R.id.bt_task10)).setText(R.string.ucla_program_module_week10_grp5);
                ((Button) view.findViewById(R.id.bt_task11)).setText(R.string.ucla_program_module_week11_grp5);
                ((Button) view.findViewById(R.id.bt_task12)).setText(R.string.ucla_program_module_week12_grp5);
                break;
            case 6:
                ((Button) view.findViewById(R.id.bt_task1)).setText(R.string.ucla_program_module_week1_grp6);
                ((Button) view.findViewById(R.id.bt_task2)).setText(R.string.ucla_program_module_week2_grp6);
                ((Button) view.findViewById(R.id.bt_task3)).setText(R.string.ucla_program_module_week3_grp6);
                ((Button) view.findViewById(R.id.bt_task4)).setText(R.string.ucla_program_module_week4_grp6);
                ((Button) view.findViewById(R.id.bt_task5)).setText(R.string.ucla_program_module_week5_grp6);
                ((Button) view.findViewById(R.id.bt_task6)).setText(R.string.ucla_program_module_week6_grp6);
                ((Button) view.findViewById(R.id.bt_task7)).setText(R.string.ucla_program_module_week7_grp6);
                ((Button) view.findViewById(R.id.bt_task8)).setText(R.string.ucla_program_module_week8_grp6);
                ((Button) view.findViewById(R.id.bt_task9)).setText(R.string.ucla_program_module_week9_grp6);
                ((Button) view.findViewById(R.id.bt_task10)).setText(R.string.ucla_program_module_week10_grp6);
                ((Button) view.findViewById(R.id.bt_task11)).setText(R.string.ucla_program_module_week11_grp6);
                ((Button) view.findViewById(R.id.bt_task12)).setText(R.string.ucla_program_module_week12_grp6);
                break;
            case 7:
                ((Button) view.findViewById(R.id.bt_task1)).setText(R.string.ucla_program_module_week1_grp7);
                ((Button) view.findViewById(R.id.bt_task2)).setText(R.string.ucla_program_module_week2_grp7);
                ((Button) view.findViewById(R.id.bt_task3)).setText(R.string.ucla_program_module_week3_grp7);
                ((Button) view.findViewById(R.id.bt_task4)).setText(R.string.ucla_program_module_week4_grp7);
                ((Button) view.findViewById(R.id.bt_task5)).setText(R.string.ucla_program_module_week5_grp7);
                ((Button) view.findViewById(R.id.bt_task6)).setText(R.string.ucla_program_module_week6_grp7);
                ((Button) view.findViewById(R.id.bt_task7)).setText(R.string.ucla_program_module_week7_grp7);
                ((Button) view.findViewById(R.id.bt_task8)).setText(R.string.ucla_program_module_week8_grp7);
                ((Button) view.findViewById(R.id.bt_task9)).setText(R.string.ucla_program_module_week9_grp7);
                ((Button) view.findViewById(R.id.bt_task10)).setText(R.string.ucla_program_module_week10_grp7);
                ((Button) view.findViewById(R.id.bt_task11)).setText(R.string.ucla_program_module_week11_grp7);
                ((Button) view.findViewById(R.id.bt_task12)).setText(R.string.ucla_program_module_week12_grp7);
                break;
            case 8:
                ((Button) view.findViewById(R.id.bt_task1)).setText(R.string.ucla_program_module_week1_grp8);
                ((Button) view.findViewById(R.id.bt_task2)).setText(R.string.ucla_program_module_week2_grp8);
                ((Button) view.findViewById(R.id.bt_task3)).setText(R.string.ucla_program_module_week3_grp8);
                ((Button) view.findViewById(R.id.bt_task4)).setText(R.string.ucla_program_module_week4_grp8);
                ((Button) view.findViewById(R.id.bt_task5)).setText(R.string.ucla_program_module_week5_grp8);
                ((Button) view.findViewById(R.id.bt_task6)).setText(R.string.ucla_program_module_week6_grp8);
                ((Button) view.findViewById(R.id.bt_task7)).setText(R.string.ucla_program_module_week7_grp8);
                ((Button) view.findViewById(R.id.bt_task8)).setText(R.string.ucla_program_module_week8_grp8);
                ((Button) view.findViewById(R.id.bt_task9)).setText(R.string.ucla_program_module_week9_grp8);
                ((Button) view.findViewById(R.id.bt_task10)).setText(R.string.ucla_program_module_week10_grp8);
                ((Button) view.findViewById(R.id.bt_task11)).setText(R.string.ucla_program_module_week11_grp8);
                ((Button) view.findViewById(R.id.bt_task12)).setText(R.string.ucla_program_module_week12_grp8);
                break;
            // Any subgroup without its own case reuses the group 6 labels.
            default:
                ((Button) view.findViewById(R.id.bt_task1)).setText(R.string.ucla_program_module_week1_grp6);
                ((Button) view.findViewById(R.id.bt_task2)).setText(R.string.ucla_program_module_week2_grp6);
                ((Button) view.findViewById(R.id.bt_task3)).setText(R.string.ucla_program_module_week3_grp6);
                ((Button) view.findViewById(R.id.bt_task4)).setText(R.string.ucla_program_module_week4_grp6);
                ((Button) view.findViewById(R.id.bt_task5)).setText(R.string.ucla_program_module_week5_grp6);
                ((Button) view.findViewById(R.id.bt_task6)).setText(R.string.ucla_program_module_week6_grp6);
                ((Button) view.findViewById(R.id.bt_task7)).setText(R.string.ucla_program_module_week7_grp6);
                ((Button) view.findViewById(R.id.bt_task8)).setText(R.string.ucla_program_module_week8_grp6);
                ((Button) view.findViewById(R.id.bt_task9)).setText(R.string.ucla_program_module_week9_grp6);
                ((Button) view.findViewById(R.id.bt_task10)).setText(R.string.ucla_program_module_week10_grp6);
                ((Button) view.findViewById(R.id.bt_task11)).setText(R.string.ucla_program_module_week11_grp6);
                ((Button) view.findViewById(R.id.bt_task12)).setText(R.string.ucla_program_module_week12_grp6);
        }
    }

    /**
     * Each launcher passes the current context, its fixed module index, the custom URL and the
     * week snapshot from onCreateView to loadProgramModule; the clicked View argument is not
     * passed on.
     */
    private void launchProgramModule0(String customURL, int latestWeek, View view){
        uclaUtil.loadProgramModule(getContext(), 0, customURL, latestWeek);
    }

    /**
     * Module index 1, reached from task2 and from setMenuVisibility when the stored week is 1.
     */
    private void launchProgramModule1(String customURL, int latestWeek, View view){
        uclaUtil.loadProgramModule(getContext(), 1, customURL, latestWeek);
    }

    private void launchProgramModule2(String customURL, int latestWeek, View view){
        uclaUtil.loadProgramModule(getContext(), 2, customURL, latestWeek);
    }

    private void launchProgramModule3(String customURL, int latestWeek, View view){
        uclaUtil.loadProgramModule(getContext(), 3, customURL, latestWeek);
    }

    private void launchProgramModule4(String customURL, int latestWeek, View view){
        uclaUtil.loadProgramModule(getContext(), 4, customURL, latestWeek);
    }

    private void launchProgramModule5(String customURL, int latestWeek, View view){
        uclaUtil.loadProgramModule(getContext(), 5, customURL, latestWeek);
    }

    private void launchProgramModule6(String customURL, int latestWeek, View view){
        uclaUtil.loadProgramModule(getContext(), 6, customURL, latestWeek);
    }

    private void launchProgramModule7(String customURL, int latestWeek, View view){
        uclaUtil.loadProgramModule(getContext(), 7, customURL, latestWeek);
    }

    private void launchProgramModule8(String customURL, int latestWeek, View view){
        uclaUtil.loadProgramModule(getContext(), 8, customURL, latestWeek);
    }

    private void launchProgramModule9(String customURL, int latestWeek, View view){
        uclaUtil.loadProgramModule(getContext(), 9, customURL, latestWeek);
    }

    private void launchProgramModule10(String customURL, int latestWeek, View view){
        uclaUtil.loadProgramModule(getContext(), 10, customURL, latestWeek);
    }

    /**
     * Last module, index 11, reached from task12 and from setMenuVisibility when the stored week
     * is 11.
     */
    private void launchProgramModule11(String customURL, int latestWeek, View view){
        uclaUtil.loadProgramModule(getContext(), 11, customURL, latestWeek);
    }


    /**
     * Called by the fragment host when the fragment's menu visibility changes. Here it opens the
     * current week's module when the fragment is shown while notification id 1000 is recorded.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);

        // Does nothing until onCreateView has bound the buttons, since performClick below needs
        // them.
        if (task1 != null) {
            int notificationId = UCLAUtil.getNotificationId();
            if (visible && notificationId == 1000) {
                // Reset before clicking so the automatic open happens once per flag; a later
                // visibility change with id 0 does nothing.
                UCLAUtil.setNotificationId(0);
                // Read fresh here only to choose the button; the launched module still receives
                // the week snapshot held by the click lambda.
                int latestWeek = mAppSharedPreferences.getInt("UCLA_PROGRAM_MODULE_WEEK", -1);
                // Week n opens button n+1, and -1 (no stored week) opens the first button; values
                // outside -1 to 11 match no case and click nothing.
                switch (latestWeek) {
                    case -1:
                    case 0:
                        task1.performClick();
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
    }

}

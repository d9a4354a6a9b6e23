/*
 * Shown after Fitbit authorization succeeds. Creating its view sets fitbit_enabled to true in the
 * app's private preferences, and its next button moves the setup activity on to the next device.
 */
package edu.stanford.scgpm.phd.ui.fitbit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import edu.stanford.scgpm.phd.AppResources;
import edu.stanford.scgpm.phd.SetupWearableActivity;

public class ConnectFitbitSuccessFragment extends Fragment {

    /**
     * This is set in onCreateView.
     */
    SharedPreferences mAppSharedPreferences;

    public static void onNextClick(ConnectFitbitSuccessFragment connectFitbitSuccessFragment, View view) {
        connectFitbitSuccessFragment.goToNextSetupStep(view);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(AppResources.layout.fragment_connect_fitbit_success, container, false);

        Button connected_next = (Button) root.findViewById(AppResources.id.bt_fitbit_connected_next);

        // The preferences are opened from the host activity rather than injected, so getActivity
        // must be non-null here.
        mAppSharedPreferences = getActivity().getSharedPreferences(
                "edu.stanford.scgpm.phd.app",
                Context.MODE_PRIVATE);

        // Switch fitbit_enabled on
        SharedPreferences.Editor editor = mAppSharedPreferences.edit();
        // Runs on every view creation, including a return from the back stack. apply saves
        // asynchronously, so a reader immediately afterwards sees the in-memory value.
        editor.putBoolean("fitbit_enabled", true);
        editor.apply();

        connected_next.setOnClickListener(this::goToNextSetupStep
        );

        return root;
    }

    /**
     * Assumes the host activity is a SetupWearableActivity.
     */
    private void goToNextSetupStep(View view) {
        ((SetupWearableActivity) getActivity()).startNextDeviceSetupFragment();
    }
}

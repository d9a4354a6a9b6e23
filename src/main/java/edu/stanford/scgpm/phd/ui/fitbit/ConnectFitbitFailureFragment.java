/*
 * Shows the Fitbit connection failure screen, whose next button moves SetupWearableActivity on to
 * the next device setup step. The static onNextClick helper forwards to the same private handler
 * as the button.
 */
package edu.stanford.scgpm.phd.ui.fitbit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import edu.stanford.scgpm.phd.AppResources;
import edu.stanford.scgpm.phd.SetupWearableActivity;

public class ConnectFitbitFailureFragment extends Fragment {

    public static void onNextClick(ConnectFitbitFailureFragment connectFitbitFailureFragment, View view) {
        connectFitbitFailureFragment.goToNextSetupStep(view);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(AppResources.layout.fragment_connect_fitbit_failure, container, false);

        Button connected_next = (Button) root.findViewById(AppResources.id.bt_fitbit_connected_next);
        // The method reference keeps clicks on the same path as onNextClick.
        connected_next.setOnClickListener(this::goToNextSetupStep
        );

        return root;
    }

    private void goToNextSetupStep(View v) {
        // When the fragment is detached there is no host activity, and the click is ignored.
        if (getActivity() == null) {
            return;
        }

        ((SetupWearableActivity) getActivity()).startNextDeviceSetupFragment();
    }
}

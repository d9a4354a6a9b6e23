/*
 * Shows the screen after a successful connection, and its one button asks the hosting
 * SetupWearableActivity to start the next device setup fragment.
 */
package edu.stanford.scgpm.phd.ui.sensomics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.fitness.FitnessOptions;

import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.SetupWearableActivity;

public class ConnectSensomicsSuccessFragment extends Fragment {
    private FitnessOptions fitnessOptions;

    private void navigateToNextSetup(View view) {
        // The host must be SetupWearableActivity; any other host makes this cast throw.
        SetupWearableActivity activity = (SetupWearableActivity) getActivity();
        activity.startNextDeviceSetupFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connect_sensomics_success, container, false);

        Button saveBtn = view.findViewById(R.id.bt_sensomics_connected_next);
        // The click target is passed along but not used by navigateToNextSetup.
        saveBtn.setOnClickListener(v -> navigateToNextSetup(v));

        return view;
    }
}

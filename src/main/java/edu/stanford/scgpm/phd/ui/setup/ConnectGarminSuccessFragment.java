/*
 * Shows the Garmin connection success screen. Tapping next asks the hosting SetupWearableActivity
 * to move on to the next device setup step.
 */
package edu.stanford.scgpm.phd.ui.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.SetupWearableActivity;

public class ConnectGarminSuccessFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connect_garmin_success, container, false);
        Button bt_next = view.findViewById(R.id.bt_next);
        bt_next.setOnClickListener(v -> handleNextClick(v));
        return view;
    }

    private void handleNextClick(View v) {
        proceedToNextSetup(v);
    }

    /**
     * Works only while the fragment is attached to a SetupWearableActivity. Any other host throws
     * ClassCastException, and a null activity throws NullPointerException.
     */
    private void proceedToNextSetup(View v) {
        ((SetupWearableActivity)this.getActivity()).startNextDeviceSetupFragment();
    }
}

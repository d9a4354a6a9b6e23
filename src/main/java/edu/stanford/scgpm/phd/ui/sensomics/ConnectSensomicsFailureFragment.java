/*
 * Shows the screen for a failed Sensomics connection: it inflates a layout, puts the SDK version
 * into the body text, and finishes the host activity from the next button or onNextClick.
 */
package edu.stanford.scgpm.phd.ui.sensomics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.android.gms.fitness.FitnessOptions;

import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.networks.sensomics.SensomicsConnect;

public class ConnectSensomicsFailureFragment extends Fragment {
    private FitnessOptions fitnessOptions;

    /**
     * Static entry taking the fragment explicitly; it has the same effect as the next button's
     * listener.
     */
    public static void onNextClick(ConnectSensomicsFailureFragment connectSensomicsFailureFragment, View view) {
        connectSensomicsFailureFragment.finishActivity(view);
    }

    private void finishActivity(View view) {
        // Must run while the fragment is attached, since getActivity() returns null otherwise.
        getActivity().finish();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // The body string needs an integer format specifier, as the SDK version is passed to
        // String.format as an Integer.
        View view = layoutInflater.inflate(R.layout.fragment_connect_sensomics_failure, container, false);
        ((TextView) view.findViewById(R.id.tv_body)).setText(String.format(getString(R.string.connect_sensomics_failure_body), Integer.valueOf(SensomicsConnect.getInstance().getSDKVersion())));
        ((Button) view.findViewById(R.id.bt_sensomics_connected_next)).setOnClickListener(this::finishActivity);
        return view;
    }
}

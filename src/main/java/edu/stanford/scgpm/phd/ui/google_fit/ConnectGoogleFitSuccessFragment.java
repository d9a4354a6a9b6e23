/*
 * Shows the screen for a successful Google Fit connection. It injects the GoogleFitDataRetriever,
 * points it at the host activity, and wires a next button that asks SetupWearableActivity to open
 * the next device setup step.
 */
package edu.stanford.scgpm.phd.ui.google_fit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import edu.stanford.scgpm.phd.AppResources;
import edu.stanford.scgpm.phd.MyPHDApplication;
import edu.stanford.scgpm.phd.SetupWearableActivity;
import edu.stanford.scgpm.phd.networks.google_fit.GoogleFitDataRetriever;

import javax.inject.Inject;

public class ConnectGoogleFitSuccessFragment extends Fragment {

  @Inject GoogleFitDataRetriever googleFitDataRetriever;

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    ((MyPHDApplication) getActivity().getApplication()).getOrCreateApplicationComponent().inject(this);

    // Injection has already run above, so the retriever is set by the time it is used below.
    View root =
        inflater.inflate(
            AppResources.layout.fragment_connect_google_fit_success, container, false);

    Button nextButton = root.findViewById(AppResources.id.bt_google_fit_connected_next);
    nextButton.setOnClickListener(
        view -> ((SetupWearableActivity) getActivity()).startNextDeviceSetupFragment());

    // The retriever is pointed at this fragment's activity; requireActivity throws if the fragment
    // is detached.
    googleFitDataRetriever.setActivity(this.requireActivity());


    return root;
  }
}

/*
 * Shows the screen for a failed Google Fit connection and lets the user carry on, because its next
 * button asks the hosting SetupWearableActivity to start the next device setup step.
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
import edu.stanford.scgpm.phd.SetupWearableActivity;

public class ConnectGoogleFitFailureFragment extends Fragment {

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    View root =
        inflater.inflate(
            AppResources.layout.fragment_connect_google_fit_failure, container, false);
    Button nextButton = root.findViewById(AppResources.id.bt_google_fit_connected_next);
    nextButton.setOnClickListener(
        view -> {
          // The click can arrive after the fragment is detached, when getActivity returns null;
          // the handler then does nothing instead of failing on the cast.
          if (getActivity() == null) {
            return;
          }
          ((SetupWearableActivity) getActivity()).startNextDeviceSetupFragment();
        });

    return root;
  }
}

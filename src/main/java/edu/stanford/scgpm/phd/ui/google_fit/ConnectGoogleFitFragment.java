/*
 * Drives the Google Fit connection step of device setup. It injects its dependencies, reads the
 * stored study code to pick a StudyType, and wires the connect and skip controls through
 * ConnectGoogleFitClickListener. A connect click shows a progress overlay and asks
 * GoogleFitDataRetriever to check permissions and run the SUBSCRIBE action. The two result
 * callbacks turn a request code back into a FitActionRequestCode by ordinal, then either sign in,
 * run the action, or show the failure screen. fitnessOptions is set only by a connect click and is
 * reused by both callbacks.
 */
package edu.stanford.scgpm.phd.ui.google_fit;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.material.snackbar.Snackbar;

import edu.stanford.scgpm.phd.AppResources;
import edu.stanford.scgpm.phd.MyPHDApplication;
import edu.stanford.scgpm.phd.SetupWearableActivity;
import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.networks.google_fit.FitActionRequestCode;
import edu.stanford.scgpm.phd.networks.google_fit.GoogleFitDataRetriever;

import javax.inject.Inject;

public class ConnectGoogleFitFragment extends Fragment {

  private final String LOG_TAG = ConnectGoogleFitFragment.class.getSimpleName();
  @Inject GoogleFitDataRetriever googleFitDataRetriever;
  /**
   * Set only in onConnectClick; the result callbacks pass it on, so it is null if they run before
   * any connect click.
   */
  private FitnessOptions fitnessOptions;
  @Inject SharedPreferences mAppSharedPreferences;
  private FrameLayout progressBarHolder;
  /**
   * Derived from the stored study code in onCreateView and passed to the retriever for both the
   * permission check and sign-in.
   */
  private StudyType studyType;

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The application component fills the @Inject fields right after this call, and they must be
    // set before the retriever and preferences are used a few lines down.
    super.onCreateView(inflater, container, savedInstanceState);
    ((MyPHDApplication) getActivity().getApplication()).getOrCreateApplicationComponent().inject(this);
    View root =
        inflater.inflate(AppResources.layout.fragment_connect_google_fit, container, false);
    progressBarHolder = root.findViewById(AppResources.id.progress_bar_holder);

    // The retriever is given the host activity; requireActivity throws if the fragment is not
    // attached.
    googleFitDataRetriever.setActivity(this.requireActivity());
    // A missing study code falls back to the empty string, which is handed to
    // StudyType.getStudyType as is.
    String studyCode = mAppSharedPreferences.getString("study_code", "");
    studyType = StudyType.getStudyType(studyCode);

    ((Button) root.findViewById(AppResources.id.bt_connect_google_fit))
        .setOnClickListener(new ConnectGoogleFitClickListener(this, 1));
    ((TextView) root.findViewById(AppResources.id.tv_skip_google_fit_auth))
        .setOnClickListener(new ConnectGoogleFitClickListener(this, 2));

    return root;
  }

  /**
   * Reached from the snackbar shown after a denied permission, it opens this app's system details
   * page; the package name is a fixed literal rather than read from the context.
   */
  public static void onOpenSettingsClick(ConnectGoogleFitFragment self, View view) {
    Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    Uri uri = Uri.fromParts("package", "edu.stanford.scgpm.phd", null);
    intent.setData(uri);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    self.startActivity(intent);
  }

  /**
   * The overlay shown here stays up until redirect or a denied permission hides it.
   */
  public static void onConnectClick(ConnectGoogleFitFragment self, View view) {
    self.progressBarHolder.setVisibility(View.VISIBLE);
    self.fitnessOptions = self.googleFitDataRetriever.getFitnessOptions();
    self.googleFitDataRetriever.checkPermissionsAndRun(
        FitActionRequestCode.SUBSCRIBE, self.fitnessOptions, self.studyType);
  }

  /**
   * Skipping moves to the next device setup step without touching Google Fit.
   */
  public static void onSkipClick(ConnectGoogleFitFragment self, View view) {
    ((SetupWearableActivity) self.getActivity()).startNextDeviceSetupFragment();
  }

  // Responds to the authorization request by running the requested fit action on success,
  // or by reporting the error and showing the failure screen otherwise
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Any result other than OK, including a cancelled dialog, is reported to the retriever and
    // sends the user to the failure screen.
    if (resultCode != Activity.RESULT_OK) {
      googleFitDataRetriever.oAuthErrorMsg(requestCode, resultCode);
      redirect(new ConnectGoogleFitFailureFragment());
      return;
    }
    // The request code is read as an ordinal of FitActionRequestCode, so code 0 maps to the first
    // constant; a code outside that range throws.
    FitActionRequestCode action = FitActionRequestCode.values()[requestCode];
    googleFitDataRetriever.performActionForRequestCode(action, fitnessOptions, null);
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {

    // An empty result array means the request was interrupted, so nothing happens and the progress
    // overlay stays visible.
    if (grantResults.length == 0) {
      return;
    }

    // Only the first grant result decides the outcome.
    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      // This uses the same ordinal mapping as onActivityResult; once the permission is granted,
      // the retriever goes on to sign in with the stored options and study type.
      FitActionRequestCode action = FitActionRequestCode.values()[requestCode];
      googleFitDataRetriever.fitSignIn(action, fitnessOptions, this.studyType);
    } else {
      Snackbar snackbar =
          Snackbar.make(
              requireActivity().findViewById(AppResources.id.set_up_devices_activity),
              AppResources.string.permission_denied_explanation,
              Snackbar.LENGTH_LONG);

      // Action code 0 makes the snackbar button open the app settings page.
      snackbar.setAction(
          "Setting", new ConnectGoogleFitClickListener(this, 0 /* onOpenSettingsClick */));
      snackbar.setActionTextColor(Color.WHITE);
      snackbar.show();

      // Hiding the overlay lets the user press connect again.
      progressBarHolder.setVisibility(View.GONE);
    }
  }

  /**
   * Hides the overlay and swaps the given fragment into the device setup frame, adding it to the
   * back stack so back returns to this screen.
   */
  public void redirect(Fragment fragment) {

    // Once the fragment is detached there is no fragment manager to use, so nothing is done.
    if (getActivity() == null) {
      return;
    }
    progressBarHolder.setVisibility(View.GONE);
    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.replace(AppResources.id.fragment_frame_connect_device, fragment);
    fragmentTransaction.addToBackStack(null);

    // Commit the transaction
    fragmentTransaction.commit();
  }
}

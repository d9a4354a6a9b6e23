/*
 * Runs Fitbit OAuth during wearable setup. Tapping connect starts authentication and sets the
 * fitbitConnectFromSetup flag. When the activity later receives a VIEW intent with scheme
 * scgpm-myphd and a path containing "fitbit", and the flag is set, the fragment shows a progress
 * indicator, observes FitbitOAuth and exchanges the "code" query parameter for a token.
 * FitbitOAuth results reach update, which posts a DispatchRunnable (action 3) to the UI thread.
 * That leads to handleAuthResult, which swaps in the success or failure fragment, or hides the
 * progress indicator when not authorized. Injected fields are filled at the start of onCreateView
 * and must be in place before the intent check.
 */
package edu.stanford.scgpm.phd.ui.fitbit;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.viewmodel.CreationExtras;

import edu.stanford.scgpm.phd.AppResources;
import edu.stanford.scgpm.phd.MyPHDApplication;
import edu.stanford.scgpm.phd.SetupWearableActivity;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitOAuth;
import edu.stanford.scgpm.phd.networks.fitbit.NetworkStatus;
import edu.stanford.scgpm.phd.networks.fitbit.ObservableFitbitNetworkStatus;
import edu.stanford.scgpm.phd.networks.google_fit.DispatchRunnable;

import java.util.Observable;

/** 
 * A fragment that surfaces UX for connecting a user's Fitbit account.
 */
public class ConnectFitbitFragment extends FitbitFragmentBase {
    private final String LOG_TAG = "ConnectFitbitFragment";

    /**
     * Null until onCreateView runs the injector, so no method may use it earlier.
     */
    FitbitOAuth mFitbitOAuth;
    SharedPreferences mAppSharedPreferences;
    /**
     * Holds the fitbitConnectFromSetup flag, which connectFitbit writes and the redirect check
     * reads.
     */
    SharedPreferences mWearableSharedPreferences;

    /**
     * Made visible during the token exchange. handleAuthResult hides it only for NOT_AUTHORIZED;
     * success and error replace the whole fragment instead.
     */
    private FrameLayout progressBarHolder;


    /**
     * Static entry point that forwards a click to the private connect method.
     */
    public static void onConnectClick(ConnectFitbitFragment connectFitbitFragment, View view) {
        connectFitbitFragment.connectFitbit(view);
    }

    /**
     * Reached from DispatchRunnable's default branch, so it always runs on the UI thread.
     */
    public static void onAuthResultUpdate(ConnectFitbitFragment connectFitbitFragment, Observable observable, Object arg, FragmentActivity activity) {
        connectFitbitFragment.handleAuthResult(observable, arg, activity);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // Inject dependencies through the application component.
        ((MyPHDApplication) getActivity().getApplication()).getOrCreateApplicationComponent().inject(this);
        // The redirect check below reads both injected fields, so the injection must come first.
        View root = inflater.inflate(AppResources.layout.fragment_connect_fitbit, container, false);

        // Progress indicator shown while the access token is requested
        progressBarHolder = root.findViewById(AppResources.id.progress_bar_holder);

        Button connectButton = root.findViewById(AppResources.id.bt_connect_fitbit);
        connectButton.setOnClickListener(this::connectFitbit);

        // The skip link moves to the next setup step without connecting. It assumes the host is a
        // SetupWearableActivity.
        TextView otherButton = root.findViewById(AppResources.id.tv_skip_auth);
        otherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SetupWearableActivity)
                        ConnectFitbitFragment.this.getActivity()).startNextDeviceSetupFragment();
            }
        });

        // Check if Fitbit Authentication in progress if intent is callback.
        Intent intent = requireActivity().getIntent();
        String action = intent.getAction();

        // Only a VIEW intent can carry the OAuth redirect back into the app.
        if (action != null && action.equals(Intent.ACTION_VIEW)) {
            Uri appData = intent.getData();

            // The flag restricts token requests to redirects that follow a connect started from
            // this setup screen.
            if (appData != null && appData.getScheme() != null &&
                    appData.getScheme().equals("scgpm-myphd") && appData.getPath() != null &&
                    appData.getPath().contains("fitbit") &&
                    mWearableSharedPreferences.getBoolean("fitbitConnectFromSetup", false)) {

                progressBarHolder.setVisibility(View.VISIBLE); // Set progress bar visible

                // The observer is registered before the request is sent, so the result cannot
                // arrive before anyone is listening.
                mFitbitOAuth.addObserver(this); // Add self as observer when performing auth
                mFitbitOAuth.requestAccessToken(appData.getQueryParameter("code"));
                // Clearing the data keeps a recreated view, built from the same activity intent,
                // from requesting the token a second time.
                intent.setData(null);
            }
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops FitbitOAuth from calling back into a fragment whose views are gone.
        mFitbitOAuth.deleteObserver(this);
    }

    // Handle Fitbit connection status changes on the UI thread
    @Override
    public void update(final Observable observable, final Object arg) {
        // requireActivity throws if the fragment is no longer attached when a notification
        // arrives.
        final Activity activity = requireActivity();
        // Observer callbacks may come from another thread, so the work is posted to the UI thread.
        // Action 3 selects the Fitbit branch, and the argument order is observable, arg, activity.
        activity.runOnUiThread(new DispatchRunnable(this, observable, arg, activity, 3));
    }

    private void connectFitbit(View v) {
        //Start Fitbit authentication process
        mFitbitOAuth.startFitbitAuthentication();

        // Update shared preferences to enter "Connect from setup" mode
        SharedPreferences.Editor editor = mWearableSharedPreferences.edit();
        // Setting the flag before the browser redirect returns lets the check in onCreateView
        // accept the callback.
        editor.putBoolean("fitbitConnectFromSetup", true);
        editor.apply();
    }

    private void handleAuthResult(Observable observable, Object result, FragmentActivity activity) {
        // Notifications from any other observable are ignored.
        if (observable instanceof ObservableFitbitNetworkStatus) {
            // The update value must be a NetworkStatus. A null value throws when the switch reads
            // it.
            NetworkStatus stateResult = (NetworkStatus) result;
            switch (stateResult) {
                case SUCCESS:
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // The result fragment is added to the back stack, so back returns to this
                    // connect screen.
                    fragmentTransaction.replace(AppResources.id.fragment_frame_connect_device, new ConnectFitbitSuccessFragment());
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    break;
                case ERROR:
                    FragmentManager fragmentManagerError = activity.getSupportFragmentManager();
                    FragmentTransaction fragmentTransactionError = fragmentManagerError.beginTransaction();
                    fragmentTransactionError.replace(AppResources.id.fragment_frame_connect_device, new ConnectFitbitFailureFragment());
                    fragmentTransactionError.addToBackStack(null);
                    fragmentTransactionError.commit();
                    break;
                case NOT_AUTHORIZED:
                    progressBarHolder.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        }
    }
}

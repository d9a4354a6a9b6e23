/*
 * Listens for integrity detection results. On a failed result it reports the error message through
 * the injected data service and then runs the failure handler on the activity's UI thread.
 */
package edu.stanford.scgpm.phd.utils;

import android.app.Activity;

import edu.stanford.scgpm.phd.MyPHDApplication;

import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

public class IntegrityDetectionObserver implements Observer {
    @Inject
    VMDataService vmDataService;
    private Activity activity;

    /**
     * Injection fills vmDataService here, so the field is set before update can use it.
     */
    public IntegrityDetectionObserver(Activity activity) {
        this.activity = activity;
        ((MyPHDApplication) (activity.getApplicationContext()))
                .getOrCreateApplicationComponent()
                .inject(this);
    }

    @Override
    public void update(Observable o, Object arg) {

        // only responses from integrity detection are handled
        if (o instanceof IntegrityDetection.Response) {
            IntegrityDetection.Response response = (IntegrityDetection.Response)o;
            if (response.isFailure()) {
                vmDataService.sendIntegrityCheckResultToVM(response.getErrorMessage());
                // The report is sent on the notifying thread; only the handler call moves to the
                // UI thread.
                activity.runOnUiThread(() -> onIntegrityFailure(response));
            }
        }
    }

    private void onIntegrityFailure(IntegrityDetection.Response response) {
    }
}

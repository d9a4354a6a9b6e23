/*
 * Packs a target, up to three arguments and an action code into one Runnable, so the same class
 * can be posted for several different calls. Actions 0, 1 and 2 call checkPermissionsAndRun on a
 * GoogleFitDataRetriever for sleep, heart rate and step count. The second and third arguments are
 * passed as FitnessOptions and StudyType. Any other action forwards the observable, the update
 * value and the activity to ConnectFitbitFragment.onAuthResultUpdate; ConnectFitbitFragment posts
 * action 3 on the UI thread.
 */
package edu.stanford.scgpm.phd.networks.google_fit;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.fitness.FitnessOptions;

import edu.stanford.scgpm.phd.model.DataRetrieveType;
import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.ui.fitbit.ConnectFitbitFragment;

import java.util.Observable;

/**
 * Runnable that forwards its stored arguments to the call selected by {@code action}.
 */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final int action;

    public DispatchRunnable(Object target, Object firstArg, Object secondArg, Object thirdArg, int action) {
        this.action = action;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void run() {
        switch (this.action) {
            // Only DataRetrieveType.HISTORICAL selects the historical request code. Any other
            // firstArg, including null, selects the real-time code.
            case 0:
                ((GoogleFitDataRetriever) this.target).checkPermissionsAndRun(this.firstArg == DataRetrieveType.HISTORICAL ? FitActionRequestCode.READ_SLEEP : FitActionRequestCode.READ_REAL_TIME_SLEEP, (FitnessOptions) this.secondArg, (StudyType) this.thirdArg);
                return;
            case 1:
                ((GoogleFitDataRetriever) this.target).checkPermissionsAndRun(this.firstArg == DataRetrieveType.HISTORICAL ? FitActionRequestCode.READ_HEART_RATE : FitActionRequestCode.READ_REAL_TIME_HEART_RATE, (FitnessOptions) this.secondArg, (StudyType) this.thirdArg);
                return;
            case 2:
                ((GoogleFitDataRetriever) this.target).checkPermissionsAndRun(this.firstArg == DataRetrieveType.HISTORICAL ? FitActionRequestCode.READ_STEP_COUNT : FitActionRequestCode.READ_REAL_TIME_STEP_COUNT, (FitnessOptions) this.secondArg, (StudyType) this.thirdArg);
                return;
            // ConnectFitbitFragment.update builds this case with action 3. The arguments must be
            // an Observable, the update value and a FragmentActivity, in that order.
            default:
                ConnectFitbitFragment.onAuthResultUpdate((ConnectFitbitFragment) this.target, (Observable) this.firstArg, this.secondArg, (FragmentActivity) this.thirdArg);
                return;
        }
    }
}

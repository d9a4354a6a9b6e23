package edu.stanford.scgpm.phd.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Three daily values with no last-sync dates. Because the setters take primitives, they can never
 * post null.
 */
public class DashboardVizViewModel extends ViewModel {
    private static final String LOG_TAG = DashboardVizViewModel.class.getSimpleName();
    private MutableLiveData<Integer> dailyStep;
    private MutableLiveData<Double> dailyAvgHeartRate;
    private MutableLiveData<Double> dailySleepHour;

    public DashboardVizViewModel() {
        this.dailyStep = new MutableLiveData<>();
        this.dailyAvgHeartRate = new MutableLiveData<>();
        this.dailySleepHour = new MutableLiveData<>();
    }

    public MutableLiveData<Double> getDailyAvgHeartRate() {
        return dailyAvgHeartRate;
    }

    public MutableLiveData<Double> getDailySleepHour() {
        return dailySleepHour;
    }

    public MutableLiveData<Integer> getDailyStep() {
        return dailyStep;
    }

    /**
     * The pulls call the setters from their own threads: the values are posted to the main thread.
     */
    public void setDailyAvgHeartRate(double dailyAvgHeartRate) {
        this.dailyAvgHeartRate.postValue(dailyAvgHeartRate);
    }

    public void setDailySleepHour(double sleepHour) {
        this.dailySleepHour.postValue(sleepHour);
    }

    public void setDailyStep(int steps) {
        this.dailyStep.postValue(steps);
    }
}

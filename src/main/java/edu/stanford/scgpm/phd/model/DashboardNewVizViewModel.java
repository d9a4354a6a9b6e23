package edu.stanford.scgpm.phd.model;

import android.icu.text.DecimalFormat;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Each dashboard metric has a paired last-sync LiveData. Every setter updates both the value and
 * its date.
 */
public class DashboardNewVizViewModel extends ViewModel {
    private static final String LOG_TAG = DashboardNewVizViewModel.class.getSimpleName();
    private MutableLiveData<Integer> steps;
    private MutableLiveData<Double> heartRate;
    private MutableLiveData<Double> hrv;
    private MutableLiveData<String> vo2max;
    private MutableLiveData<Double> sleep;
    private MutableLiveData<String> oxygen;
    private MutableLiveData<Double> skinTemp;
    private MutableLiveData<String> respiration;
    private MutableLiveData<String> blood;

    private MutableLiveData<String> lastSyncHeartRate;
    private MutableLiveData<String> lastSyncSleep;
    private MutableLiveData<String> lastSyncOxygen;
    private MutableLiveData<String> lastSyncSteps;
    private MutableLiveData<String> lastSyncSkinTemp;
    private MutableLiveData<String> lastSyncBloodPressure;
    private MutableLiveData<String> lastSyncRespiration;
    private MutableLiveData<String> lastSyncVo2Max;
    private MutableLiveData<String> lastSyncHrv;

    /**
     * A single instance shared by all view models that always prints two decimals. For example,
     * 97.456 becomes "97.46" and 95.0 becomes "95.00".
     */
    private static final DecimalFormat df = new DecimalFormat("0.00");

    public DashboardNewVizViewModel() {
        this.steps = new MutableLiveData<>();
        this.heartRate = new MutableLiveData<>();
        this.hrv = new MutableLiveData<>();
        this.vo2max = new MutableLiveData<>();
        this.sleep = new MutableLiveData<>();
        this.oxygen = new MutableLiveData<>();
        this.skinTemp = new MutableLiveData<>();
        this.respiration = new MutableLiveData<>();
        this.blood = new MutableLiveData<>();
        this.lastSyncHeartRate = new MutableLiveData<>();
        this.lastSyncSteps = new MutableLiveData<>();
        this.lastSyncSleep = new MutableLiveData<>();
        this.lastSyncOxygen = new MutableLiveData<>();
        this.lastSyncSkinTemp = new MutableLiveData<>();
        this.lastSyncBloodPressure = new MutableLiveData<>();
        this.lastSyncRespiration = new MutableLiveData<>();
        this.lastSyncVo2Max = new MutableLiveData<>();
        this.lastSyncHrv = new MutableLiveData<>();
    }

    /**
     * The getters return the MutableLiveData itself. A caller that sets a value through it changes
     * the value without its last-sync date.
     */
    public MutableLiveData<String> getBlood() {
        return blood;
    }

    public MutableLiveData<Double> getDailySleepHour() {
        return sleep;
    }

    public MutableLiveData<Integer> getDailyStep() {
        return steps;
    }

    public MutableLiveData<Double> getHeartRate() {
        return heartRate;
    }

    public MutableLiveData<Double> getHrv() {
        return hrv;
    }

    public MutableLiveData<String> getLastSyncHeartRate() {
        return lastSyncHeartRate;
    }

    public MutableLiveData<String> getLastSyncOxygen() {
        return lastSyncOxygen;
    }

    public MutableLiveData<String> getLastSyncSkinTemp() {
        return lastSyncSkinTemp;
    }

    public MutableLiveData<String> getLastSyncSleep() {
        return lastSyncSleep;
    }

    public MutableLiveData<String> getLastSyncSteps() {
        return lastSyncSteps;
    }

    public MutableLiveData<Double> getSkinTemp() {
        return skinTemp;
    }

    public MutableLiveData<String> getOxygen() {
        return oxygen;
    }

    public MutableLiveData<String> getRespiration() {
        return respiration;
    }

    public MutableLiveData<String> getLastSyncBloodPressure() {
        return lastSyncBloodPressure;
    }

    public MutableLiveData<String> getLastSyncRespiration() {
        return lastSyncRespiration;
    }

    public MutableLiveData<String> getVo2max() {
        return vo2max;
    }

    public MutableLiveData<String> getLastSyncVo2Max() {
        return lastSyncVo2Max;
    }

    public MutableLiveData<String> getLastSyncHrv() {
        return lastSyncHrv;
    }

    /**
     * The pulls call the setters from their own threads: the values are posted to the main thread,
     * the value before the date.
     */
    public void setBlood(String blood, String date) {
        this.blood.postValue(blood);
        this.lastSyncBloodPressure.postValue(date);
    }

    public void setDailySleepHour(Double sleepHour, String date) {
        this.sleep.postValue(sleepHour);
        this.lastSyncSleep.postValue(date);
    }

    public void setDailyStep(Integer steps, String date) {
        this.steps.postValue(steps);
        this.lastSyncSteps.postValue(date);
    }

    public void setHeartRate(Double heartRate, String date) {
        this.heartRate.postValue(heartRate);
        this.lastSyncHeartRate.postValue(date);
    }

    public void setHrv(Double hrv, String date) {
        this.hrv.postValue(hrv);
        this.lastSyncHrv.postValue(date);
    }

    /**
     * The string is stored as given, with no formatting.
     */
    public void setOxygen(String oxygen, String date) {
        this.oxygen.postValue(oxygen);
        this.lastSyncOxygen.postValue(date);
    }

    /**
     * An integer is stored with no decimals. A null clears the value, but the date is still
     * updated.
     */
    public void setOxygen(Integer oxygen, String date) {
        if (oxygen != null) {
            this.oxygen.postValue(oxygen.toString());
        } else {
            this.oxygen.postValue(null);
        }
        this.lastSyncOxygen.postValue(date);
    }

    /**
     * A double is formatted with df, so 98.0 shows as "98.00". A null clears the value while the
     * date is still set.
     */
    public void setOxygen(Double oxygen, String date) {
        if (oxygen != null) {
            this.oxygen.postValue(df.format(oxygen));
        } else {
            this.oxygen.postValue(null);
        }
        this.lastSyncOxygen.postValue(date);
    }

    /**
     * Same rules as the integer oxygen setter: no decimals, and a null clears the value but keeps
     * the new date.
     */
    public void setRespiration(Integer respiration, String date) {
        if (respiration != null) {
            this.respiration.postValue(respiration.toString());
        } else {
            this.respiration.postValue(null);
        }
        this.lastSyncRespiration.postValue(date);
    }

    /**
     * Same rules as the double oxygen setter: two decimals through df, and a null clears the value
     * but keeps the new date.
     */
    public void setRespiration(Double respiration, String date) {
        if (respiration != null) {
            this.respiration.postValue(df.format(respiration));
        } else {
            this.respiration.postValue(null);
        }
        this.lastSyncRespiration.postValue(date);
    }

    public void setSkinTemp(Double degree, String date) {
        this.skinTemp.postValue(degree);
        this.lastSyncSkinTemp.postValue(date);
    }

    /**
     * VO2 max is kept as a string and passed through unformatted.
     */
    public void setVo2Max(String vo2Max, String date) {
        this.vo2max.postValue(vo2Max);
        this.lastSyncVo2Max.postValue(date);
    }
}

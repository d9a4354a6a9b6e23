package edu.stanford.scgpm.phd.ui.home;

import android.view.View;

public final class DiaryClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final int position;
    public final Object extra;

    // mode encoding:
    // 0..11 => UCLADiaryWeek1To12.launchDiarySurveyN
    // any other => nothing (target: SurveyAdapter)

    public DiaryClickListener(UCLADiaryWeek1To12 diaryWeek1To12, String diaryId, int position, int mode) {
        this.mode = mode;
        this.target = diaryWeek1To12;
        this.extra = diaryId;
        this.position = position;
    }

    /**
     * This constructor always sets mode 12, so onClick does nothing. Target and extra then hold
     * the adapter and the view holder.
     */
    public DiaryClickListener(ExposomeOverdueFragment.SurveyAdapter adapter, int position, ExposomeOverdueFragment.SurveyViewHolder holder) {
        this.mode = 12;
        this.target = adapter;
        this.position = position;
        this.extra = holder;
    }

    @Override
    public void onClick(View view) {
        // The first constructor must be given a mode from 0 to 11. Outside that range, onClick
        // does nothing; the adapter has no handler here.
        if (mode < 0 || mode > 11) {
            return;
        }

        // The second constructor never sets a mode in 0..11. Reaching here means the first
        // constructor built this listener, so target is a diary and extra is a String id.
        UCLADiaryWeek1To12 diary = (UCLADiaryWeek1To12) target;
        String diaryId = (String) extra;
        switch (mode) {
            case 0: UCLADiaryWeek1To12.launchDiarySurvey0(diary, diaryId, position, view); break;
            case 1: UCLADiaryWeek1To12.launchDiarySurvey1(diary, diaryId, position, view); break;
            case 2: UCLADiaryWeek1To12.launchDiarySurvey2(diary, diaryId, position, view); break;
            case 3: UCLADiaryWeek1To12.launchDiarySurvey3(diary, diaryId, position, view); break;
            case 4: UCLADiaryWeek1To12.launchDiarySurvey4(diary, diaryId, position, view); break;
            case 5: UCLADiaryWeek1To12.launchDiarySurvey5(diary, diaryId, position, view); break;
            case 6: UCLADiaryWeek1To12.launchDiarySurvey6(diary, diaryId, position, view); break;
            case 7: UCLADiaryWeek1To12.launchDiarySurvey7(diary, diaryId, position, view); break;
            case 8: UCLADiaryWeek1To12.launchDiarySurvey8(diary, diaryId, position, view); break;
            case 9: UCLADiaryWeek1To12.launchDiarySurvey9(diary, diaryId, position, view); break;
            case 10: UCLADiaryWeek1To12.launchDiarySurvey10(diary, diaryId, position, view); break;
            case 11: UCLADiaryWeek1To12.launchDiarySurvey11(diary, diaryId, position, view); break;
        }
    }
}

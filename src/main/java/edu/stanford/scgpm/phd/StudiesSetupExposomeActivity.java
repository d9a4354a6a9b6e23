/*
 * Asks whether the user is the parent and, if not, whether they are the kid, then stores the
 * resulting participant type and moves on to JoinDateExposomeActivity. questionState holds the
 * current step. The click handlers change it, and updateQuestionUI either shows the next question
 * or navigates once a final answer is reached.
 */
package edu.stanford.scgpm.phd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import base.BaseSurveyActivity;

public class StudiesSetupExposomeActivity extends BaseSurveyActivity {
    public static enum QuestionState {
        STARTED,
        KID_PARTICIPANT,
        PARENT_PARTICIPANT,
        NOT_PARENT,
        NOT_KID
    }

    private TextView tvQuestion;
    private Button btNext;
    private QuestionState questionState;

    /**
     * Maps a final state to its participant-type string: PARENT_PARTICIPANT to parent,
     * KID_PARTICIPANT to kid and NOT_KID to adult_user. STARTED and NOT_PARENT give null.
     */
    private String getParticipantType(QuestionState questionState) {
        String participantType = null;
        switch (questionState) {
            case KID_PARTICIPANT:
                participantType = getString(AppResources.string.kid);
                break;
            case PARENT_PARTICIPANT:
                participantType = getString(AppResources.string.parent);
                break;
            case NOT_KID:
                participantType = getString(AppResources.string.adult_user);
                break;
        }

        return participantType;
    }

    private void navigateToWearable() {
        SharedPreferences mExposomeSharedPreferences = getSharedPreferences("edu.stanford.scgpm.phd.app", MODE_PRIVATE);
        SharedPreferences.Editor editor = mExposomeSharedPreferences.edit();
        String participantType = getParticipantType(this.questionState);
        // A null type removes any stored value, so a type from an earlier run is not left behind.
        if (participantType == null) {
            editor.remove("exposome_participant_type").apply();
        } else {
            editor.putString("exposome_participant_type", participantType).apply();
        }

        Intent intent = new Intent(this, JoinDateExposomeActivity.class);
        startActivity(intent);
    }

    private void updateQuestionUI() {
        btNext.setVisibility(View.GONE);
        if (this.questionState == QuestionState.STARTED) {
            tvQuestion.setText(AppResources.string.are_you_the_parent);
        } else if (this.questionState == QuestionState.NOT_PARENT) {
            tvQuestion.setText(AppResources.string.are_you_the_kid);
        } else if (this.questionState == QuestionState.NOT_KID) {
            navigateToWearable();
        } else if (this.questionState == QuestionState.PARENT_PARTICIPANT) {
            navigateToWearable();
        } else if (this.questionState == QuestionState.KID_PARTICIPANT) {
            navigateToWearable();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_setup_exposomestudy);
        tvQuestion = (TextView) this.findViewById(AppResources.id.tv_body);
        tvQuestion.setText(AppResources.string.are_you_the_parent);
        this.questionState = QuestionState.STARTED;
        btNext = (Button) this.findViewById(AppResources.id.bt_next);
        btNext.setVisibility(View.GONE);
    }

    /**
     * Yes at the parent question makes the user a parent, and yes at the kid question makes them a
     * kid. In a final state nothing changes, but the redraw navigates to the next screen again.
     */
    public void onYesClicked(View view) {
        switch (this.questionState) {
            case STARTED:
                this.questionState = QuestionState.PARENT_PARTICIPANT;
                break;
            case NOT_PARENT:
                this.questionState = QuestionState.KID_PARTICIPANT;
                break;
        }
        updateQuestionUI();
    }

    /**
     * No at the parent question leads to the kid question; a second No makes the user an adult
     * user.
     */
    public void onNoClicked(View view) {
        switch (this.questionState) {
            case STARTED:
                this.questionState = QuestionState.NOT_PARENT;
                break;
            case NOT_PARENT:
                this.questionState = QuestionState.NOT_KID;
                break;
        }
        updateQuestionUI();
    }
}

/*
 * Asks whether the participant is a transplanted or non-transplanted participant using two
 * toggle-style buttons. Next is enabled only while one button is marked pressed. Tapping Next
 * saves the answer under a key that KidneyTransplantStudyCategory2Activity reads later, then opens
 * that screen. The choice lives in a nullable Boolean: null means no answer.
 */
package edu.stanford.scgpm.phd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class KidneyTransplantStudyCategoryActivity
        extends AppCompatActivity {
    final String TAG = KidneyTransplantStudyCategoryActivity.class.getName();

    private Button btTransplantedParticipant, btNonTransplantedParticipant, btNext;
    /**
     * Null until a button is chosen, and null again after the chosen button is tapped off.
     */
    private Boolean isTransplantedParticipant = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kidney_transplant_study_category);
        btTransplantedParticipant = (Button)findViewById(R.id.bt_yes);
        btNonTransplantedParticipant = (Button)findViewById(R.id.bt_no);
        btNext = (Button)findViewById(R.id.bt_next);
        btNext.setBackgroundColor(getColor(R.color.colorCoolGrey));
        btNext.setEnabled(false);
    }

    private void enableDisableNextButton() {
        // Depends on the pressed flags set manually in onCategoryClicked.
        if (btTransplantedParticipant.isPressed() || btNonTransplantedParticipant.isPressed()) {
            btNext.setBackgroundColor(getColor(R.color.colorCardinalRed));
            btNext.setEnabled(true);
        }
        else {
            btNext.setBackgroundColor(getColor(R.color.colorCoolGrey));
            btNext.setEnabled(false);
        }
    }

    private void onCategoryClicked(View view){
        // The selected drawable's constant state marks a chosen button. Tapping it again clears
        // the selection and resets the answer to null, overriding the value just set in
        // onClickCategoryButton.
        if (view.getBackground().getConstantState() == getDrawable(R.drawable.device_selector_rectangle_selected).getConstantState()){
            view.setBackground(getDrawable(R.drawable.device_selector_rectangle_unselected));
            view.setPressed(false);
            isTransplantedParticipant = null;
        }
        else{
            view.setBackground(getDrawable(R.drawable.device_selector_rectangle_selected));
            view.setPressed(true);
        }
        // Unselects the other button, keeping at most one option chosen.
        View [] buttonList = new View[]{btNonTransplantedParticipant,btTransplantedParticipant};
        for (View button : buttonList) {
            if (button != view) {
                button.setBackground(getDrawable(R.drawable.device_selector_rectangle_unselected));
                button.setPressed(false);
            }
        }
    }


    /**
     * bt_yes means transplanted and bt_no means not. The value is set before the toggle so that a
     * deselecting tap can null it out.
     */
    public void onClickCategoryButton(View view) {
        String btName = getResources().getResourceEntryName(view.getId());
        switch (btName) {
            case "bt_yes":
                isTransplantedParticipant = true;
                onCategoryClicked(view);
                break;
            case "bt_no":
                isTransplantedParticipant = false;
                onCategoryClicked(view);
                break;
        }
        enableDisableNextButton();
    }

    public void onClickNextButton(View view) {
        // Guards against moving on without an answer, which can happen after a deselection.
        if (isTransplantedParticipant == null) {
            Toast.makeText(this, "Please select an answer.", Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences prefs = getSharedPreferences("edu.stanford.scgpm.phd.app", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Read as isTransplantedParticipant by the second category screen to decide routing.
        editor.putBoolean("upenn_kidney_transplant_study_category_is_transplanted_participant", isTransplantedParticipant);
        editor.apply();
        Intent intent = new Intent(this, KidneyTransplantStudyCategory2Activity.class);
        startActivity(intent);
    }
}

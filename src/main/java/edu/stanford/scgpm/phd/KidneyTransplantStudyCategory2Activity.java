/*
 * Asks whether the participant is an adult (yes button) or a child (no button) using two
 * toggle-style buttons. Next stays enabled only while one of them is marked pressed. Tapping Next
 * stores the answer as UPENN_CHOP_ADULT in the app preferences and combines it with the transplant
 * answer saved by KidneyTransplantStudyCategoryActivity to choose the next screen. Selection is
 * tracked both by each button's pressed flag and background drawable and by the isAdult field.
 */
package edu.stanford.scgpm.phd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class KidneyTransplantStudyCategory2Activity
        extends AppCompatActivity {
    final String TAG = KidneyTransplantStudyCategory2Activity.class.getName();

    private Button btAdult, btKid, btNext;
    /**
     * Starts as false rather than null. Next is disabled until a button is selected, so the
     * initial value is not what gets stored unless a choice leaves it false.
     */
    private Boolean isAdult = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kidney_transplant_study_category2);
        btAdult = (Button)findViewById(R.id.bt_yes);
        btKid = (Button)findViewById(R.id.bt_no);
        btNext = (Button)findViewById(R.id.bt_next);
        btNext.setBackgroundColor(getColor(R.color.colorCoolGrey));
        btNext.setEnabled(false);
    }

    private void enableDisableNextButton() {
        // Reads the pressed flag that onCategoryClicked sets by hand, not a live touch, so the
        // enabled state follows the toggle.
        if (btAdult.isPressed() || btKid.isPressed()) {
            btNext.setBackgroundColor(getColor(R.color.colorCardinalRed));
            btNext.setEnabled(true);
        }
        else {
            btNext.setBackgroundColor(getColor(R.color.colorCoolGrey));
            btNext.setEnabled(false);
        }
    }

    private void onCategoryClicked(View view){
        // A button counts as selected when its background shares the selected drawable's constant
        // state. Tapping a selected button clears it, and clearing the adult button resets isAdult
        // to false.
        if (view.getBackground().getConstantState() == getDrawable(R.drawable.device_selector_rectangle_selected).getConstantState()){
            view.setBackground(getDrawable(R.drawable.device_selector_rectangle_unselected));
            view.setPressed(false);
            if (view == btAdult)
            {
                isAdult = false;
            }
        }
        else{
            view.setBackground(getDrawable(R.drawable.device_selector_rectangle_selected));
            view.setPressed(true);
            if (view == btAdult)
            {
                isAdult = true;
            }
        }
        // Clears the other button, so at most one option looks selected at a time.
        View [] buttonList = new View[]{btKid,btAdult};
        for (View button : buttonList) {
            if (button != view) {
                button.setBackground(getDrawable(R.drawable.device_selector_rectangle_unselected));
                button.setPressed(false);
            }
        }
    }

    /**
     * onClickCategoryButton sets isAdult from the tapped button's resource entry name before
     * toggling. If that tap deselects the yes button, onCategoryClicked sets the value back to
     * false.
     */
    public void onClickCategoryButton(View view) {
        String btName = getResources().getResourceEntryName(view.getId());
        switch (btName) {
            case "bt_yes":
                isAdult = true;
                onCategoryClicked(view);
                break;
            case "bt_no":
                isAdult = false;
                onCategoryClicked(view);
                break;
        }
        enableDisableNextButton();
    }

    public void onClickNextButton(View view) {
        if (isAdult == null) {
            Toast.makeText(this, "Please select an answer.", Toast.LENGTH_SHORT).show();
            return;
        }
        // This is the same preferences file the category screen writes, which makes its transplant
        // flag readable below.
        SharedPreferences prefs = getSharedPreferences("edu.stanford.scgpm.phd.app", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("UPENN_CHOP_ADULT", isAdult);
        editor.apply();

        // Defaults to false when the category screen has not stored an answer.
        boolean isTransplantedParticipant = prefs.getBoolean("upenn_kidney_transplant_study_category_is_transplanted_participant", false);

        // Adult plus transplanted goes to check answers. Every other combination goes to
        // WearablesActivity, for example a child who was transplanted, or an adult who was not.
        if (isAdult && isTransplantedParticipant) {
                Intent intent = new Intent(this, KidneyTransplantStudyCheckAnswersActivity.class);
                startActivity(intent);
        }
        else {
            Intent intent = new Intent(this, WearablesActivity.class);
            startActivity(intent);
        }
    }
}

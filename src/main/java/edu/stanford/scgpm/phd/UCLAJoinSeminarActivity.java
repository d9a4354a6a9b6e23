/*
 * Lets a user join an online session. onCreate picks a passcode and link from the stored sub-group
 * and group, shows the passcode in a text field and leaves the Join button dimmed and disabled.
 * onCopy puts that passcode on the clipboard and enables the button. The button then leaves this
 * screen and opens the link with an ACTION_VIEW intent. The passcode and link chosen in onCreate
 * are the ones both later steps use, and joining is blocked until onCopy has run.
 */
package edu.stanford.scgpm.phd;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class UCLAJoinSeminarActivity extends AppCompatActivity {
    /**
     * Starting values only: every path in onCreate replaces both, since the branch chain ends in
     * an else.
     */
    private String UCLA_WEBINAR_URL = "https://webinar.example/";
    private String password = "MEETING_PASSCODE_1";

    SharedPreferences mVMSharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyPHDApplication) getApplication())
                .getOrCreateApplicationComponent()
                .inject(this);

		// Both keys default to 1 when missing, which sends the sub-group check to the final else
		// branch.
		int UCLAUserSubGroup =  mVMSharedPreferences.getInt("UCLAUserSubGroup", 1);
		int UCLAUserGroup =  mVMSharedPreferences.getInt("UCLAUserGroup", 1);
		// Sub-groups 2, 4, 5, 7 and 8 each have their own passcode and link; any other value, such
		// as 1, 3 or 6, gets the first pair.
		if (UCLAUserSubGroup == 2) {
			password = "MEETING_PASSCODE_2";
			UCLA_WEBINAR_URL = "https://webinar.example/j/2?pwd=MEETING_TOKEN_2";
		} else if (UCLAUserSubGroup == 4) {
			password = "MEETING_PASSCODE_4";
			UCLA_WEBINAR_URL = "https://webinar.example/j/4?pwd=MEETING_TOKEN_4";
		} else if (UCLAUserSubGroup == 5) {
			password = "MEETING_PASSCODE_5";
			UCLA_WEBINAR_URL = "https://webinar.example/j/5?pwd=MEETING_TOKEN_5";
		} else if (UCLAUserSubGroup == 7) {
			password = "MEETING_PASSCODE_7";
			UCLA_WEBINAR_URL = "https://webinar.example/j/7?pwd=MEETING_TOKEN_7";
		} else if (UCLAUserSubGroup == 8) {
			password = "MEETING_PASSCODE_8";
			UCLA_WEBINAR_URL = "https://webinar.example/j/8?pwd=MEETING_TOKEN_8";
		} else {
			password = "MEETING_PASSCODE_1";
			UCLA_WEBINAR_URL = "https://webinar.example/j/1?pwd=MEETING_TOKEN_1";
		}

		// group 4 users always get the default meeting link
		if (UCLAUserGroup == 4) {
			UCLA_WEBINAR_URL = "https://webinar.example/j/1?pwd=MEETING_TOKEN_1";
			password = "MEETING_PASSCODE_1";
		}

        setContentView(R.layout.activity_ucla_join_seminar);

        TextView tv_header = findViewById(R.id.tv_header);
        tv_header.setText(R.string.ucla_join_session);

        TextView tv_back = findViewById(R.id.tv_back);
        tv_back.setOnClickListener(v -> onBackPressed());

        Button bt_submit = findViewById(R.id.bt_submit);
        bt_submit.setText(R.string.join);
        // disabled until the passcode has been copied
        bt_submit.setEnabled(false);
        // Half opacity marks the disabled state; onCopy restores full opacity when it enables the
        // button.
        bt_submit.setAlpha(.5f);
        bt_submit.setOnClickListener(v-> {openWebinar();});

        EditText copyText = findViewById(R.id.copyText);
        // The field is editable, but edits do not change what is copied or opened, since onCopy
        // and openWebinar read the fields, not the view.
        copyText.setText(password);
    }

    public void onCopy(View v) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The "password" label only describes the clip; the copied text is the passcode chosen in
        // onCreate.
        ClipData clip = ClipData.newPlainText("password", password);
        clipboard.setPrimaryClip(clip);

        // The button is looked up again here; calling onCopy more than once just enables it again.
        Button bt_submit = findViewById(R.id.bt_submit);
        bt_submit.setEnabled(true);
        bt_submit.setAlpha(1f);
    }

    private void openWebinar() {
        // The screen is sent back before the link is opened.
        onBackPressed();
        Uri uri = Uri.parse(UCLA_WEBINAR_URL);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

}

/*
 * Shows the reconsent layout. One handler copies a fixed study contact address to the clipboard
 * and relabels the pressed button. Another adds LoginTutorialFragment into the tutorial container.
 */
package edu.stanford.scgpm.phd;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;

public class Covid19StudyReconsentActivity extends androidx.appcompat.app.AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_covid19_reconsent);
    }

    /**
     * The view is cast to Button, so this handler must be attached to a Button or it throws
     * ClassCastException. The "Copied" label is never reset, so it stays after later presses.
     */
    public void onEmailCopy(View view) {
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("study email", "study.contact@research.example"));
        ((Button) view).setText("Copied");
    }

    public void onStartTutorial(View view) {
        // Add the login tutorial fragment to its container and commit the transaction
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Reordering lets the FragmentManager optimise the operations inside this transaction.
        transaction.setReorderingAllowed(true);
        // This is an add, not a replace, so each call stacks another fragment instance in the
        // container. No back stack entry is made, so Back does not remove it.
        transaction.add(R.id.login_tutorial_fragment, LoginTutorialFragment.class, null);
        transaction.commit();
    }
}

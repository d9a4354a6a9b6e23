package edu.stanford.scgpm.phd;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;

public class Covid19StudyReconsentActivity extends d.o_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_covid19_reconsent);
    }

    public void onEmailCopy(View view) {
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("study email", "study.contact@research.example"));
        ((Button) view).setText("Copied");
    }

    public void onStartTutorial(View view) {
        // Add the login tutorial fragment to its container and commit the transaction
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Every call builds and commits a fresh transaction; nothing here checks whether the
        // tutorial is already in its container.
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        transaction.r = true;
        int containerId = R.id.login_tutorial_fragment;
        androidx.fragment.app.M_2 fragmentFactory = transaction.a;
        // Both checks throw before any fragment is created, so a failed call leaves the container
        // untouched.
        if (fragmentFactory == null) {
            throw new IllegalStateException("Creating a Fragment requires that this FragmentTransaction was built with FragmentManager.beginTransaction()");
        }
        if (transaction.b == null) {
            throw new IllegalStateException("The FragmentManager must be attached to itshost to create a Fragment");
        }
        transaction.d(containerId, fragmentFactory.a(LoginTutorialFragment.class.getName()), null, 1);
        transaction.g(false);
    }
}

/*
 * Shows a single button that opens a week-9 survey through UCLAUtil, using a URL read from the app
 * preferences at the moment of the tap.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import edu.stanford.scgpm.phd.MyPHDApplication;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.utils.UCLAUtil;

import java.util.Objects;

import javax.inject.Inject;

public class UCLAProgramWeek9To12 extends Fragment {

    /**
     * Set by the component's inject call in onCreateView and null until then.
     */
    @Inject
    SharedPreferences mAppSharedPreferences;


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_week9_to_12, container, false);
        ((MyPHDApplication) Objects.requireNonNull(requireActivity()).getApplication())
                .getOrCreateApplicationComponent()
                .inject(this);

        View task1 = view.findViewById(R.id.bt_task1);
        task1.setOnClickListener(v -> showWeek9Survey(v));

        return view;
    }

    private void showWeek9Survey(View view){
        // Looked up on each tap rather than at view creation, so a URL stored after the view was
        // built is still used; it is null if the key is absent. A fresh UCLAUtil is created for
        // every tap.
        String url = mAppSharedPreferences.getString("UCLAWeek9SurveyUrl", null);
        new UCLAUtil().loadWeek9Survey(getContext(), url);
    }
}

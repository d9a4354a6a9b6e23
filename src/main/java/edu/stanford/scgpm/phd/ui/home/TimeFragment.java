/*
 * Fragment that only inflates the collect_time layout and keeps the root view; it has no state,
 * arguments or listeners.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import edu.stanford.scgpm.phd.R;

public class TimeFragment extends Fragment {


    private View rootView;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.collect_time, container, false);
        return rootView;
    }


}

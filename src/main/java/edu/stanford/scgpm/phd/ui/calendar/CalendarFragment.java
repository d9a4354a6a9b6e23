/*
 * Fragment that only inflates the calendar layout and supplies empty creation extras to its
 * default view models.
 */
package edu.stanford.scgpm.phd.ui.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import edu.stanford.scgpm.phd.AppResources;

public class CalendarFragment extends Fragment {

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Every instance returns the same empty extras.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(AppResources.layout.fragment_calendar, container, false);
    }
}

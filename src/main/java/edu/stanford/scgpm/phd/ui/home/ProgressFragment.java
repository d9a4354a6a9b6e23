/*
 * Fragment that shows one progress row: a title, a "completed of total" text and a colored
 * progress bar. onCreateView keeps the inflated view in rootView, and updateView later writes new
 * values into that view's children.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import edu.stanford.scgpm.phd.R;

public class ProgressFragment extends Fragment {

    private View rootView;

    public ProgressFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_exposome_progress, container, false);
        return rootView;
    }

    /**
     * title and color are resource ids, and value is the raw progress set on the bar; completed
     * and total only fill the format string.
     */
    public void updateView(int title, int value, int completed, int total, int color){
        // Any exception, such as when rootView is still null before onCreateView or there is no
        // activity for the color lookup, is caught, and the update is dropped.
        try {
            TextView tvTitle = rootView.findViewById(R.id.tv_title);
            tvTitle.setText(title);

            TextView tvValue = rootView.findViewById(R.id.tv_progress);
            tvValue.setText(String.format(getString(R.string.completed_tasks2), completed, total));

            ProgressBar progressBar = rootView.findViewById(R.id.progress);
            progressBar.setProgress(value);
            progressBar.setProgressTintList(ContextCompat.getColorStateList(getActivity(), color));
        }catch (Exception e){
            //do nothing
        }
    }

}

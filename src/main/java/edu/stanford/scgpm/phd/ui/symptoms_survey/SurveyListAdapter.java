/*
 * listData is what the view shows, and unfilteredList is a copy made in the constructor that every
 * filter pass searches. Publishing results overwrites listData with the matches.
 */
package edu.stanford.scgpm.phd.ui.symptoms_survey;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestions for an auto-complete search box. The filter shows the entries of unfilteredList
 * that contain the typed text, ignoring case, in their list order.
 */
public class SurveyListAdapter extends ListBaseAdapter implements Filterable {

    protected ArrayList<String> unfilteredList;

    public SurveyListAdapter(Context context, ArrayList<String> list) {
        super(context, list);
        // The copy means filtering, which clears listData, never loses entries. Later add or
        // remove calls change only listData, not the suggestions.
        unfilteredList = new ArrayList<>(list);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null or empty query lowercases to nothing, and every item contains that, so
                // all entries come back. Locale.US keeps the case mapping independent of the
                // device language.
                String typed = constraint == null ? "" : constraint.toString().toLowerCase(Locale.US);
                List<String> matches = new ArrayList<>();
                for (String item : unfilteredList) {
                    // The match can be at any position: typed "ASP" becomes "asp" and matches both
                    // "Aspirin" and "Wasp".
                    if (item.toLowerCase(Locale.US).contains(typed)) {
                        matches.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                listData.clear();
                listData.addAll((List<String>) results.values);
                notifyDataSetChanged();
            }
        };
    }
}

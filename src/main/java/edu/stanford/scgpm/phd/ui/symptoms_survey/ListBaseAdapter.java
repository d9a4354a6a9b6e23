/*
 * Wraps a list supplied by the caller and changes it in place. Each mutator calls
 * notifyDataSetChanged so the attached list view redraws. Each row uses the framework's one-line
 * text layout.
 */
package edu.stanford.scgpm.phd.ui.symptoms_survey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of texts, one row each: the symptoms or medications chosen in the symptoms
 * survey. getListAsString joins them with commas, the form the survey stores and splits back on
 * load.
 */
public class ListBaseAdapter extends BaseAdapter {

    protected final ArrayList<String> listData;
    private final LayoutInflater layoutInflater;

    public ListBaseAdapter(Context context, ArrayList<String> listData) {
        // The list is stored by reference, not copied, so the caller's list and the adapter change
        // together.
        this.listData = listData;
        layoutInflater = LayoutInflater.from(context);
    }

    public void addAll(List<String> items) {
        listData.addAll(items);
        notifyDataSetChanged();
    }

    public void add(String item) {
        listData.add(item);
        notifyDataSetChanged();
    }

    public boolean contains(String item) {
        return listData.contains(item);
    }

    /**
     * position must be a valid index, or the list throws IndexOutOfBoundsException.
     */
    public void remove(int position) {
        listData.remove(position);
        notifyDataSetChanged();
    }

    public String getListAsString() {
        // For example, [Cough, Fever] gives "Cough,Fever" with no spaces, and an empty list gives
        // no text.
        return String.join(",", listData);
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift after a remove and are not stable.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is. The root of simple_list_item_1 is a TextView,
            // which makes the cast below valid.
            convertView = layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(listData.get(position));
        return convertView;
    }
}

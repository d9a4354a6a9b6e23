/*
 * Drives a list of medication entry rows. Each row has a search box that autocompletes from the
 * given medication names, an occasionally/most-days choice, a date text and a calendar, and it
 * writes every edit straight into the MedicationData object bound to it. The adapter keeps a row
 * count and a MedicationData list aligned by index. onBindViewHolder pads that list and hands each
 * row its object, while the add and remove buttons call addMedication and removeMedication to
 * change the count and rebind neighbouring rows. A row is set up for one of two calendar layouts:
 * the library CalendarView with multi-day selection, or the platform CalendarView picking a single
 * day.
 */
package edu.stanford.scgpm.phd.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;

import edu.stanford.scgpm.phd.AppResources;
import edu.stanford.scgpm.phd.model.realm.MedicationData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.apache.commons.lang3.time.FastDateFormat;

/**
 * This class is for Medications UI elements.
 */
public class MedicationViewAddAdapter extends RecyclerView.Adapter<MedicationViewAddAdapter.MyViewHolder> {

    /**
     * Used only to build each row's autocomplete ArrayAdapter.
     */
    private final Context context;
    private final List<String> medications;
    /**
     * Layout resource inflated for every row; it decides which calendar variant each holder sets
     * up.
     */
    private final int layout;

    /**
     * Number of rows shown, returned by getItemCount; it starts at one so there is always an entry
     * row.
     */
    private int count = 1;
    /**
     * Row entries by adapter position; binding may append to it, and callers of getMedicationData
     * and setMedicationData share this same list object.
     */
    private List<MedicationData> medicationData = new ArrayList<>();
    /**
     * One field shared by all holders and written in every holder constructor: false for the
     * library calendar layout, true for the platform one, so it reflects the last holder created;
     * setMedicationData reads it to decide whether an empty entry keeps the date text.
     */
    private Boolean removeMode = false;

    public MedicationViewAddAdapter(Context c , int layoutId , List<String> meds) {

        context = c;
        medications = meds;
        layout = layoutId;
    }

    /**
     * data stays null until setMedicationData runs, and the text, radio and calendar listeners all
     * write to data, so a row must be bound before it is used.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final AutoCompleteTextView search;
        RadioButton occasionally;
        RadioButton mostDays;
        private final View calendarContainer;
        private final TextView more;
        private final TextView remove;
        /**
         * Mirror of the entry's multi-select flag; toggleCalendar uses it to choose between a
         * whole-month default and a single day.
         */
        private Boolean multiSelect = false;
        private final TextView date;
        private CalendarView calendarView;
        private MedicationData data;

        public MyViewHolder(final View view) {
            super(view);

            search = view.findViewById(AppResources.id.ac_medications_search);
            calendarContainer = view.findViewById(AppResources.id.frm);
            more = view.findViewById(AppResources.id.more);
            search.setText("");
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context,android.R.layout.select_dialog_item,medications);
            // Suggestions appear after one typed character.
            search.setThreshold(1);
            search.setAdapter(adapter);
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every text change, including the setText calls made during binding, is
                    // written back to the bound entry.
                    data.setMedication(search.getText().toString());
                }
            });//addTextChangedListener

            date = view.findViewById(AppResources.id.tv_date_selected);
            date.setText("");
            date.requestFocus();
            remove = view.findViewById(AppResources.id.remove);
            remove.setOnClickListener(this::removeRow);

            more.setOnClickListener(this::addRow);

            //checkbox
            occasionally = view.findViewById(AppResources.id.btnOccasionally);
            mostDays = view.findViewById(AppResources.id.btnMostDays);
            // The radio buttons may be absent from the layout; then no listener is attached and
            // setMedicationData leaves the choice alone.
            if (occasionally != null) {
                occasionally.setOnCheckedChangeListener((buttonView, isChecked) -> selectOccasionally(buttonView, isChecked));
            }

            if (mostDays != null) {
                mostDays.setOnCheckedChangeListener((buttonView, isChecked) -> selectMostDays(buttonView, isChecked));
            }

            //calendar ui

            View cal = view.findViewById(AppResources.id.calendar);
            //check if its showcase new calendar
            ImageButton icb = view.findViewById(AppResources.id.ib_calendar);
            icb.setOnClickListener(this::toggleCalendar);
            // The calendar id resolves either to the library CalendarView or to the platform one;
            // the library case ends setup here and relies on toggleCalendar and day clicks to fill
            // the date.
            if(cal instanceof CalendarView) {
                removeMode = false;
                calendarView = (CalendarView)cal;
                calendarView.setHeaderLabelColor(AppResources.color.colorCoolGrey);
                calendarView.setHeaderColor(AppResources.color.colorWhite);
                calendarView.setOnDayClickListener(eventDay -> onDayClick(eventDay));
                return;
            }//end if
            // Platform calendar layout: single-date mode, and removeMode tells setMedicationData
            // to keep the shown date for new entries.
            multiSelect = false;
            removeMode = true;

            Calendar now = Calendar.getInstance();
            if (data != null && data.getDates() != null && data.getDates().size() > 0 ) {
                date.setText(data.getDates().get(0));
            }else {
                // Defaults the shown date to today in MM/dd/yyyy form.
                date.setText(FastDateFormat.getInstance("MM/dd/yyyy").format(now.getTime()));
                if(data != null) {
                    data.setDates(date.getText().toString());
                }//end if
            }//end if else

            android.widget.CalendarView cal2 = (android.widget.CalendarView) view.findViewById(AppResources.id.calendar);
            // The platform listener's month is zero-based, as Calendar.set expects, so it passes
            // through unchanged; picking a day stores the single date string and closes the
            // calendar.
            cal2.setOnDateChangeListener((view1, year, month, dayOfMonth) -> {
                final Calendar cal1 = Calendar.getInstance();
                cal1.set(year, month, dayOfMonth);
                date.setText(FastDateFormat.getInstance("MM/dd/yyyy").format(cal1.getTime()));
                calendarContainer.setVisibility(View.GONE);
                if (data != null) {
                    data.setDates(date.getText().toString());
                }
            });

        }//ctor

        private void removeRow(View v) {
            // getAdapterPosition gives NO_POSITION (-1) for a detached row, which removeMedication
            // ignores just like row 0.
            MedicationViewAddAdapter.this.removeMedication(getAdapterPosition());
        }

        private void addRow(View v){
            search.clearFocus();
            MedicationViewAddAdapter.this.addMedication();

        }

        /**
         * Acts only on the checked event, so unchecking does nothing; the checked label turns
         * white, the other light grey, and the flag is saved to data.
         */
        private void selectOccasionally(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                multiSelect = false;
                mostDays.setTextColor(Color.LTGRAY);
                occasionally.setTextColor(Color.WHITE);
                data.setMultiSelect(multiSelect);

            }//end if
        }//selectOccasionally

        private void selectMostDays(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                multiSelect = true;
                mostDays.setTextColor(Color.WHITE);
                occasionally.setTextColor(Color.LTGRAY);
                data.setMultiSelect(multiSelect);
            }//end if
        }//selectMostDays

        /**
         * Hides the calendar if shown; otherwise shows it and, for the library calendar only,
         * limits it to the current month and preselects dates: in most-days mode with nothing
         * stored every day of the month is selected and saved (a 30-day month gives 30 dates), and
         * in single mode without stored dates today is selected and written as the date text.
         */
        private void toggleCalendar(View v) {
            if (calendarContainer.getVisibility() == View.VISIBLE) {
                calendarContainer.setVisibility(View.GONE);
                return;
            }//end if

            calendarContainer.setVisibility(View.VISIBLE);
            if (calendarView == null) {
                return;
            }//end if

            // days runs from the 1st to the last day of this month and doubles as the default
            // most-days selection.
            List<Calendar> days = getWeekDays();
            List<Calendar> selected = days;
            if (data != null) {
                if (data.getCalDates() != null) {
                    selected = data.getCalDates();

                }//end if
            }//end if

            calendarView.setSelected(true);
            // Bounds come from the first and last entries of days, which is never empty since
            // every month has days.
            calendarView.setMinimumDate(days.get(0));
            calendarView.setMaximumDate(days.get(days.size()-1));


            if (multiSelect) {
                calendarView.setSelectedDates(selected);
                // Reads the selection back so data and the date text match what the calendar
                // shows.
                setSelectedDates(calendarView, date, data);
            }else{
                if (data != null && data.getCalDates() != null) {//populate
                    calendarView.setSelectedDates(data.getCalDates());
                    setSelectedDates(calendarView, date, data);
                }else {//populate next
                    List<Calendar> current = new ArrayList<>();
                    Calendar now = Calendar.getInstance();
                    current.add(now);
                    date.setText(FastDateFormat.getInstance("MM/dd/yyyy").format(now.getTime()));
                    if(data != null) {
                        data.setDates(date.getText().toString());
                    }//end if
                    calendarView.setSelectedDates(current); //single day
                }//end if else
            }
            calendarView.setVisibility(View.VISIBLE);
        }//toggleCalendar

        private void runDayClick() {
            setSelectedDates(calendarView, date, data);
        }//runDayClick

        private void onDayClick(EventDay eventDay) {
            // The click only schedules a read of the selection 200 ms later instead of reading it
            // inside the callback.
            calendarView.postDelayed(this::runDayClick, 200);
        }

        public void hideAdd() {
            //This function will hide the add button
            more.setVisibility(View.GONE);
        }

        public void hideRemove() {
            //This function will hide the Remove button
            remove.setVisibility(View.GONE);

        }

        /**
         * Rebinds a new or recycled row to an entry; setting the search text fires the text
         * watcher, which writes the same value back to data, and the setChecked calls fire the
         * radio listeners, which recolour the labels and store the flag again. Focusability is
         * switched off during these updates and restored at the end.
         */
        public void setMedicationData(MedicationData medicationData) {
            this.data = medicationData;
            search.setFocusable(false);
            search.setFocusableInTouchMode(false);
            if (data.getMedication() != null) {
                search.setText(data.getMedication());
            } else {
                search.setText("");
            }//end if else
            if (data.getDates() != null) {
                // Stored dates are joined with single spaces into the date text.
                date.setText(String.join(" ", data.getDates()));
            } else {
                // With the platform calendar, an entry without dates adopts whatever the date text
                // shows (today by default); with the library calendar the text is cleared.
                if (removeMode) {
                    data.setDates(date.getText().toString());
                } else {
                    date.setText("");
                }//end if elese
            }
            if (mostDays != null && occasionally != null) {
                if (data.isMultiSelect()) {
                    multiSelect = true;
                    mostDays.setChecked(true);
                    occasionally.setChecked(false);
                } else {
                    multiSelect = false;
                    mostDays.setChecked(false);
                    occasionally.setChecked(true);
                }//end if else
            }//end if

            search.setFocusable(true);
            search.setFocusableInTouchMode(true);
        }

        public void showAdd() {

            more.setVisibility(View.VISIBLE);

        }

        public void showRemove() {

            remove.setVisibility(View.VISIBLE);

        }


    }
    @Override
    public void onViewRecycled(@NonNull MyViewHolder holder) {

    }

    /**
     * Row 0 never offers remove and only the last row offers add; e.g. with count 3, rows 1 and 2
     * show remove and only row 2 shows add.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        //if the position of the screen is 0 then hide the remove button
        //else show it
        if(position == 0) {
            holder.hideRemove();
        }else {
            holder.showRemove();
        }

        //if its that last item then show the add button
        //else hide it
        if(position == count-1){
            holder.showAdd();
        }else{
            holder.hideAdd();
        }

        // A fresh entry is appended at the end when this row has none; when the list size equals
        // position, as after addMedication, it lands exactly at this position.
        if (medicationData.size() <= position || medicationData.get(position) == null) {
            medicationData.add(new MedicationData());
        }

        holder.setMedicationData(medicationData.get(position));

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //this method will inflate the view
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new MyViewHolder(view);
    }


    //This method will return a list of all days of the current month
    private List<Calendar> getWeekDays() {

        // Starts at day 1 of the current month and steps one day at a time until the month
        // changes; each entry is a clone so later add calls don't move it, and each keeps the
        // current time of day.
        List<Calendar> dates = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);

        int month = calendar.get(Calendar.MONTH) ;

        while (calendar.get(Calendar.MONTH) == month) {

            dates.add((Calendar)calendar.clone());

            calendar.add(Calendar.DATE, 1);
        }


        return dates;

    }

    //This method will create a string of days and dates
    private void setSelectedDates(CalendarView cv, TextView dateView, MedicationData data) {

        // Saves the selection in data, then formats each day as MM/dd/yyyy plus a space, so two
        // days give "MM/dd/yyyy MM/dd/yyyy " with a trailing space; this string becomes both the
        // date text and data's dates.
        StringBuilder str = new StringBuilder();
        data.setCalDates(cv.getSelectedDates());
        for (Calendar cal : cv.getSelectedDates()) {


            str.append(FastDateFormat.getInstance("MM/dd/yyyy").format(cal.getTime()));
            str.append(" ");

        }

        dateView.setText(str.toString());
        data.setDates(dateView.getText().toString());


    }

    //method to add medications
    public Boolean addMedication(){

        // count++ passes the old count, the index of the new last row; e.g. count 2 inserts row 2
        // and becomes 3, then row 1 is rebound so its add button hides.
        notifyItemInserted(count++);
        notifyItemChanged(count - 2);

        return true;

    }

    @Override
    public int getItemCount() {
        return count;
    }

    public List<MedicationData> getMedicationData() {
        return medicationData;
    }

    //used to remove medications
    public void removeMedication(int position) {
        // Row 0 and NO_POSITION are never removed; the entry leaves the list so indexes stay
        // aligned with rows, and the new last row is rebound so it shows add again.
        if(position > 0) {
            medicationData.remove(position);
            count--;
            if (count < 0) {
                count = 0;
            }
            notifyItemRemoved(position);
            if (count > 0) {
                notifyItemChanged(count - 1);
            }
        }
    }

    public void setMedicationData(List<MedicationData> mds) {
        // The given list is used directly, not copied. One row per entry, and always the entry
        // row.
        this.medicationData = mds;
        // An empty list still yields one row, which onBindViewHolder fills with a new entry.
        count = Math.max(1, mds.size());
        notifyDataSetChanged();
    }
}

/*
 * Shows one row per date in a RecyclerView list and marks the dates that have a stored survey with
 * a visible check icon. Each bind puts the date's day, date, month and year text into the row,
 * then rebuilds a "MMMddyyyy" key from that displayed text. It looks the key up in a JSON list of
 * survey days read from app SharedPreferences, so the same text rules govern display and lookup.
 * The field surveyDayList holds the list from the last read and is shared by the lookup and the
 * loader.
 */
package edu.stanford.scgpm.phd.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.model.MyCalendar;
import edu.stanford.scgpm.phd.model.SurveyDay;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.MyViewHolder> {
    private static final String LOG_TAG = CalendarAdapter.class.getSimpleName();

    private Context context;
    /**
     * Rows to show, kept as the caller's list; getItemCount and onBindViewHolder index straight
     * into it, so positions follow its order.
     */
    private List<MyCalendar> mCalendar;
    /**
     * Last survey-day list read from preferences; getSurveyDayList overwrites it and getDay
     * reassigns it on every lookup.
     */
    private List<SurveyDay> surveyDayList;

    /**
     * Finds the five row views once per inflated row so binding a recycled row does no further
     * view lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tb_day;
        private TextView tb_date;
        private TextView tb_month;
        private TextView tb_year;
        private ImageView iv_checked;

        public MyViewHolder(View itemView) {
            super(itemView);
            tb_day = (TextView) itemView.findViewById(R.id.day_1);
            tb_date = (TextView) itemView.findViewById(R.id.date_1);
            tb_month = (TextView) itemView.findViewById(R.id.month_1);
            tb_year = (TextView) itemView.findViewById(R.id.year_1);
            iv_checked = (ImageView) itemView.findViewById(R.id.ivChecked);

        }


        /**
         * The accessors are static and take the holder explicitly; onBindViewHolder calls them
         * through the instance, which resolves to the same static method.
         */
        public static TextView getDateView(MyViewHolder holder) {
            return holder.tb_date;
        }

        public static TextView getDayView(MyViewHolder holder) {
            return holder.tb_day;
        }

        public static TextView getMonthView(MyViewHolder holder) {
            return holder.tb_month;
        }

        public static TextView getYearView(MyViewHolder holder) {
            return holder.tb_year;
        }

        public static ImageView getIvChecked(MyViewHolder holder) {
            return holder.iv_checked;
        }
    }

    public CalendarAdapter(Context ctx, List<MyCalendar> calendar) {
        context = ctx;
        mCalendar = calendar;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.date_list_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MyCalendar cl = mCalendar.get(position);
        holder.getDayView(holder).setText(cl.getDay());
        holder.getDateView(holder).setText(cl.getDate());
        holder.getMonthView(holder).setText(cl.getMonth());
        holder.getYearView(holder).setText(cl.getYear());

        // The key is built from the text just set rather than from the model, so the lookup only
        // matches if the month text is a US three-letter month name and the day and year text are
        // plain integers.
        SurveyDay surveyDay = getDay(getFormattedSurveyDateFromTextView(holder.getYearView(holder), holder.getMonthView(holder), holder.getDateView(holder)));

        //set checkbox true or false
        if (surveyDay.getHasSurvey()) {
            holder.getIvChecked(holder).setVisibility(View.VISIBLE);
        } else {
            holder.getIvChecked(holder).setVisibility(View.GONE);
        }
    }


    @Override
    public void onViewRecycled(MyViewHolder holder) {
    }

    @Override
    public int getItemCount() {
        return mCalendar.size();
    }

    private SurveyDay getDay(String date) {
        // Fallback entry carrying the requested date and false for every flag argument, returned
        // when no stored day matches or no list exists.
        SurveyDay day = new SurveyDay(date, false, false, false, false, false, false, false);
        // Reads and parses the preference JSON on every call, so each bind pays that cost.
        surveyDayList = getSurveyDayList();
        if (surveyDayList != null) {
            for (SurveyDay storedDay : surveyDayList) {
                // Dates are compared as exact strings and the first equal entry is returned; later
                // duplicates are never seen.
                if (storedDay.getDtDate().equals(date))
                    return storedDay;
            }
        }
        return day;
    }


    private String getFormattedSurveyDateFromTextView(TextView tvYear, TextView tvMonth, TextView tvDay) {
        Calendar c = Calendar.getInstance();
        // Integer.parseInt throws NumberFormatException for non-numeric text, and nothing here
        // catches it.
        c.set(Calendar.YEAR, Integer.parseInt(tvYear.getText().toString()));

        SimpleDateFormat sdf_date_format = new SimpleDateFormat("MMMddyyyy", Locale.US);
        SimpleDateFormat format_month_1 = new SimpleDateFormat("MMM", Locale.US);
        Calendar calendar_month_1 = Calendar.getInstance();
        try {
            // On a ParseException, calendar_month_1 keeps the current time, so the current month
            // is used in the key instead.
            Date dt_month_1 = format_month_1.parse(tvMonth.getText().toString());
            if (dt_month_1 != null)
                calendar_month_1.setTime(dt_month_1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.set(Calendar.MONTH, calendar_month_1.get(Calendar.MONTH));
        c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(tvDay.getText().toString()));
        // Example: year "2023", month "Mar", day "7" sets March 7, 2023 and formats as
        // "Mar072023".
        return sdf_date_format.format(c.getTime());
    }

    private List<SurveyDay> getSurveyDayList() {
        Gson gson = new Gson();
        Type listOfTestObject = new TypeToken<List<SurveyDay>>() {
        }.getType();
        SharedPreferences surveyDayListPrefs = context.getSharedPreferences("edu.stanford.scgpm.phd.app",
                Context.MODE_PRIVATE);
        String surveyDayList_json = surveyDayListPrefs.getString("surveyDayList", "");

        // With no stored string, nothing is parsed and the list from an earlier call, or null on
        // the first call, is returned.
        if (!surveyDayList_json.equals("")) {
            surveyDayList = gson.fromJson(surveyDayList_json, listOfTestObject);
        }
        return surveyDayList;
    }
}

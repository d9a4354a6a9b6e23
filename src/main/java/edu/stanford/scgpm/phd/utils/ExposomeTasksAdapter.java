/*
 * Builds a two-year schedule of study tasks for a participant and shows it as a list of dates,
 * each row naming the tasks due on that date. The constructor reads the start date and the
 * per-task dates and totals from app preferences. Only when a start date exists does setupData
 * fill one label list and six parallel Boolean lists, with one entry per 15-day step. Leading
 * dates with no task are then dropped from the label list alone, and delta records that offset, so
 * every lookup by position or by date adds delta before reading the Boolean lists. getOverdue,
 * getSurveys and getSamples reuse these lists to give the past dates and the surveys and samples
 * due on a date.
 */
package edu.stanford.scgpm.phd.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import edu.stanford.scgpm.phd.ChangeFilterExposomeActivity;
import edu.stanford.scgpm.phd.MicrosamplingExposomeActivity;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.SurveyExposomeMedicationActivity;
import edu.stanford.scgpm.phd.SurveyIBDQActivity;
import edu.stanford.scgpm.phd.SurveyImpactIIIActivity;
import edu.stanford.scgpm.phd.SurveysCDAIActivity;
import edu.stanford.scgpm.phd.VisitClinicExposomeActivity;

import org.apache.commons.lang3.time.FastDateFormat;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ExposomeTasksAdapter extends RecyclerView.Adapter <ExposomeTasksAdapter.MyViewHolder> {
    private static final String LOG_TAG = "ExpsomeTasksAdapter";

    /**
     * Caches a row's date label and its six task slots; the static getters let the adapter reach
     * the private views.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView date;
        private final TextView task1;
        private final TextView task2;
        private final TextView task3;
        private final TextView task4;
        private final TextView task5;
        private final TextView task6;

        public MyViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            task1 = (TextView) itemView.findViewById(R.id.tv_task1);
            task2 = (TextView) itemView.findViewById(R.id.tv_task2);
            task3 = (TextView) itemView.findViewById(R.id.tv_task3);
            task4 = (TextView) itemView.findViewById(R.id.tv_task4);
            task5 = (TextView) itemView.findViewById(R.id.tv_task5);
            task6 = (TextView) itemView.findViewById(R.id.tv_task6);
        }

        public static TextView getDate(MyViewHolder holder) {
            return holder.date;
        }

        public static TextView getTask1(MyViewHolder holder) {
            return holder.task1;
        }
        public static TextView getTask2(MyViewHolder holder) {
            return holder.task2;
        }
        public static TextView getTask3(MyViewHolder holder) {
            return holder.task3;
        }
        public static TextView getTask4(MyViewHolder holder) {
            return holder.task4;
        }
        public static TextView getTask5(MyViewHolder holder) {
            return holder.task5;
        }
        public static TextView getTask6(MyViewHolder holder) {
            return holder.task6;
        }
    }



    /**
     * One task entry for a date: a string resource for its label, the date label it belongs to, a
     * drawable resource (0 for samples) and the activity class that handles it.
     */
    public static class SurveyData {
        public int name;
        public String surveyDate;
        public int icon;
        public Class activityName;

    }

    private final String startDate;
    /**
     * Set at construction and used by getOverdue as the cutoff, so it does not advance while the
     * adapter exists.
     */
    private Date today;
    /**
     * Date labels in MM/dd/yyyy, one per 15-day step, with the leading task-free dates removed.
     */
    private final List <String> surveyDates = new ArrayList<>();
    /**
     * Each Boolean list keeps every step from the start date, so it is longer than surveyDates by
     * delta; true means the task is due on that step.
     */
    private final List <Boolean> ibdqDates = new ArrayList<>();
    private final List <Boolean> scdaiDates = new ArrayList<>();
    private final List <Boolean> microsamplingDates = new ArrayList<>();
    private final List <Boolean> changeFilterDates = new ArrayList<>();
    private final List <Boolean> medicationDates = new ArrayList<>();
    private final List <Boolean> inpersonVisitDates = new ArrayList<>();
    /**
     * String resource for the first task, set in setupData to the IBDQ or the IMPACT-III label
     * according to participant type.
     */
    private int ibdqStr;
    private final SharedPreferences appSharedPreferences;

    // index of the first date that has any task
    private int delta;

    // Create new views (invoked by the layout manager)
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_list_item,parent,false);
        return new MyViewHolder(v);
    }

    public void onBindViewHolder(ExposomeTasksAdapter.MyViewHolder holder, final int position) {
        // Turns the adapter position into an index in the Boolean lists, which still hold the
        // dropped leading steps.
        int showPosition = position + delta;
        if (position < surveyDates.size()) {
            // The three arrays are parallel: a task list, its label resource and its candidate
            // slot share an index, so their orders must match.
            List <?> [] taskList = {
                    ibdqDates, medicationDates, scdaiDates, changeFilterDates, microsamplingDates, inpersonVisitDates
            };
            int[] taskStringList = {
                    ibdqStr, R.string.medication, R.string.scdai, R.string.changefilter, R.string.microsampling, R.string.visitclinic
            };
            TextView[] taskTextView = {
                    MyViewHolder.getTask1(holder),
                    MyViewHolder.getTask2(holder),
                    MyViewHolder.getTask3(holder),
                    MyViewHolder.getTask4(holder),
                    MyViewHolder.getTask5(holder),
                    MyViewHolder.getTask6(holder)
            };
            MyViewHolder.getDate(holder).setText(surveyDates.get(position));

            int index = 0;
            for(int i = 0; i < taskTextView.length; i++) {
                // Due tasks fill slots in order rather than one fixed slot per task, so index
                // falls behind i whenever an earlier task was not due.
                if ((Boolean) taskList[i].get(showPosition)) {
                    // microsampling and in-person visit tasks skip the second and fourth slots
                    if (taskList[i] == microsamplingDates || taskList[i] == inpersonVisitDates) {
                        // Example: if only IBDQ is due, index is 1 when microsampling is reached,
                        // so slot two is hidden and microsampling goes into slot three.
                        if (index == 1 || index == 3) {
                            taskTextView[index].setVisibility(View.GONE);
                            index++;
                        }
                    }
                    setText(taskTextView[index], taskStringList[i]);
                    index++;
                }
            }

            // Hides the unused slots so a recycled row does not keep labels from an earlier
            // binding.
            while (index < taskTextView.length) {
                taskTextView[index].setVisibility(View.GONE);
                index++;
            }
        }
    }

    public void onViewRecycled(MyViewHolder holder) {
    }

    @Override
    public int getItemCount() {
        // Counts only the shown dates, so positions run from 0 to surveyDates.size() - 1.
        return surveyDates.size();
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public ExposomeTasksAdapter(Context context) {
        appSharedPreferences = context.getSharedPreferences("edu.stanford.scgpm.phd.app", Context.MODE_PRIVATE);
        today = new Date();
        startDate = appSharedPreferences.getString("exposomeStudyStartDate", null);
        // Without a stored start date, setupData is skipped and the adapter stays empty.
        if (startDate != null) {
            setupData();
        }
    }

    /**
     * Makes the slot visible again, because an earlier binding of the same holder may have hidden
     * it.
     */
    private void setText(TextView textView, int resId) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(resId);
    }

    /**
     * Each per-task date falls back to the start date when its stored string is null or blank.
     * Each total counts how many steps that task is held back, whatever its date.
     */
    private void setupData() {
        FastDateFormat formatter, formatter2;
        Date exposomeDate, scdaiDate, changeFilterDate, samplingDate, visitClinicDate, medicationDate;
        String exposomeStr = "";
        String participantStr;
        String changeFilterStr = "";
        String medicationStr = "";
        String samplingStr = "";
        String visitClinicStr = "";
        int exposomeTotal = 0;
        int exposomeTotalTwo = 0;
        int SCDAITotal = 0;
        int changeFilterTotal = 0;
        int samplingTotal = 0;
        int visitClinicTotal = 0;
        int medicationTotal = 0;
        Date start_date;
        Calendar c;

        try {
            // format YYYY-mm-dd
            formatter = FastDateFormat.getInstance("yyyy-MM-dd");
            formatter2 = FastDateFormat.getInstance("MM/dd/yyyy");
            participantStr = appSharedPreferences.getString("exposome_participant_type", null);
            exposomeStr = appSharedPreferences.getString("exposomeIBDQ_Date", null);
            String exposome2 = appSharedPreferences.getString("exposomeImpact_III_Date", null);
            String SCDAIStr = appSharedPreferences.getString("exposomesCDAI_Date", null);
            samplingStr = appSharedPreferences.getString("exposomeMicrosamplingDate", null);
            changeFilterStr =  appSharedPreferences.getString("exposomeChangeFilterDate", null);
            visitClinicStr = appSharedPreferences.getString("exposomeClinicSampleDate", null);
            medicationStr =  appSharedPreferences.getString("exposmeMedicationDate", null);

            exposomeTotal = appSharedPreferences.getInt("exposomeIBDQTotal",0);
            exposomeTotalTwo = appSharedPreferences.getInt("exposomeImpactIIITotal",0);
            SCDAITotal = appSharedPreferences.getInt("exposomeSCDAITotal",0);
            visitClinicTotal = appSharedPreferences.getInt("exposomeMicrosamplingTotal",0);
            samplingTotal = appSharedPreferences.getInt("exposomeMicrosamplingTotal",0);
            changeFilterTotal = appSharedPreferences.getInt("exposomeChangeFilterTotal",0);
            medicationTotal = appSharedPreferences.getInt("exposomeMedicationSurveyTotal",0);

            // A ParseException from this parse or any later one ends setup, leaving the lists as
            // filled up to that point.
            start_date = formatter.parse(startDate);
            c = Calendar.getInstance();
            // Adults get the IBDQ date and label. Any other or missing participant type gets
            // IMPACT-III, and its total replaces the IBDQ total.
            if (participantStr != null && participantStr.equals("Adult")) {
                if (exposomeStr != null && !exposomeStr.trim().equals("")) {
                    exposomeDate = formatter.parse(exposomeStr);
                    // The parsed date is at midnight and the step cursor stays at midnight, so
                    // setting the current hour means a task dated on a step's own day is not yet
                    // due on that step unless the current hour is 0.
                    exposomeDate.setHours(c.get(Calendar.HOUR_OF_DAY));
                } else {
                    exposomeDate = start_date;
                }
                ibdqStr = R.string.ibdq;
            } else {
                if (exposome2 != null && !exposome2.trim().equals("")) {
                    exposomeDate = formatter.parse(exposome2);
                    exposomeDate.setHours(c.get(Calendar.HOUR_OF_DAY));
                } else {
                    exposomeDate = start_date;
                }
                ibdqStr = R.string.impactIII;
                exposomeTotal = exposomeTotalTwo;
            }

            if (SCDAIStr != null && !SCDAIStr.trim().equals("")) {
                scdaiDate = formatter.parse(SCDAIStr);
                scdaiDate.setHours(c.get(Calendar.HOUR_OF_DAY));
            } else {
                scdaiDate = start_date;
            }

            if (samplingStr != null && !samplingStr.trim().equals("")) {
                samplingDate = formatter.parse(samplingStr);
                samplingDate.setHours(c.get(Calendar.HOUR_OF_DAY));
            } else {
                samplingDate = start_date;
            }

            if (changeFilterStr != null && !changeFilterStr.trim().equals("")) {
                changeFilterDate = formatter.parse(changeFilterStr);
                changeFilterDate.setHours(c.get(Calendar.HOUR_OF_DAY));
            } else {
                changeFilterDate = start_date;
            }

            if (visitClinicStr != null && !visitClinicStr.trim().equals("")) {
                visitClinicDate = formatter.parse(visitClinicStr);
                visitClinicDate.setHours(c.get(Calendar.HOUR_OF_DAY));
            } else {
                visitClinicDate = start_date;
            }

            // Only the medication date has its own catch, so a bad medication string falls back to
            // the start date instead of ending setup.
            try {
                if (medicationStr != null && !medicationStr.trim().equals("")) {
                    medicationDate = formatter.parse(medicationStr);
                    medicationDate.setHours(c.get(Calendar.HOUR_OF_DAY));
                } else {
                    medicationDate = start_date;
                }
            } catch (Exception e) {
                medicationDate = start_date;
            }

            // This local cursor hides the today field; it steps forward from the start date, not
            // from the current date.
            Calendar today = Calendar.getInstance();
            today.setTime(start_date);
            Calendar twoYearsFromNow = Calendar.getInstance();
            twoYearsFromNow.setTime(start_date);
            twoYearsFromNow.add(Calendar.YEAR, 2);
            int checkIBDQDate = 0;
            // Steps of 15 days over two years give 49 steps, because offsets 0 to 720 days fall
            // before the 730- or 731-day end.
            while (today.before(twoYearsFromNow)) {
                // IBDQ/IMPACT-III, microsampling and medication can be due only on even steps.
                // While a total is positive, each step is skipped and the total drops by one,
                // whether or not the date was reached. Example: with a total of 2 and the date
                // already reached, steps 0 and 1 are skipped (2 to 1 to 0), and step 2 is due.
                if (exposomeDate.after(today.getTime()) || checkIBDQDate % 2 != 0 ||  exposomeTotal > 0) {
                    exposomeTotal = exposomeTotal - 1;
                    ibdqDates.add(false);
                } else {
                    ibdqDates.add(true);
                }
                // Symptom-score and filter tasks have no step-parity limit, so they are due on
                // every step once the date is reached and the total is used up.
                if (scdaiDate.after(today.getTime()) ||  SCDAITotal > 0) {
                    SCDAITotal = SCDAITotal - 1;
                    scdaiDates.add(false);
                } else {
                    scdaiDates.add(true);
                }
                if (samplingDate.after(today.getTime()) ||  checkIBDQDate % 2 != 0 || samplingTotal > 0 ) {
                    microsamplingDates.add(false);
                    samplingTotal = samplingTotal - 1;
                } else {
                    microsamplingDates.add(true);
                }
                if (changeFilterDate.after(today.getTime()) ||  changeFilterTotal > 0) {
                    changeFilterTotal = changeFilterTotal - 1;
                    changeFilterDates.add(false);
                } else {
                    changeFilterDates.add(true);
                }

                if (medicationDate.after(today.getTime()) || checkIBDQDate % 2 != 0 || medicationTotal > 0) {
                    medicationTotal = medicationTotal - 1;
                    medicationDates.add(false);
                } else {
                    medicationDates.add(true);
                }
                // In-person visits can be due only on every sixth step, that is every 90 days from
                // the start.
                if (visitClinicDate.after(today.getTime()) || checkIBDQDate % 6 != 0 ||  visitClinicTotal > 0) {
                    inpersonVisitDates.add(false);
                    visitClinicTotal = visitClinicTotal - 1;
                } else {
                    inpersonVisitDates.add(true);
                }

                surveyDates.add(formatter2.format(today.getTime()));
                today.add(Calendar.DAY_OF_MONTH, 15);
                checkIBDQDate = checkIBDQDate + 1;
            }

            // Drop leading dates that have no task
            int total = scdaiDates.size();
            // Stops at the first step with any task and records it as delta, and each earlier pass
            // removes one label from the front. If no step has a task, all labels are removed and
            // delta stays 0.
            for(int i = 0; i < total; i++) {
                if (scdaiDates.get(i) || changeFilterDates.get(i) || ibdqDates.get(i) || medicationDates.get(i) || microsamplingDates.get(i) || inpersonVisitDates.get(i)) {
                    delta = i;
                    break;
                } else {
                   surveyDates.remove(0);
                }
            }
        } catch (ParseException e) {
        }
    }

    public List<String> getSurveyDates() {
        return this.surveyDates;
    }

    public String getItem(int index) {
        return this.surveyDates.get(index);
    }

    // gets the survey dates up to today, newest first
    public List<String > getOverdue() {
        // Walks the labels in ascending order, stops at the first one after the construction-time
        // today, and inserts each earlier label at the front. Labels parse to midnight, so today's
        // own date is included.
        FastDateFormat formatter2;
        Date surveyDate;
        List<String> availableSurveys = new ArrayList<>();
        try {
            formatter2 = FastDateFormat.getInstance("MM/dd/yyyy");
            for (String threshold : this.surveyDates) {
                surveyDate = formatter2.parse(threshold);
                if (surveyDate.after(today)) {
                    break;
                }
                availableSurveys.add(0,threshold);
            }
        } catch (ParseException e) {
        }

        return availableSurveys;
    }

    /**
     * Adds IBDQ or IMPACT-III (chosen by ibdqStr), then the symptom score, then medication, each
     * only when it is due at the date's Boolean index; both first-survey variants share one icon.
     */
    public List<SurveyData> getSurveys(String surveyDate) {
        List<SurveyData> surveysToDisplay = new ArrayList<>();
        // surveyDate must be in surveyDates, since indexOf returns -1 otherwise.
        int index = this.surveyDates.indexOf(surveyDate) + delta;

        // The lists hold only true or false, so each entry is non-null. With delta 3, the first
        // label (indexOf 0) reads Boolean index 3.
        if(ibdqDates.get(index) != null && ibdqDates.get(index)) {
            SurveyData template = new SurveyData();
            if (ibdqStr == R.string.ibdq) {
                template.name = R.string.survey_ibdq;
                template.activityName = SurveyIBDQActivity.class;
            } else {
                template.name = R.string.survey_impactIII;
                template.activityName = SurveyImpactIIIActivity.class;
            }
            template.surveyDate = surveyDate;
            template.icon = R.drawable.impactiii;
            surveysToDisplay.add(template);
        }

        if(scdaiDates.get(index) != null && scdaiDates.get(index)) {
            SurveyData template = new SurveyData();
            template.name = R.string.survey_scdai;
            template.surveyDate = surveyDate;
            template.icon = R.drawable.scdai;
            template.activityName = SurveysCDAIActivity.class;
            surveysToDisplay.add(template);
        }


        if(medicationDates.get(index) != null && medicationDates.get(index)) {
            SurveyData template = new SurveyData();
            template.name = R.string.survey_medication;
            template.surveyDate = surveyDate;
            template.icon = R.drawable.medication;
            template.activityName = SurveyExposomeMedicationActivity.class;
            surveysToDisplay.add(template);
        }

        return surveysToDisplay;
    }

    /**
     * Works like getSurveys for the microsampling, filter change and in-person visit tasks, in
     * that order, with icon 0 for each.
     */
    public List<SurveyData> getSamples(String surveyDate) {
        List<SurveyData> samplesToDisplay = new ArrayList<>();
        // surveyDate must be in surveyDates, since indexOf returns -1 otherwise.
        int index = this.surveyDates.indexOf(surveyDate) + delta;

        if(microsamplingDates.get(index) != null && microsamplingDates.get(index)) {
            SurveyData template = new SurveyData();
            template.name = R.string.exposome_use_microsampling_kits;
            template.surveyDate = surveyDate;
            template.icon = 0;
            template.activityName = MicrosamplingExposomeActivity.class;
            samplesToDisplay.add(template);
        }

        if(changeFilterDates.get(index) != null && changeFilterDates.get(index)) {
            SurveyData template = new SurveyData();
            template.name = R.string.exposome_change_exposure;
            template.surveyDate = surveyDate;
            template.icon = 0;
            template.activityName = ChangeFilterExposomeActivity.class;
            samplesToDisplay.add(template);
        }

        if(inpersonVisitDates.get(index) != null && inpersonVisitDates.get(index)) {
            SurveyData template = new SurveyData();
            template.name = R.string.exposome_visit_clinic_or_microsampling;
            template.surveyDate = surveyDate;
            template.icon = 0;
            template.activityName = VisitClinicExposomeActivity.class;
            samplesToDisplay.add(template);
        }
        return samplesToDisplay;
    }
}

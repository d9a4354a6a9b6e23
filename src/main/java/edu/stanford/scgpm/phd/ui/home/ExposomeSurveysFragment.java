/*
 * Shows a horizontally scrolling strip with one item per day from a fixed start day onward, plus
 * the survey and sampling tasks for whichever day snaps to the center. Per-day completion flags
 * are stored as a Gson-serialized list of SurveyDay in shared preferences. getDay returns the
 * stored entry keyed by the day's MMMddyyyy string, or a fresh all-false one, and
 * saveSurveyDayList writes the list back. When scrolling stops, the snapped item is highlighted;
 * this sets surveyDate and currentSurveyDay and redraws the buttons through setupSurveyButtons.
 * Survey buttons mark the day before starting their activity, while the filter, microsampling and
 * clinic tasks mark it only from onActivityResult, and onResume reschedules the next reminder and
 * recomputes the two due-day counts.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.commons.lang3.time.FastDateFormat;

import edu.stanford.scgpm.phd.ChangeFilterExposomeActivity;
import edu.stanford.scgpm.phd.MicrosamplingExposomeActivity;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.SurveyExposomeMedicationActivity;
import edu.stanford.scgpm.phd.SurveyIBDQActivity;
import edu.stanford.scgpm.phd.SurveyIllnessExposomeActivity;
import edu.stanford.scgpm.phd.SurveyImpactIIIActivity;
import edu.stanford.scgpm.phd.SurveyImpactIIIParentActivity;
import edu.stanford.scgpm.phd.SurveyStressedActivity;
import edu.stanford.scgpm.phd.SurveyVaccinationActivity;
import edu.stanford.scgpm.phd.SurveysCDAIActivity;
import edu.stanford.scgpm.phd.VisitClinicExposomeActivity;
import edu.stanford.scgpm.phd.model.MyCalendar;
import edu.stanford.scgpm.phd.model.MyCalendarData;
import edu.stanford.scgpm.phd.model.SurveyDay;
import edu.stanford.scgpm.phd.utils.CalendarAdapter;
import edu.stanford.scgpm.phd.utils.ExposomeTasksAdapter;
import edu.stanford.scgpm.phd.utils.NotificationUtil;
import edu.stanford.scgpm.phd.utils.RecyclerTouchListener;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class ExposomeSurveysFragment extends Fragment{

    private static final String LOG_TAG = "ExposomeSurveysFragment";

    /**
     * Backing list for mAdapter. It is final, and prepareCalendarData clears and refills it in
     * place, so a list position equals the number of days since the start day.
     */
    private final List<MyCalendar> calendarList = new ArrayList<>();
    private CalendarAdapter mAdapter;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Holds at most one pending one-shot listener. scrollToDatePosition registers a new one only
     * when this is null, and onScrollToDatePreDraw resets it after removing it.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = null;
    private SnapHelper snapHelper;

    private SharedPreferences mAppSharedPreferences;
    private SurveyDay currentSurveyDay;
    /**
     * Key of the selected day in the dateFormat pattern. It stays empty until onCreateView sets it
     * to today, and getCalendarDayString treats an empty key as today.
     */
    private String surveyDate = "";
    /**
     * Cached copy of the stored list; getSurveyDayList replaces it whenever the preferences hold a
     * non-empty JSON string.
     */
    private List<SurveyDay> surveyDayList;

    /**
     * Pattern for the day keys stored in SurveyDay and compared in getDay, so changing it stops
     * matching days that are already saved.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMMddyyyy", Locale.US);

    private TextView tvSelectedDate, tvTitleDate, tvChangeFilterDueDate, tvMicrosamplingDueDate;

    /**
     * Item view currently drawn as selected, or null; it is cleared whenever its highlight is
     * removed.
     */
    private View mLastSnappedView;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult, so each must
     * stay distinct.
     */
    private static final int CHANGE_FILTER = 1001;
    private static final int MICROSAMPLING = 1002;
    private static final int VISIT_CLINIC = 1003;
    private Context context;

    /**
     * Days left before the filter-change and microsampling tasks are due, as set by
     * setupNotifications. Zero means due today, and it is also the value before the first
     * computation.
     */
    private int mChangeFilterDays = 0, mMicrosamplingDays = 0;

    /**
     * Participant type from shared preferences. "Adult" switches the first survey button to the
     * IBDQ survey and "Kid" picks the child ImpactIII activity; null or any other value gets the
     * parent ImpactIII activity.
     */
    private String mType;

    // Surveys
    private Button btnSurveyImpactIII, btnSurveyCovid, btnSick, btnStressed, btnMedication, btnsCDAI;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public ExposomeSurveysFragment(){
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed activity leaves the day unmarked.
        if ((requestCode==CHANGE_FILTER && resultCode==Activity.RESULT_OK)) {

            // The flags go on currentSurveyDay as it stands when the result arrives, not on the
            // surveyDate extra sent at launch.
            currentSurveyDay.setHasSurvey(true);
            currentSurveyDay.setHasChangeFilterSurvey(true);
            // Saving comes before the refresh so the stored list and the drawn buttons agree;
            // addCheckToDay then marks the snapped day item.
            saveSurveyDayList();
            setupSurveyButtons();
            addCheckToDay();
        } else if ((requestCode==MICROSAMPLING && resultCode==Activity.RESULT_OK)) {

            currentSurveyDay.setHasSurvey(true);
            currentSurveyDay.setHasMicrosamplingSurvey(true);
            saveSurveyDayList();
            setupSurveyButtons();
            addCheckToDay();
        } else if ((requestCode==VISIT_CLINIC && resultCode==Activity.RESULT_OK)) {

            currentSurveyDay.setHasSurvey(true);
            currentSurveyDay.setHasVisitClinicSurvey(true);
            saveSurveyDayList();
            setupSurveyButtons();
            addCheckToDay();
        }
    }

    private void addCheckToDay() {

        // Uses the item snapped to the center rather than looking the day up by position, so it
        // relies on the selected day being the one that is snapped and laid out.
        View v = snapHelper.findSnapView(recyclerView.getLayoutManager());
        View imgView = v.findViewById(R.id.ivChecked);
        imgView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_exposome_survey, container, false);

        // Must be assigned before getSurveyDayList and getDay run, since both read from it.
        mAppSharedPreferences = requireActivity().getSharedPreferences("edu.stanford.scgpm.phd.app", Context.MODE_PRIVATE);
        mType = mAppSharedPreferences.getString("exposome_participant_type", null);

        recyclerView = root.findViewById(R.id.recycler_view);
        tvSelectedDate = root.findViewById(R.id.tv_selected_date);
        context = root.getContext();
        mAdapter = new CalendarAdapter(context, calendarList);
        // Looked up in the host activity's layout rather than this fragment's root, so it can be
        // null; getTitleCalendar then falls back to the current date.
        tvTitleDate = getActivity().findViewById(R.id.tv_date);
        tvMicrosamplingDueDate = root.findViewById(R.id.tv_microsampling_due_date);
        tvChangeFilterDueDate = root.findViewById(R.id.tv_change_exposure_due_date);

        snapHelper = new androidx.recyclerview.widget.LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        btnSurveyImpactIII = root.findViewById(R.id.bt_survey_impactIII);
        btnSurveyCovid = root.findViewById(R.id.bt_survey_covid);
        btnSick = root.findViewById(R.id.bt_survey_sick);
        btnStressed = root.findViewById(R.id.bt_survey_stressed);
        btnMedication = root.findViewById(R.id.bt_survey_medication);
        btnsCDAI = root.findViewById(R.id.bt_survey_scdai);
        View btChangeFilter = root.findViewById(R.id.bt_change_filter);
        View btMicrosampling = root.findViewById(R.id.bt_microsampling);
        View btVisitClinic = root.findViewById(R.id.bt_visit_clinic);

        // With a stored list the buttons are drawn for today. Without one they keep their layout
        // defaults until a day is selected.
        if (getSurveyDayList()!=null) {
            surveyDayList = getSurveyDayList();
            surveyDate = dateFormat.format(Calendar.getInstance().getTime());
            currentSurveyDay = getDay(surveyDate);

            setupSurveyButtons();
        } else {

            Calendar cal = Calendar.getInstance();
            surveyDate = dateFormat.format(cal.getTime());
            currentSurveyDay = getDay(surveyDate);
        }

        // A null type falls through to the ImpactIII branch.
        if (mType!=null&&mType.equals("Adult")) {
            btnSurveyImpactIII.setText(R.string.survey_ibdq);

            btnSurveyImpactIII.setOnClickListener(v -> openIbdqSurvey(v));
        } else {
            btnSurveyImpactIII.setText(R.string.survey_impactIII);

            btnSurveyImpactIII.setOnClickListener(v -> openImpactIIISurvey(v));
        }

        btnsCDAI.setOnClickListener(v -> openCdaiSurvey(v));

        btnMedication.setOnClickListener(v -> openMedicationSurvey(v));

        btnSurveyCovid.setOnClickListener(v -> openVaccinationSurvey(v));

        btnSick.setOnClickListener(v -> openSickSurvey(v));

        btnStressed.setOnClickListener(v -> openStressSurvey(v));

        btChangeFilter.setOnClickListener(v -> openChangeFilter(v));

        btMicrosampling.setOnClickListener(v -> openMicrosampling(v));

        btVisitClinic.setOnClickListener(v -> openVisitClinic(v));

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false) ;
        // The layout manager must exist before this call, because setupRecycleView installs it and
        // the scroll and snap math in later calls uses it.
        setupRecycleView();

        // row calendar data
        prepareCalendarData();

        // Scroll to the date shown in the title when opening the fragment
        scrollToDate(getTitleCalendar());

        return root;
    }

    /**
     * Retries scrollToDate just before the next frame draws, when the target item may be laid out;
     * returning true lets that frame draw. If the item is still missing, scrollToDatePosition
     * registers a fresh listener, so the retry repeats frame by frame.
     */
    private boolean onScrollToDatePreDraw(Calendar cal) {
        // listener is one-shot, remove it before scrolling
        recyclerView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        preDrawListener = null;

        scrollToDate(cal);
        return true;
    }

    /**
     * Finishes a jump started by scrollToDate. After the coarse scrollToPosition, it asks the snap
     * helper how far the item one past position lies from the snap point and smooth-scrolls by
     * that amount, so the idle scroll state then selects the snapped item. When the distance is
     * already zero, no scroll and no idle event follow.
     */
    private void scrollToDatePosition(int position, Calendar cal) {

        View targetView = mLayoutManager.findViewByPosition(position + 1);
        // The item may not be laid out until the coarse scroll takes effect, so the adjustment
        // waits for the next pre-draw instead of giving up.
        if (targetView == null) {
            if (preDrawListener == null) {
                preDrawListener = () -> onScrollToDatePreDraw(cal);
                recyclerView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
            return;
        }

        // For a LinearSnapHelper, index 0 is the horizontal distance and index 1 the vertical one.
        int[] snapDistance = snapHelper.calculateDistanceToFinalSnap(mLayoutManager, targetView);

        if (snapDistance[0] != 0 || snapDistance[1] != 0) {
            recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
        }
    }

    /**
     * When the flag is true, clears existing notifications and schedules a single reminder for 9
     * PM on the first listed date whose 9 PM has not passed. Then, whatever the flag, it derives
     * the two due-day counts from the stored dates. A parse failure on a stored date throws out of
     * this method and leaves any count not yet reached at its previous value.
     */
    private void setupNotifications(Boolean setupNotification) throws java.text.ParseException {
        Calendar calToSet = Calendar.getInstance();
        Calendar calCheckForToday = Calendar.getInstance();
        Date datCheckForToday = calCheckForToday.getTime();

        if (setupNotification)
            NotificationUtil.clearNotifications(requireActivity());

        if (setupNotification) {
            ExposomeTasksAdapter exposomeTimeSchedules = new ExposomeTasksAdapter(getActivity());

            // The loop has no upper bound. It ends after scheduling one notification, or on any
            // exception from getItem or the date parse, which the catch turns into a break.
            for (int i = 0; ; i++) {
                // With this approach each day will have a separate scheduled task and notification
                try {
                    // Will setup a for loop to go through all the different dates
                    String strDates = exposomeTimeSchedules.getItem(i);

                    final String format = "MM/dd/yyyy";
                    // Adapter dates are parsed as MM/dd/yyyy. setTime replaces the whole time
                    // before hour, minute and second are forced below.
                    calToSet.setTime(FastDateFormat.getInstance(format).parse(strDates));

                    // Set the time as 9pm this day and see if this day needs to be setup for notification.
                    // Since the days are sorted in increasing order, we want to ignore all the days prior to today
                    calToSet.set(Calendar.HOUR_OF_DAY, 21);
                    calToSet.set(Calendar.MINUTE, 0);
                    calToSet.set(Calendar.SECOND, 0);

                    // Only if this day is not before now, we need to setup a notification
                    if (!calToSet.before(calCheckForToday)) {
                        // Example: at 8 PM on a listed day, that day's 9 PM is still ahead and
                        // gets the notification; at 10 PM it is already past, so the next listed
                        // date is tried.
                        NotificationUtil.addExposomeNotification(getActivity(), calToSet.getTimeInMillis());
                        break;
                    }
                } catch (Exception e) {
                    break;
                }
            }
        }

        // Stored as yyyy-MM-dd; a missing value counts as due today (zero).
        String changeFilterDateString = mAppSharedPreferences.getString("exposomeChangeFilterDate", null);
        int changeFilterDramaticDelay, microsamplingDramaticDelay;

        if (changeFilterDateString==null)
            mChangeFilterDays = 0;
        else {
            changeFilterDramaticDelay = 15;
            Date csTimeScheduleDue = FastDateFormat.getInstance("yyyy-MM-dd").parse(changeFilterDateString);
            int dateDiff = NotificationUtil.getDateDiff(csTimeScheduleDue, datCheckForToday);

            // Example: if getDateDiff returns 10, then 15 - 10 = 5 days remain. A result of 15 or
            // more gives 0, shown as due today, and a negative result gives more than 15.
            mChangeFilterDays = (dateDiff < changeFilterDramaticDelay) ? changeFilterDramaticDelay - dateDiff : 0;
        }

        String microsamplingDateString = mAppSharedPreferences.getString("exposomeMicrosamplingDate", null);

        if (microsamplingDateString==null)
            mMicrosamplingDays = 0;
        else {
            microsamplingDramaticDelay = 30;
            Date csTimeScheduleDue = FastDateFormat.getInstance("yyyy-MM-dd").parse(microsamplingDateString);
            int dateDiff = NotificationUtil.getDateDiff(csTimeScheduleDue, datCheckForToday);

            // Same rule with a 30-day window. A difference of 27 leaves 3 days, which
            // setupSurveyButtons shows in the error color.
            mMicrosamplingDays = (dateDiff < microsamplingDramaticDelay) ? microsamplingDramaticDelay - dateDiff : 0;
        }
    }

    /**
     * Builds one MyCalendar per list index, numbDays + 3 entries in all, each stamped with its
     * index. scrollToDate computes positions from the same start day, so the two must stay in
     * step.
     */
    private void prepareCalendarData() {
        Calendar calCurrentDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 1 selects the second month. The time of day is left
        // as now, so both ends share it, and toDays truncates any remainder.
        startDate.set(2018, 1, 1);
        long dateDiff = calCurrentDate.getTimeInMillis() - startDate.getTimeInMillis();
        int numbDays = (int) TimeUnit.MILLISECONDS.toDays(dateDiff);

        // This will setup a MyCalendarData object so we can easily traverse the calendar day by day in building the List
        MyCalendarData dm = new MyCalendarData(-numbDays);

        // Example: with 1000 days since the start day, the list gets 1003 entries with indices 0
        // to 1002.
        numbDays = numbDays + 3;
        calendarList.clear();
        for (int i=0; i <numbDays; i++) {
            MyCalendar dateObj = new MyCalendar(dm.getWeekDay(), String.valueOf(dm.getDay()), String.valueOf(dm.getMonth()),
                    String.valueOf(dm.getYear()), false, i);
            dm.increaseDateBy(1);
            calendarList.add(dateObj);
        }
        // The whole list was cleared and rebuilt, so the adapter is told every item changed.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Converts a date to a list position as whole days since the same start day
     * prepareCalendarData uses, jumps there without animation, then posts the fine snap
     * adjustment. Example: a date 1000 days after the start day jumps to position 1000.
     */
    private void scrollToDate(Calendar dateToScroll) {

        Calendar startDate = Calendar.getInstance();
        startDate.set(2018, 1, 1);

        long dateDiff = dateToScroll.getTimeInMillis() - startDate.getTimeInMillis();
        int numbDays = (int) TimeUnit.MILLISECONDS.toDays(dateDiff);
        // scrollToPosition only brings the item on screen; it does not center it at the snap
        // point.
        recyclerView.scrollToPosition(numbDays);

        // Post since in some cases we need to wait for UI to be displayed and drawn
        recyclerView.post(() -> scrollToDatePosition(numbDays, dateToScroll));
    }

    /**
     * Clears the old highlight and highlights the item at position if it is on screen, then
     * re-snaps to the title date.
     */
    private void selectCalendarPosition(int position, Calendar dateToScroll) {
        // Removing the old highlight first keeps at most one item drawn as selected.
        if (mLastSnappedView != null) {
            setCalendarViewSelected(mLastSnappedView, Boolean.FALSE);
            mLastSnappedView = null;
        }

        // Only an item already laid out can be highlighted, and highlighting it also makes its
        // date the current survey day.
        if (mLayoutManager != null && mLayoutManager.findViewByPosition(position) != null) {
            setCalendarViewSelected(Objects.requireNonNull(mLayoutManager.findViewByPosition(position)), true);
        }

        scrollToDate(dateToScroll);
    }

    private void setupRecycleView() {
        recyclerView.setLayoutManager(mLayoutManager);

        // Horizontal dividers, matching the horizontal layout manager.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        // The RecyclerView's own size does not depend on its items, so adapter changes need not
        // relayout the view itself.
        recyclerView.setHasFixedSize(true);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Selection happens only once scrolling settles, so days passed over during a
                // fling never become the current survey day. requireNonNull throws if no item is
                // snapped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    View v = snapHelper.findSnapView(recyclerView.getLayoutManager());
                    setCalendarViewSelected(Objects.requireNonNull(v), Boolean.TRUE);
                } else {
                    // Any scroll start clears the highlight. tvSelectedDate and currentSurveyDay
                    // keep their values until the next idle state.
                    if (mLastSnappedView != null) {
                        setCalendarViewSelected(mLastSnappedView, Boolean.FALSE);
                        mLastSnappedView = null;
                    }
                }
            }
        });

        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // A tap scrolls the tapped item to the snap point, and the idle state that follows
                // selects it. A tap on the item already snapped does nothing.
                int[] snapDistance = snapHelper.calculateDistanceToFinalSnap(mLayoutManager, view);
                if (snapDistance[0] == 0 && snapDistance[1] == 0)
                    return;

                recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    /**
     * Redraws each survey button's right icon as a check or a plus from currentSurveyDay's flags,
     * and the two due texts from the counts as last computed. It needs currentSurveyDay to be
     * non-null.
     */
    private void setupSurveyButtons() {

        // The first button shows done when either its ImpactIII or its IBDQ flag is set, since it
        // opens one survey or the other depending on mType.
        if (currentSurveyDay.getHasImpactIIISurvey()) {
            btnSurveyImpactIII.setCompoundDrawablesWithIntrinsicBounds(R.drawable.impactiii, 0, R.drawable.checked, 0);
        } else {
            if (currentSurveyDay.getHasIBDQSurvey()) {
                btnSurveyImpactIII.setCompoundDrawablesWithIntrinsicBounds(R.drawable.impactiii, 0, R.drawable.checked, 0);
            } else {
                btnSurveyImpactIII.setCompoundDrawablesWithIntrinsicBounds(R.drawable.impactiii, 0, R.drawable.plus_sign, 0);
            }
        }

        if (currentSurveyDay.getHassCDAISurvey())
            btnsCDAI.setCompoundDrawablesWithIntrinsicBounds(R.drawable.scdai, 0, R.drawable.checked, 0);
        else
            btnsCDAI.setCompoundDrawablesWithIntrinsicBounds(R.drawable.scdai, 0, R.drawable.plus_sign, 0);

        if (currentSurveyDay.getHasMedicationSurvey())
            btnMedication.setCompoundDrawablesWithIntrinsicBounds(R.drawable.medication, 0, R.drawable.checked, 0);
        else
            btnMedication.setCompoundDrawablesWithIntrinsicBounds(R.drawable.medication, 0, R.drawable.plus_sign, 0);

        if (currentSurveyDay.getHasSickSurvey())
            btnSick.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checked, 0);
        else
            btnSick.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.plus_sign, 0);

        if (currentSurveyDay.getHasStressSurvey())
            btnStressed.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checked, 0);
        else
            btnStressed.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.plus_sign, 0);

        if (currentSurveyDay.getHasVaccinationSurvey())
            btnSurveyCovid.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.checked, 0);
        else
            btnSurveyCovid.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.plus_sign, 0);

        // Example: a count of 5 shows the complete-in-days text with 5, while 0 or a negative
        // count shows complete today.
        if (mMicrosamplingDays > 0)
            tvMicrosamplingDueDate.setText(String.format(getString(R.string.complete_in_days), mMicrosamplingDays));
        else
            tvMicrosamplingDueDate.setText(R.string.complete_today);

        if (mChangeFilterDays > 0)
            tvChangeFilterDueDate.setText(String.format(getString(R.string.complete_in_days), mChangeFilterDays));
        else
            tvChangeFilterDueDate.setText(R.string.complete_today);

        // Fewer than 4 days, including due today, uses the error color; for example, 3 gets the
        // error color and 4 gets the cool grey color.
        if (mMicrosamplingDays < 4)
            tvMicrosamplingDueDate.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorError));
        else
            tvMicrosamplingDueDate.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorCoolGrey));

        if (mChangeFilterDays < 4)
            tvChangeFilterDueDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorError));
        else
            tvChangeFilterDueDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorCoolGrey));
    }

    /**
     * Re-selects the day at the snapped position, or position 0 when nothing is snapped, then
     * snaps back to the date in the activity title. Both steps run through a posted call so the
     * layout can settle first.
     */
    @Override
    public void onResume() {
        super.onResume();

        Calendar cal = getTitleCalendar();

        if (mAdapter!=null) {
            int position;
            // The position is read before notifyDataSetChanged, so it reflects the item that was
            // snapped when the fragment resumed.
            if (snapHelper.findSnapView(recyclerView.getLayoutManager()) != null) {
                View centerView = snapHelper.findSnapView(this.recyclerView.getLayoutManager());
                position = this.mLayoutManager.getPosition(Objects.requireNonNull(centerView));
            } else {
                position = 0;
            }
            mAdapter.notifyDataSetChanged();

            // Use new Handler since in some cases we need to wait for UI to be displayed and drawn
            new Handler().post(() -> selectCalendarPosition(position, cal));
        }

        // When the fragment resumes verify notifications and the time schedule status
        try {
            // Any exception, including a parse failure of a stored due date, is swallowed here, so
            // the due counts may keep older values.
            setupNotifications(true);
        } catch (Exception e) {
        }
    }

    /**
     * Marks the day as having an IBDQ survey and saves it before the activity starts, so the check
     * appears as soon as the survey is opened. The activity receives the day as yyyy-MM-dd.
     */
    private void openIbdqSurvey(View v) {
        currentSurveyDay.setHasSurvey(true);
        currentSurveyDay.setHasIBDQSurvey(true);
        saveSurveyDayList();
        setupSurveyButtons();
        addCheckToDay();

        Intent intent = new Intent(requireActivity(), SurveyIBDQActivity.class);
        intent.putExtra("surveyDate", getCalendarDayString(surveyDate));
        startActivity(intent);
    }

    /**
     * Marks the day the same way as the other survey openers. A "Kid" participant gets the child
     * activity, and every other type, null included, gets the parent activity.
     */
    private void openImpactIIISurvey(View v) {
        currentSurveyDay.setHasSurvey(true);
        currentSurveyDay.setHasImpactIIISurvey(true);
        saveSurveyDayList();
        setupSurveyButtons();
        addCheckToDay();

        Intent intent;

        if (mType!=null&&mType.equals("Kid"))
            intent = new Intent(requireActivity(), SurveyImpactIIIActivity.class);
        else
            intent = new Intent(requireActivity(), SurveyImpactIIIParentActivity.class);

        intent.putExtra("surveyDate", getCalendarDayString(surveyDate));
        startActivity(intent);
    }

    private void openCdaiSurvey(View v) {
        currentSurveyDay.setHasSurvey(true);
        currentSurveyDay.setHassCDAISurvey(true);
        saveSurveyDayList();
        setupSurveyButtons();
        addCheckToDay();

        Intent intent = new Intent(requireActivity(), SurveysCDAIActivity.class);
        intent.putExtra("surveyDate", getCalendarDayString(surveyDate));
        startActivity(intent);
    }

    private void openMedicationSurvey(View v) {
        currentSurveyDay.setHasSurvey(true);
        currentSurveyDay.setHasMedicationSurvey(true);
        saveSurveyDayList();
        setupSurveyButtons();
        addCheckToDay();

        Intent intent = new Intent(requireActivity(), SurveyExposomeMedicationActivity.class);
        intent.putExtra("surveyDate", getCalendarDayString(surveyDate));
        startActivity(intent);
    }

    private void openVaccinationSurvey(View v) {
        currentSurveyDay.setHasSurvey(true);
        currentSurveyDay.setHasVaccinationSurvey(true);
        saveSurveyDayList();
        setupSurveyButtons();
        addCheckToDay();

        Intent intent = new Intent(requireActivity(), SurveyVaccinationActivity.class);
        intent.putExtra("surveyDate", getCalendarDayString(surveyDate));
        startActivity(intent);
    }

    private void openSickSurvey(View v) {
        currentSurveyDay.setHasSurvey(true);
        currentSurveyDay.setHasSickSurvey(true);
        saveSurveyDayList();
        setupSurveyButtons();
        addCheckToDay();

        Intent intent = new Intent(requireActivity(), SurveyIllnessExposomeActivity.class);
        intent.putExtra("surveyDate", getCalendarDayString(surveyDate));
        startActivity(intent);
    }

    private void openStressSurvey(View v) {
        currentSurveyDay.setHasSurvey(true);
        currentSurveyDay.setHasStressSurvey(true);
        saveSurveyDayList();
        setupSurveyButtons();
        addCheckToDay();

        Intent intent = new Intent(requireActivity(), SurveyStressedActivity.class);
        intent.putExtra("surveyDate", getCalendarDayString(surveyDate));
        startActivity(intent);
    }

    /**
     * Unlike the survey openers, the filter, microsampling and clinic tasks mark the day only when
     * their activity returns RESULT_OK to onActivityResult, matched by request code.
     */
    private void openChangeFilter(View v) {
        Intent intent = new Intent(requireActivity(), ChangeFilterExposomeActivity.class);
        intent.putExtra("surveyDate", getCalendarDayString(surveyDate));
        startActivityForResult(intent, CHANGE_FILTER);
    }

    private void openMicrosampling(View v) {
        Intent intent = new Intent(requireActivity(), MicrosamplingExposomeActivity.class);
        intent.putExtra("surveyDate", getCalendarDayString(surveyDate));
        startActivityForResult(intent, MICROSAMPLING);
    }

    private void openVisitClinic(View v) {
        Intent intent = new Intent(requireActivity(), VisitClinicExposomeActivity.class);
        intent.putExtra("surveyDate", getCalendarDayString(surveyDate));
        startActivityForResult(intent, VISIT_CLINIC);
    }

    /**
     * Draws an item as selected or not. Selecting also parses the item's texts into surveyDate,
     * loads that day's flags into currentSurveyDay, refreshes the buttons, updates both title
     * views and records the item in mLastSnappedView; deselecting only restores colors and
     * background.
     */
    private void setCalendarViewSelected(View itemView, Boolean selected) {
        TextView monthName = itemView.findViewById(R.id.month_1);
        TextView dayName = itemView.findViewById(R.id.day_1);
        TextView dayOfMonth = itemView.findViewById(R.id.date_1);
        TextView year = itemView.findViewById(R.id.year_1);

        int textColor = requireContext().getColor(R.color.colorLightGray);
        Drawable background = context.getDrawable(R.drawable.calendar_day);

        if (selected) {
            textColor = requireContext().getColor(R.color.colorWhite);
            background = context.getDrawable(R.drawable.calendar_day_active);

            Calendar actualDate = Calendar.getInstance();
            String actualDateString = dateFormat.format(actualDate.getTime());

            Calendar itemDate = getCalendarFromTV(year, monthName, dayOfMonth);
            surveyDate = dateFormat.format(itemDate.getTime());
            currentSurveyDay = getDay(surveyDate);
            setupSurveyButtons();

            String title = dayName.getText() + ", " + monthName.getText() + " " + dayOfMonth.getText();

            // Today's date and the item's date are compared as MMMddyyyy keys, so any time of day
            // on the same date counts as today.
            if (actualDateString.equals(surveyDate))
                title = "Today, " + monthName.getText() + " " + dayOfMonth.getText();

            tvSelectedDate.setText(title);

            // getTitleCalendar parses tvTitleDate with this same
            // DefaultHomeFragment.activityTitleDateFormat, which is how onCreateView and onResume
            // scroll back to the date shown.
            com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.setFormattedDate(itemDate,
                    DefaultHomeFragment.activityTitleDateFormat, tvTitleDate);

            mLastSnappedView = itemView;
        }

        monthName.setTextColor(textColor);
        dayOfMonth.setTextColor(textColor);
        year.setTextColor(textColor);
        dayName.setTextColor(textColor);

        itemView.setBackground(background);
    }

    /**
     * Reloads the list from preferences on every call. It returns the first stored entry whose
     * date key equals dayToTest, or a new all-false SurveyDay with that key, which joins the list
     * only when saveSurveyDayList runs.
     */
    private SurveyDay getDay(String dayToTest) {
        SurveyDay surveyDay = new SurveyDay(dayToTest, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE,
                Boolean.FALSE, Boolean.FALSE, Boolean.FALSE);

        surveyDayList = getSurveyDayList();

        if (surveyDayList!=null) {
            for (SurveyDay item : surveyDayList)
                if (item.getDtDate().equals(dayToTest)) {
                    surveyDay = item;
                    break;
                }
        }
        return surveyDay;
    }

    /**
     * Deserializes the stored JSON into surveyDayList. An empty or missing value leaves the field
     * untouched, so the result is null when nothing was ever saved and no list is cached.
     */
    private List<SurveyDay> getSurveyDayList() {
        String json;
        Gson gson = new Gson();
        Type type = new TypeToken<List<SurveyDay>>(){}.getType();

        json = mAppSharedPreferences.getString("surveyDayList", "");

        if (!json.equals(""))
            surveyDayList = gson.fromJson(json, type);

        return surveyDayList;
    }

    /**
     * Adds currentSurveyDay to the cached list when no entry has its date key, creating the list
     * if needed, then writes the whole list back as JSON. apply() saves asynchronously.
     */
    private void saveSurveyDayList() {
        Gson gson = new Gson();

        if (currentSurveyDay!=null&&surveyDayList!=null) {

            // Only add the day if it is not in the list yet
            boolean found = false;
            for (SurveyDay item : surveyDayList) {
                // When an entry with the same date exists, nothing is added and the flags written
                // are those held by that entry. That entry is currentSurveyDay itself when getDay
                // returned it from this same cached list.
                if (item.getDtDate().equals(currentSurveyDay.getDtDate())) {
                    found = true;
                    break;
                }
            }
            if (!found)
                surveyDayList.add(currentSurveyDay);
        } else if (currentSurveyDay!=null) {
            surveyDayList = new ArrayList<>();
            surveyDayList.add(currentSurveyDay);
        }

        //noinspection ConstantConditions
        String json = gson.toJson(surveyDayList);
        mAppSharedPreferences.edit().putString("surveyDayList", json).apply();
    }

    /**
     * Converts an MMMddyyyy day key to yyyy-MM-dd for the launched activities; an empty or
     * unparseable key yields today's date in that output format. The local dateFormat shadows the
     * field, so the parse goes through this.dateFormat.
     */
    private String getCalendarDayString(String dayToTest) {
        final String format = "yyyy-MM-dd";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);

        if (!dayToTest.isEmpty()) {
            try {
                Date date = this.dateFormat.parse(dayToTest);
                if (date != null) {
                    return dateFormat.format(date);
                }
            } catch (ParseException err) {
            }
        }

        Calendar calendarInstance = Calendar.getInstance();
        return dateFormat.format(calendarInstance.getTime());
    }

    /**
     * Builds a Calendar from an item's texts. Year and day are parsed as integers, and non-numeric
     * text throws NumberFormatException; the month name uses the US MMM pattern, an unparseable
     * name keeps the current month, and the time of day stays at now.
     */
    private Calendar getCalendarFromTV(TextView year, TextView month, TextView day) {
        Calendar result = Calendar.getInstance();
        result.set(Calendar.YEAR, Integer.parseInt(year.getText().toString()));

        final String format = "MMM";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);

        Calendar monthCalendar = Calendar.getInstance();
        try {
            Date date = dateFormat.parse(month.getText().toString());
            if (date != null) {
                monthCalendar.setTime(date);
            }
        } catch (ParseException err) {
        }

        result.set(Calendar.MONTH, monthCalendar.get(Calendar.MONTH));
        result.set(Calendar.DATE, Integer.parseInt(day.getText().toString()));

        return result;
    }

    /**
     * Reads the date shown in the activity's title view. A null view, an empty text or one not
     * matching DefaultHomeFragment.activityTitleDateFormat gives the current date and time.
     */
    private Calendar getTitleCalendar() {
        Calendar calendar = Calendar.getInstance();
        if (tvTitleDate != null) {
            String dateString = null;
            try {
                dateString = tvTitleDate.getText().toString();
                Date date = DefaultHomeFragment.activityTitleDateFormat.parse(dateString);
                if (date != null) {
                    calendar.setTime(date);
                    return calendar;
                }
            } catch (ParseException err) {
            }
        }
        return calendar;
    }
}

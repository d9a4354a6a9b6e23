/*
 * Seeds readings in the fake Google Fit and Fitbit stores, opens the dashboard and waits until the
 * health tab shows today's totals. One test covers the older layout, and one covers the newer
 * layout with a pull-to-refresh inside the throttle window. Before each test, a reset of the
 * retriever's static time makes the first pull go through.
 */
package edu.stanford.scgpm.phd.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.FitStore;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import edu.stanford.scgpm.phd.AppDriver;
import edu.stanford.scgpm.phd.DashboardActivity;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitDataRetriever;
import fitbitapi.FitbitApi;

/** The health view: the primary device's latest readings, on the old and the new layout. */
@RunWith(RobolectricTestRunner.class)
public class HealthTest {
    /** Each test's phone starts the app anew; the tests share one class loader, and with it the pull's static throttle time. */
    @Before
    public void newAppProcess() throws Exception {
        // The field is static, so it is set with a null target. A time of 0 lies far more than 20
        // minutes before now, so the next pull is not skipped.
        Field lastUpdate = FitbitDataRetriever.class.getDeclaredField("lastUpdate");
        lastUpdate.setAccessible(true);
        lastUpdate.setLong(null, 0L);
    }

    /**
     * Epoch milliseconds of this hour on today's date, in the phone's zone.
     */
    private static long today(int hour) {
        return LocalDate.now().atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** A moment of today before now: this fraction of the day so far. */
    private static long earlierToday(double fraction) {
        // If the test runs at 10:00, a fraction of 0.2 gives 02:00 and 0.4 gives 04:00. Readings
        // stay before now at any hour, so they count as today's and not as future data.
        return today(0) + (long) ((System.currentTimeMillis() - today(0)) * fraction);
    }

    private static String text(DashboardActivity dashboard, int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    /** The participant's finger pulls the list down from its top. */
    private static void pullDown(View view) throws Exception {
        long at = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // The touch starts 10 px from the top, where a pull can begin a refresh.
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves in 20 px steps down to 1000 px, well past the distance that arms the refresh.
        for (int y = 20; y <= 1000; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(at, at + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(at, at + 1000, MotionEvent.ACTION_UP, x, 1000, 0));
        // The spinner's animation into place ends (the screen draws it; here it is ended), then the refresh starts.
        View spinner = ((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() - 1);
        // onAnimationEnd is protected on View, so it is reached by reflection.
        Method ended = View.class.getDeclaredMethod("onAnimationEnd");
        ended.setAccessible(true);
        ended.invoke(spinner);
        AppDriver.settle();
    }

    @Test
    public void oldLayoutShowsTodaysGoogleFitReadings() throws Exception {
        DashboardActivity dashboard = Participant.withGoogleFit("00030", "2026-11-01");
        // The store outlives a single test, so it is emptied before this participant's data is
        // inserted.
        FitStore.clear(); // the phone's Fit data of earlier tests' participants
        FitStore fit = FitStore.forAccount(GoogleSignIn.getAccountForExtension(dashboard, null));
        // Two step deltas, 1200 and 800, make the expected 2000 steps.
        fit.insert(new DataPoint(new DataSource.Builder().setDataType(DataType.TYPE_STEP_COUNT_DELTA).build(),
                earlierToday(0.2), earlierToday(0.2), TimeUnit.MILLISECONDS, 1200));
        fit.insert(new DataPoint(new DataSource.Builder().setDataType(DataType.TYPE_STEP_COUNT_DELTA).build(),
                earlierToday(0.4), earlierToday(0.4), TimeUnit.MILLISECONDS, 800));
        // Heart rates of 70 and 80 average to the expected 75 BPM.
        fit.insert(new DataPoint(new DataSource.Builder().setDataType(DataType.TYPE_HEART_RATE_BPM).build(),
                earlierToday(0.2), earlierToday(0.2), TimeUnit.MILLISECONDS, 70f));
        fit.insert(new DataPoint(new DataSource.Builder().setDataType(DataType.TYPE_HEART_RATE_BPM).build(),
                earlierToday(0.4), earlierToday(0.4), TimeUnit.MILLISECONDS, 80f));
        // The sleep runs from 23:00 yesterday to 06:30 today: 1 h plus 6.5 h gives 7.5 hours.
        fit.insert(new Session(today(0) - 3_600_000, today(6) + 1_800_000, TimeUnit.MILLISECONDS, "sleep"));

        AppDriver.click(dashboard, R.id.dashboardButton);
        // The pull runs in the background, so the views are polled until they show its totals.
        AppDriver.waitFor(() -> text(dashboard, R.id.step_count).equals("2000 steps"));
        AppDriver.waitFor(() -> text(dashboard, R.id.avg_heart_rate).equals("75 BPM"));
        assertEquals("7.5 hours", text(dashboard, R.id.sleep_time));
    }

    @Test
    public void newLayoutShowsTodaysFitbitReadings() throws Exception {
        String user = "fitbit-" + System.nanoTime();
        String day = LocalDate.now().toString();
        // Both readings are at 08:00 today, so the expected values are these single readings.
        FitbitApi.addReading(user, "steps", day + "T08:00:00", 4321);
        FitbitApi.addReading(user, "heart", day + "T08:00:00", 72);
        DashboardActivity dashboard = Participant.withFitbit("gxezl", "2026-11-01", user);

        AppDriver.click(dashboard, R.id.dashboardButton);
        AppDriver.waitFor(() -> text(dashboard, R.id.steps_value).equals("4321 steps"));
        // The new layout shows the heart rate with one decimal.
        assertEquals("72.0 BPM", text(dashboard, R.id.heartrate_value));
        // The sync text fills in only when the pull has finished, so the throttle time is set by
        // then.
        AppDriver.waitFor(() -> !text(dashboard, R.id.resp_sync).isEmpty()); // the pull's last reading
        AppDriver.settle();

        // A pull within 20 minutes of the last one doesn't ask Fitbit again (its hourly quota).
        FitbitApi.addReading(user, "steps", day + "T00:01:00", 1000);
        SwipeRefreshLayout swipe = dashboard.findViewById(R.id.swipelayout);
        pullDown(swipe);
        // The refresh ends at once because the pull is skipped within the throttle window.
        assertFalse(swipe.isRefreshing());
        AppDriver.settle();
        // The added 1000-step reading was never fetched, so the total stays at 4321.
        assertEquals("4321 steps", text(dashboard, R.id.steps_value));
    }
}

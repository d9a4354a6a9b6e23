/*
 * Drives the wearables screens under Robolectric as a participant would, using Wearing's helpers
 * to log in with a study code, tap device buttons and follow each screen to the one it opens. The
 * tests check four things: picks toggle Setup flags in the "app" preferences, the primary device
 * lands in the "wearable" preferences, a study code can hide every device but its own, and the
 * setup wizard shows one connect fragment per picked device before handing over to a screen chosen
 * by the study. The static helpers at the end chain taps so that each test reads as a path of
 * screens.
 */
package edu.stanford.scgpm.phd.wearables;

import static edu.stanford.scgpm.phd.wearables.Wearing.choosePrimary;
import static edu.stanford.scgpm.phd.wearables.Wearing.pick;
import static edu.stanford.scgpm.phd.wearables.Wearing.prefs;
import static edu.stanford.scgpm.phd.wearables.Wearing.wearables;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import edu.stanford.scgpm.phd.AppDriver;
import edu.stanford.scgpm.phd.HistoricalDataCollectionProgressActivity;
import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.SelectPrimaryDeviceActivity;
import edu.stanford.scgpm.phd.SetupWearableActivity;
import edu.stanford.scgpm.phd.UpennStudyEntryPageActivity;
import edu.stanford.scgpm.phd.WearableDataCollectionStudyBaselineActivity;
import edu.stanford.scgpm.phd.WearableDataCollectionStudyEntryPageActivity;
import edu.stanford.scgpm.phd.WearablesActivity;
import edu.stanford.scgpm.phd.ui.fitbit.ConnectFitbitFragment;
import edu.stanford.scgpm.phd.ui.google_fit.ConnectGoogleFitFragment;

/** Choosing wearables: the picks, the primary device, the setup wizard. */
@RunWith(RobolectricTestRunner.class)
public class ChoosingWearablesTest {
    @Test
    public void pickedWearablesAreFlaggedForSetupAndOneBecomesThePrimary() throws Exception {
        WearablesActivity wearables = wearables("ulv2x");
        // Next starts disabled, because nothing has been picked yet.
        assertFalse(wearables.findViewById(R.id.bt_next).isEnabled());
        AppDriver.click(wearables, R.id.bt_fitbit);
        assertTrue(prefs("app").getBoolean("SetupFitbit", false));
        assertTrue(wearables.findViewById(R.id.bt_next).isEnabled());
        // A second tap on the same button unpicks it, which sets SetupFitbit back to false.
        AppDriver.click(wearables, R.id.bt_fitbit);
        assertFalse(prefs("app").getBoolean("SetupFitbit", false));

        AppDriver.click(wearables, R.id.bt_google_fit);
        assertTrue(prefs("app").getBoolean("SetupGoogleFit", false));
        // With only Google Fit picked, Next skips the primary-device screen and goes straight to
        // setup. The single pick becomes PRIMARY_DEVICE.
        AppDriver.click(wearables, R.id.bt_next);
        assertEquals(SetupWearableActivity.class, AppDriver.next(wearables).getClass());
        assertEquals("Google Fit", prefs("wearable").getString("PRIMARY_DEVICE", null));
    }

    @Test
    public void theUclaStudyOffersOnlyItsWatch() throws Exception {
        WearablesActivity wearables = wearables("mdc5s");
        for (int button : new int[]{R.id.bt_fitbit, R.id.bt_google_fit, R.id.bt_oura, R.id.bt_polar, R.id.bt_sensomics}) {
            assertEquals(View.GONE, wearables.findViewById(button).getVisibility());
        }
        assertEquals(View.VISIBLE, wearables.findViewById(R.id.bt_sensomics_ucla).getVisibility());
    }

    @Test
    public void withTwoWearablesTheParticipantChoosesThePrimaryOne() throws Exception {
        // Two picks send Next to SelectPrimaryDeviceActivity, whose list has one row per picked
        // device. Its own Next stays disabled until a row is chosen.
        SelectPrimaryDeviceActivity select = pick(wearables("ulv2x"), R.id.bt_fitbit, R.id.bt_google_fit);
        RecyclerView devices = select.findViewById(R.id.devices);
        assertEquals(2, devices.getChildCount());
        assertFalse(select.findViewById(R.id.bt_next).isEnabled());
        // Choosing row 1 stores Google Fit as PRIMARY_DEVICE, so with Fitbit and Google Fit
        // picked, the list puts Google Fit second.
        assertEquals(SetupWearableActivity.class, choosePrimary(select, 1).getClass());
        assertEquals("Google Fit", prefs("wearable").getString("PRIMARY_DEVICE", null));
    }

    @Test
    public void theWizardTakesEachDeviceInTurnThenTheStudysNextScreen() throws Exception {
        // Google Fit is tapped before Fitbit, yet the wizard below opens on Fitbit's connect
        // fragment, so the wizard's order does not follow the order of taps.
        Activity wizard = pick(wearables("ulv2x"), R.id.bt_google_fit, R.id.bt_fitbit);
        wizard = choosePrimary(wizard, 0);
        assertEquals(ConnectFitbitFragment.class, shown(wizard).getClass());
        // Skipping one device's authorization moves the wizard on to the next picked device's
        // fragment.
        AppDriver.click(wizard, R.id.tv_skip_auth);
        assertEquals(ConnectGoogleFitFragment.class, shown(wizard).getClass());
        AppDriver.click(wizard, R.id.tv_skip_google_fit_auth);
        // Both flags are read with a default of true, so the assertion passes only if the wizard
        // wrote false for each device it took.
        assertFalse(prefs("app").getBoolean("SetupFitbit", true) || prefs("app").getBoolean("SetupGoogleFit", true));
        // After the last device, the wizard hands over to the entry page of this study code's
        // study.
        assertEquals(WearableDataCollectionStudyEntryPageActivity.class, AppDriver.next(wizard).getClass());
    }

    @Test
    public void afterTheWizardEachStudyGoesOnToItsOwnScreen() throws Exception {
        // Wi-Fi stays off for the whole test, so the sync screen that follows the pbsjf wizard has
        // no network to pull over.
        Wearing.wifi(false);
        assertEquals(WearableDataCollectionStudyBaselineActivity.class, skipGoogleFit(wearables("gxezl")));
        assertEquals(HistoricalDataCollectionProgressActivity.class, skipGoogleFit(wearables("pbsjf")));
        // KIDNEY: the welcome page leads through the study's join and category questions first.
        Activity join = AppDriver.next(tapNext(AppDriver.loginParticipant("00045", Wearing.START)));
        // The join page also needs Next, tapped by its label, before it moves on to the first
        // category question.
        Activity category = AppDriver.next(tapNext(join));
        // Each category page takes an answer (No) before its Next goes on. Two such pages come
        // before the wearables screen.
        AppDriver.click(category, R.id.bt_no);
        AppDriver.click(category, R.id.bt_next);
        Activity category2 = AppDriver.next(category);
        AppDriver.click(category2, R.id.bt_no);
        AppDriver.click(category2, R.id.bt_next);
        // The page after the second category question is the wearables screen, and skipGoogleFit
        // takes it through the wizard to the study's entry page.
        assertEquals(UpennStudyEntryPageActivity.class, skipGoogleFit(AppDriver.next(category2)));
    }

    static Activity tapNext(Activity activity) {
        // Returns the same activity, so a call can be wrapped in AppDriver.next to get the screen
        // the tap opened.
        AppDriver.tap(activity, "Next");
        return activity;
    }

    static Class<?> skipGoogleFit(WearablesActivity wearables) {
        // Picking Google Fit alone skips the primary-device screen, so pick returns the wizard
        // itself.
        Activity wizard = pick(wearables, R.id.bt_google_fit);
        AppDriver.click(wizard, R.id.tv_skip_google_fit_auth);
        return AppDriver.next(wizard).getClass();
    }

    static Object shown(Activity wizard) {
        // The wizard shows one device at a time in this frame. The fragment class found there
        // tells which device the step is on.
        return ((FragmentActivity) wizard).getSupportFragmentManager().findFragmentById(R.id.fragment_frame_connect_device);
    }
}

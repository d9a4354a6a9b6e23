package edu.stanford.scgpm.phd.dashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import edu.stanford.scgpm.phd.*;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    void show(String code) throws Exception {
        DashboardActivity d = Participant.withGoogleFit(code, "2026-11-01");
        System.out.println("######## " + code + "\n" + AppDriver.describe(d));
        AppDriver.click(d, R.id.dashboardButton);
        System.out.println(AppDriver.describe(d));
        AppDriver.click(d, R.id.settingsButton);
        System.out.println(AppDriver.describe(d));
    }
    @Test public void exposome() throws Exception { show("00060"); }
    @Test public void pb() throws Exception { show("00100"); }
    @Test public void covid() throws Exception { show("gxezl"); }
    @Test public void ucla() throws Exception { show("mdc5s"); }
    @Test public void autism() throws Exception { show("00075"); }
}

package edu.stanford.scgpm.phd;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): launches the app's launcher activity under Robolectric, its host,
 * with the stand-in servers running, and prints each screen and the screen it opens next. With
 * -Dkey=FILE it opens that login key file with the app instead, as tapping it would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppDriver.startServers();
        String key = System.getProperty("key", "");
        Activity screen = key.isEmpty() ? AppDriver.launch() : AppDriver.openKeyFile(new File(key));
        for (int i = 0; screen != null && i < 4; i++) {
            AppDriver.settle();
            System.out.print(AppDriver.describe(screen));
            screen = AppDriver.next(screen);
            System.out.println(screen == null ? "(opens nothing)" : "-> opens " + screen.getClass().getSimpleName());
        }
    }
}

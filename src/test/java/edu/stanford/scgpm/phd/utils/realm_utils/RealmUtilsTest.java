/*
 * Writes a SurveySymptoms object through the Realm instance that RealmUtils opens, then queries it
 * by symptomDate as the survey screen does. Saving twice under one date must leave a single row
 * that holds the later answers.
 */
package edu.stanford.scgpm.phd.utils.realm_utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import edu.stanford.scgpm.phd.model.realm.SurveySymptoms;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A survey saved as SurveySymptomActivity saves it, read back by the query the screen makes. */
@RunWith(RobolectricTestRunner.class)
public class RealmUtilsTest {
    private static final String DATE = "03/05/2024";
    private RealmUtils realmUtils;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // RealmUtils is built over the app's "vm" preferences file, opened by its full
        // package-prefixed name in private mode (0).
        realmUtils = new RealmUtils(context.getSharedPreferences("edu.stanford.scgpm.phd.vm", 0));
    }

    private void submit(String cough) {
        SurveySymptoms surveySymptoms = new SurveySymptoms();
        surveySymptoms.setSymptomDate(DATE);
        surveySymptoms.setCough(cough);
        Realm realm = realmUtils.getRealmInstance();
        realm.beginTransaction();
        // copyToRealmOrUpdate updates the stored object whose primary key matches instead of
        // inserting a second one. The second submit under the same date relies on this to leave
        // one row.
        realm.copyToRealmOrUpdate(surveySymptoms);
        realm.commitTransaction();
    }

    private SurveySymptoms findByDate(String date) {
        return realmUtils.getRealmInstance().where(SurveySymptoms.class).equalTo("symptomDate", date).findFirst();
    }

    @Test
    public void surveyIsFoundByItsDateAndReplacedWhenSavedAgain() {
        submit("Yes");
        assertEquals("Yes", findByDate(DATE).getCough());
        // A date with nothing saved gives null from findFirst, not an exception.
        assertNull(findByDate("03/06/2024"));

        submit("No");
        assertEquals("No", findByDate(DATE).getCough());
        // findAll over the same date counts rows. The result is 1 after two submits, so the "No"
        // save replaced the "Yes" one.
        assertEquals(1, realmUtils.getRealmInstance().where(SurveySymptoms.class).equalTo("symptomDate", DATE).findAll().size());
    }
}

/*
 * Parses the raw drugnames JSON array with Gson when the adapter is built. It hands the medName
 * values, in file order, to SurveyListAdapter, which uses them as both the shown list and the
 * filter source.
 */
package edu.stanford.scgpm.phd.ui.symptoms_survey;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.model.Medication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions of drug names for the medication search of the symptoms survey, read from the raw
 * drugnames list.
 */
public class MedicationListAdapter extends SurveyListAdapter {

    public MedicationListAdapter(Context context) {
        super(context, getMedications(context));
    }

    private static ArrayList<String> getMedications(Context context) {
        List<Medication> medications;
        // The whole resource is read on the calling thread during construction. Try-with-resources
        // closes the stream whether or not parsing succeeds.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.drugnames)))) {
            medications = new Gson().fromJson(
                    reader,
                    new TypeToken<List<Medication>>() {
                    }.getType());
        } catch (IOException e) {
            // A read failure is rethrown unchecked, so the constructor throws instead of yielding
            // an empty list.
            throw new RuntimeException(e);
        }
        ArrayList<String> names = new ArrayList<>();
        for (Medication medication : medications) {
            names.add(medication.getMedName());
        }
        return names;
    }
}

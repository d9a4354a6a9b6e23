/*
 * Loads a survey's questions from a raw resource holding a JSON array.
 */
package edu.stanford.scgpm.phd.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONArray;

public final class SurveyUtil {

    private SurveyUtil() {}

    /**
     * Reads the resource as UTF-8 in 1024-character chunks and parses the text as a JSONArray.
     * Read or parse failures return null, while a missing resource id throws from openRawResource
     * before the try.
     */
    public static JSONArray loadQuestions(Context context, int resourceId) {
        InputStream inputStream = context.getResources().openRawResource(resourceId);
        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            String jsonString = writer.toString();
            return new JSONArray(jsonString);
        } catch (Throwable t) {
            //swallow

        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                //swallow
            }
        }
        return null;
    }
}

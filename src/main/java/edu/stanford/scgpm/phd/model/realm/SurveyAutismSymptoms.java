/*
 * Stores an autism symptom survey, keyed by symptomDate, with its questions as a JSON array and
 * its answers and times as JSON objects. Each JSON value is held twice: once as a parsed cache and
 * once as a string field that the setters keep in step with it. Getters call initData, which
 * rebuilds a cache from its string when the cache is missing or too small, so values read back
 * from storage are parsed on first use.
 */
package edu.stanford.scgpm.phd.model.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class SurveyAutismSymptoms extends RealmObject {
    private static final String TAG = SurveyAutismSymptoms.class.getSimpleName();
    public static final String YES = "Yes";
    public static final String NO = "No";

    private JSONArray questions;                // json array of autism questionns
    private JSONObject answers;                 // json object of answers to the questions
    private JSONObject times;                   // json object of survey times

    private String questionsData;               // string format of above. these strings are saved in the realm db
    private String answersData;
    private String timesData;

    /**
     * The primary key starts as the empty string, so it must be given a distinct value before a
     * second object is stored.
     */
    @PrimaryKey
    private String symptomDate;

    public SurveyAutismSymptoms() {
        // Binds the proxy's object context before the realmSet$ calls below, since those accessors
        // can be overridden by a proxy subclass.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        realmSet$symptomDate("");

        this.times = null;
        realmSet$timesData("");

        this.answers = null;
        this.questions = null;

        realmSet$questionsData("");
        realmSet$answersData("");
    }

    public JSONObject getAnswers() {
        initData();
        return answers;
    }

    public JSONArray getQuestions() {
        initData();
        return questions;
    }

    public String getSymptomDate() {
        return realmGet$symptomDate();
    }

    public JSONObject getTimes() {
        initData();
        return times;
    }

    /**
     * A cache is reparsed from its string when it is null or empty; a null, empty or malformed
     * string yields an empty JSON value instead of an exception, so after this call none of the
     * three caches is null.
     */
    public void initData() {
        if (answers == null || answers.length() == 0) {
            try {
                if (realmGet$answersData() != null && !realmGet$answersData().isEmpty()) {
                    answers = new JSONObject(realmGet$answersData());
                } else {
                    answers = new JSONObject();
                }
            } catch (Exception e) {
                answers = new JSONObject();
            }
        }

        // times uses a looser test: an object with zero or one entry is reparsed too, so a
        // one-entry object passed to setTimes is replaced on the next getTimes by a fresh parse of
        // timesData.
        if (times == null || times.length() <= 1) {
            try {
                if (realmGet$timesData() != null && !realmGet$timesData().isEmpty()) {
                    times = new JSONObject(realmGet$timesData());
                } else {
                    times = new JSONObject();
                }
            } catch (Exception e) {
                times = new JSONObject();
            }
        }

        if (questions == null || questions.length() == 0) {
            try {
                if (realmGet$questionsData() != null && !realmGet$questionsData().isEmpty()) {
                    questions = new JSONArray(realmGet$questionsData());
                } else {
                    questions = new JSONArray();
                }
            } catch (Exception e) {
                questions = new JSONArray();
            }
        }
    }

    public String realmGet$answersData() {
        return answersData;
    }

    public String realmGet$questionsData() {
        return questionsData;
    }

    public String realmGet$symptomDate() {
        return symptomDate;
    }

    public String realmGet$timesData() {
        return timesData;
    }

    public void realmSet$answersData(String answersData) {
        this.answersData = answersData;
    }

    public void realmSet$questionsData(String questionsData) {
        this.questionsData = questionsData;
    }

    public void realmSet$symptomDate(String symptomDate) {
        this.symptomDate = symptomDate;
    }

    public void realmSet$timesData(String timesData) {
        this.timesData = timesData;
    }

    /**
     * A null argument is ignored, leaving both the cache and the string unchanged. The string copy
     * is taken now, so later in-place edits to the same object reach answersData only through
     * another setAnswers call.
     */
    public void setAnswers(JSONObject answers) {
        if (answers == null) {
            return;
        }
        this.answers = answers;
        realmSet$answersData(answers.toString());
    }

    public void setQuestions(JSONArray questions) {
        if (questions == null) {
            return;
        }
        this.questions = questions;
        realmSet$questionsData(questions.toString());
    }

    public void setSymptomDate(String symptomDate) {
        realmSet$symptomDate(symptomDate);
    }

    public void setTimes(JSONObject times) {
        if (times == null) {
            return;
        }
        this.times = times;
        realmSet$timesData(this.times.toString());
    }

    @Override
    public String toString() {
        // initData leaves questions and times non-null, so the text is the questions array, a
        // newline, then the times object.
        initData();

        String ret = questions.toString();
        try {
            ret += "\n" + times.toString();
        }catch(Throwable t){
            t.printStackTrace();
        }

        return ret;
    }
}

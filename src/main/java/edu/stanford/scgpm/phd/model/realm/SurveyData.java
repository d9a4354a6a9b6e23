/*
 * Stores one named survey as two string lists, questions and answers, together with a survey date
 * and a date key. The lists can be read and written either as Realm lists or as plain String
 * arrays. The array setters replace a list's contents in place and create an unmanaged list first
 * when none exists. toString gives a one-line summary built from the name, the date and every
 * other answer.
 */
package edu.stanford.scgpm.phd.model.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Arrays;

public class SurveyData extends RealmObject {
    /**
     * The constructor does not set dateKey, so it starts null, unlike surveyDate and surveyName,
     * which start as "".
     */
    private String dateKey;     // key identifying this survey
    private String surveyDate;
    /**
     * These are raw RealmList fields with no element type checked here, so the array getters rely
     * on every element being a String; any other element makes toArray throw ArrayStoreException.
     */
    private RealmList questions;     // string array of questions
    private RealmList answers;       // string array of answers
    private String surveyName;  // name of this survey

    public SurveyData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$surveyDate(""); //$NON-NLS-1$
        realmSet$surveyName(""); //$NON-NLS-1$
    }

    public RealmList getAnswers() {
        return realmGet$answers();
    }

    /**
     * A null list yields an empty array rather than null; otherwise the elements are copied into a
     * new String[] in list order.
     */
    public String[] getAnswersArray() {
        if (realmGet$answers() == null) {
            return new String[0];
        }

        return (String[]) realmGet$answers().toArray(new String[0]);
    }

    public RealmList getQuestions() {
        return realmGet$questions();
    }

    public String[] getQuestionsArray() {
        if (realmGet$questions() == null) {
            return new String[0];
        }

        return (String[]) realmGet$questions().toArray(new String[0]);
    }

    public String getSurveyDate() {
        return realmGet$surveyDate();
    }

    public String getSurveyDateKey() {
        return realmGet$dateKey();
    }

    public String getSurveyName() {
        return realmGet$surveyName();
    }

    public RealmList realmGet$answers() {
        return answers;
    }

    public String realmGet$dateKey() {
        return dateKey;
    }

    public RealmList realmGet$questions() {
        return questions;
    }

    public String realmGet$surveyDate() {
        return surveyDate;
    }

    public String realmGet$surveyName() {
        return surveyName;
    }

    public void realmSet$answers(RealmList answers) {
        this.answers = answers;
    }

    public void realmSet$dateKey(String dateKey) {
        this.dateKey = dateKey;
    }

    public void realmSet$questions(RealmList questions) {
        this.questions = questions;
    }

    public void realmSet$surveyDate(String surveyDate) {
        this.surveyDate = surveyDate;
    }

    public void realmSet$surveyName(String surveyName) {
        this.surveyName = surveyName;
    }

    public void setAnswers(RealmList answers) {
        realmSet$answers(answers);
    }

    public void setAnswersArray(String[] answers) {
        // Keeps the existing list object when there is one, so a list already attached to this
        // object is edited rather than swapped.
        if (realmGet$answers() == null) {
            realmSet$answers(new RealmList());
        }

        // clear then addAll replaces all old entries with the array's, in order. A null array
        // makes Arrays.asList throw NullPointerException.
        realmGet$answers().clear();
        realmGet$answers().addAll(Arrays.asList(answers));
    }

    public void setQuestions(RealmList questions) {
        realmSet$questions(questions);
    }

    public void setQuestionsArray(String[] questions) {
        if (realmGet$questions() == null) {
            realmSet$questions(new RealmList());
        }

        realmGet$questions().clear();
        realmGet$questions().addAll(Arrays.asList(questions));
    }

    public void setSurveyDate(String surveyDate) {
        realmSet$surveyDate(surveyDate);
    }

    public void setSurveyDateKey(String dateKey) {
        realmSet$dateKey(dateKey);
    }

    public void setSurveyName(String surveyName) {
        realmSet$surveyName(surveyName);
    }

    @Override
    public String toString() {
        try {
            StringBuilder str = new StringBuilder();
            if (realmGet$surveyName() != null) {
                str.append("SurveyName ");
                str.append(realmGet$surveyName());
                str.append(",");
            }

            if (realmGet$surveyDate() != null) {
                str.append("SurveyDate ");
                str.append(realmGet$surveyDate());
                str.append(",");
            }

            // The loop reads answers and steps by 2, so only even indexes are printed, each
            // labelled i + 1. For example, five answers print as Question 1, Question 3 and
            // Question 5, holding entries 0, 2 and 4.
            for (int i = 0; realmGet$answers() != null && i < realmGet$answers().size(); i += 2) {
                str.append("Question ");
                str.append(i + 1);
                str.append(":");
                str.append(realmGet$answers().get(i));
                str.append(",");
            }

            return str.toString();
        } catch (Throwable t) {
            // Any failure while building the text is printed, and the method returns "" instead of
            // throwing.
            t.printStackTrace();
        }

        return "";
    }
}

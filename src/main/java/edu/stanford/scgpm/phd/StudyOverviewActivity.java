/*
 * Shows the details of one study, chosen by the StudyType passed as the "StudyType" intent extra,
 * and lets the user go on to enrollment or watch the study's video. onCreate builds a
 * StudySelectionInfo from that type. It fills the thumbnail, texts and two line-item lists from
 * resource names the info carries, and tags the next and video buttons with that same info object.
 * The click handlers read the tag back, so they rely on onCreate having run. onClickNextButton
 * saves the study name to the app preferences and swaps a LoginEnrollFragment, given enrollment
 * arguments picked by study code, into the tutorial container.
 */
package edu.stanford.scgpm.phd;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import edu.stanford.scgpm.phd.model.StudySelectionInfo;
import edu.stanford.scgpm.phd.model.StudyType;

public class StudyOverviewActivity extends androidx.appcompat.app.AppCompatActivity {

    final String TAG = StudyOverviewActivity.class.getName();

    /**
     * Resolves a string by resource name at runtime. An unknown name gives id 0, and getString(0)
     * then throws Resources.NotFoundException.
     */
    private String getStringFromConfig(String name) {
        return getString(getResources().getIdentifier(name, "string", getPackageName()));
    }

    private void navigateBack(View view) {
        onBackPressed();
    }

    /**
     * Uses getText instead of getString so that styled spans in the resource, such as links, are
     * kept. The concept view relies on this for its clickable links. Unknown names fail the same
     * way as in getStringFromConfig.
     */
    private void setTextView(TextView textView, String resourceName) {
        Resources resources = getResources();
        textView.setText(resources.getText(resources.getIdentifier(resourceName, "string", getPackageName())));
    }

    public void onClickNextButton(View view) {
        // The tag is the StudySelectionInfo attached in onCreate. A view without that tag yields
        // null, and the next call throws NullPointerException.
        StudySelectionInfo tag = (StudySelectionInfo) view.getTag();

        // Saves the localized display name, not the study code, under "study_name" in the shared
        // app preferences file. apply writes in the background.
        SharedPreferences prefs = getSharedPreferences("edu.stanford.scgpm.phd.app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("study_name", getString(tag.getType().getRes()));
        editor.apply();

        Bundle args = new Bundle();
        // Matching is on the code string, and only the listed study types get an enrollment URL.
        // Each one is paired with the enrollment type "URL" or "BROWSER".
        String studyCode = tag.getType().getCode();

        args.putString("study_code", studyCode);
        if (StudyType.AVIATION_STUDY.getCode().equals(studyCode)) {
            args.putString("STUDY_ENROLLMENT_URL", "https://link.example/aviation");
            args.putString("STUDY_ENROLLMENT_TYPE", "URL");
        } else if (StudyType.COVID.getCode().equals(studyCode)) {
            args.putString("STUDY_ENROLLMENT_URL", "https://surveys.example/surveys/?s=COVID_SURVEY_ID");
            args.putString("STUDY_ENROLLMENT_TYPE", "URL");
        } else if (StudyType.UCLA_STUDY.getCode().equals(studyCode)) {
            args.putString("STUDY_ENROLLMENT_URL", "http://partner-study.example/");
            args.putString("STUDY_ENROLLMENT_TYPE", "BROWSER");
        } else if (StudyType.NATURE_STUDY.getCode().equals(studyCode)) {
            args.putString("STUDY_ENROLLMENT_URL", "https://surveys.example/surveys/?s=NATURE_SURVEY_ID");
            args.putString("STUDY_ENROLLMENT_TYPE", "URL");
        } else if (StudyType.VA_STUDY.getCode().equals(studyCode)) {
            args.putString("STUDY_ENROLLMENT_URL", "https://surveys.example/surveys/");
            args.putString("STUDY_ENROLLMENT_TYPE", "URL");
        }  else if (StudyType.STIGMA_STUDY.getCode().equals(studyCode)) {
            args.putString("STUDY_ENROLLMENT_URL", "https://surveys.example/surveys/?s=STIGMA_SURVEY_ID");
            args.putString("STUDY_ENROLLMENT_TYPE", "URL");
        } else {
            // Every other code, including a null one, gets "NOURL" and no URL key in the arguments
            // at all.
            args.putString("STUDY_ENROLLMENT_TYPE", "NOURL");
        }

        LoginEnrollFragment enrollFragment = new LoginEnrollFragment();
        enrollFragment.setArguments(args);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment is already in the container, so repeated taps leave
        // one enrollment fragment showing. commit runs asynchronously.
        fragmentTransaction.setReorderingAllowed(true);
        fragmentTransaction.replace(R.id.login_tutorial_fragment, enrollFragment);
        fragmentTransaction.commit();
    }

    /**
     * Older routing that opens a new activity. Heap, exposome and fiber studies go to the
     * survey-selection screen, and all other types go to LoginActivity. It saves the same
     * "study_name" preference before starting the activity.
     */
    public void onClickNextButtonOld(View view) {
        StudySelectionInfo tag = (StudySelectionInfo) view.getTag();

        Class clazz;
        StudyType type = tag.getType();

        switch (type) {
            case HEAP_STUDY:
            case EXPOSOME_STUDY:
            case FIBER_STUDY:
                clazz = StudiesSelectionSurveyActivity.class;
                break;

            default:
                clazz = LoginActivity.class;
                break;
        }

        SharedPreferences prefs = getSharedPreferences("edu.stanford.scgpm.phd.app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("study_name", getString(tag.getType().getRes()));
        editor.apply();

        startActivity(new Intent(this, clazz));
    }

    /**
     * The title is the study's name resolved through string resources, and the raw video value is
     * passed under "youtube".
     */
    public void onClickPlayVideoButton(View view) {
        StudySelectionInfo tag = (StudySelectionInfo) view.getTag();

        Intent youtubePlay = new Intent(StudyOverviewActivity.this, PlayVideoActivity.class);
        youtubePlay.putExtra("title", getStringFromConfig(tag.getName()));
        youtubePlay.putExtra("youtube", tag.getVideo());
        startActivity(youtubePlay);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_overview);

        // Set up header
        TextView backText = (TextView) findViewById(R.id.tv_back);
        backText.setOnClickListener(this::navigateBack);

        // Everything on this screen is derived from the serializable "StudyType" extra.
        StudyType studyType = (StudyType) getIntent().getSerializableExtra("StudyType");
        StudySelectionInfo studyInfo = StudySelectionInfo.create(this, studyType);

        // The thumbnail is looked up by drawable name. An unknown name gives id 0, which leaves
        // the image empty.
        int resId = getResources().getIdentifier(studyInfo.getThumb(), "drawable", getPackageName());
        ImageView studyThumb = (ImageView) findViewById(R.id.iv_thumb);
        studyThumb.setImageResource(resId);

        ImageView playVideoImg = (ImageView) findViewById(R.id.bt_playVideo);
        playVideoImg.setTag(studyInfo);
        // INVISIBLE keeps the button's space in the layout, unlike the GONE used for the legit
        // label below.
        if (studyInfo.getVideo() == null) {
            playVideoImg.setVisibility(View.INVISIBLE);
        }

        TextView tvName = (TextView) findViewById(R.id.tv_name);
        setTextView(tvName, studyInfo.getName());

        TextView tvEntity = (TextView) findViewById(R.id.tv_entity);
        setTextView(tvEntity, studyInfo.getEntity());

        TextView tvConcept = (TextView) findViewById(R.id.tv_concept);
        setTextView(tvConcept, studyInfo.getConcept());

        // LinkMovementMethod makes the link spans kept by setTextView clickable, and the links are
        // colored with the theme's cardinal red.
        tvConcept.setMovementMethod(LinkMovementMethod.getInstance());
        tvConcept.setLinkTextColor(getResources().getColor(R.color.colorCardinalRed, getTheme()));

        LinearLayout todoList = (LinearLayout) findViewById(R.id.list_todo);
        // Each item inflates one row with attachToRoot false, so the row is added explicitly. Both
        // its icon and its text are resolved by resource name.
        for (StudySelectionInfo.LineItem item : studyInfo.getToDo()) {
            View lineItem = getLayoutInflater().inflate(R.layout.study_line_item, todoList, false);
            int res_id = getResources().getIdentifier(item.getIcon(), "drawable", getPackageName());
            ImageView icon = lineItem.findViewById(R.id.iv_icon);
            icon.setImageResource(res_id);
            TextView textView = lineItem.findViewById(R.id.tv_text);
            setTextView(textView, item.getText());
            todoList.addView(lineItem);
        }

        TextView lblLegit = (TextView) findViewById(R.id.tv_legit);
        LinearLayout legitList = null;
        // With no legit items the heading is hidden and the list is never filled. legitList is
        // only looked up when there is something to add.
        if (studyInfo.getLegit().size() == 0) {
            lblLegit.setVisibility(View.GONE);
        } else {
            legitList = (LinearLayout) findViewById(R.id.list_legit);
            for (final StudySelectionInfo.LineItem item : studyInfo.getLegit()) {
                View lineItem = getLayoutInflater().inflate(R.layout.study_line_item, todoList, false);
                int res_id = getResources().getIdentifier(item.getIcon(), "drawable", getPackageName());
                ImageView icon = lineItem.findViewById(R.id.iv_icon);
                icon.setImageResource(res_id);
                TextView textView = lineItem.findViewById(R.id.tv_text);
                setTextView(textView, item.getText());
                legitList.addView(lineItem);
            }
        }

        // The next button carries the same info object that onClickNextButton and
        // onClickNextButtonOld read back.
        View imageButton = findViewById(R.id.bt_next);
        imageButton.setTag(studyInfo);

        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (null != ab) {
            // The up arrow is shown only when the theme supplies a support action bar.
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }
}

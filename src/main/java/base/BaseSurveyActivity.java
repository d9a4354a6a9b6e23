package base;

import androidx.appcompat.app.AppCompatActivity;

/** The common base of the app's survey, setup and study-selection screens. */
public abstract class BaseSurveyActivity extends AppCompatActivity {
}

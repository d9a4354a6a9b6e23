/*
 * Shows the diary survey as horizontally paged fragments from UCLAViewPagerFragmentAdapter, with
 * an empty type string, linked to a tab strip. onCreate first has the application component inject
 * the two SharedPreferences fields, then builds the header, back link and pager. It then copies
 * the first-login date and two food-log dates from preferences into static UCLAUtil setters and
 * attaches the tabs last. The inject call must stay ahead of the preference reads, since both
 * fields are null until it runs.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import edu.stanford.scgpm.phd.utils.UCLAUtil;
import edu.stanford.scgpm.phd.utils.UCLAViewPagerFragmentAdapter;

public class UCLADiarySurveyActivity extends AppCompatActivity {
    /**
     * One source supplies the first-login date; the other supplies both food-log dates.
     */
    SharedPreferences mVMSharedPreferences;
    SharedPreferences mAppSharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyPHDApplication) getApplication())
                .getOrCreateApplicationComponent()
                .inject(this);

        setContentView(R.layout.activity_ucla_diary_survey);
        TextView tv_header = findViewById(R.id.tv_header);
        tv_header.setText(R.string.ucla_diary_survey);

        TextView tv_back = findViewById(R.id.tv_back);
        tv_back.setOnClickListener(v -> onBackPressed());

        ViewPager2 viewPager2 = findViewById(R.id.mview_pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);

        UCLAViewPagerFragmentAdapter viewPagerFragmentAdapter = new UCLAViewPagerFragmentAdapter(getSupportFragmentManager(), getLifecycle());
        viewPagerFragmentAdapter.setType("");
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager2.setAdapter(viewPagerFragmentAdapter);
        // Swiping is turned off, so the page changes only through setCurrentItem calls, such as
        // those the tab mediator makes when a tab is tapped.
        viewPager2.setUserInputEnabled(false);

        // A key that was never saved gives null, and that null is passed to UCLAUtil unchanged.
        String firstLoginDate = mVMSharedPreferences.getString("UCLA_FIRST_LOGIN_DATE", null);
        UCLAUtil.setFirstLoginDate(firstLoginDate);
        String foodLog1Date = mAppSharedPreferences.getString("UCLA_FOOD_LOG1", null);
        UCLAUtil.setFoodLog1Date(foodLog1Date);
        String foodLog2Date = mAppSharedPreferences.getString("UCLA_FOOD_LOG2", null);
        UCLAUtil.setFoodLog2Date(foodLog2Date);

        // attach() links the tabs to the pager and calls the strategy once for each page to set up
        // its tab.
        new TabLayoutMediator(tabLayout, viewPager2, UCLADiarySurveyActivity::lambdaInitLayout2).attach();
    }

    /**
     * Every tab gets empty text whatever its position, so the tabs carry no labels.
     */
    static void lambdaInitLayout2(TabLayout.Tab tab, int position) {
        tab.setText("");
    }
}

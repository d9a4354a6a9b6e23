/*
 * Shows the program modules as horizontally paged fragments from UCLAViewPagerFragmentAdapter with
 * the "UCLA_PROGRAM_MODULE" type, linked to an unlabeled tab strip. onCreate has the application
 * component inject both SharedPreferences fields and builds the header, back link and pager. It
 * then passes the stored first-login and food-log dates to static UCLAUtil setters and attaches
 * the tabs. Injection must come before the preference reads, because the fields are null until
 * then.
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

public class UCLAProgramModuleActivity extends AppCompatActivity {
    /**
     * Holds the first-login date; the other preferences hold both food-log dates.
     */
    SharedPreferences mVMSharedPreferences;
    SharedPreferences mAppSharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyPHDApplication) getApplication())
                .getOrCreateApplicationComponent()
                .inject(this);

        setContentView(R.layout.activity_ucla_program_module);
        TextView tv_header = findViewById(R.id.tv_header);
        tv_header.setText(R.string.ucla_program_module);

        TextView tv_back = findViewById(R.id.tv_back);
        tv_back.setOnClickListener(v -> onBackPressed());

        ViewPager2 viewPager2 = findViewById(R.id.mview_pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);

        UCLAViewPagerFragmentAdapter viewPagerFragmentAdapter = new UCLAViewPagerFragmentAdapter(getSupportFragmentManager(), getLifecycle());
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // The type is set before the adapter is attached to the pager.
        viewPagerFragmentAdapter.setType("UCLA_PROGRAM_MODULE");
        viewPager2.setAdapter(viewPagerFragmentAdapter);
        // User swipes are turned off; pages move only through setCurrentItem, as when the mediator
        // handles a tab tap.
        viewPager2.setUserInputEnabled(false);

        // A missing key yields null, which reaches UCLAUtil unchanged.
        String firstLoginDate = mVMSharedPreferences.getString("UCLA_FIRST_LOGIN_DATE", null);
        UCLAUtil.setFirstLoginDate(firstLoginDate);
        String foodLog1Date = mAppSharedPreferences.getString("UCLA_FOOD_LOG1", null);
        UCLAUtil.setFoodLog1Date(foodLog1Date);
        String foodLog2Date = mAppSharedPreferences.getString("UCLA_FOOD_LOG2", null);
        UCLAUtil.setFoodLog2Date(foodLog2Date);

        // attach() links tabs and pages; the strategy is called once per page.
        new TabLayoutMediator(tabLayout, viewPager2, UCLAProgramModuleActivity::lambdaOnCreate1).attach();
    }

    /**
     * Gives every tab empty text regardless of position, so no tab shows a label.
     */
    static void lambdaOnCreate1(TabLayout.Tab tab, int position) {
        tab.setText("");
    }
}

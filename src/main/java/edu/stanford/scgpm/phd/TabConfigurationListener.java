/*
 * Supplies TabLayoutMediator with a tab setup callback that keeps no state except an index
 * choosing between two static tab configurers.
 */
package edu.stanford.scgpm.phd;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** Configures a tab with the activity handler chosen by {@code which}. */
public final class TabConfigurationListener implements TabLayoutMediator.TabConfigurationStrategy {
    public final int which;

    public TabConfigurationListener(int which) {
        this.which = which;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        // 0 selects UCLADiarySurveyActivity.lambdaInitLayout2; any other value selects
        // UCLAProgramModuleActivity.lambdaOnCreate1.
        switch (this.which) {
            case 0:
                UCLADiarySurveyActivity.lambdaInitLayout2(tab, i);
                return;
            default:
                UCLAProgramModuleActivity.lambdaOnCreate1(tab, i);
                return;
        }
    }
}

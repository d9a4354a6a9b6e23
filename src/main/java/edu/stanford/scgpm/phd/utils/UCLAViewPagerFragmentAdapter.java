/*
 * Supplies the single page of a ViewPager2 and picks its fragment from a type string set by
 * setType. Only the exact string UCLA_PROGRAM_MODULE yields UCLAProgramWeek1To12, while null or
 * any other value yields UCLADiaryWeek1To12.
 */
package edu.stanford.scgpm.phd.utils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import edu.stanford.scgpm.phd.ui.home.UCLADiaryWeek1To12;
import edu.stanford.scgpm.phd.ui.home.UCLAProgramWeek1To12;

public class UCLAViewPagerFragmentAdapter extends FragmentStateAdapter
{
    private String type;

    public UCLAViewPagerFragmentAdapter( @NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle )
    {
        super( fragmentManager, lifecycle );
    }

    @NonNull
    @Override
    public Fragment createFragment( int position )
    {
        if ( "UCLA_PROGRAM_MODULE".equals(type) )
        {
            return new UCLAProgramWeek1To12();
        }
        return new UCLADiaryWeek1To12();
    }

    @Override
    public int getItemCount()
    {
        return 1;
    }

    /**
     * The type is read only when a fragment is created, so it should be set before the pager asks
     * for its page.
     */
    public void setType( String type )
    {
        this.type = type;
    }
}

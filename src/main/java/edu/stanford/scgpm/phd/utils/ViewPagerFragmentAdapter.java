/*
 * Builds the pages of a ViewPager2 from study flags that callers set through the setters before
 * the pager asks for pages. createFragment checks the flags in a fixed priority order: UCLA group
 * 1, UCLA, autism, POIA, aortic, shingles, exposome, then a default pair. When several flags are
 * true, the earliest match wins. getItemCount decides how many positions exist, and
 * createFragment's position branches must stay in step with it.
 */
package edu.stanford.scgpm.phd.utils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import edu.stanford.scgpm.phd.ui.home.AorticSurveyFragment;
import edu.stanford.scgpm.phd.ui.home.BeneficialExposomeDailyTaskFragment;
import edu.stanford.scgpm.phd.ui.home.BeneficialExposomeWeeklyTaskFragment;
import edu.stanford.scgpm.phd.ui.home.ExposomeOverdueFragment;
import edu.stanford.scgpm.phd.ui.home.ExposomeSurveysFragment;
import edu.stanford.scgpm.phd.ui.home.POIASurveyFragment;
import edu.stanford.scgpm.phd.ui.home.ShinglesSurveyFragment;
import edu.stanford.scgpm.phd.ui.home.SurveyFragment;
import edu.stanford.scgpm.phd.ui.home.UCLAFollowupFragment;
import edu.stanford.scgpm.phd.ui.home.UCLAGroup1Fragment;
import edu.stanford.scgpm.phd.ui.home.UCLAGroup2Fragment;
import edu.stanford.scgpm.phd.ui.home.UCLAWeeklyTaskFragment;
import edu.stanford.scgpm.phd.ui.home.UpdateFragment;
import edu.stanford.scgpm.phd.ui.home.UpdateFragmentPB;

public class ViewPagerFragmentAdapter extends FragmentStateAdapter
{
    /**
     * All flags start false, which selects the default two-page layout.
     */
    private boolean exposomeStudy = false;
    private boolean autismStudy = false;
    private boolean personalBaseline = false;
    private boolean uclaStudy = false;
    private boolean uclaStudyGroup1 = false;
    private boolean uclaStudyGroup2 = false;
    private boolean beneficialExposomeStudy = false;
    private boolean poiaStudy = false;
    private boolean shinglesStudy = false;
    private boolean aorticStudy = false;

    public ViewPagerFragmentAdapter( @NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle )
    {
        super( fragmentManager, lifecycle );
    }

    @NonNull
    @Override
    public Fragment createFragment( int position )
    {
        // Group 1 overrides every other flag, and every position gets a new UCLAGroup1Fragment.
        if(uclaStudyGroup1){
            return new UCLAGroup1Fragment();
        }else if ( uclaStudy )
        {
            // With uclaStudy set, getItemCount returns 1, so position 0 is the page shown. Group 2
            // swaps the weekly task page for UCLAGroup2Fragment.
            if ( position == 0 )
            {
                if(uclaStudyGroup2)
                {
                    return new UCLAGroup2Fragment();
                }
                return new UCLAWeeklyTaskFragment();
            }
            else if ( position == 1 )
            {
                return new UCLAFollowupFragment();
            }
        }
        // The autism branch ignores the position and passes its flag into the SurveyFragment
        // constructor.
        if ( this.autismStudy )
        {
            return new SurveyFragment( this.autismStudy );
        }else if(poiaStudy){
            return new POIASurveyFragment();
        }else if(aorticStudy){
            return new AorticSurveyFragment();
        }
        else if(shinglesStudy){
            return new ShinglesSurveyFragment();
        }else if ( exposomeStudy )
        {
            // Exposome uses two pages, with surveys first and overdue items second.
            if ( position == 0 )
            {
                return new ExposomeSurveysFragment();
            }
            else if ( position == 1 )
            {
                return new ExposomeOverdueFragment();
            }
        }
        else
        {
            // In the default layout, page 0 is a weekly task or update page and page 1 a daily
            // task or survey page. beneficialExposomeStudy takes precedence over personalBaseline
            // on page 0.
            if ( position == 0 )
            {
                if ( this.beneficialExposomeStudy )
                {
                    return new BeneficialExposomeWeeklyTaskFragment();
                }

                if ( this.personalBaseline )
                {
                    return new UpdateFragmentPB();
                }
                return new UpdateFragment();
            }
            else if ( position == 1 )
            {
                if ( this.beneficialExposomeStudy )
                {
                    return new BeneficialExposomeDailyTaskFragment();
                }

                return new SurveyFragment();
            }
        }
        return null;
    }

    @Override
    public int getItemCount()
    {
        // Any of these flags yields one page. Exposome, beneficial exposome, personal baseline,
        // UCLA group 1 on its own, and the default all get two.
        if (
            this.autismStudy ||
                uclaStudy ||
                poiaStudy ||
                aorticStudy ||
                shinglesStudy
        )
        {
            return 1;
        }
        return 2;
    }

    public void setAorticStudy( boolean aorticStudy )
    {
        this.aorticStudy = aorticStudy;
    }

    public void setAutismStudy( boolean autismStudy )
    {
        this.autismStudy = autismStudy;
    }

    public void setBeneficialExposomeStudy( boolean beneficialExposomeStudy )
    {
        this.beneficialExposomeStudy = beneficialExposomeStudy;
    }

    public void setExposomeStudy( boolean exposomeStudy )
    {
        this.exposomeStudy = exposomeStudy;
    }

    public void setPOIAStudy( boolean POIAStudy )
    {
        this.poiaStudy = POIAStudy;
    }

    public void setPersonalBaseline( boolean personalBaseline )
    {
        this.personalBaseline = personalBaseline;
    }

    public void setShinglesStudy( boolean shinglesStudy )
    {
        this.shinglesStudy = shinglesStudy;
    }

    public void setUclaStudy( boolean uclaStudy )
    {
        this.uclaStudy = uclaStudy;
    }

    public void setUclaStudyGroup1( boolean uclaStudyGroup1 )
    {
        this.uclaStudyGroup1 = uclaStudyGroup1;
    }

    public void setUclaStudyGroup2( Boolean uclaStudyGroup2 )
    {
        this.uclaStudyGroup2 = uclaStudyGroup2;
    }
}

/*
 * Holds typed references to the views of the activity_login_covid19_tests layout and offers static
 * ways to get one, either by binding a view tree that already exists or by inflating the layout.
 * Every bind and inflate overload ends in ViewDataBinding.bind or inflateInternal with that
 * layout's resource id. The result is cast to this type, and a concrete subclass fills the fields,
 * which callers then read directly.
 */
package edu.stanford.scgpm.phd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import edu.stanford.scgpm.phd.AppResources;

public abstract class ActivityLoginCovid19TestsBinding extends ViewDataBinding {
    public final Guideline bottomMargin;
    public final Button btSubmit;
    public final Button btTestNotTaken;
    public final Button btTestTaken;
    public final Guideline centerMargin;
    public final View includeSurveyCovidTestContent;
    public final Guideline leftMargin;
    public final Guideline rightMargin;
    public final ScrollView scrollView;
    public final Guideline topMargin;
    public final TextView tvBody;
    public final TextView tvHaveYouBeenTested;
    public final TextView tvHeader;
    public final TextView tvTitle;

    /**
     * Each view argument goes into the field of the same name, and the first three go to
     * ViewDataBinding. Several arguments share a type: five Guidelines, four TextViews and three
     * Buttons. Their order must match the subclass's super call, because a swap within one type
     * still compiles and silently puts the wrong view in a field.
     */
    public ActivityLoginCovid19TestsBinding(Object bindingComponent, View root, int localFieldCount, Guideline bottomMargin, Button btSubmit, Button btTestNotTaken, Button btTestTaken, Guideline centerMargin, View includeSurveyCovidTestContent, Guideline leftMargin, Guideline rightMargin, ScrollView scrollView, Guideline topMargin, TextView tvBody, TextView tvHaveYouBeenTested, TextView tvHeader, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.bottomMargin = bottomMargin;
        this.btSubmit = btSubmit;
        this.btTestNotTaken = btTestNotTaken;
        this.btTestTaken = btTestTaken;
        this.centerMargin = centerMargin;
        this.includeSurveyCovidTestContent = includeSurveyCovidTestContent;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.scrollView = scrollView;
        this.topMargin = topMargin;
        this.tvBody = tvBody;
        this.tvHaveYouBeenTested = tvHaveYouBeenTested;
        this.tvHeader = tvHeader;
        this.tvTitle = tvTitle;
    }

    /**
     * The overloads without bindingComponent pass null as the binding component.
     */
    public static ActivityLoginCovid19TestsBinding bind(View view) {
        return bind(view, null);
    }

    public static ActivityLoginCovid19TestsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // With attachToParent true the inflated root is added to viewGroup. With false, viewGroup
        // is only used to work out layout parameters, and viewGroup may be null.
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    @Deprecated
    public static ActivityLoginCovid19TestsBinding bind(View view, Object bindingComponent) {
        // The layout id tells ViewDataBinding which binding to build for view, so the cast holds
        // only when view's tree was inflated from this same layout.
        return (ActivityLoginCovid19TestsBinding) ViewDataBinding.bind(bindingComponent, view, AppResources.layout.activity_login_covid19_tests);
    }

    @Deprecated
    public static ActivityLoginCovid19TestsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        return (ActivityLoginCovid19TestsBinding) ViewDataBinding.inflateInternal(layoutInflater, AppResources.layout.activity_login_covid19_tests, viewGroup, attachToParent, bindingComponent);
    }

    public static ActivityLoginCovid19TestsBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root is never attached and has no parent layout
        // parameters until the caller adds it somewhere.
        return inflate(layoutInflater, null);
    }

    @Deprecated
    public static ActivityLoginCovid19TestsBinding inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        // A null parent combined with false is what makes the one-argument inflate produce a
        // detached root.
        return (ActivityLoginCovid19TestsBinding) ViewDataBinding.inflateInternal(layoutInflater, AppResources.layout.activity_login_covid19_tests, null, false, bindingComponent);
    }
}

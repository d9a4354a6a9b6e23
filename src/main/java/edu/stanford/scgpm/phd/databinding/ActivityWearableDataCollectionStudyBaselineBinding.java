/*
 * Gives typed access to the eight id-bearing views of the
 * activity_wearable_data_collection_study_baseline layout: a submit button, three text views and
 * four margin guidelines. Its static bind and inflate overloads all reach ViewDataBinding with
 * this layout's resource id and cast the result to this type. The concrete subclass fills the
 * fields once and they never change.
 */
package edu.stanford.scgpm.phd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import edu.stanford.scgpm.phd.AppResources;

public abstract class ActivityWearableDataCollectionStudyBaselineBinding extends ViewDataBinding {
    public final Guideline bottomMargin;
    public final Button btSubmit;
    public final Guideline leftMargin;
    public final Guideline rightMargin;
    public final Guideline topMargin;
    public final TextView tvBody;
    public final TextView tvHeader;
    public final TextView tvTitle;

    /**
     * Fields are assigned in argument order. Five arguments are Guidelines or TextViews that share
     * a type, so the subclass's super call must keep this exact order, or views land in the wrong
     * fields without a compile error.
     */
    public ActivityWearableDataCollectionStudyBaselineBinding(Object bindingComponent, View root, int localFieldCount, Guideline bottomMargin, Button btSubmit, Guideline leftMargin, Guideline rightMargin, Guideline topMargin, TextView tvBody, TextView tvHeader, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.bottomMargin = bottomMargin;
        this.btSubmit = btSubmit;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.topMargin = topMargin;
        this.tvBody = tvBody;
        this.tvHeader = tvHeader;
        this.tvTitle = tvTitle;
    }

    /**
     * The overloads without bindingComponent pass null as the binding component.
     */
    public static ActivityWearableDataCollectionStudyBaselineBinding bind(View view) {
        return bind(view, null);
    }

    public static ActivityWearableDataCollectionStudyBaselineBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent decides whether the new root is added to viewGroup. When it is false,
        // viewGroup only supplies layout parameters.
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    @Deprecated
    public static ActivityWearableDataCollectionStudyBaselineBinding bind(View view, Object bindingComponent) {
        // The cast relies on view's tree coming from this layout, because the layout id is what
        // selects the binding that ViewDataBinding builds.
        return (ActivityWearableDataCollectionStudyBaselineBinding) ViewDataBinding.bind(bindingComponent, view, AppResources.layout.activity_wearable_data_collection_study_baseline);
    }

    @Deprecated
    public static ActivityWearableDataCollectionStudyBaselineBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        return (ActivityWearableDataCollectionStudyBaselineBinding) ViewDataBinding.inflateInternal(layoutInflater, AppResources.layout.activity_wearable_data_collection_study_baseline, viewGroup, attachToParent, bindingComponent);
    }

    public static ActivityWearableDataCollectionStudyBaselineBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the returned root is detached, and the caller must add it to a hierarchy
        // or set it as content.
        return inflate(layoutInflater, null);
    }

    @Deprecated
    public static ActivityWearableDataCollectionStudyBaselineBinding inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        // Inflates with a null parent and attachToParent false, which is what the one-argument
        // inflate depends on.
        return (ActivityWearableDataCollectionStudyBaselineBinding) ViewDataBinding.inflateInternal(layoutInflater, AppResources.layout.activity_wearable_data_collection_study_baseline, null, false, bindingComponent);
    }
}

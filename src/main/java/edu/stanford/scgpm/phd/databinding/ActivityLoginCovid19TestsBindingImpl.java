/*
 * Concrete binding for the COVID test login layout. It looks up the views in the inflated tree,
 * passes them to the parent constructor, and keeps one dirty flag to say whether a rebind is
 * pending. No variables or observable fields are bound, so setVariable stores nothing, field
 * changes are ignored and executeBindings only clears the flag. Building the object marks
 * everything dirty and requests a rebind.
 */
package edu.stanford.scgpm.phd.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import edu.stanford.scgpm.phd.AppResources;

public class ActivityLoginCovid19TestsBindingImpl extends ActivityLoginCovid19TestsBinding {
    private final ConstraintLayout mboundView0;
    private final ConstraintLayout mboundView1;
    /**
     * Starts at -1, with every bit set. After that, invalidateAll sets it to 1 and executeBindings
     * sets it to 0, always under the lock on this.
     */
    private long mDirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slots 0 and 1 have no
     * entry here; the constructor reads them as the two ConstraintLayouts.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.include_survey_covid_test_content, 2);
        sViewsWithIds.put(AppResources.id.tv_title, 3);
        sViewsWithIds.put(AppResources.id.tv_header, 4);
        sViewsWithIds.put(AppResources.id.tv_body, 5);
        sViewsWithIds.put(AppResources.id.scrollView, 6);
        sViewsWithIds.put(AppResources.id.tv_have_you_been_tested, 7);
        sViewsWithIds.put(AppResources.id.bt_test_taken, 8);
        sViewsWithIds.put(AppResources.id.bt_test_not_taken, 9);
        sViewsWithIds.put(AppResources.id.centerMargin, 10);
        sViewsWithIds.put(AppResources.id.bt_submit, 11);
        sViewsWithIds.put(AppResources.id.leftMargin, 12);
        sViewsWithIds.put(AppResources.id.rightMargin, 13);
        sViewsWithIds.put(AppResources.id.topMargin, 14);
        sViewsWithIds.put(AppResources.id.bottomMargin, 15);
    }

    public ActivityLoginCovid19TestsBindingImpl(DataBindingComponent context, View root) {
        // 16 is the array length, covering slots 0 to 15; 15 is the highest index in
        // sViewsWithIds. A new view with an id needs both a map entry and a larger count.
        this(context, root, ViewDataBinding.mapBindings(context, root, 16, null, sViewsWithIds));
    }

    private ActivityLoginCovid19TestsBindingImpl(DataBindingComponent context, View root, Object[] bindings) {
        // Every cast index must agree with sViewsWithIds. For example, bottomMargin is slot 15 in
        // both the map and this call, and tvTitle is slot 3. The third argument, 0, declares no
        // observable local fields.
        super(context, root, 0, (Guideline) bindings[15], (Button) bindings[11], (Button) bindings[9], (Button) bindings[8], (Guideline) bindings[10], (View) bindings[2], (Guideline) bindings[12], (Guideline) bindings[13], (ScrollView) bindings[6], (Guideline) bindings[14], (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[4], (TextView) bindings[3]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every variable id, although the value is neither stored nor read.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}

/*
 * Concrete binding for the wearable study baseline layout. It maps eight view ids to array slots,
 * pulls the views out of the tree and hands them to the parent constructor, and keeps one dirty
 * flag for pending rebinds. There are no variables or observed fields, so executeBindings only
 * resets the flag.
 */
package edu.stanford.scgpm.phd.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import edu.stanford.scgpm.phd.AppResources;

public class ActivityWearableDataCollectionStudyBaselineBindingImpl extends ActivityWearableDataCollectionStudyBaselineBinding {
    private final ConstraintLayout mboundView0;
    /**
     * -1 until the constructor calls invalidateAll, which sets it to 1. executeBindings then sets
     * it to 0. Every access holds the lock on this.
     */
    private long mDirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 8 belong to the views with ids. Slot 0 is left for the root ConstraintLayout,
     * which the constructor reads separately.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.tv_title, 1);
        sViewsWithIds.put(AppResources.id.tv_header, 2);
        sViewsWithIds.put(AppResources.id.tv_body, 3);
        sViewsWithIds.put(AppResources.id.bt_submit, 4);
        sViewsWithIds.put(AppResources.id.leftMargin, 5);
        sViewsWithIds.put(AppResources.id.rightMargin, 6);
        sViewsWithIds.put(AppResources.id.topMargin, 7);
        sViewsWithIds.put(AppResources.id.bottomMargin, 8);
    }

    public ActivityWearableDataCollectionStudyBaselineBindingImpl(DataBindingComponent context, View root) {
        // The array length 9 covers slots 0 to 8. It must grow along with any new entry in
        // sViewsWithIds.
        this(context, root, ViewDataBinding.mapBindings(context, root, 9, null, sViewsWithIds));
    }

    private ActivityWearableDataCollectionStudyBaselineBindingImpl(DataBindingComponent context, View root, Object[] bindings) {
        // Indices must match the map: for example bottomMargin is 8 and tvTitle is 1. The 0 means
        // there are no observable local fields.
        super(context, root, 0, (Guideline) bindings[8], (Button) bindings[4], (Guideline) bindings[5], (Guideline) bindings[6], (Guideline) bindings[7], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marking everything dirty here makes a rebind pending from the moment the object exists.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Both the initial -1 and 1 report pending bindings; only 0 means none.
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
        // Accepts every variable id without storing it.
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

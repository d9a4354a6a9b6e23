/*
 * Carries everything a collapsible settings panel needs: the icon, two drawables, the panel and
 * the enclosing ScrollView. On click, it passes all of these, plus the clicked view, to one of two
 * SettingFragment static toggles chosen by classId.
 */
package edu.stanford.scgpm.phd.ui.setting;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

// Forwards a panel toggle click to the SettingFragment handler chosen by classId.
public final class SettingImageClickListener implements View.OnClickListener {
    public final int classId;
    public final ImageView imageView;
    public final Drawable drawable;
    public final View panelView;
    public final Drawable alternateDrawable;
    public final ScrollView scrollView;

    public SettingImageClickListener(ImageView imageView, Drawable drawable, View panelView, Drawable alternateDrawable, ScrollView scrollView, int classId) {
        this.classId = classId;
        this.imageView = imageView;
        this.drawable = drawable;
        this.panelView = panelView;
        this.alternateDrawable = alternateDrawable;
        this.scrollView = scrollView;
    }

    @Override
    public final void onClick(View view) {
        // Id 0 toggles the contacts panel, and any other id toggles the reminders panel. Both
        // handlers receive the same arguments in the same order.
        switch (this.classId) {
            case 0:
                SettingFragment.toggleContactsPanel(this.imageView, this.drawable, this.panelView, this.alternateDrawable, this.scrollView, view);
                return;
            default:
                SettingFragment.toggleRemindersPanel(this.imageView, this.drawable, this.panelView, this.alternateDrawable, this.scrollView, view);
                return;
        }
    }
}

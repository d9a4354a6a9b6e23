/*
 * Forwards a view click, together with a stored payload, to a ShinglesSurveyFragment or
 * SettingFragment handler. Both the fragment and the payload are cast on each click according to
 * kind.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import edu.stanford.scgpm.phd.ui.setting.SettingFragment;

public final class FragmentObjectClickListener implements View.OnClickListener {
  public final Fragment fragment;
  /**
   * Its required type depends on kind: a String for kind 0 and for the default, and an Intent for
   * kind 1. A wrong type only fails, with ClassCastException, when the click arrives.
   */
  public final Object payload;
  public final int kind;

  public FragmentObjectClickListener(Fragment fragment, Object payload, int i) {
    this.kind = i;
    this.fragment = fragment;
    this.payload = payload;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0:
        ShinglesSurveyFragment.openSurvey((ShinglesSurveyFragment) fragment, (String) payload, view);
        break;
      case 1:
        SettingFragment.launchIntent((SettingFragment) fragment, (Intent) payload, view);
        break;
      default:
        SettingFragment.onContactMethodClicked((SettingFragment) fragment, (String) payload, view);
        break;
    }
  }
}

package edu.stanford.scgpm.phd.ui.home;

import android.view.View;

/**
 * Holds no popup reference: both handlers are static and receive only the view. Kind 0 calls B,
 * and other values call A.
 */
public final class HomePopupButtonClickListener implements View.OnClickListener {
  public final int kind;

  public HomePopupButtonClickListener(int i) {
    this.kind = i;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0:
        HomePopup.onResetPopupClickB(view);
        break;
      default:
        HomePopup.onResetPopupClickA(view);
        break;
    }
  }
}

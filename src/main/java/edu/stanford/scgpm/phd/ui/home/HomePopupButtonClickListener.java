package edu.stanford.scgpm.phd.ui.home;

import android.view.View;

/**
 * Holds no popup reference: both handlers are static and receive only the view. Kind 0 calls the
 * no placeholder, and other values call the yes placeholder.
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
        HomePopup.onResetNoClick(view);
        break;
      default:
        HomePopup.onResetYesClick(view);
        break;
    }
  }
}

/*
 * Calls one of three instance methods on a stored HomePopup when its view is clicked.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.view.View;

public final class HomePopupClickListener implements View.OnClickListener {
  public final HomePopup popup;
  public final int kind;

  public HomePopupClickListener(HomePopup homePopup, int i) {
    this.kind = i;
    this.popup = homePopup;
  }

  @Override
  public final void onClick(View view) {
    // Kind 0 is the rate-yes action and 1 is rate-later. Any other value closes the dialog.
    switch (this.kind) {
      case 0:
        popup.rateYesClick(view);
        break;
      case 1:
        popup.rateLaterClick(view);
        break;
      default:
        popup.closeDialog(view);
        break;
    }
  }
}

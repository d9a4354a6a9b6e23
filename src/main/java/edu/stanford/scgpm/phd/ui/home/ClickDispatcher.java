/*
 * Routes a view click to a static UpdateFragment handler chosen by the kind fixed at construction,
 * so one listener class can serve several buttons. Each instance carries the fragment it acts on
 * and forwards both that fragment and the clicked view. Kinds 0 through 5 each have their own
 * handler, and any other value falls through to the default handler.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
  public final int kind;

  public final edu.stanford.scgpm.phd.ui.home.UpdateFragment fragment;

  public ClickDispatcher(edu.stanford.scgpm.phd.ui.home.UpdateFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0: {
        edu.stanford.scgpm.phd.ui.home.UpdateFragment.handleKind0Click(this.fragment, view);
        return;
      }
      case 1: {
        edu.stanford.scgpm.phd.ui.home.UpdateFragment.handleKind1Click(this.fragment, view);
        return;
      }
      case 2: {
        edu.stanford.scgpm.phd.ui.home.UpdateFragment.handleKind2Click(this.fragment, view);
        return;
      }
      case 3: {
        edu.stanford.scgpm.phd.ui.home.UpdateFragment.handleKind3Click(this.fragment, view);
        return;
      }
      case 4: {
        edu.stanford.scgpm.phd.ui.home.UpdateFragment.handleKind4Click(this.fragment, view);
        return;
      }
      case 5: {
        edu.stanford.scgpm.phd.ui.home.UpdateFragment.handleKind5Click(this.fragment, view);
        return;
      }
    }
    // Reached for 6, negatives or any other value outside 0 to 5.
    edu.stanford.scgpm.phd.ui.home.UpdateFragment.handleDefaultClick(this.fragment, view);
  }
}

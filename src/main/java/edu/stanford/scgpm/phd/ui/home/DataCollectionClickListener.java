/*
 * Dispatches clicks on a DataCollectionHomeFragment to its instance handlers. Each clickable item
 * gets its own listener, and the kind picks the handler.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.view.View;

public final class DataCollectionClickListener implements View.OnClickListener {
  public final DataCollectionHomeFragment fragment;
  public final int kind;

  public DataCollectionClickListener(DataCollectionHomeFragment dataCollectionHomeFragment, int i) {
    this.kind = i;
    this.fragment = dataCollectionHomeFragment;
  }

  @Override
  public final void onClick(View view) {
    // Kind 0 is the live-well item, and kinds 1 to 7 map to courses 1 to 7. Any other value,
    // including 8 or a negative number, falls through to course 8, so new items must be added
    // before the default.
    switch (this.kind) {
      case 0:
        fragment.onLiveWellClick(view);
        break;
      case 1:
        fragment.onCourse1Click(view);
        break;
      case 2:
        fragment.onCourse2Click(view);
        break;
      case 3:
        fragment.onCourse3Click(view);
        break;
      case 4:
        fragment.onCourse4Click(view);
        break;
      case 5:
        fragment.onCourse5Click(view);
        break;
      case 6:
        fragment.onCourse6Click(view);
        break;
      case 7:
        fragment.onCourse7Click(view);
        break;
      default:
        fragment.onCourse8Click(view);
        break;
    }
  }
}

package edu.stanford.scgpm.phd.ui.home;

import android.view.View;

/**
 * One class for nine home buttons. Kind 0 is LiveWell and kinds 1 to 7 are courses 1 to 7.
 */
public final class DataCollectionClickListener implements View.OnClickListener {
  public final DataCollectionHomeFragment fragment;
  public final int kind;

  public DataCollectionClickListener(DataCollectionHomeFragment dataCollectionHomeFragment, int i) {
    this.kind = i;
    this.fragment = dataCollectionHomeFragment;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0:
        DataCollectionHomeFragment.onLiveWellClick(fragment, view);
        break;
      case 1:
        DataCollectionHomeFragment.onCourse1Click(fragment, view);
        break;
      case 2:
        DataCollectionHomeFragment.onCourse2Click(fragment, view);
        break;
      case 3:
        DataCollectionHomeFragment.onCourse3Click(fragment, view);
        break;
      case 4:
        DataCollectionHomeFragment.onCourse4Click(fragment, view);
        break;
      case 5:
        DataCollectionHomeFragment.onCourse5Click(fragment, view);
        break;
      case 6:
        DataCollectionHomeFragment.onCourse6Click(fragment, view);
        break;
      case 7:
        DataCollectionHomeFragment.onCourse7Click(fragment, view);
        break;
      // Course 8 also catches kind 8 and above and any negative kind, so a wrong kind opens course
      // 8 without error.
      default:
        DataCollectionHomeFragment.onCourse8Click(fragment, view);
        break;
    }
  }
}

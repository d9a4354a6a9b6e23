/*
 * Maps layout resource IDs and view tags to binding classes for androidx data binding, for two
 * layouts. getDataBinder first turns an R.layout ID into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks that the root view's tag names the same layout before
 * building its binding class. getLayoutId does the reverse lookup from tag string to R.layout ID.
 * Layouts this mapper does not know give null or 0, and collectDependencies adds the base adapters
 * mapper as a further mapper.
 */
package edu.stanford.scgpm.phd;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import edu.stanford.scgpm.phd.databinding.ActivityLoginCovid19TestsBindingImpl;
import edu.stanford.scgpm.phd.databinding.ActivityWearableDataCollectionStudyBaselineBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder uses a result above 0 to mean the layout is known.
   */
  private static final int LAYOUT_ACTIVITYLOGINCOVID19TESTS = 1;

  private static final int LAYOUT_ACTIVITYWEARABLEDATACOLLECTIONSTUDYBASELINE = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_covid19_tests, LAYOUT_ACTIVITYLOGINCOVID19TESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wearable_data_collection_study_baseline, LAYOUT_ACTIVITYWEARABLEDATACOLLECTIONSTUDYBASELINE);
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View view,
      int layoutId) {
    // For example, R.layout.activity_login_covid19_tests gives 1 and goes on to the tag check,
    // while any other layout ID gives 0 and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is an error rather than a miss, so it throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case LAYOUT_ACTIVITYLOGINCOVID19TESTS: {
          // The tag must match the exact "layout/..._0" string; any other non-null tag on a known
          // layout throws IllegalArgumentException with the tag it received.
          if ("layout/activity_login_covid19_tests_0".equals(tag)) {
            return new ActivityLoginCovid19TestsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_covid19_tests is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEARABLEDATACOLLECTIONSTUDYBASELINE: {
          if ("layout/activity_wearable_data_collection_study_baseline_0".equals(tag)) {
            return new ActivityWearableDataCollectionStudyBaselineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wearable_data_collection_study_baseline is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View[] views,
      int layoutId) {
    // The array form only checks that the first view of a known layout has a tag, then returns
    // null in every case, so neither layout gets a binding when passed as a view array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR ID 0 is registered, as "_all"; SparseArray.get returns null for any other ID.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag check in getDataBinder; an unknown tag, like a null tag, yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {
    }
  }

  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_login_covid19_tests_0", R.layout.activity_login_covid19_tests);
      sKeys.put("layout/activity_wearable_data_collection_study_baseline_0", R.layout.activity_wearable_data_collection_study_baseline);
    }

    private InnerLayoutIdLookup() {
    }
  }
}

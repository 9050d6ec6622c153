/*
 * Serves as the data-binding mapper for this module. It registers no layouts, tags or binding
 * variables, so its binder lookups return null, its tag lookup returns 0 and its id-to-name lookup
 * returns null. collectDependencies names the base adapters mapper as this module's one
 * dependency.
 */
package com.torbedex.jetthailibrary;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Layout ids whose root view must carry a tag. It is created with capacity 0 and never filled,
   * so get returns the default 0 for every id.
   */
  private static final SparseIntArray tagRequiredLayouts;
  static {
    SparseIntArray rq = new SparseIntArray(0);
    tagRequiredLayouts = rq;
  }
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Always 0 here, so the tag check is skipped and the method falls through to null.
    if (tagRequiredLayouts.get(layoutId) > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns early, before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    if (tagRequiredLayouts.get(layoutId) > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map is empty, so every non-null tag also ends at 0, the same value a null tag gets.
    final Integer tmpVal = InnerLayoutIdLookup.layoutIdMap.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  @Override
  public String convertBrIdToString(int localId) {
    // This module declares no binding variables.
    return null;
  }
  /**
   * Being a nested class, the map is built the first time getLayoutId reads it.
   */
  private static class InnerLayoutIdLookup {
      static final HashMap<String, Integer> layoutIdMap;
      static {
          HashMap<String, Integer> map = new HashMap<String, Integer>(0);
          layoutIdMap = map;
      }
  }
}

/*
 * Resolves data-binding requests for this module's single layout, view_force_update, into its
 * generated binding class, and lists the mappers of the modules it depends on. getDataBinder turns
 * a layout ID into a small internal code through INTERNAL_LAYOUT_ID_LOOKUP and then checks the
 * root view's tag before it builds ViewForceUpdateBindingImpl. getLayoutId and convertBrIdToString
 * read the holder tables at the bottom of the class.
 */
package com.selreren.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selreren.base.databinding.ViewForceUpdateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal code for view_force_update. It must be above zero, because the lookup below treats 0
   * as not found.
   */
  private static final int LAYOUT_VIEWFORCEUPDATE = 1;

  /**
   * SparseIntArray.get returns 0 for a missing key, so layout IDs from other modules map to 0 and
   * fall through to null.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selreren.base.R.layout.view_force_update, LAYOUT_VIEWFORCEUPDATE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout variant, and every known layout requires one.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWFORCEUPDATE: {
          // Only the exact tag registered in InnerLayoutIdLookup is accepted. A known layout with
          // any other tag throws instead of returning null.
          if ("layout/view_force_update_0".equals(tag)) {
            return new ViewForceUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_force_update is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty view array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked, and a missing tag throws. No
    // binding is built on this path, so every other case returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ID 0 is registered, and SparseArray.get returns null for any other ID.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 23 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(23);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.ixlanor.improve.DataBinderMapperImpl());
    result.add(new com.ixlanor.module_base.DataBinderMapperImpl());
    result.add(new com.ixlanor.module_bridge.DataBinderMapperImpl());
    result.add(new com.ixlanor.module_codescanner.DataBinderMapperImpl());
    result.add(new com.ixlanor.module_components.DataBinderMapperImpl());
    result.add(new com.ixlanor.module_devicelink.DataBinderMapperImpl());
    result.add(new com.ixlanor.module_dialog.DataBinderMapperImpl());
    result.add(new com.ixlanor.module_download.DataBinderMapperImpl());
    result.add(new com.ixlanor.module_install_apk.DataBinderMapperImpl());
    result.add(new com.ixlanor.module_loading.DataBinderMapperImpl());
    result.add(new com.ixlanor.module_log.DataBinderMapperImpl());
    result.add(new com.ixlanor.module_multi_part_download.DataBinderMapperImpl());
    result.add(new com.ixlanor.module_permission.DataBinderMapperImpl());
    result.add(new com.ixlanor.module_resource.DataBinderMapperImpl());
    result.add(new com.ixlanor.module_storage.DataBinderMapperImpl());
    result.add(new com.ixlanor.module_system.DataBinderMapperImpl());
    result.add(new com.ixlanor.module_task.DataBinderMapperImpl());
    result.add(new com.ixlanor.module_thermal_printer.DataBinderMapperImpl());
    result.add(new com.ixlanor.module_ui.DataBinderMapperImpl());
    result.add(new com.ixlanor.module_venom.DataBinderMapperImpl());
    result.add(new com.valvomex.developmentReady.DataBinderMapperImpl());
    return result;
  }

  /**
   * Each holder table is built the first time its class is used, not when DataBinderMapperImpl
   * loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      // This key must match the tag compared in getDataBinder, or a view found by getLayoutId
      // would then be rejected there.
      sKeys.put("layout/view_force_update_0", com.selreren.base.R.layout.view_force_update);
    }
  }
}

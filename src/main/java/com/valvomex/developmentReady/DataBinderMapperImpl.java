/*
 * Maps this module's layouts to the data binding classes that bind their inflated views, for the
 * androidx data binding runtime. A layout resource id is first turned into a small local number
 * through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder switches on that number, then checks the root
 * view's tag string to pick between the default and night binding classes. getLayoutId goes the
 * other way, from a tag string to a resource id, and convertBrIdToString names the one
 * binding-variable id known here. collectDependencies returns the mappers of the libraries this
 * module uses, and all lookup tables are static and filled once in static initializers, so calls
 * need no set-up order.
 */
package com.valvomex.developmentReady;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvomex.developmentReady.databinding.DrActivityCameraBindingImpl;
import com.valvomex.developmentReady.databinding.DrActivityPhotoPickerBindingImpl;
import com.valvomex.developmentReady.databinding.DrDoubleListViewFirstNormalItemBindingImpl;
import com.valvomex.developmentReady.databinding.DrDoubleListViewSecondHeadItemBindingImpl;
import com.valvomex.developmentReady.databinding.DrDoubleListViewSecondNormalItemBindingImpl;
import com.valvomex.developmentReady.databinding.DrErrorInLocationViewBindingImpl;
import com.valvomex.developmentReady.databinding.DrLoadingLayoutBindingImpl;
import com.valvomex.developmentReady.databinding.DrMenuxItemBindingImpl;
import com.valvomex.developmentReady.databinding.DrMenuxItemBindingNightImpl;
import com.valvomex.developmentReady.databinding.DrMenuxLayoutBindingImpl;
import com.valvomex.developmentReady.databinding.DrMenuxMultiSelectItemBindingImpl;
import com.valvomex.developmentReady.databinding.DrNetErrorTipViewBindingImpl;
import com.valvomex.developmentReady.databinding.DrParentWrapperViewBindingImpl;
import com.valvomex.developmentReady.databinding.DrRecycleviewxFootViewBindingImpl;
import com.valvomex.developmentReady.databinding.DrSmoothSlideViewLayoutBindingImpl;
import com.valvomex.developmentReady.databinding.DrSsvEmptyViewBindingImpl;
import com.valvomex.developmentReady.databinding.DrSsvEmptyViewBindingNightImpl;
import com.valvomex.developmentReady.databinding.DrSsvErrorViewBindingImpl;
import com.valvomex.developmentReady.databinding.DrSsvErrorViewBindingNightImpl;
import com.valvomex.developmentReady.databinding.DrSsvLoadingViewBindingImpl;
import com.valvomex.developmentReady.databinding.DrSsvLoadingViewBindingNightImpl;
import com.valvomex.developmentReady.databinding.DrToastXLayoutBindingImpl;
import com.valvomex.developmentReady.databinding.DrTouchLoadingBindingImpl;
import com.valvomex.developmentReady.databinding.DrXrayBottomSheetLayoutBindingImpl;
import com.valvomex.developmentReady.databinding.ItemPermissionListBindingImpl;
import com.valvomex.developmentReady.databinding.SelectViewBindingImpl;
import com.valvomex.developmentReady.databinding.ToastViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the library's DataBinderMapper. Each override returns null or 0 for layouts it does not
 * know, which leaves those layouts to the other mappers returned by collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers start at 1 and run without gaps to 23. 0 is kept free because
   * SparseIntArray.get returns 0 for a missing key, so a layout numbered 0 could not be told apart
   * from an unknown one.
   */
  private static final int LAYOUT_DRACTIVITYCAMERA = 1;

  private static final int LAYOUT_DRACTIVITYPHOTOPICKER = 2;

  private static final int LAYOUT_DRDOUBLELISTVIEWFIRSTNORMALITEM = 3;

  private static final int LAYOUT_DRDOUBLELISTVIEWSECONDHEADITEM = 4;

  private static final int LAYOUT_DRDOUBLELISTVIEWSECONDNORMALITEM = 5;

  private static final int LAYOUT_DRERRORINLOCATIONVIEW = 6;

  private static final int LAYOUT_DRLOADINGLAYOUT = 7;

  private static final int LAYOUT_DRMENUXITEM = 8;

  private static final int LAYOUT_DRMENUXLAYOUT = 9;

  private static final int LAYOUT_DRMENUXMULTISELECTITEM = 10;

  private static final int LAYOUT_DRNETERRORTIPVIEW = 11;

  private static final int LAYOUT_DRPARENTWRAPPERVIEW = 12;

  private static final int LAYOUT_DRRECYCLEVIEWXFOOTVIEW = 13;

  private static final int LAYOUT_DRSMOOTHSLIDEVIEWLAYOUT = 14;

  private static final int LAYOUT_DRSSVEMPTYVIEW = 15;

  private static final int LAYOUT_DRSSVERRORVIEW = 16;

  private static final int LAYOUT_DRSSVLOADINGVIEW = 17;

  private static final int LAYOUT_DRTOASTXLAYOUT = 18;

  private static final int LAYOUT_DRTOUCHLOADING = 19;

  private static final int LAYOUT_DRXRAYBOTTOMSHEETLAYOUT = 20;

  private static final int LAYOUT_ITEMPERMISSIONLIST = 21;

  private static final int LAYOUT_SELECTVIEW = 22;

  /**
   * Highest local number, matching the 23 given as the initial capacity of
   * INTERNAL_LAYOUT_ID_LOOKUP below.
   */
  private static final int LAYOUT_TOASTVIEW = 23;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ constants above. It is written only
   * in the static block and then read by both getDataBinder overloads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // Each layout gets one entry even when it has a night variant, because both variants share one
    // R.layout id; the variant is told apart later by the view tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dr_activity_camera, LAYOUT_DRACTIVITYCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dr_activity_photo_picker, LAYOUT_DRACTIVITYPHOTOPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dr_double_list_view_first_normal_item, LAYOUT_DRDOUBLELISTVIEWFIRSTNORMALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dr_double_list_view_second_head_item, LAYOUT_DRDOUBLELISTVIEWSECONDHEADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dr_double_list_view_second_normal_item, LAYOUT_DRDOUBLELISTVIEWSECONDNORMALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dr_error_in_location_view, LAYOUT_DRERRORINLOCATIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dr_loading_layout, LAYOUT_DRLOADINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dr_menux_item, LAYOUT_DRMENUXITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dr_menux_layout, LAYOUT_DRMENUXLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dr_menux_multi_select_item, LAYOUT_DRMENUXMULTISELECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dr_net_error_tip_view, LAYOUT_DRNETERRORTIPVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dr_parent_wrapper_view, LAYOUT_DRPARENTWRAPPERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dr_recycleviewx_foot_view, LAYOUT_DRRECYCLEVIEWXFOOTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dr_smooth_slide_view_layout, LAYOUT_DRSMOOTHSLIDEVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dr_ssv_empty_view, LAYOUT_DRSSVEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dr_ssv_error_view, LAYOUT_DRSSVERRORVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dr_ssv_loading_view, LAYOUT_DRSSVLOADINGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dr_toast_x_layout, LAYOUT_DRTOASTXLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dr_touch_loading, LAYOUT_DRTOUCHLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dr_xray_bottom_sheet_layout, LAYOUT_DRXRAYBOTTOMSHEETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_permission_list, LAYOUT_ITEMPERMISSIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_view, LAYOUT_SELECTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toast_view, LAYOUT_TOASTVIEW);
  }

  /**
   * Builds the binding for a single inflated root view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layout ids come back as 0 here, for example a layout owned by one of the dependency
    // mappers, so they skip the switch and fall through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Values in the table are only 1 to 23, so this test is the same as asking whether the layout
    // is listed here.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views of other modules'
      // layouts never hit the tag check.
      final Object tag = view.getTag();
      // A null tag means the view did not come from a binding layout. Failing here keeps a binding
      // from being built over views it cannot match.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag strings listed in InnerLayoutIdLookup for its layout
      // and otherwise throws IllegalArgumentException naming the received tag, so no case returns
      // null.
      switch(localizedLayoutId) {
        case  LAYOUT_DRACTIVITYCAMERA: {
          if("layout/dr_activity_camera_0".equals(tag)) {
            return new DrActivityCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dr_activity_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_DRACTIVITYPHOTOPICKER: {
          if("layout/dr_activity_photo_picker_0".equals(tag)) {
            return new DrActivityPhotoPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dr_activity_photo_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_DRDOUBLELISTVIEWFIRSTNORMALITEM: {
          if("layout/dr_double_list_view_first_normal_item_0".equals(tag)) {
            return new DrDoubleListViewFirstNormalItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dr_double_list_view_first_normal_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DRDOUBLELISTVIEWSECONDHEADITEM: {
          if("layout/dr_double_list_view_second_head_item_0".equals(tag)) {
            return new DrDoubleListViewSecondHeadItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dr_double_list_view_second_head_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DRDOUBLELISTVIEWSECONDNORMALITEM: {
          if("layout/dr_double_list_view_second_normal_item_0".equals(tag)) {
            return new DrDoubleListViewSecondNormalItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dr_double_list_view_second_normal_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DRERRORINLOCATIONVIEW: {
          if("layout/dr_error_in_location_view_0".equals(tag)) {
            return new DrErrorInLocationViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dr_error_in_location_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DRLOADINGLAYOUT: {
          if("layout/dr_loading_layout_0".equals(tag)) {
            return new DrLoadingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dr_loading_layout is invalid. Received: " + tag);
        }
        // Two tags are accepted here. For example, R.layout.dr_menux_item maps to 8; a tag
        // "layout-night/dr_menux_item_0" fails the first test and returns
        // DrMenuxItemBindingNightImpl, while "layout/dr_menux_item_0" returns
        // DrMenuxItemBindingImpl.
        case  LAYOUT_DRMENUXITEM: {
          if("layout/dr_menux_item_0".equals(tag)) {
            return new DrMenuxItemBindingImpl(component, view);
          }
          if("layout-night/dr_menux_item_0".equals(tag)) {
            return new DrMenuxItemBindingNightImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dr_menux_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DRMENUXLAYOUT: {
          if("layout/dr_menux_layout_0".equals(tag)) {
            return new DrMenuxLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dr_menux_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DRMENUXMULTISELECTITEM: {
          if("layout/dr_menux_multi_select_item_0".equals(tag)) {
            return new DrMenuxMultiSelectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dr_menux_multi_select_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DRNETERRORTIPVIEW: {
          if("layout/dr_net_error_tip_view_0".equals(tag)) {
            return new DrNetErrorTipViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dr_net_error_tip_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DRPARENTWRAPPERVIEW: {
          if("layout/dr_parent_wrapper_view_0".equals(tag)) {
            return new DrParentWrapperViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dr_parent_wrapper_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DRRECYCLEVIEWXFOOTVIEW: {
          if("layout/dr_recycleviewx_foot_view_0".equals(tag)) {
            return new DrRecycleviewxFootViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dr_recycleviewx_foot_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DRSMOOTHSLIDEVIEWLAYOUT: {
          if("layout/dr_smooth_slide_view_layout_0".equals(tag)) {
            return new DrSmoothSlideViewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dr_smooth_slide_view_layout is invalid. Received: " + tag);
        }
        // The night tag is tested first here but second in the dr_ssv_error_view case. The two
        // tags differ, so at most one test can match, and the order does not change the result.
        case  LAYOUT_DRSSVEMPTYVIEW: {
          if("layout-night/dr_ssv_empty_view_0".equals(tag)) {
            return new DrSsvEmptyViewBindingNightImpl(component, view);
          }
          if("layout/dr_ssv_empty_view_0".equals(tag)) {
            return new DrSsvEmptyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dr_ssv_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DRSSVERRORVIEW: {
          if("layout/dr_ssv_error_view_0".equals(tag)) {
            return new DrSsvErrorViewBindingImpl(component, view);
          }
          if("layout-night/dr_ssv_error_view_0".equals(tag)) {
            return new DrSsvErrorViewBindingNightImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dr_ssv_error_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DRSSVLOADINGVIEW: {
          if("layout-night/dr_ssv_loading_view_0".equals(tag)) {
            return new DrSsvLoadingViewBindingNightImpl(component, view);
          }
          if("layout/dr_ssv_loading_view_0".equals(tag)) {
            return new DrSsvLoadingViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dr_ssv_loading_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DRTOASTXLAYOUT: {
          if("layout/dr_toast_x_layout_0".equals(tag)) {
            return new DrToastXLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dr_toast_x_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DRTOUCHLOADING: {
          if("layout/dr_touch_loading_0".equals(tag)) {
            return new DrTouchLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dr_touch_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_DRXRAYBOTTOMSHEETLAYOUT: {
          if("layout/dr_xray_bottom_sheet_layout_0".equals(tag)) {
            return new DrXrayBottomSheetLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dr_xray_bottom_sheet_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPERMISSIONLIST: {
          if("layout/item_permission_list_0".equals(tag)) {
            return new ItemPermissionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_permission_list is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTVIEW: {
          if("layout/select_view_0".equals(tag)) {
            return new SelectViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for select_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TOASTVIEW: {
          if("layout/toast_view_0".equals(tag)) {
            return new ToastViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toast_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the lookup table, since every switch case either
    // returns or throws.
    return null;
  }

  /**
   * Overload for a layout bound from an array of root views, with the tag taken from the first
   * view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload: unknown layout ids give 0 and return null without
    // reading any tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a layout listed here, a null tag on the first view throws the same RuntimeException as
    // the single-view overload.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every input that does not throw returns null, so this mapper binds none of this module's
    // layouts from a view array.
    return null;
  }

  /**
   * Turns a view tag string back into its R.layout id, returning 0 for null or unknown tags.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, since it can never match a key.
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup here first loads that class and runs its static block, so the
    // tag table is built only once a tag lookup is needed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing tag gives null, which is mapped to 0 here rather than unboxed, which would throw a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a local binding-variable id into its name. Only id 0 is known, and SparseArray.get
   * returns null for any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the libraries this module depends on, so a layout this class answers with
   * null or 0 can be resolved by one of them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 19 equals the number of add calls below, so the list never has to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(19);
    // The androidx base adapters mapper comes first and the rest follow one per dependency
    // library. Each call creates new mapper instances rather than reusing earlier ones.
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
    result.add(new com.ixlanor.module_loading.DataBinderMapperImpl());
    result.add(new com.ixlanor.module_log.DataBinderMapperImpl());
    result.add(new com.ixlanor.module_permission.DataBinderMapperImpl());
    result.add(new com.ixlanor.module_resource.DataBinderMapperImpl());
    result.add(new com.ixlanor.module_storage.DataBinderMapperImpl());
    result.add(new com.ixlanor.module_system.DataBinderMapperImpl());
    result.add(new com.ixlanor.module_task.DataBinderMapperImpl());
    result.add(new com.ixlanor.module_ui.DataBinderMapperImpl());
    result.add(new com.ixlanor.module_venom.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the binding-variable name table, loaded on first use by convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry, named "_all".
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout table read by getLayoutId. As a nested static class, it is
   * initialized on first access, not when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 27 entries, one for each tag that getDataBinder accepts: the 23 layouts plus four
     * night variants.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(27);

    static {
      sKeys.put("layout/dr_activity_camera_0", R.layout.dr_activity_camera);
      sKeys.put("layout/dr_activity_photo_picker_0", R.layout.dr_activity_photo_picker);
      sKeys.put("layout/dr_double_list_view_first_normal_item_0", R.layout.dr_double_list_view_first_normal_item);
      sKeys.put("layout/dr_double_list_view_second_head_item_0", R.layout.dr_double_list_view_second_head_item);
      sKeys.put("layout/dr_double_list_view_second_normal_item_0", R.layout.dr_double_list_view_second_normal_item);
      sKeys.put("layout/dr_error_in_location_view_0", R.layout.dr_error_in_location_view);
      sKeys.put("layout/dr_loading_layout_0", R.layout.dr_loading_layout);
      sKeys.put("layout/dr_menux_item_0", R.layout.dr_menux_item);
      // The night tag and the default tag of a layout map to the same resource id, so getLayoutId
      // cannot tell the variants apart. For example, "layout-night/dr_menux_item_0" and
      // "layout/dr_menux_item_0" both give R.layout.dr_menux_item.
      sKeys.put("layout-night/dr_menux_item_0", R.layout.dr_menux_item);
      sKeys.put("layout/dr_menux_layout_0", R.layout.dr_menux_layout);
      sKeys.put("layout/dr_menux_multi_select_item_0", R.layout.dr_menux_multi_select_item);
      sKeys.put("layout/dr_net_error_tip_view_0", R.layout.dr_net_error_tip_view);
      sKeys.put("layout/dr_parent_wrapper_view_0", R.layout.dr_parent_wrapper_view);
      sKeys.put("layout/dr_recycleviewx_foot_view_0", R.layout.dr_recycleviewx_foot_view);
      sKeys.put("layout/dr_smooth_slide_view_layout_0", R.layout.dr_smooth_slide_view_layout);
      sKeys.put("layout-night/dr_ssv_empty_view_0", R.layout.dr_ssv_empty_view);
      sKeys.put("layout/dr_ssv_empty_view_0", R.layout.dr_ssv_empty_view);
      sKeys.put("layout/dr_ssv_error_view_0", R.layout.dr_ssv_error_view);
      sKeys.put("layout-night/dr_ssv_error_view_0", R.layout.dr_ssv_error_view);
      sKeys.put("layout-night/dr_ssv_loading_view_0", R.layout.dr_ssv_loading_view);
      sKeys.put("layout/dr_ssv_loading_view_0", R.layout.dr_ssv_loading_view);
      sKeys.put("layout/dr_toast_x_layout_0", R.layout.dr_toast_x_layout);
      sKeys.put("layout/dr_touch_loading_0", R.layout.dr_touch_loading);
      sKeys.put("layout/dr_xray_bottom_sheet_layout_0", R.layout.dr_xray_bottom_sheet_layout);
      sKeys.put("layout/item_permission_list_0", R.layout.item_permission_list);
      sKeys.put("layout/select_view_0", R.layout.select_view);
      // Each key is a layout folder and name with "_0" appended, the same string a matching root
      // view must carry as its tag for getDataBinder to accept it.
      sKeys.put("layout/toast_view_0", R.layout.toast_view);
    }
  }
}

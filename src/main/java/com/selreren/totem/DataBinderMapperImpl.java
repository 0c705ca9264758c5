/*
 * Builds the data binding object for each of this module's 47 layouts from an inflated root view,
 * and answers the reverse and helper lookups that the data binding runtime asks of a mapper. A
 * layout resource id is first reduced to a dense internal number through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's string tag then picks between the plain layout
 * binding and, for 25 of the layouts, a layout-mcc102 binding class. getLayoutId works the other
 * way, from a tag string to a layout resource id, through a table that is built the first time it
 * is read. collectDependencies returns the mappers of other modules so that layouts this class
 * does not know can be resolved there, and all tables are static and filled once.
 */
package com.selreren.totem;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selreren.totem.databinding.ActivityScreenProtectBindingImpl;
import com.selreren.totem.databinding.ActivityTotemBindingImpl;
import com.selreren.totem.databinding.AdapterAllergenicItemBindingImpl;
import com.selreren.totem.databinding.AdapterAllergenicItemBindingMcc102Impl;
import com.selreren.totem.databinding.AdapterBannerItemBindingImpl;
import com.selreren.totem.databinding.AdapterCartItemBindingImpl;
import com.selreren.totem.databinding.AdapterCartItemBindingMcc102Impl;
import com.selreren.totem.databinding.AdapterChildIndicatorItemBindingImpl;
import com.selreren.totem.databinding.AdapterCustomDishDetailItemBindingImpl;
import com.selreren.totem.databinding.AdapterCustomDishDetailItemBindingMcc102Impl;
import com.selreren.totem.databinding.AdapterCustomDishDetailTitleBindingImpl;
import com.selreren.totem.databinding.AdapterCustomDishDetailTitleBindingMcc102Impl;
import com.selreren.totem.databinding.AdapterDishDetailItemCustomMadeBindingImpl;
import com.selreren.totem.databinding.AdapterDishDetailProfileAllergenItemBindingImpl;
import com.selreren.totem.databinding.AdapterDishDetailProfileCookingMethodBindingImpl;
import com.selreren.totem.databinding.AdapterDishDetailProfileItemBindingImpl;
import com.selreren.totem.databinding.AdapterDishDetailProfileItemBindingMcc102Impl;
import com.selreren.totem.databinding.AdapterDishDetailProfileRemarkBindingImpl;
import com.selreren.totem.databinding.AdapterDishDetailProfileRemarkBindingMcc102Impl;
import com.selreren.totem.databinding.AdapterDishDetailProfileTitleBindingImpl;
import com.selreren.totem.databinding.AdapterDishDetailProfileTitleBindingMcc102Impl;
import com.selreren.totem.databinding.AdapterDishDetailStepSelBindingImpl;
import com.selreren.totem.databinding.AdapterHomeItemBindingImpl;
import com.selreren.totem.databinding.AdapterHomeItemBindingMcc102Impl;
import com.selreren.totem.databinding.AdapterLanguageItemBindingImpl;
import com.selreren.totem.databinding.AdapterLoadingPlaceholdViewBindingImpl;
import com.selreren.totem.databinding.AdapterMenuClassifyItemBindingImpl;
import com.selreren.totem.databinding.AdapterMenuClassifyItemBindingMcc102Impl;
import com.selreren.totem.databinding.AdapterMenuDishItemBindingImpl;
import com.selreren.totem.databinding.AdapterMenuDishItemBindingMcc102Impl;
import com.selreren.totem.databinding.AdapterMenuDishTitleBindingImpl;
import com.selreren.totem.databinding.AdapterMenuDishTitleBindingMcc102Impl;
import com.selreren.totem.databinding.AdapterScreenProtectItemImageBindingImpl;
import com.selreren.totem.databinding.AdapterScreenProtectItemVideoBindingImpl;
import com.selreren.totem.databinding.AdapterSetMealDetailNoDishBindingImpl;
import com.selreren.totem.databinding.FragmentCartBindingImpl;
import com.selreren.totem.databinding.FragmentCartBindingMcc102Impl;
import com.selreren.totem.databinding.FragmentHomeBindingImpl;
import com.selreren.totem.databinding.FragmentHomeBindingMcc102Impl;
import com.selreren.totem.databinding.FragmentInputTableNoBindingImpl;
import com.selreren.totem.databinding.FragmentInputTableNoBindingMcc102Impl;
import com.selreren.totem.databinding.FragmentLoginBindingImpl;
import com.selreren.totem.databinding.FragmentMenuBindingImpl;
import com.selreren.totem.databinding.FragmentMenuBindingMcc102Impl;
import com.selreren.totem.databinding.FragmentPayingBindingImpl;
import com.selreren.totem.databinding.FragmentPayingBindingMcc102Impl;
import com.selreren.totem.databinding.FragmentSelPaymentBindingImpl;
import com.selreren.totem.databinding.FragmentSelPaymentBindingMcc102Impl;
import com.selreren.totem.databinding.FragmentSettingBindingImpl;
import com.selreren.totem.databinding.FragmentSettingBindingMcc102Impl;
import com.selreren.totem.databinding.FragmentSubmitBindingImpl;
import com.selreren.totem.databinding.FragmentSubmitBindingMcc102Impl;
import com.selreren.totem.databinding.MenuCartConfirmViewBindingImpl;
import com.selreren.totem.databinding.MenuCartConfirmViewBindingMcc102Impl;
import com.selreren.totem.databinding.ViewAddRemarkBindingImpl;
import com.selreren.totem.databinding.ViewAllergenicBindingImpl;
import com.selreren.totem.databinding.ViewAllergenicBindingMcc102Impl;
import com.selreren.totem.databinding.ViewCancelOrderBindingImpl;
import com.selreren.totem.databinding.ViewCancelOrderBindingMcc102Impl;
import com.selreren.totem.databinding.ViewChangeLanguageBindingImpl;
import com.selreren.totem.databinding.ViewClassifyRecommendBindingImpl;
import com.selreren.totem.databinding.ViewClassifyRecommendBindingMcc102Impl;
import com.selreren.totem.databinding.ViewDishDetail2BindingImpl;
import com.selreren.totem.databinding.ViewDishDetail2BindingMcc102Impl;
import com.selreren.totem.databinding.ViewDishDetailDishInfoBigBindingImpl;
import com.selreren.totem.databinding.ViewDishDetailDishInfoSmallBindingImpl;
import com.selreren.totem.databinding.ViewDishDetailIngredientTipBindingImpl;
import com.selreren.totem.databinding.ViewLanguageBindingImpl;
import com.selreren.totem.databinding.ViewSameDishTipBindingImpl;
import com.selreren.totem.databinding.ViewSelPeopleCountBindingImpl;
import com.selreren.totem.databinding.ViewSetmealChildDishSelectorBindingImpl;
import com.selreren.totem.databinding.ViewSetmealChildDishSelectorBindingMcc102Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every lookup here is a table read or a switch, and the instance holds no state of its own. Each
 * getDataBinder call for a known layout with a valid tag creates a new binding object around the
 * given view.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers run from 1 to 47 with no gaps and no zero, because
   * INTERNAL_LAYOUT_ID_LOOKUP returns 0 for a resource id it does not hold, and getDataBinder
   * treats 0 as a layout outside this module. Adding a layout takes four steps: a new number here,
   * a put in the static block, a case in the switch, and its tags in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYSCREENPROTECT = 1;

  /**
   * Numbers 1 and 2 each accept only the plain layout tag in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYTOTEM = 2;

  /**
   * Among numbers 3 to 24, the cases for 3, 5, 7, 8, 12, 13, 14, 16, 19, 20 and 21 accept two
   * tags, one from the plain layout folder and one from layout-mcc102, and each tag builds a
   * different binding class. The others accept the plain tag alone.
   */
  private static final int LAYOUT_ADAPTERALLERGENICITEM = 3;

  private static final int LAYOUT_ADAPTERBANNERITEM = 4;

  private static final int LAYOUT_ADAPTERCARTITEM = 5;

  private static final int LAYOUT_ADAPTERCHILDINDICATORITEM = 6;

  private static final int LAYOUT_ADAPTERCUSTOMDISHDETAILITEM = 7;

  private static final int LAYOUT_ADAPTERCUSTOMDISHDETAILTITLE = 8;

  private static final int LAYOUT_ADAPTERDISHDETAILITEMCUSTOMMADE = 9;

  private static final int LAYOUT_ADAPTERDISHDETAILPROFILEALLERGENITEM = 10;

  private static final int LAYOUT_ADAPTERDISHDETAILPROFILECOOKINGMETHOD = 11;

  private static final int LAYOUT_ADAPTERDISHDETAILPROFILEITEM = 12;

  private static final int LAYOUT_ADAPTERDISHDETAILPROFILEREMARK = 13;

  private static final int LAYOUT_ADAPTERDISHDETAILPROFILETITLE = 14;

  private static final int LAYOUT_ADAPTERDISHDETAILSTEPSEL = 15;

  private static final int LAYOUT_ADAPTERHOMEITEM = 16;

  private static final int LAYOUT_ADAPTERLANGUAGEITEM = 17;

  private static final int LAYOUT_ADAPTERLOADINGPLACEHOLDVIEW = 18;

  private static final int LAYOUT_ADAPTERMENUCLASSIFYITEM = 19;

  private static final int LAYOUT_ADAPTERMENUDISHITEM = 20;

  private static final int LAYOUT_ADAPTERMENUDISHTITLE = 21;

  private static final int LAYOUT_ADAPTERSCREENPROTECTITEMIMAGE = 22;

  private static final int LAYOUT_ADAPTERSCREENPROTECTITEMVIDEO = 23;

  private static final int LAYOUT_ADAPTERSETMEALDETAILNODISH = 24;

  /**
   * Numbers 25 to 33 all accept both a plain and a layout-mcc102 tag, except 28, which accepts
   * only the plain tag.
   */
  private static final int LAYOUT_FRAGMENTCART = 25;

  private static final int LAYOUT_FRAGMENTHOME = 26;

  private static final int LAYOUT_FRAGMENTINPUTTABLENO = 27;

  private static final int LAYOUT_FRAGMENTLOGIN = 28;

  private static final int LAYOUT_FRAGMENTMENU = 29;

  private static final int LAYOUT_FRAGMENTPAYING = 30;

  private static final int LAYOUT_FRAGMENTSELPAYMENT = 31;

  private static final int LAYOUT_FRAGMENTSETTING = 32;

  private static final int LAYOUT_FRAGMENTSUBMIT = 33;

  /**
   * Number 34 accepts both tags.
   */
  private static final int LAYOUT_MENUCARTCONFIRMVIEW = 34;

  /**
   * Of the numbers 35 to 47, only 36, 37, 39, 40 and 47 accept a layout-mcc102 tag; the rest
   * accept the plain tag alone.
   */
  private static final int LAYOUT_VIEWADDREMARK = 35;

  private static final int LAYOUT_VIEWALLERGENIC = 36;

  private static final int LAYOUT_VIEWCANCELORDER = 37;

  private static final int LAYOUT_VIEWCHANGELANGUAGE = 38;

  private static final int LAYOUT_VIEWCLASSIFYRECOMMEND = 39;

  private static final int LAYOUT_VIEWDISHDETAIL2 = 40;

  private static final int LAYOUT_VIEWDISHDETAILDISHINFOBIG = 41;

  private static final int LAYOUT_VIEWDISHDETAILDISHINFOSMALL = 42;

  private static final int LAYOUT_VIEWDISHDETAILINGREDIENTTIP = 43;

  private static final int LAYOUT_VIEWLANGUAGE = 44;

  private static final int LAYOUT_VIEWSAMEDISHTIP = 45;

  private static final int LAYOUT_VIEWSELPEOPLECOUNT = 46;

  private static final int LAYOUT_VIEWSETMEALCHILDDISHSELECTOR = 47;

  /**
   * Keyed by layout resource id and valued by the internal numbers above, with room for the 47
   * entries put in the static block. Reading a missing key gives 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(47);

  static {
    // Filled once, when the class is initialized, so the table is complete before any
    // getDataBinder call can read it. Each R.layout id must appear only once, because a second put
    // for the same id would overwrite the first and leave one internal number unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_screen_protect, LAYOUT_ACTIVITYSCREENPROTECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_totem, LAYOUT_ACTIVITYTOTEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_allergenic_item, LAYOUT_ADAPTERALLERGENICITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_banner_item, LAYOUT_ADAPTERBANNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_cart_item, LAYOUT_ADAPTERCARTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_child_indicator_item, LAYOUT_ADAPTERCHILDINDICATORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_custom_dish_detail_item, LAYOUT_ADAPTERCUSTOMDISHDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_custom_dish_detail_title, LAYOUT_ADAPTERCUSTOMDISHDETAILTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_dish_detail_item_custom_made, LAYOUT_ADAPTERDISHDETAILITEMCUSTOMMADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_dish_detail_profile_allergen_item, LAYOUT_ADAPTERDISHDETAILPROFILEALLERGENITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_dish_detail_profile_cooking_method, LAYOUT_ADAPTERDISHDETAILPROFILECOOKINGMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_dish_detail_profile_item, LAYOUT_ADAPTERDISHDETAILPROFILEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_dish_detail_profile_remark, LAYOUT_ADAPTERDISHDETAILPROFILEREMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_dish_detail_profile_title, LAYOUT_ADAPTERDISHDETAILPROFILETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_dish_detail_step_sel, LAYOUT_ADAPTERDISHDETAILSTEPSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_home_item, LAYOUT_ADAPTERHOMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_language_item, LAYOUT_ADAPTERLANGUAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_loading_placehold_view, LAYOUT_ADAPTERLOADINGPLACEHOLDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_menu_classify_item, LAYOUT_ADAPTERMENUCLASSIFYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_menu_dish_item, LAYOUT_ADAPTERMENUDISHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_menu_dish_title, LAYOUT_ADAPTERMENUDISHTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_screen_protect_item_image, LAYOUT_ADAPTERSCREENPROTECTITEMIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_screen_protect_item_video, LAYOUT_ADAPTERSCREENPROTECTITEMVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_set_meal_detail_no_dish, LAYOUT_ADAPTERSETMEALDETAILNODISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cart, LAYOUT_FRAGMENTCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_input_table_no, LAYOUT_FRAGMENTINPUTTABLENO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu, LAYOUT_FRAGMENTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_paying, LAYOUT_FRAGMENTPAYING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sel_payment, LAYOUT_FRAGMENTSELPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_submit, LAYOUT_FRAGMENTSUBMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_cart_confirm_view, LAYOUT_MENUCARTCONFIRMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_add_remark, LAYOUT_VIEWADDREMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_allergenic, LAYOUT_VIEWALLERGENIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_cancel_order, LAYOUT_VIEWCANCELORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_change_language, LAYOUT_VIEWCHANGELANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_classify_recommend, LAYOUT_VIEWCLASSIFYRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dish_detail2, LAYOUT_VIEWDISHDETAIL2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dish_detail_dish_info_big, LAYOUT_VIEWDISHDETAILDISHINFOBIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dish_detail_dish_info_small, LAYOUT_VIEWDISHDETAILDISHINFOSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dish_detail_ingredient_tip, LAYOUT_VIEWDISHDETAILINGREDIENTTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_language, LAYOUT_VIEWLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_same_dish_tip, LAYOUT_VIEWSAMEDISHTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_sel_people_count, LAYOUT_VIEWSELPEOPLECOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_setmeal_child_dish_selector, LAYOUT_VIEWSETMEALCHILDDISHSELECTOR);
  }

  /**
   * Builds the binding for a layout with a single root view. Two inputs decide the result
   * together: layoutId chooses the case, and the root view's tag chooses the class within that
   * case. A tag that is valid for some other layout is still rejected if it does not belong to
   * layoutId.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layoutId of R.layout.fragment_cart reads back 25, which is LAYOUT_FRAGMENTCART,
    // while a layout id from another module reads back 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only this module's layouts go further; any other id falls through to the null at the end,
    // which leaves the layout to another mapper.
    if(localizedLayoutId > 0) {
      // Only the root's tag is read, and the two-tag cases below compare it against both folder
      // names.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a binding class. The method
      // therefore throws here, because returning null would look the same as an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding built from component and view, or throws
      // IllegalArgumentException naming the layout and the tag it received. No case falls through
      // into the next one.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSCREENPROTECT: {
          // Each check calls equals on the string literal, so a tag that is not a String never
          // matches and ends in the exception below.
          if ("layout/activity_screen_protect_0".equals(tag)) {
            return new ActivityScreenProtectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_screen_protect is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOTEM: {
          if ("layout/activity_totem_0".equals(tag)) {
            return new ActivityTotemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_totem is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERALLERGENICITEM: {
          // When a case checks two tags, their order does not change the result: each comparison
          // is exact, so at most one can match. Example: tag
          // layout-mcc102/adapter_allergenic_item_0 builds AdapterAllergenicItemBindingMcc102Impl,
          // and tag layout/adapter_allergenic_item_0 builds AdapterAllergenicItemBindingImpl.
          if ("layout-mcc102/adapter_allergenic_item_0".equals(tag)) {
            return new AdapterAllergenicItemBindingMcc102Impl(component, view);
          }
          if ("layout/adapter_allergenic_item_0".equals(tag)) {
            return new AdapterAllergenicItemBindingImpl(component, view);
          }
          // Any other tag lands here, including a valid tag for a different layout, and the
          // message carries the tag that was received.
          throw new IllegalArgumentException("The tag for adapter_allergenic_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERBANNERITEM: {
          if ("layout/adapter_banner_item_0".equals(tag)) {
            return new AdapterBannerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_banner_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCARTITEM: {
          // This case tests the plain tag first, and the mcc102 check still runs when that test
          // fails.
          if ("layout/adapter_cart_item_0".equals(tag)) {
            return new AdapterCartItemBindingImpl(component, view);
          }
          if ("layout-mcc102/adapter_cart_item_0".equals(tag)) {
            return new AdapterCartItemBindingMcc102Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_cart_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCHILDINDICATORITEM: {
          if ("layout/adapter_child_indicator_item_0".equals(tag)) {
            return new AdapterChildIndicatorItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_child_indicator_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCUSTOMDISHDETAILITEM: {
          if ("layout/adapter_custom_dish_detail_item_0".equals(tag)) {
            return new AdapterCustomDishDetailItemBindingImpl(component, view);
          }
          if ("layout-mcc102/adapter_custom_dish_detail_item_0".equals(tag)) {
            return new AdapterCustomDishDetailItemBindingMcc102Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_custom_dish_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCUSTOMDISHDETAILTITLE: {
          if ("layout-mcc102/adapter_custom_dish_detail_title_0".equals(tag)) {
            return new AdapterCustomDishDetailTitleBindingMcc102Impl(component, view);
          }
          if ("layout/adapter_custom_dish_detail_title_0".equals(tag)) {
            return new AdapterCustomDishDetailTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_custom_dish_detail_title is invalid. Received: " + tag);
        }
        // Single-tag case: only layout/adapter_dish_detail_item_custom_made_0 is accepted, so a
        // layout-mcc102 tag for this layout throws.
        case  LAYOUT_ADAPTERDISHDETAILITEMCUSTOMMADE: {
          if ("layout/adapter_dish_detail_item_custom_made_0".equals(tag)) {
            return new AdapterDishDetailItemCustomMadeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_dish_detail_item_custom_made is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERDISHDETAILPROFILEALLERGENITEM: {
          if ("layout/adapter_dish_detail_profile_allergen_item_0".equals(tag)) {
            return new AdapterDishDetailProfileAllergenItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_dish_detail_profile_allergen_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERDISHDETAILPROFILECOOKINGMETHOD: {
          if ("layout/adapter_dish_detail_profile_cooking_method_0".equals(tag)) {
            return new AdapterDishDetailProfileCookingMethodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_dish_detail_profile_cooking_method is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERDISHDETAILPROFILEITEM: {
          if ("layout-mcc102/adapter_dish_detail_profile_item_0".equals(tag)) {
            return new AdapterDishDetailProfileItemBindingMcc102Impl(component, view);
          }
          if ("layout/adapter_dish_detail_profile_item_0".equals(tag)) {
            return new AdapterDishDetailProfileItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_dish_detail_profile_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERDISHDETAILPROFILEREMARK: {
          if ("layout-mcc102/adapter_dish_detail_profile_remark_0".equals(tag)) {
            return new AdapterDishDetailProfileRemarkBindingMcc102Impl(component, view);
          }
          if ("layout/adapter_dish_detail_profile_remark_0".equals(tag)) {
            return new AdapterDishDetailProfileRemarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_dish_detail_profile_remark is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERDISHDETAILPROFILETITLE: {
          if ("layout-mcc102/adapter_dish_detail_profile_title_0".equals(tag)) {
            return new AdapterDishDetailProfileTitleBindingMcc102Impl(component, view);
          }
          if ("layout/adapter_dish_detail_profile_title_0".equals(tag)) {
            return new AdapterDishDetailProfileTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_dish_detail_profile_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERDISHDETAILSTEPSEL: {
          if ("layout/adapter_dish_detail_step_sel_0".equals(tag)) {
            return new AdapterDishDetailStepSelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_dish_detail_step_sel is invalid. Received: " + tag);
        }
        // Example for case 16: a root tagged layout-mcc102/adapter_home_item_0 gets
        // AdapterHomeItemBindingMcc102Impl, and one tagged layout/adapter_home_item_0 gets
        // AdapterHomeItemBindingImpl.
        case  LAYOUT_ADAPTERHOMEITEM: {
          if ("layout-mcc102/adapter_home_item_0".equals(tag)) {
            return new AdapterHomeItemBindingMcc102Impl(component, view);
          }
          if ("layout/adapter_home_item_0".equals(tag)) {
            return new AdapterHomeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_home_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERLANGUAGEITEM: {
          if ("layout/adapter_language_item_0".equals(tag)) {
            return new AdapterLanguageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_language_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERLOADINGPLACEHOLDVIEW: {
          if ("layout/adapter_loading_placehold_view_0".equals(tag)) {
            return new AdapterLoadingPlaceholdViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_loading_placehold_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERMENUCLASSIFYITEM: {
          if ("layout-mcc102/adapter_menu_classify_item_0".equals(tag)) {
            return new AdapterMenuClassifyItemBindingMcc102Impl(component, view);
          }
          if ("layout/adapter_menu_classify_item_0".equals(tag)) {
            return new AdapterMenuClassifyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_menu_classify_item is invalid. Received: " + tag);
        }
        // In cases 20 and 21 the plain tag is checked before the mcc102 tag. As in the other
        // two-tag cases, the order only decides which comparison runs first.
        case  LAYOUT_ADAPTERMENUDISHITEM: {
          if ("layout/adapter_menu_dish_item_0".equals(tag)) {
            return new AdapterMenuDishItemBindingImpl(component, view);
          }
          if ("layout-mcc102/adapter_menu_dish_item_0".equals(tag)) {
            return new AdapterMenuDishItemBindingMcc102Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_menu_dish_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERMENUDISHTITLE: {
          if ("layout/adapter_menu_dish_title_0".equals(tag)) {
            return new AdapterMenuDishTitleBindingImpl(component, view);
          }
          if ("layout-mcc102/adapter_menu_dish_title_0".equals(tag)) {
            return new AdapterMenuDishTitleBindingMcc102Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_menu_dish_title is invalid. Received: " + tag);
        }
        // Cases 22, 23 and 24 each have one binding class and one accepted tag.
        case  LAYOUT_ADAPTERSCREENPROTECTITEMIMAGE: {
          if ("layout/adapter_screen_protect_item_image_0".equals(tag)) {
            return new AdapterScreenProtectItemImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_screen_protect_item_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSCREENPROTECTITEMVIDEO: {
          if ("layout/adapter_screen_protect_item_video_0".equals(tag)) {
            return new AdapterScreenProtectItemVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_screen_protect_item_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSETMEALDETAILNODISH: {
          if ("layout/adapter_set_meal_detail_no_dish_0".equals(tag)) {
            return new AdapterSetMealDetailNoDishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_set_meal_detail_no_dish is invalid. Received: " + tag);
        }
        // Cases 25 to 33 follow the two-tag pattern, except LAYOUT_FRAGMENTLOGIN, which has a
        // single binding class.
        case  LAYOUT_FRAGMENTCART: {
          if ("layout/fragment_cart_0".equals(tag)) {
            return new FragmentCartBindingImpl(component, view);
          }
          if ("layout-mcc102/fragment_cart_0".equals(tag)) {
            return new FragmentCartBindingMcc102Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout-mcc102/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingMcc102Impl(component, view);
          }
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINPUTTABLENO: {
          if ("layout/fragment_input_table_no_0".equals(tag)) {
            return new FragmentInputTableNoBindingImpl(component, view);
          }
          if ("layout-mcc102/fragment_input_table_no_0".equals(tag)) {
            return new FragmentInputTableNoBindingMcc102Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_input_table_no is invalid. Received: " + tag);
        }
        // Accepts only the plain tag; this layout has no layout-mcc102 binding class.
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENU: {
          if ("layout-mcc102/fragment_menu_0".equals(tag)) {
            return new FragmentMenuBindingMcc102Impl(component, view);
          }
          if ("layout/fragment_menu_0".equals(tag)) {
            return new FragmentMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYING: {
          if ("layout-mcc102/fragment_paying_0".equals(tag)) {
            return new FragmentPayingBindingMcc102Impl(component, view);
          }
          if ("layout/fragment_paying_0".equals(tag)) {
            return new FragmentPayingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_paying is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELPAYMENT: {
          if ("layout/fragment_sel_payment_0".equals(tag)) {
            return new FragmentSelPaymentBindingImpl(component, view);
          }
          if ("layout-mcc102/fragment_sel_payment_0".equals(tag)) {
            return new FragmentSelPaymentBindingMcc102Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sel_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout-mcc102/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingMcc102Impl(component, view);
          }
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBMIT: {
          if ("layout/fragment_submit_0".equals(tag)) {
            return new FragmentSubmitBindingImpl(component, view);
          }
          if ("layout-mcc102/fragment_submit_0".equals(tag)) {
            return new FragmentSubmitBindingMcc102Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_submit is invalid. Received: " + tag);
        }
        // Example: tag layout-mcc102/menu_cart_confirm_view_0 with layoutId
        // R.layout.menu_cart_confirm_view returns MenuCartConfirmViewBindingMcc102Impl. The same
        // tag passed with R.layout.fragment_cart fails in case 25, because that case never checks
        // it.
        case  LAYOUT_MENUCARTCONFIRMVIEW: {
          if ("layout-mcc102/menu_cart_confirm_view_0".equals(tag)) {
            return new MenuCartConfirmViewBindingMcc102Impl(component, view);
          }
          if ("layout/menu_cart_confirm_view_0".equals(tag)) {
            return new MenuCartConfirmViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_cart_confirm_view is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWADDREMARK: {
          if ("layout/view_add_remark_0".equals(tag)) {
            return new ViewAddRemarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_add_remark is invalid. Received: " + tag);
        }
        // Cases 36, 37, 39 and 40 accept both tags, while 35, 38 and 41 to 46 accept only the
        // plain tag.
        case  LAYOUT_VIEWALLERGENIC: {
          if ("layout-mcc102/view_allergenic_0".equals(tag)) {
            return new ViewAllergenicBindingMcc102Impl(component, view);
          }
          if ("layout/view_allergenic_0".equals(tag)) {
            return new ViewAllergenicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_allergenic is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCANCELORDER: {
          if ("layout-mcc102/view_cancel_order_0".equals(tag)) {
            return new ViewCancelOrderBindingMcc102Impl(component, view);
          }
          if ("layout/view_cancel_order_0".equals(tag)) {
            return new ViewCancelOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_cancel_order is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHANGELANGUAGE: {
          if ("layout/view_change_language_0".equals(tag)) {
            return new ViewChangeLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_change_language is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCLASSIFYRECOMMEND: {
          if ("layout/view_classify_recommend_0".equals(tag)) {
            return new ViewClassifyRecommendBindingImpl(component, view);
          }
          if ("layout-mcc102/view_classify_recommend_0".equals(tag)) {
            return new ViewClassifyRecommendBindingMcc102Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_classify_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDISHDETAIL2: {
          if ("layout/view_dish_detail2_0".equals(tag)) {
            return new ViewDishDetail2BindingImpl(component, view);
          }
          if ("layout-mcc102/view_dish_detail2_0".equals(tag)) {
            return new ViewDishDetail2BindingMcc102Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_dish_detail2 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDISHDETAILDISHINFOBIG: {
          if ("layout/view_dish_detail_dish_info_big_0".equals(tag)) {
            return new ViewDishDetailDishInfoBigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_dish_detail_dish_info_big is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDISHDETAILDISHINFOSMALL: {
          if ("layout/view_dish_detail_dish_info_small_0".equals(tag)) {
            return new ViewDishDetailDishInfoSmallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_dish_detail_dish_info_small is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDISHDETAILINGREDIENTTIP: {
          if ("layout/view_dish_detail_ingredient_tip_0".equals(tag)) {
            return new ViewDishDetailIngredientTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_dish_detail_ingredient_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLANGUAGE: {
          if ("layout/view_language_0".equals(tag)) {
            return new ViewLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_language is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSAMEDISHTIP: {
          if ("layout/view_same_dish_tip_0".equals(tag)) {
            return new ViewSameDishTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_same_dish_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSELPEOPLECOUNT: {
          if ("layout/view_sel_people_count_0".equals(tag)) {
            return new ViewSelPeopleCountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_sel_people_count is invalid. Received: " + tag);
        }
        // This is the last case. A layout added to INTERNAL_LAYOUT_ID_LOOKUP without its own case
        // would pass through the switch and get the null below.
        case  LAYOUT_VIEWSETMEALCHILDDISHSELECTOR: {
          if ("layout/view_setmeal_child_dish_selector_0".equals(tag)) {
            return new ViewSetmealChildDishSelectorBindingImpl(component, view);
          }
          if ("layout-mcc102/view_setmeal_child_dish_selector_0".equals(tag)) {
            return new ViewSetmealChildDishSelectorBindingMcc102Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_setmeal_child_dish_selector is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids outside this module's table, and for any internal number that has no
    // case in the switch.
    return null;
  }

  /**
   * Overload for layouts whose inflation yields several root views; the tag is read from the first
   * of them.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup, which guarantees that views[0] exists
    // below.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same step from resource id to internal number as in the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // A known layout still needs a tag on its first root, or this throws just as the single-view
      // overload does.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No internal number has a case in this switch, so for this module's layouts the method
      // reaches the final null once the tag check passes.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: turns a root view's tag string into the layout
   * resource id it came from.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0, the same value as an unknown tag, without touching
    // InnerLayoutIdLookup, so that table is not built for this call.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys runs that class's static block and fills all 72
    // entries. Both variants map to one resource id: layout/fragment_cart_0 and
    // layout-mcc102/fragment_cart_0 both give R.layout.fragment_cart.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The conditional unboxes tmpVal only when it is non-null, so an unknown tag yields 0 rather
    // than a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name through InnerBrLookup. Only id 0 is present, named
   * _all; any other id returns null, because SparseArray.get yields null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of other modules so that layouts outside this class's table can be resolved
   * by them. Each call creates a new list and new mapper instances, and nothing is cached here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 24 matches the 24 add calls below, so the list never has to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(24);
    // The list returns the mappers in the order they are added here, starting with the androidx
    // base adapters mapper.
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
    // The last of the 24 mappers; adding another module's mapper means adding a line here and
    // raising the capacity above to match.
    result.add(new com.selreren.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose static block runs only when sKeys is first read, so the name table is built
   * on the first convertBrIdToString call.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 1 fits the single entry below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only variable id that this module gives a name.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder class for the table from tag to layout, initialized when getLayoutId first uses it.
   * getDataBinder never reads this table and compares tag literals directly, so both must be
   * changed together when a tag is added.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 72 entries: one plain tag for each of the 47 layouts, plus 25 layout-mcc102 tags.
     * HashMap rounds a capacity of 72 up to 128 buckets, whose 0.75 load threshold of 96 holds
     * every entry without resizing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(72);

    static {
      // Each key is the folder, a slash, the layout name and _0, matching the literals compared in
      // getDataBinder. A key that differs by even one character makes getLayoutId return 0 for
      // that view.
      sKeys.put("layout/activity_screen_protect_0", R.layout.activity_screen_protect);
      sKeys.put("layout/activity_totem_0", R.layout.activity_totem);
      // Where a layout has two tags, both keys point at the same R.layout id, so getLayoutId
      // cannot tell the variants apart. Only getDataBinder, when given the tag again, picks the
      // variant class.
      sKeys.put("layout-mcc102/adapter_allergenic_item_0", R.layout.adapter_allergenic_item);
      sKeys.put("layout/adapter_allergenic_item_0", R.layout.adapter_allergenic_item);
      sKeys.put("layout/adapter_banner_item_0", R.layout.adapter_banner_item);
      sKeys.put("layout/adapter_cart_item_0", R.layout.adapter_cart_item);
      sKeys.put("layout-mcc102/adapter_cart_item_0", R.layout.adapter_cart_item);
      sKeys.put("layout/adapter_child_indicator_item_0", R.layout.adapter_child_indicator_item);
      sKeys.put("layout/adapter_custom_dish_detail_item_0", R.layout.adapter_custom_dish_detail_item);
      sKeys.put("layout-mcc102/adapter_custom_dish_detail_item_0", R.layout.adapter_custom_dish_detail_item);
      sKeys.put("layout-mcc102/adapter_custom_dish_detail_title_0", R.layout.adapter_custom_dish_detail_title);
      sKeys.put("layout/adapter_custom_dish_detail_title_0", R.layout.adapter_custom_dish_detail_title);
      sKeys.put("layout/adapter_dish_detail_item_custom_made_0", R.layout.adapter_dish_detail_item_custom_made);
      sKeys.put("layout/adapter_dish_detail_profile_allergen_item_0", R.layout.adapter_dish_detail_profile_allergen_item);
      sKeys.put("layout/adapter_dish_detail_profile_cooking_method_0", R.layout.adapter_dish_detail_profile_cooking_method);
      sKeys.put("layout-mcc102/adapter_dish_detail_profile_item_0", R.layout.adapter_dish_detail_profile_item);
      sKeys.put("layout/adapter_dish_detail_profile_item_0", R.layout.adapter_dish_detail_profile_item);
      sKeys.put("layout-mcc102/adapter_dish_detail_profile_remark_0", R.layout.adapter_dish_detail_profile_remark);
      sKeys.put("layout/adapter_dish_detail_profile_remark_0", R.layout.adapter_dish_detail_profile_remark);
      sKeys.put("layout-mcc102/adapter_dish_detail_profile_title_0", R.layout.adapter_dish_detail_profile_title);
      sKeys.put("layout/adapter_dish_detail_profile_title_0", R.layout.adapter_dish_detail_profile_title);
      sKeys.put("layout/adapter_dish_detail_step_sel_0", R.layout.adapter_dish_detail_step_sel);
      sKeys.put("layout-mcc102/adapter_home_item_0", R.layout.adapter_home_item);
      sKeys.put("layout/adapter_home_item_0", R.layout.adapter_home_item);
      sKeys.put("layout/adapter_language_item_0", R.layout.adapter_language_item);
      sKeys.put("layout/adapter_loading_placehold_view_0", R.layout.adapter_loading_placehold_view);
      sKeys.put("layout-mcc102/adapter_menu_classify_item_0", R.layout.adapter_menu_classify_item);
      sKeys.put("layout/adapter_menu_classify_item_0", R.layout.adapter_menu_classify_item);
      sKeys.put("layout/adapter_menu_dish_item_0", R.layout.adapter_menu_dish_item);
      sKeys.put("layout-mcc102/adapter_menu_dish_item_0", R.layout.adapter_menu_dish_item);
      sKeys.put("layout/adapter_menu_dish_title_0", R.layout.adapter_menu_dish_title);
      sKeys.put("layout-mcc102/adapter_menu_dish_title_0", R.layout.adapter_menu_dish_title);
      sKeys.put("layout/adapter_screen_protect_item_image_0", R.layout.adapter_screen_protect_item_image);
      sKeys.put("layout/adapter_screen_protect_item_video_0", R.layout.adapter_screen_protect_item_video);
      sKeys.put("layout/adapter_set_meal_detail_no_dish_0", R.layout.adapter_set_meal_detail_no_dish);
      sKeys.put("layout/fragment_cart_0", R.layout.fragment_cart);
      sKeys.put("layout-mcc102/fragment_cart_0", R.layout.fragment_cart);
      sKeys.put("layout-mcc102/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_input_table_no_0", R.layout.fragment_input_table_no);
      sKeys.put("layout-mcc102/fragment_input_table_no_0", R.layout.fragment_input_table_no);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout-mcc102/fragment_menu_0", R.layout.fragment_menu);
      sKeys.put("layout/fragment_menu_0", R.layout.fragment_menu);
      sKeys.put("layout-mcc102/fragment_paying_0", R.layout.fragment_paying);
      sKeys.put("layout/fragment_paying_0", R.layout.fragment_paying);
      sKeys.put("layout/fragment_sel_payment_0", R.layout.fragment_sel_payment);
      sKeys.put("layout-mcc102/fragment_sel_payment_0", R.layout.fragment_sel_payment);
      sKeys.put("layout-mcc102/fragment_setting_0", R.layout.fragment_setting);
      sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
      sKeys.put("layout/fragment_submit_0", R.layout.fragment_submit);
      sKeys.put("layout-mcc102/fragment_submit_0", R.layout.fragment_submit);
      sKeys.put("layout-mcc102/menu_cart_confirm_view_0", R.layout.menu_cart_confirm_view);
      sKeys.put("layout/menu_cart_confirm_view_0", R.layout.menu_cart_confirm_view);
      sKeys.put("layout/view_add_remark_0", R.layout.view_add_remark);
      sKeys.put("layout-mcc102/view_allergenic_0", R.layout.view_allergenic);
      sKeys.put("layout/view_allergenic_0", R.layout.view_allergenic);
      sKeys.put("layout-mcc102/view_cancel_order_0", R.layout.view_cancel_order);
      sKeys.put("layout/view_cancel_order_0", R.layout.view_cancel_order);
      sKeys.put("layout/view_change_language_0", R.layout.view_change_language);
      sKeys.put("layout/view_classify_recommend_0", R.layout.view_classify_recommend);
      sKeys.put("layout-mcc102/view_classify_recommend_0", R.layout.view_classify_recommend);
      sKeys.put("layout/view_dish_detail2_0", R.layout.view_dish_detail2);
      sKeys.put("layout-mcc102/view_dish_detail2_0", R.layout.view_dish_detail2);
      sKeys.put("layout/view_dish_detail_dish_info_big_0", R.layout.view_dish_detail_dish_info_big);
      sKeys.put("layout/view_dish_detail_dish_info_small_0", R.layout.view_dish_detail_dish_info_small);
      sKeys.put("layout/view_dish_detail_ingredient_tip_0", R.layout.view_dish_detail_ingredient_tip);
      sKeys.put("layout/view_language_0", R.layout.view_language);
      sKeys.put("layout/view_same_dish_tip_0", R.layout.view_same_dish_tip);
      sKeys.put("layout/view_sel_people_count_0", R.layout.view_sel_people_count);
      sKeys.put("layout/view_setmeal_child_dish_selector_0", R.layout.view_setmeal_child_dish_selector);
      // The entries go in the same order as the checks in getDataBinder, but that order has no
      // effect on a HashMap lookup.
      sKeys.put("layout-mcc102/view_setmeal_child_dish_selector_0", R.layout.view_setmeal_child_dish_selector);
    }
  }
}

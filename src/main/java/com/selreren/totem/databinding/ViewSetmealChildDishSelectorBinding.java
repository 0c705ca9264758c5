/*
 * Gives typed access to the view_setmeal_child_dish_selector layout: a back image, a title, a
 * RecyclerView, a total-money text, a confirm button and the root ConstraintLayout. inflate builds
 * the layout and returns its binding, while bind wraps a view that is already inflated; in both
 * cases ViewDataBinding creates the concrete binding. Only the views are exposed here; list
 * contents and totals are set by callers through these fields.
 */
package com.selreren.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selreren.totem.R;

public abstract class ViewSetmealChildDishSelectorBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatButton confirm;

  /**
   * Root view of the layout, the one that inflate returns and bind expects.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView totalMoney;

  /**
   * Views arrive in alphabetical field order. Subclasses must keep to it, because title and
   * totalMoney share a type and a swap of those two would still compile.
   */
  protected ViewSetmealChildDishSelectorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView back, AppCompatButton confirm,
      ConstraintLayout parent, RecyclerView rv, AppCompatTextView title,
      AppCompatTextView totalMoney) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.confirm = confirm;
    this.parent = parent;
    this.rv = rv;
    this.title = title;
    this.totalMoney = totalMoney;
  }

  @NonNull
  public static ViewSetmealChildDishSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so callers need no component of their
    // own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSetmealChildDishSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewSetmealChildDishSelectorBinding>inflateInternal(inflater, R.layout.view_setmeal_child_dish_selector, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSetmealChildDishSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSetmealChildDishSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a detached root, which the caller must place in a
    // hierarchy.
    return ViewDataBinding.<ViewSetmealChildDishSelectorBinding>inflateInternal(inflater, R.layout.view_setmeal_child_dish_selector, null, false, component);
  }

  @NonNull
  public static ViewSetmealChildDishSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSetmealChildDishSelectorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id through ViewDataBinding and casts it to this type.
    return (ViewSetmealChildDishSelectorBinding)bind(component, view, R.layout.view_setmeal_child_dish_selector);
  }
}

/*
 * Gives typed access to the views of the adapter_cart_item layout, whose concrete bindings differ:
 * AdapterCartItemBindingMcc102Impl sets all twelve view fields, while AdapterCartItemBindingImpl
 * passes null for countControl, nameLayout and view6. Overloads without a component argument take
 * DataBindingUtil's default component and forward to the deprecated ones, which inflate or bind by
 * this layout's resource id, so the subclass built follows which layout resource the system
 * resolves for adapter_cart_item.
 */
package com.selreren.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.selreren.totem.R;

public abstract class AdapterCartItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView add;

  @NonNull
  public final AppCompatTextView checkFlag;

  /**
   * Null when the binding is AdapterCartItemBindingImpl, whose layout has no countControl view.
   */
  @NonNull
  public final LinearLayout countControl;

  @NonNull
  public final AppCompatImageView delete;

  @NonNull
  public final ShapeableImageView img;

  @NonNull
  public final AppCompatTextView name;

  /**
   * Also null under AdapterCartItemBindingImpl.
   */
  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final AppCompatTextView number;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final AppCompatImageView reduce;

  @NonNull
  public final AppCompatTextView remark;

  /**
   * Null under AdapterCartItemBindingImpl.
   */
  @NonNull
  public final View view6;

  /**
   * Parameters follow the field order above, and both concrete constructors pass views in exactly
   * this order, so any reordering here has to be mirrored in each of them.
   */
  protected AdapterCartItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView add, AppCompatTextView checkFlag, LinearLayout countControl,
      AppCompatImageView delete, ShapeableImageView img, AppCompatTextView name,
      LinearLayout nameLayout, AppCompatTextView number, AppCompatTextView price,
      AppCompatImageView reduce, AppCompatTextView remark, View view6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.checkFlag = checkFlag;
    this.countControl = countControl;
    this.delete = delete;
    this.img = img;
    this.name = name;
    this.nameLayout = nameLayout;
    this.number = number;
    this.price = price;
    this.reduce = reduce;
    this.remark = remark;
    this.view6 = view6;
  }

  @NonNull
  public static AdapterCartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The concrete class returned comes from the layout resource actually inflated, so callers get
    // one of the subclasses behind this type.
    return ViewDataBinding.<AdapterCartItemBinding>inflateInternal(inflater, R.layout.adapter_cart_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterCartItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterCartItemBinding>inflateInternal(inflater, R.layout.adapter_cart_item, null, false, component);
  }

  public static AdapterCartItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCartItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an adapter_cart_item layout, since bind finds the binding by that
    // layout id.
    return (AdapterCartItemBinding)bind(component, view, R.layout.adapter_cart_item);
  }
}

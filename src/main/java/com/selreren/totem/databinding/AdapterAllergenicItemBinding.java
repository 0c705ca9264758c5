/*
 * Gives typed access to the adapter_allergenic_item layout, whose exposed view is the CheckBox
 * field name. Overloads without a component argument take DataBindingUtil's default component and
 * forward to the deprecated ones, which inflate or bind by this layout's resource id;
 * AdapterAllergenicItemBindingMcc102Impl fills the field.
 */
package com.selreren.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selreren.totem.R;

public abstract class AdapterAllergenicItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox name;

  protected AdapterAllergenicItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
  }

  @NonNull
  public static AdapterAllergenicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the view to root; false only borrows root's layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterAllergenicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterAllergenicItemBinding>inflateInternal(inflater, R.layout.adapter_allergenic_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterAllergenicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterAllergenicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no root the inflated view gets no parent layout params.
    return ViewDataBinding.<AdapterAllergenicItemBinding>inflateInternal(inflater, R.layout.adapter_allergenic_item, null, false, component);
  }

  public static AdapterAllergenicItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterAllergenicItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated adapter_allergenic_item layout, because bind resolves
    // the binding by that layout id.
    return (AdapterAllergenicItemBinding)bind(component, view, R.layout.adapter_allergenic_item);
  }
}

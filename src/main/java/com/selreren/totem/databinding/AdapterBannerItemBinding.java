/*
 * Gives typed access to the adapter_banner_item layout, whose exposed view is the
 * AppCompatImageView field image. Overloads without a component argument take DataBindingUtil's
 * default component and forward to the deprecated ones, which inflate or bind by this layout's
 * resource id; AdapterBannerItemBindingImpl fills the field.
 */
package com.selreren.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selreren.totem.R;

public abstract class AdapterBannerItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView image;

  protected AdapterBannerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  @NonNull
  public static AdapterBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params; with true, the view is also added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterBannerItemBinding>inflateInternal(inflater, R.layout.adapter_banner_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root leaves the view without parent layout params until it is added.
    return ViewDataBinding.<AdapterBannerItemBinding>inflateInternal(inflater, R.layout.adapter_banner_item, null, false, component);
  }

  public static AdapterBannerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterBannerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an adapter_banner_item layout, since bind looks up the binding by
    // that layout id.
    return (AdapterBannerItemBinding)bind(component, view, R.layout.adapter_banner_item);
  }
}

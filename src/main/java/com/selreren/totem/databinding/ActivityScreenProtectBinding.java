/*
 * Gives typed access to the activity_screen_protect layout, whose only exposed view is the
 * ViewPager2 field vp2. The overloads without a component argument look up DataBindingUtil's
 * default component and forward to the deprecated overloads, which inflate or bind by this
 * layout's resource id through ViewDataBinding.
 */
package com.selreren.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.selreren.totem.R;

public abstract class ActivityScreenProtectBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 vp2;

  protected ActivityScreenProtectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 vp2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vp2 = vp2;
  }

  @NonNull
  public static ActivityScreenProtectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // params and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScreenProtectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityScreenProtectBinding>inflateInternal(inflater, R.layout.activity_screen_protect, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScreenProtectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScreenProtectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view carries no parent layout params until it
    // is added somewhere.
    return ViewDataBinding.<ActivityScreenProtectBinding>inflateInternal(inflater, R.layout.activity_screen_protect, null, false, component);
  }

  public static ActivityScreenProtectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScreenProtectBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_screen_protect layout, since bind looks
    // the binding up by that layout id.
    return (ActivityScreenProtectBinding)bind(component, view, R.layout.activity_screen_protect);
  }
}

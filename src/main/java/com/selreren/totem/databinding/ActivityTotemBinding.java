/*
 * Gives typed access to the activity_totem layout: navHostFragment is a FragmentContainerView and
 * parent is a FrameLayout. Overloads without a component argument fetch DataBindingUtil's default
 * component and forward to the deprecated ones, which inflate or bind using this layout's resource
 * id; ActivityTotemBindingImpl supplies the concrete views.
 */
package com.selreren.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.selreren.totem.R;

public abstract class ActivityTotemBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final FrameLayout parent;

  protected ActivityTotemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView navHostFragment, FrameLayout parent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navHostFragment = navHostFragment;
    this.parent = parent;
  }

  @NonNull
  public static ActivityTotemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout params,
    // and root may then be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTotemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTotemBinding>inflateInternal(inflater, R.layout.activity_totem, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTotemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTotemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a detached view that has no parent layout
    // params.
    return ViewDataBinding.<ActivityTotemBinding>inflateInternal(inflater, R.layout.activity_totem, null, false, component);
  }

  public static ActivityTotemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTotemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_totem layout, because bind resolves
    // the binding class from that layout id.
    return (ActivityTotemBinding)bind(component, view, R.layout.activity_totem);
  }
}

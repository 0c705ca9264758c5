/*
 * Holds direct references to the views of the view_force_update layout, and offers static
 * factories that either inflate that layout or attach to a view that is already inflated. Every
 * factory ends in ViewDataBinding.inflateInternal or bind with R.layout.view_force_update, which
 * builds the concrete binding and hands its views to the protected constructor. The public fields
 * are final and set only there, so callers read views from the binding instead of calling
 * findViewById.
 */
package com.selreren.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selreren.base.R;

public abstract class ViewForceUpdateBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView cancel;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView ignoreThisUpdate;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView install;

  @NonNull
  public final TextView installByBrowser;

  @NonNull
  public final AppCompatImageView lottie;

  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView redownload;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView version;

  /**
   * Stores each passed view in its matching final field; _localFieldCount goes to ViewDataBinding
   * unchanged, and the subclass below passes 0.
   */
  protected ViewForceUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView cancel, TextView desc, TextView ignoreThisUpdate, ImageView imageView,
      TextView install, TextView installByBrowser, AppCompatImageView lottie,
      ConstraintLayout parent, ProgressBar progress, TextView redownload, TextView text,
      TextView title, TextView version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.desc = desc;
    this.ignoreThisUpdate = ignoreThisUpdate;
    this.imageView = imageView;
    this.install = install;
    this.installByBrowser = installByBrowser;
    this.lottie = lottie;
    this.parent = parent;
    this.progress = progress;
    this.redownload = redownload;
    this.text = text;
    this.title = title;
    this.version = version;
  }

  /**
   * Uses the default component from DataBindingUtil; with attachToRoot true, the inflated layout
   * is added to root.
   */
  @NonNull
  public static ViewForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewForceUpdateBinding>inflateInternal(inflater, R.layout.view_force_update, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so no container's layout parameters are applied and
   * the caller must add the root view itself.
   */
  @NonNull
  public static ViewForceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewForceUpdateBinding>inflateInternal(inflater, R.layout.view_force_update, null, false, component);
  }

  /**
   * Binds to a view that already shows view_force_update, such as one inflated elsewhere, using
   * the default component.
   */
  public static ViewForceUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewForceUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the inherited bind having built a binding for the view_force_update
    // layout id passed here.
    return (ViewForceUpdateBinding)bind(component, view, R.layout.view_force_update);
  }
}

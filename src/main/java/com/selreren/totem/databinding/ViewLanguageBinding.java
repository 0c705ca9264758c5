/*
 * Gives typed access to the views of the view_language layout: a back image, six language check
 * boxes, a text view and the root ConstraintLayout. Callers get an instance from inflate, which
 * builds the layout and returns its binding, or from bind, which wraps a root view that is already
 * inflated. Both paths go through ViewDataBinding, which creates the concrete subclass. The final
 * fields are set once in the constructor, so they stay tied to the views found at creation.
 */
package com.selreren.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selreren.totem.R;

public abstract class ViewLanguageBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final CheckBox cn;

  @NonNull
  public final CheckBox de;

  @NonNull
  public final CheckBox en;

  @NonNull
  public final CheckBox es;

  @NonNull
  public final CheckBox fr;

  @NonNull
  public final CheckBox it;

  /**
   * Root view of the layout; the concrete binding fills it from slot 0 of its view array.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final AppCompatTextView textView2;

  /**
   * Views arrive in alphabetical field order, and subclasses must keep that order: six arguments
   * share the CheckBox type, so a swap would still compile.
   */
  protected ViewLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView back, CheckBox cn, CheckBox de, CheckBox en, CheckBox es, CheckBox fr,
      CheckBox it, ConstraintLayout parent, AppCompatTextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.cn = cn;
    this.de = de;
    this.en = en;
    this.es = es;
    this.fr = fr;
    this.it = it;
    this.parent = parent;
    this.textView2 = textView2;
  }

  @NonNull
  public static ViewLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, so callers need no component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewLanguageBinding>inflateInternal(inflater, R.layout.view_language, root, attachToRoot, component);
  }

  @NonNull
  public static ViewLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the root comes back detached, and the caller must add it to a
    // hierarchy.
    return ViewDataBinding.<ViewLanguageBinding>inflateInternal(inflater, R.layout.view_language, null, false, component);
  }

  @NonNull
  public static ViewLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewLanguageBinding)bind(component, view, R.layout.view_language);
  }
}

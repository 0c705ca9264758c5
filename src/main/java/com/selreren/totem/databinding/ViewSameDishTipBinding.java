/*
 * Gives typed access to the view_same_dish_tip layout: a title, a content text, confirm and cancel
 * texts, and the root ConstraintLayout. inflate builds the layout from its resource and returns
 * the binding, while bind wraps an existing root view instead. Both routes end in ViewDataBinding,
 * which constructs the concrete subclass and fills the final fields once.
 */
package com.selreren.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selreren.totem.R;

public abstract class ViewSameDishTipBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView cancel;

  @NonNull
  public final AppCompatTextView confirm;

  @NonNull
  public final AppCompatTextView content;

  /**
   * Root of the layout, taken from slot 0 of the concrete binding's view array.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Four arguments share the AppCompatTextView type, so a subclass that passed them out of this
   * order would still compile.
   */
  protected ViewSameDishTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView cancel, AppCompatTextView confirm, AppCompatTextView content,
      ConstraintLayout parent, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.confirm = confirm;
    this.content = content;
    this.parent = parent;
    this.title = title;
  }

  @NonNull
  public static ViewSameDishTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, which the four-argument overload otherwise
    // takes from the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSameDishTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewSameDishTipBinding>inflateInternal(inflater, R.layout.view_same_dish_tip, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSameDishTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSameDishTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached and gets no layout
    // parameters from a parent.
    return ViewDataBinding.<ViewSameDishTipBinding>inflateInternal(inflater, R.layout.view_same_dish_tip, null, false, component);
  }

  @NonNull
  public static ViewSameDishTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSameDishTipBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general binding that ViewDataBinding returns for this layout id to this type.
    return (ViewSameDishTipBinding)bind(component, view, R.layout.view_same_dish_tip);
  }
}

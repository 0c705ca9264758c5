/*
 * Gives typed access to the view_sel_people_count layout. It holds adult and child count texts
 * with add and reduce images, a close text, a confirm button, a money text, two tip texts, a plain
 * View named view4, the inner ConstraintLayout linearLayout2 and the root orderLayout. Callers get
 * it from inflate, which builds the layout and returns its binding, or from bind for an existing
 * root; in both cases ViewDataBinding creates the concrete subclass. Counts and amounts are not
 * held here, only the views that show them.
 */
package com.selreren.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selreren.totem.R;

public abstract class ViewSelPeopleCountBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView addAdult;

  @NonNull
  public final AppCompatImageView addChild;

  /**
   * The count fields are plain TextViews, so the only count they hold is whatever text is set on
   * them.
   */
  @NonNull
  public final TextView adultCount;

  @NonNull
  public final TextView childCount;

  @NonNull
  public final TextView close;

  @NonNull
  public final AppCompatButton confirm;

  @NonNull
  public final ConstraintLayout linearLayout2;

  @NonNull
  public final TextView money;

  /**
   * orderLayout, not linearLayout2, is the root view; the concrete binding fills it from slot 0.
   */
  @NonNull
  public final ConstraintLayout orderLayout;

  @NonNull
  public final AppCompatImageView reduceAdult;

  @NonNull
  public final AppCompatImageView reduceChild;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tip3;

  @NonNull
  public final View view4;

  /**
   * Receives fourteen views in alphabetical field order. Subclasses must pass them in exactly this
   * order, because several share a type and a swap would still compile.
   */
  protected ViewSelPeopleCountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView addAdult, AppCompatImageView addChild, TextView adultCount,
      TextView childCount, TextView close, AppCompatButton confirm, ConstraintLayout linearLayout2,
      TextView money, ConstraintLayout orderLayout, AppCompatImageView reduceAdult,
      AppCompatImageView reduceChild, TextView tip, TextView tip3, View view4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addAdult = addAdult;
    this.addChild = addChild;
    this.adultCount = adultCount;
    this.childCount = childCount;
    this.close = close;
    this.confirm = confirm;
    this.linearLayout2 = linearLayout2;
    this.money = money;
    this.orderLayout = orderLayout;
    this.reduceAdult = reduceAdult;
    this.reduceChild = reduceChild;
    this.tip = tip;
    this.tip3 = tip3;
    this.view4 = view4;
  }

  @NonNull
  public static ViewSelPeopleCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSelPeopleCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates against the given parent, which supplies layout parameters; when attachToRoot is
    // true, the root is also added to that parent.
    return ViewDataBinding.<ViewSelPeopleCountBinding>inflateInternal(inflater, R.layout.view_sel_people_count, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSelPeopleCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSelPeopleCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root comes back detached and must be added by the caller.
    return ViewDataBinding.<ViewSelPeopleCountBinding>inflateInternal(inflater, R.layout.view_sel_people_count, null, false, component);
  }

  @NonNull
  public static ViewSelPeopleCountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSelPeopleCountBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the base bind for this layout id to this binding type.
    return (ViewSelPeopleCountBinding)bind(component, view, R.layout.view_sel_people_count);
  }
}

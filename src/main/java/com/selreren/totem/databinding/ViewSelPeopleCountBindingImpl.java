/*
 * Concrete binding for view_sel_people_count. It resolves fourteen views in one mapBindings pass,
 * passes them to the abstract constructor, and runs a rebind cycle built on a single flag. There
 * are no variables or observed fields, so invalidateAll, hasPendingBindings and executeBindings
 * only set, read and clear that flag.
 */
package com.selreren.totem.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selreren.totem.R;

public class ViewSelPeopleCountBindingImpl extends ViewSelPeopleCountBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.close, 1);
    sViewsWithIds.put(R.id.linearLayout2, 2);
    sViewsWithIds.put(R.id.money, 3);
    sViewsWithIds.put(R.id.tip, 4);
    sViewsWithIds.put(R.id.view4, 5);
    sViewsWithIds.put(R.id.tip3, 6);
    sViewsWithIds.put(R.id.reduceChild, 7);
    sViewsWithIds.put(R.id.childCount, 8);
    sViewsWithIds.put(R.id.addChild, 9);
    sViewsWithIds.put(R.id.reduceAdult, 10);
    sViewsWithIds.put(R.id.adultCount, 11);
    sViewsWithIds.put(R.id.addAdult, 12);
    sViewsWithIds.put(R.id.confirm, 13);
  }
  /**
   * Holds -1 only until the constructor calls invalidateAll; any non-zero value means a rebind is
   * pending.
   */
  private long mDirtyFlags = -1L;

  public ViewSelPeopleCountBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private ViewSelPeopleCountBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots map to arguments by field order, not slot order: addAdult comes first but is read from
    // slot 12, and view4 comes last from slot 5.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatButton) bindings[13]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.view.View) bindings[5]
        );
    // Clears the tag on orderLayout, the root at slot 0, and then setRootTag attaches this binding
    // to the root view.
    this.orderLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only clears the flag; there are no bound values to write to the views.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}

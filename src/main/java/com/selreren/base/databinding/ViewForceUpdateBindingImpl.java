/*
 * Implements the force-update layout binding: it locates the twelve views with ids plus the root
 * in one pass and passes them to the base constructor. The layout has no variables or observed
 * fields, so binding only tracks a dirty flag. That flag is raised on construction and cleared
 * when executeBindings runs.
 */
package com.selreren.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selreren.base.R;

public class ViewForceUpdateBindingImpl extends ViewForceUpdateBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slot 0 is kept for the root
    // ConstraintLayout, so this table starts at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.lottie, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.version, 3);
    sViewsWithIds.put(R.id.desc, 4);
    sViewsWithIds.put(R.id.cancel, 5);
    sViewsWithIds.put(R.id.ignoreThisUpdate, 6);
    sViewsWithIds.put(R.id.text, 7);
    sViewsWithIds.put(R.id.progress, 8);
    sViewsWithIds.put(R.id.install, 9);
    sViewsWithIds.put(R.id.installByBrowser, 10);
    sViewsWithIds.put(R.id.redownload, 11);
    sViewsWithIds.put(R.id.imageView, 12);
  }

  public ViewForceUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 13 is the array size: the root plus the twelve mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private ViewForceUpdateBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Array indexes must match sViewsWithIds: for example, R.id.cancel was put at 5, so
    // bindings[5] becomes cancel. Reordering either side casts the wrong view.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[5]
        , (TextView) bindings[4]
        , (TextView) bindings[6]
        , (ImageView) bindings[12]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (AppCompatImageView) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (ProgressBar) bindings[8]
        , (TextView) bindings[11]
        , (TextView) bindings[7]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        );
    // Clears the tag on the root layout after mapBindings has read it, then tags root with this
    // binding so that later bind calls can find it.
    this.parent.setTag(null);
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
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

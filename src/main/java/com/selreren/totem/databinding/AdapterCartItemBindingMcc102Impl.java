/*
 * Concrete binding for the adapter_cart_item variant with a ConstraintLayout root and twelve
 * id-bound views, so every field of AdapterCartItemBinding is filled. The static table gives each
 * id a slot in the array mapBindings fills, and the constructor casts slots into the superclass
 * parameters. Without variables or observed fields, executeBindings only clears the flag that
 * invalidateAll set.
 */
package com.selreren.totem.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.selreren.totem.R;

public class AdapterCartItemBindingMcc102Impl extends AdapterCartItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.delete, 1);
        sViewsWithIds.put(R.id.img, 2);
        sViewsWithIds.put(R.id.nameLayout, 3);
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(R.id.remark, 5);
        sViewsWithIds.put(R.id.checkFlag, 6);
        sViewsWithIds.put(R.id.price, 7);
        sViewsWithIds.put(R.id.countControl, 8);
        sViewsWithIds.put(R.id.reduce, 9);
        sViewsWithIds.put(R.id.number, 10);
        sViewsWithIds.put(R.id.add, 11);
        // Slot numbers here differ from AdapterCartItemBindingImpl's table, for example name is 4
        // here and 3 there, so each constructor's casts follow its own table only.
        sViewsWithIds.put(R.id.view6, 12);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public AdapterCartItemBindingMcc102Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 covers the root at slot 0 plus slots 1 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private AdapterCartItemBindingMcc102Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow superclass parameter order, not slot order: add comes first from slot 11,
        // then checkFlag from 6 and countControl from 8.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[11]
            , (AppCompatTextView) bindings[6]
            , (LinearLayout) bindings[8]
            , (AppCompatImageView) bindings[1]
            , (ShapeableImageView) bindings[2]
            , (AppCompatTextView) bindings[4]
            , (LinearLayout) bindings[3]
            , (AppCompatTextView) bindings[10]
            , (AppCompatTextView) bindings[7]
            , (AppCompatImageView) bindings[9]
            , (AppCompatTextView) bindings[5]
            , (View) bindings[12]
            );
        // The root ConstraintLayout has no public field, so it is held privately and its layout
        // tag is cleared before setRootTag puts this binding on it.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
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
                // Non-zero from invalidateAll until executeBindings runs.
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
        // Nothing is observed, so field changes never request a rebind.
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

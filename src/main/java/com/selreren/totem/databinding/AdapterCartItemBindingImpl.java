/*
 * Concrete binding for the adapter_cart_item variant whose root is a ConstraintLayout with nine
 * id-bound views. The static table assigns each id a slot in the array mapBindings fills, and the
 * constructor casts those slots into the superclass fields, passing null for three of them. No
 * variables or observed fields exist, so the dirty flag only moves from set to cleared.
 */
package com.selreren.totem.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.selreren.totem.R;

public class AdapterCartItemBindingImpl extends AdapterCartItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.delete, 1);
        sViewsWithIds.put(R.id.img, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.price, 4);
        sViewsWithIds.put(R.id.remark, 5);
        sViewsWithIds.put(R.id.checkFlag, 6);
        sViewsWithIds.put(R.id.reduce, 7);
        sViewsWithIds.put(R.id.number, 8);
        // Slots 1 to 9 are taken by these ids; slot 0 is the root.
        sViewsWithIds.put(R.id.add, 9);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public AdapterCartItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 covers slots 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the slot in the table above: for example bindings[9] holds R.id.add and
     * goes to the first view parameter, add, while bindings[1] holds R.id.delete and goes to the
     * fourth, delete.
     */
    private AdapterCartItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // countControl, nameLayout and view6 are absent from this layout variant
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[9]
            , (AppCompatTextView) bindings[6]
            , null
            , (AppCompatImageView) bindings[1]
            , (ShapeableImageView) bindings[2]
            , (AppCompatTextView) bindings[3]
            , null
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[4]
            , (AppCompatImageView) bindings[7]
            , (AppCompatTextView) bindings[5]
            , null
            );
        // The root has no public field, so it is kept here and its layout tag is cleared before
        // setRootTag stores this binding on it.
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
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables are declared, so any id is accepted and ignored.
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

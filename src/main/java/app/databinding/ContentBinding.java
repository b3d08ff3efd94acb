/*
 * Binds a LevelViewModel to a row of control buttons: whether the model is calibrated picks the
 * lock button's icon, and the horizontal and flat lock states enable the first and third buttons.
 * setModel and the model's property callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes a snapshot of those bits, clears them and updates only the views
 * whose bits were set. Every read and write of mDirtyFlags happens under the instance lock, so
 * setting bits and taking the snapshot cannot interleave.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.level.state.LevelViewModel;

import com.ralbetia.level.R;
import com.google.android.material.button.MaterialButton;

public class ContentBinding extends ContentBaseBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Views that have an id but no binding expression get fixed slots 4 to 9 in the bindings
    // array; slots 0 to 3 hold the bound root and the three bound buttons.
    sViewsWithIds.put(R.id.subContainer, 4);
    sViewsWithIds.put(R.id.adviceContainer, 5);
    sViewsWithIds.put(R.id.button_review, 6);
    sViewsWithIds.put(R.id.advContainer, 7);
    sViewsWithIds.put(R.id.diagnosticTextView, 8);
    sViewsWithIds.put(R.id.guideline2, 9);
  }

  public ContentBinding(DataBindingComponent bindingComponent, View root) {
    // Ten slots cover the indexes 0 to 9 that the private constructor reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the count of observed local fields; slot 0 is the model, matching
    // updateRegistration(0, ...) in setModel and the localFieldId switch in onFieldChange.
    super(bindingComponent, root, 1
        , (RelativeLayout) bindings[7]
        , (LinearLayout) bindings[5]
        , (MaterialButton) bindings[2]
        , (MaterialButton) bindings[1]
        , (MaterialButton) bindings[3]
        , (MaterialButton) bindings[6]
        , (TextView) bindings[8]
        , (Guideline) bindings[9]
        , (ConstraintLayout) bindings[0]
        , (RelativeLayout) bindings[4]
        );
    // These views were located through their tags when mapBindings filled the array; the tags are
    // cleared once each view sits in its slot.
    this.firstButton.setTag(null);
    this.lockButton.setTag(null);
    this.thirdButton.setTag(null);
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Forces the first executeBindings pass to write every bound view, even before any model is
    // set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning replaces any pending bits instead of adding to them, and 0x10 alone matches
        // every mask in executeBindings (0x13, 0x15 and 0x19), so all three buttons are refreshed.
        mDirtyFlags = 0x10L;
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
  public void setModel(LevelViewModel Model) {
    // Attaches the change listener for local field 0 to the new model, so its property changes
    // reach onFieldChange.
    updateRegistration(0, Model);
    this.model = Model;
    synchronized(this) {
      // Bit 0 is part of every mask, so a new model refreshes all three buttons.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(43);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning true makes the base class request a rebind; any other local field id returns false
    // and is ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeModel((LevelViewModel) object, fieldId);
    }
    return false;
  }
  /**
   * Each tracked property id sets its own bit and returns true; ids not listed return false and
   * leave the flags alone.
   */
  private boolean onChangeModel(LevelViewModel Model, int fieldId) {
    switch (fieldId) {
      // whole model
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
      // isCalibrated
      case 40: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
      // isHorizontalLocked
      case 3: {
        synchronized(this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
      // isFlatLocked
      case 8: {
        synchronized(this) {
          mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The snapshot and the clear happen together under the lock, so a bit set by a callback
      // during this pass marks a new pending rebind instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LevelViewModel model = this.model;
    Drawable lockButtonIcon = null;
    boolean isHorizontalLocked = false;
    boolean isFlatLocked = false;

    // Worked example: if only isCalibrated changed, the snapshot is 0x2. Since 0x2 & 0x13 is
    // nonzero, the lock icon is recomputed, while 0x2 & 0x15 and 0x2 & 0x19 are zero, so the other
    // two buttons keep their state.
    if ((dirtyFlags & 0x1fL) != 0) {
        if ((dirtyFlags & 0x13L) != 0) {
            boolean isCalibrated = false;
            // With no model every state stays false: the open-lock icon is shown and both the
            // first and third buttons are disabled.
            if (model != null) {
                isCalibrated = model.isCalibrated();
            }
            if ((dirtyFlags & 0x13L) != 0) {
                if (isCalibrated) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
            lockButtonIcon = isCalibrated
                ? getDrawableFromResource(lockButton, R.drawable.ic_lock_outline_black_24dp)
                : getDrawableFromResource(lockButton, R.drawable.ic_lock_open_black_24dp);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            if (model != null) {
                isHorizontalLocked = model.isHorizontalLocked();
            }
            if ((dirtyFlags & 0x15L) != 0) {
                if (isHorizontalLocked) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            if (model != null) {
                isFlatLocked = model.isFlatLocked();
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (isFlatLocked) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
        }
    }
    // Each view is written only under the same mask that computed its value, so a local value left
    // at its default is never applied to a view.
    if ((dirtyFlags & 0x15L) != 0) {
        this.firstButton.setEnabled(isHorizontalLocked);
    }
    if ((dirtyFlags & 0x13L) != 0) {
        this.lockButton.setIcon(lockButtonIcon);
    }
    if ((dirtyFlags & 0x19L) != 0) {
        this.thirdButton.setEnabled(isFlatLocked);
    }
  }

  // bit 0: model, bits 1-3: observed properties, bit 4: full rebind requested
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

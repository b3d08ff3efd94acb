/*
 * Pushes the values of a LevelViewModel into the level screen: the arcs get start and sweep
 * angles, the two LevelLine controls get brushes and thumb offsets, and the text views get
 * strings, colors and calibration visibility. The volume buttons get an on or off icon. Each
 * observed model property owns one bit of mDirtyFlags, which onChangeModel sets under the instance
 * lock. executeBindings takes a snapshot of the bits, fetches only the properties whose masks
 * match and then writes only the matching views. setModel and invalidateAll set bits that every
 * mask contains, so the next pass after either refreshes everything.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.level.state.LevelViewModel;

import com.ralbetia.level.R;
import com.ralbetia.level.custom_controls.Arc;
import com.ralbetia.level.custom_controls.LevelLine;
import com.google.android.material.button.MaterialButton;

public class LevelBinding extends LevelBaseBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Views with ids but no binding expression take slots 13 to 15; slots 0 to 12 hold the bound
    // root and widgets.
    sViewsWithIds.put(R.id.guideline, 13);
    sViewsWithIds.put(R.id.rollTextViewBackground, 14);
    sViewsWithIds.put(R.id.pitchTextViewBackground, 15);
  }

  // bit 0: model, bits 1-18: observed properties, bit 19: full rebind requested
  private  long mDirtyFlags = 0xffffffffffffffffL;

  /**
   * The root ConstraintLayout from slot 0 has no field in LevelBaseBinding, so it is kept here to
   * clear its tag.
   */
  private final ConstraintLayout mboundView0;

  public LevelBinding(DataBindingComponent bindingComponent, View root) {
    // Sixteen slots cover indexes 0 to 15.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private LevelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed local field, slot 0, which is the model used by setModel and onFieldChange.
    super(bindingComponent, root, 1
        , (android.view.View) bindings[13]
        , (Arc) bindings[4]
        , (TextView) bindings[12]
        , (LevelLine) bindings[1]
        , (TextView) bindings[8]
        , (TextView) bindings[7]
        , (android.view.View) bindings[15]
        , (Arc) bindings[3]
        , (TextView) bindings[11]
        , (LevelLine) bindings[2]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (android.view.View) bindings[14]
        , (MaterialButton) bindings[10]
        , (MaterialButton) bindings[9]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clear the tags used to locate the bound views once mapBindings has placed them; the two
    // volume buttons get fixed tags instead.
    this.mboundView0.setTag(null);
    this.leftArc.setTag(null);
    this.rollText.setTag(null);
    this.rollLine.setTag(null);
    this.rollValueText.setTag(null);
    this.pitchText.setTag(null);
    this.rightArc.setTag(null);
    this.pitchValueText.setTag(null);
    this.pitchLine.setTag(null);
    this.rollLabel.setTag(null);
    this.pitchLabel.setTag(null);
    // tags match the indexes read from model.getFlags() in executeBindings
    this.leftVolumeButton.setTag("0");
    this.rightVolumeButton.setTag("1");
    setRootTag(root);
    // Schedules a full first pass so every view is written before any model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x80000 is bit 19, which every mask in executeBindings includes, for example 0x80081 for
        // the left arc's start angle and 0x88001 for the volume icons.
        mDirtyFlags = 0x80000L;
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
    // Moves the change listener for local field 0 to the new model.
    updateRegistration(0, Model);
    this.model = Model;
    synchronized(this) {
      // Bit 0 is also in every mask, so a new model makes executeBindings fetch all eighteen
      // properties again.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(43);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0 exists; any other id returns false, so no rebind follows.
    switch (localFieldId) {
      case 0 :
        return onChangeModel((LevelViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModel(LevelViewModel Model, int fieldId) {
    // Each case turns one model property id into its own dirty bit and returns true so a rebind is
    // requested; unlisted ids return false and change nothing.
    switch (fieldId) {
      // whole model
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
      // pitchIndicator
      case 25: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
      // rollOffset
      case 10: {
        synchronized(this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
      // rollIndicator
      case 20: {
        synchronized(this) {
          mDirtyFlags |= 0x8L;
        }
        return true;
      }
      // sideOffset
      case 21: {
        synchronized(this) {
          mDirtyFlags |= 0x10L;
        }
        return true;
      }
      // verticalTilt
      case 24: {
        synchronized(this) {
          mDirtyFlags |= 0x20L;
        }
        return true;
      }
      // pitchOffset
      case 22: {
        synchronized(this) {
          mDirtyFlags |= 0x40L;
        }
        return true;
      }
      // azimuth
      case 5: {
        synchronized(this) {
          mDirtyFlags |= 0x80L;
        }
        return true;
      }
      // accuracy
      case 48: {
        synchronized(this) {
          mDirtyFlags |= 0x100L;
        }
        return true;
      }
      // rollText
      case 30: {
        synchronized(this) {
          mDirtyFlags |= 0x200L;
        }
        return true;
      }
      // pitchTint
      case 45: {
        synchronized(this) {
          mDirtyFlags |= 0x400L;
        }
        return true;
      }
      // calibratedTiltText
      case 47: {
        synchronized(this) {
          mDirtyFlags |= 0x800L;
        }
        return true;
      }
      // pitchText
      case 16: {
        synchronized(this) {
          mDirtyFlags |= 0x1000L;
        }
        return true;
      }
      // rollTint
      case 13: {
        synchronized(this) {
          mDirtyFlags |= 0x2000L;
        }
        return true;
      }
      // tiltText
      case 1: {
        synchronized(this) {
          mDirtyFlags |= 0x4000L;
        }
        return true;
      }
      // flags
      case 18: {
        synchronized(this) {
          mDirtyFlags |= 0x8000L;
        }
        return true;
      }
      // rollCalibrationText
      case 2: {
        synchronized(this) {
          mDirtyFlags |= 0x10000L;
        }
        return true;
      }
      // isHorizontalCalibrated
      case 12: {
        synchronized(this) {
          mDirtyFlags |= 0x20000L;
        }
        return true;
      }
      // pitchCalibrationText
      case 38: {
        synchronized(this) {
          mDirtyFlags |= 0x40000L;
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
      // The snapshot and clear happen together under the lock; a change that arrives during this
      // pass sets fresh bits and schedules another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LevelViewModel model = this.model;
    float startAngle = 0f;
    String pitchTextValue = null;
    float verticalTilt = 0f;
    String pitchLabelValue = null;
    String rollCalibrationText = null;
    int rollTint = 0;
    String tiltText = null;
    Drawable rightVolumeIcon = null;
    Drawable leftVolumeIcon = null;
    Drawable pitchIndicator = null;
    float accuracy = 0f;
    String rollTextValue = null;
    float sideOffset = 0f;
    Drawable rollIndicator = null;
    int calibrationVisibility = 0;
    String pitchCalibrationText = null;
    float pitchOffset = 0f;
    int pitchTint = 0;
    float rollOffset = 0f;

    // 0xfffff covers bits 0 to 19. If none is set, no getter runs, and because every write below
    // also needs one of these bits, no view changes.
    if ((dirtyFlags & 0xfffffL) != 0) {
        // Each mask combines bit 19, bit 0 and one property bit, here 0x80, giving 0x80081.
        // Example: an accuracy change alone yields 0x100, which misses this mask and matches only
        // 0x80101, so only the left arc's sweep angle is refetched and rewritten.
        if ((dirtyFlags & 0x80081L) != 0 && model != null) {
            startAngle = model.getAzimuth();
        }
        if ((dirtyFlags & 0x81001L) != 0 && model != null) {
            pitchTextValue = model.getPitchText();
        }
        if ((dirtyFlags & 0x80021L) != 0 && model != null) {
            verticalTilt = model.getVerticalTilt();
        }
        if ((dirtyFlags & 0x80201L) != 0 && model != null) {
            pitchLabelValue = model.getRollText();
        }
        if ((dirtyFlags & 0x90001L) != 0 && model != null) {
            rollCalibrationText = model.getRollCalibrationText();
        }
        if ((dirtyFlags & 0x82001L) != 0) {
            // With no model the ternary yields null, and safeUnbox turns it into 0, so the text
            // color written later is 0.
            rollTint = safeUnbox(model != null ? model.getRollTint() : null);
        }
        if ((dirtyFlags & 0x84001L) != 0 && model != null) {
            tiltText = model.getTiltText();
        }
        if ((dirtyFlags & 0x88001L) != 0) {
            // A null model or a null flags array leaves both volume states false, so both buttons
            // show the volume-off icon.
            boolean[] flags = null;
            if (model != null) {
                flags = model.getFlags();
            }
            boolean rightVolumeOn = false;
            boolean leftVolumeOn = false;
            if (flags != null) {
                // Index 1 drives the right button and index 0 the left one.
                rightVolumeOn = getFromArray(flags, 1);
                leftVolumeOn = getFromArray(flags, 0);
            }
            if ((dirtyFlags & 0x88001L) != 0) {
                if (rightVolumeOn) {
                    dirtyFlags |= 0x200000L;
                }
                else {
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x88001L) != 0) {
                if (leftVolumeOn) {
                    dirtyFlags |= 0x2000000L;
                }
                else {
                    dirtyFlags |= 0x1000000L;
                }
            }
            // Both icons are resolved against their own button, so each drawable comes from that
            // view's context.
            rightVolumeIcon = rightVolumeOn
                ? getDrawableFromResource(rightVolumeButton, R.drawable.ic_volume_up_black_24dp)
                : getDrawableFromResource(rightVolumeButton, R.drawable.ic_volume_off_black_24dp);
            leftVolumeIcon = leftVolumeOn
                ? getDrawableFromResource(leftVolumeButton, R.drawable.ic_volume_up_black_24dp)
                : getDrawableFromResource(leftVolumeButton, R.drawable.ic_volume_off_black_24dp);
        }
        if ((dirtyFlags & 0x80003L) != 0 && model != null) {
            pitchIndicator = model.getPitchIndicator();
        }
        if ((dirtyFlags & 0x80101L) != 0 && model != null) {
            accuracy = model.getAccuracy();
        }
        if ((dirtyFlags & 0x80801L) != 0 && model != null) {
            rollTextValue = model.getCalibratedTiltText();
        }
        if ((dirtyFlags & 0x80011L) != 0 && model != null) {
            sideOffset = model.getSideOffset();
        }
        if ((dirtyFlags & 0x80009L) != 0 && model != null) {
            rollIndicator = model.getRollIndicator();
        }
        if ((dirtyFlags & 0xa0001L) != 0) {
            boolean isHorizontalCalibrated = false;
            if (model != null) {
                isHorizontalCalibrated = model.isHorizontalCalibrated();
            }
            if ((dirtyFlags & 0xa0001L) != 0) {
                if (isHorizontalCalibrated) {
                    dirtyFlags |= 0x800000L;
                }
                else {
                    dirtyFlags |= 0x400000L;
                }
            }
            // VISIBLE only when the model reports horizontal calibration; false, including the
            // no-model case, removes both text views from the layout with GONE.
            calibrationVisibility = isHorizontalCalibrated ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xc0001L) != 0 && model != null) {
            pitchCalibrationText = model.getPitchCalibrationText();
        }
        if ((dirtyFlags & 0x80041L) != 0 && model != null) {
            pitchOffset = model.getPitchOffset();
        }
        if ((dirtyFlags & 0x80401L) != 0) {
            // Null from the getter or a missing model becomes 0 through safeUnbox, like rollTint
            // above.
            pitchTint = safeUnbox(model != null ? model.getPitchTint() : null);
        }
        if ((dirtyFlags & 0x80005L) != 0 && model != null) {
            rollOffset = model.getRollOffset();
        }
    }
    // Each write repeats the mask of the value it uses, so a view is touched only when its source
    // property, the model or a full invalidate marked it.
    if ((dirtyFlags & 0x80081L) != 0) {
        this.leftArc.setStartAngle(startAngle);
    }
    if ((dirtyFlags & 0x80101L) != 0) {
        this.leftArc.setSweepAngle(accuracy);
    }
    if ((dirtyFlags & 0xc0001L) != 0) {
        // TextViewBindingAdapter.setText skips the update when the text content is unchanged, so
        // frequent rebinds do not reset unchanged text.
        TextViewBindingAdapter.setText(this.rollText, pitchCalibrationText);
    }
    if ((dirtyFlags & 0xa0001L) != 0) {
        // Both text views share one visibility value taken from the same calibration flag.
        this.rollText.setVisibility(calibrationVisibility);
        this.pitchValueText.setVisibility(calibrationVisibility);
    }
    if ((dirtyFlags & 0x80003L) != 0) {
        // One drawable serves as both the scale brush and the thumb brush of this line.
        this.rollLine.setScaleBrush(pitchIndicator);
        this.rollLine.setThumbBrush(pitchIndicator);
    }
    if ((dirtyFlags & 0x80005L) != 0) {
        // The thumb offset is updated on its own bit, so a moving offset does not reset the
        // brushes.
        this.rollLine.setThumbTranslation(rollOffset);
    }
    if ((dirtyFlags & 0x84001L) != 0) {
        TextViewBindingAdapter.setText(this.rollValueText, tiltText);
    }
    if ((dirtyFlags & 0x81001L) != 0) {
        TextViewBindingAdapter.setText(this.pitchText, pitchTextValue);
    }
    if ((dirtyFlags & 0x82001L) != 0) {
        this.pitchText.setTextColor(rollTint);
    }
    if ((dirtyFlags & 0x80021L) != 0) {
        this.rightArc.setStartAngle(verticalTilt);
    }
    if ((dirtyFlags & 0x80041L) != 0) {
        this.rightArc.setSweepAngle(pitchOffset);
    }
    if ((dirtyFlags & 0x90001L) != 0) {
        TextViewBindingAdapter.setText(this.pitchValueText, rollCalibrationText);
    }
    if ((dirtyFlags & 0x80009L) != 0) {
        // As with rollLine, one drawable feeds both brushes, here from the roll indicator.
        this.pitchLine.setScaleBrush(rollIndicator);
        this.pitchLine.setThumbBrush(rollIndicator);
    }
    if ((dirtyFlags & 0x80011L) != 0) {
        this.pitchLine.setThumbTranslation(sideOffset);
    }
    if ((dirtyFlags & 0x80801L) != 0) {
        TextViewBindingAdapter.setText(this.rollLabel, rollTextValue);
    }
    if ((dirtyFlags & 0x80201L) != 0) {
        TextViewBindingAdapter.setText(this.pitchLabel, pitchLabelValue);
    }
    if ((dirtyFlags & 0x80401L) != 0) {
        // Written after the label text under its own mask, so a tint change alone does not rewrite
        // the text.
        this.pitchLabel.setTextColor(pitchTint);
    }
    if ((dirtyFlags & 0x88001L) != 0) {
        // Both icons are set together because they come from the same flags array under the same
        // mask.
        this.leftVolumeButton.setIcon(leftVolumeIcon);
        this.rightVolumeButton.setIcon(rightVolumeIcon);
    }
  }
}

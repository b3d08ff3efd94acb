/*
 * Pushes values from a LevelViewModel onto the views of a level screen: container rotation, arrow
 * visibility, divider backgrounds, text, text colour, a volume icon, and the rotation and brushes
 * of a VerticalLevelView. A single long of dirty bits records what must be redrawn. setModel and
 * the property-change callbacks set bits under the object lock, and requestRebind later runs
 * executeBindings, which takes a copy of the bits, clears them and updates only the views whose
 * bits are set. Bit 0x1 stands for the whole model, 0x2 through 0x1000 for one model property
 * each, and 0x2000 for a full refresh from invalidateAll.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.level.state.LevelViewModel;
import app.level.sound.ArrowVisibility;

import com.ralbetia.level.R;
import com.ralbetia.level.custom_controls.VerticalLevelView;

/**
 * Works through view fields declared by VerticalLevelBaseBinding, such as container, panel and
 * verticalLevel, which the private constructor fills from the mapped array.
 */
public class HorizontalLevelBinding extends VerticalLevelBaseBinding  {

    /**
     * Both lookup tables are null, so mapBindings gets no included layouts and no id-only views to
     * collect.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public HorizontalLevelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {                    
        // mapBindings walks the inflated tree and returns a 14-slot array of views. The private
        // constructor casts each slot to a fixed view type, so the slot numbers must match the
        // layout's binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));            
    }                                                  
    private HorizontalLevelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {                        
    // The 1 is the count of observed local fields. Slot 0 is the view model, registered in
    // setModel and dispatched in onFieldChange.
    super(bindingComponent, root, 1                    
        , (android.widget.LinearLayout) bindings[5], (android.view.View) bindings[12], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]                
        , (android.view.View) bindings[9], (android.view.View) bindings[3], (android.view.View) bindings[10]                
        , (android.view.View) bindings[4], (com.google.android.material.button.MaterialButton) bindings[8], (android.widget.TextView) bindings[6]               
        , (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[7]               
        , (android.widget.RelativeLayout) bindings[2], (android.view.View) bindings[11]               
        , (VerticalLevelView) bindings[1]                
        );
        // Once a view has been mapped, its binding tag is cleared.
        this.container.setTag(null);
        this.content.setTag(null);
        this.rightDivider.setTag(null);
        this.centerDivider.setTag(null);
        this.rollText.setTag(null);
        this.pitchText.setTag(null);
        this.valueText.setTag(null);
        this.panel.setTag(null);
        this.verticalLevel.setTag(null);
        // These five views get fixed string tags instead of having their tags cleared.
        this.topDivider.setTag("180");
        this.leftDivider.setTag("90");
        this.bottomDivider.setTag("270");
        this.separator.setTag("0");
        this.button.setTag("2");
        // Tags the root with this binding so the binding can later be found from the view.
        setRootTag(root);
        // This call runs after the field initialiser, so the all-ones start value of mDirtyFlags
        // is replaced by 0x2000 and the first pass binds every view.
        invalidateAll();                               
    }                                                  
                                                       
    @Override                                          
    public void invalidateAll() {                      
        synchronized(this) {                           
                // Plain assignment drops any single-property bits, which is harmless because
                // 0x2000 is in every mask tested in executeBindings; for example, 0x2000 & 0x2201
                // is non-zero.
                mDirtyFlags = 0x2000L;                     
        }                                              
        requestRebind();                               
    }                                                  
                                                       

    @Override                                          
    public boolean hasPendingBindings() {              
        synchronized(this) {                           
            // Any set bit, including the 0x2000 refresh bit, means a binding pass is still owed.
            if (mDirtyFlags != 0) {                    
                return true;                           
            }                                          
        }                                              
        return false;                                  
    }                                                  

    @Override
    public void setModel(@Nullable LevelViewModel Model) {                      
            // Moves the slot-0 observer from the old model to the new one, so later property
            // changes arrive in onFieldChange. A null model only drops the old listener.
            updateRegistration(0, Model);                   
        this.model = Model;                            
        synchronized(this) {                           
            // Bit 0x1 alone makes every model property be read again, since each mask in
            // executeBindings includes 0x1.
            mDirtyFlags |= 0x1L;                       
        }                                              
        // Notifies listeners of this binding under property id 43 before the rebind is requested.
        notifyPropertyChanged(43);               
        super.requestRebind();                         
    }                                                  
                                                       
    @Override                                          
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {        
        // Only local field 0, the model, is observed. Any other id returns false, so no rebind is
        // scheduled.
        switch (localFieldId) {                        
            case 0 :                                   
                return onChangeViewModel((LevelViewModel) object, fieldId);
        }                                              
        return false;                                  
    }                                                  
    /**
     * Maps a model property id to its dirty bit and returns true so the base class schedules a
     * rebind. Id 0 is a whole-object change and sets the same bit as setModel. For example, id 49
     * sets 0x2, so the next pass applies only the panel and thumb rotation (mask 0x2003). Unknown
     * ids return false and set nothing.
     */
    private boolean onChangeViewModel(@Nullable LevelViewModel ViewModel, int fieldId) {        
        // whole model
        if (fieldId == 0) {                      
            synchronized(this) {                       
                mDirtyFlags |= 0x1L;                   
            }                                          
            return true;                               
        }                                              
        // verticalAngle
        else if (fieldId == 49) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // verticalDigitAngle
        else if (fieldId == 19) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // secondaryBrush
        else if (fieldId == 4) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // tertiaryBrush
        else if (fieldId == 37) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // primaryBrush
        else if (fieldId == 46) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // rotation
        else if (fieldId == 42) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // tiltDisplayText
        else if (fieldId == 41) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // primaryTint
        else if (fieldId == 28) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // tiltLabel
        else if (fieldId == 29) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // flags
        else if (fieldId == 18) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // absoluteVerticalAngle
        else if (fieldId == 33) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // headingText
        else if (fieldId == 11) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;                                  
    }                                                  

    @Override
    protected void executeBindings() {
        // Copying and zeroing the bits in one locked step means a change that arrives during the
        // pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;                           
        synchronized(this) {                           
            dirtyFlags = mDirtyFlags;                  
            mDirtyFlags = 0;                           
        }                                              
        // Each local defaults to null, 0 or false. A value is read from the model only when its
        // own bit, the model bit 0x1 or the refresh bit 0x2000 is set, and a null model yields the
        // same defaults.
        boolean modelFlags2 = false;
        Drawable modelPrimaryBrush = null;
        java.lang.String modelTiltDisplayText = null;
        java.lang.String modelTiltLabel = null;
        android.graphics.drawable.Drawable modelFlags2VolumeIcon = null;
        float modelRotationPlus180 = 0;
        Drawable modelSecondaryBrush = null;
        float modelAbsoluteVerticalAngle = 0;
        Drawable modelTertiaryBrush = null;
        float modelVerticalAngle = 0;
        float modelVerticalDigitAngle = 0;
        java.lang.String modelHeadingText = null;
        int modelPrimaryTint = 0;
        // get the model
        LevelViewModel model = this.model;
        // 0x3fff covers bits 0x1 through 0x2000, so any pending change enters the read block.
        // safeUnbox turns a null tint into 0, and getFromArray returns false when the flags array
        // is null or has fewer than three entries.
        if ((dirtyFlags & 0x3fffL) != 0) {
            // read model.tiltLabel
            modelTiltLabel = (dirtyFlags & 0x2201L) != 0
                    ? (model != null ? model.getTiltLabel() : null) : null;

            // read model.absoluteVerticalAngle
            modelAbsoluteVerticalAngle = (dirtyFlags & 0x2801L) != 0
                    ? (model != null ? model.getAbsoluteVerticalAngle() : 0.0f) : 0.0f;
            // read model.primaryTint
            modelPrimaryTint = (dirtyFlags & 0x2101L) != 0
                    ? ViewDataBinding.safeUnbox((model != null ? model.getPrimaryTint() : null)) : 0;
            // read model.headingText
            modelHeadingText = (dirtyFlags & 0x3001L) != 0
                    ? (model != null ? model.getHeadingText() : null) : null;
            // read model.secondaryBrush
            modelSecondaryBrush = (dirtyFlags & 0x2009L) != 0
                    ? (model != null ? model.getSecondaryBrush() : null) : null;
            // read model.verticalAngle
            modelVerticalAngle = (dirtyFlags & 0x2003L) != 0
                    ? (model != null ? model.getVerticalAngle() : 0.0f) : 0.0f;
            // read model.flags[2]
            modelFlags2 = (dirtyFlags & 0x2401L) != 0
                    ? ViewDataBinding.getFromArray((model != null ? model.getFlags() : null), 2) : false;
            if ((dirtyFlags & 0x2401L) != 0) {
                // Records the icon branch in the local copy: 0x8000 when flags[2] is true, 0x4000
                // when it is false.
                dirtyFlags |= modelFlags2 ? 0x8000L : 0x4000L;
            }
            // read model.flags[2] ? ic_volume_up_black_24dp : ic_volume_off_black_24dp
            modelFlags2VolumeIcon = (dirtyFlags & 0x2401L) != 0
                    ? ViewDataBinding.getDrawableFromResource(this.button, (modelFlags2) ? R.drawable.ic_volume_up_black_24dp : R.drawable.ic_volume_off_black_24dp) : null;
            // read model.primaryBrush
            modelPrimaryBrush = (dirtyFlags & 0x2021L) != 0
                    ? (model != null ? model.getPrimaryBrush() : null) : null;
            // read model.rotation  Sum 180
            modelRotationPlus180 = (dirtyFlags & 0x2041L) != 0
                    ? (model != null ? model.getRotation() : 0.0f) + 180 : 0.0f;
            // read model.verticalDigitAngle
            modelVerticalDigitAngle = (dirtyFlags & 0x2005L) != 0
                    ? (model != null ? model.getVerticalDigitAngle() : 0.0f) : 0.0f;
            // read model.tiltDisplayText
            modelTiltDisplayText = (dirtyFlags & 0x2081L) != 0
                    ? (model != null ? model.getTiltDisplayText() : null) : null;
            // read model.tertiaryBrush
            modelTertiaryBrush = (dirtyFlags & 0x2011L) != 0
                    ? (model != null ? model.getTertiaryBrush() : null) : null;
        }
        // Container rotation is the model's rotation plus 180. A rotation of 30 gives 210, and a
        // null model gives 0 + 180 = 180.
        if ((dirtyFlags & 0x2041L) != 0) {
            // View.setRotation needs API 11, so older builds skip the rotation but still receive
            // the other updates.
            if (getBuildSdkInt() >= 11) {
                this.container.setRotation(modelRotationPlus180);
            }
        }
        // model.absoluteVerticalAngle goes to all four arrow views.
        if ((dirtyFlags & 0x2801L) != 0) {
            ArrowVisibility.setArrowVisibility(this.leftDivider, modelAbsoluteVerticalAngle);
            ArrowVisibility.setArrowVisibility(this.bottomDivider, modelAbsoluteVerticalAngle);
            ArrowVisibility.setArrowVisibility(this.topDivider, modelAbsoluteVerticalAngle);
            ArrowVisibility.setArrowVisibility(this.separator, modelAbsoluteVerticalAngle);
        }
        if ((dirtyFlags & 0x2021L) != 0) {
            ViewBindingAdapter.setBackground(this.centerDivider, modelPrimaryBrush);
            ViewBindingAdapter.setBackground(this.rightDivider, modelPrimaryBrush);
        }
        // The icon was resolved earlier from flags[2]: true gives the volume-up drawable, and
        // false or a missing flag gives the volume-off one.
        if ((dirtyFlags & 0x2401L) != 0) {
            this.button.setIcon(modelFlags2VolumeIcon);
        }
        if ((dirtyFlags & 0x2081L) != 0) {
            TextViewBindingAdapter.setText(this.rollText, modelTiltDisplayText);
        }
        // primaryTint colours only the roll text. A null tint becomes 0, which is a fully
        // transparent colour.
        if ((dirtyFlags & 0x2101L) != 0) {
            this.rollText.setTextColor(modelPrimaryTint);
        }
        // pitchText shows headingText and valueText shows tiltLabel, each refreshed by its own
        // bit.
        if ((dirtyFlags & 0x3001L) != 0) {
            TextViewBindingAdapter.setText(this.pitchText, modelHeadingText);
        }
        if ((dirtyFlags & 0x2201L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, modelTiltLabel);
        }
        // verticalAngle turns the panel and, separately, the thumbs inside verticalLevel, so both
        // follow the same bit, 0x2.
        if ((dirtyFlags & 0x2003L) != 0) {
            if (getBuildSdkInt() >= 11) {
                this.panel.setRotation(modelVerticalAngle);
            }
            this.verticalLevel.setThumbsRotation(modelVerticalAngle);
        }
        // verticalDigitAngle rotates the verticalLevel view as a whole, independently of the
        // panel.
        if ((dirtyFlags & 0x2005L) != 0) {
            if (getBuildSdkInt() >= 11) {
                this.verticalLevel.setRotation(modelVerticalDigitAngle);
            }
        }
        // secondaryBrush feeds setBrush0 and tertiaryBrush feeds setBrush90, each pushed only when
        // its own bit is set.
        if ((dirtyFlags & 0x2009L) != 0) {
            this.verticalLevel.setBrush0(modelSecondaryBrush);
        }
        if ((dirtyFlags & 0x2011L) != 0) {
            this.verticalLevel.setBrush90(modelTertiaryBrush);
        }
    }
    // dirty flag                                      
    private  long mDirtyFlags = 0xffffffffffffffffL;                        
                                                       
}

/*
 * Binds the main screen: a CoordinatorLayout root, a Toolbar, and an included content layout whose
 * own binding receives the same LevelViewModel. This binding tracks only replacement of the whole
 * model. invalidateAll and hasPendingBindings also reach the contained binding. Each
 * executeBindings pass hands the model down when needed and then runs the child's pending
 * bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.level.state.LevelViewModel;

import com.ralbetia.level.R;

public class MainBinding extends ToolbarBaseBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    // The content_main include under the root (slot 0) is placed in bindings slot 1, which becomes
    // mboundView1.
    sIncludes.setIncludes(0, new String[] {"content_main"}, new int[] {1}, new int[] {R.layout.content_main});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 2);
  }

  private final CoordinatorLayout mboundView0;

  // binding of the included content_main layout
  private final ContentBaseBinding mboundView1;

  public MainBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private MainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (Toolbar) bindings[2]
        );
    // Assigned before invalidateAll at the end of the constructor, which calls into this binding.
    this.mboundView1 = (ContentBaseBinding) bindings[1];
    // Links the child to this binding, so the child is treated as part of this binding's
    // hierarchy.
    setContainedBinding(this.mboundView1);
    this.mboundView0 = (CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // The child is invalidated as well, so a full refresh also reaches the content views.
    mboundView1.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the child counts as pending here too.
    if (mboundView1.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setModel(LevelViewModel Model) {
    updateRegistration(0, Model);
    this.model = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(43);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeModel((LevelViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModel(LevelViewModel Model, int fieldId) {
    // Only a whole-model change (id 0) is tracked; property changes are left to the contained
    // binding, whose setModel registers its own listener.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LevelViewModel model = this.model;
    // 0x3 means the model changed or a full rebind was requested; after invalidateAll the snapshot
    // 0x2 still passes the model down.
    if ((dirtyFlags & 0x3L) != 0) {
      this.mboundView1.setModel(model);
    }
    // Runs after setModel so the child applies the model in this same pass instead of waiting for
    // its own scheduled rebind.
    ViewDataBinding.executeBindingsOn(mboundView1);
  }

  // bit 0: model changed, bit 1: full rebind requested
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

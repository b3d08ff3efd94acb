/*
 * Base for bindings of layouts with a Toolbar: it keeps the toolbar reference and the
 * LevelViewModel and leaves setModel to subclasses such as MainBinding.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.level.state.LevelViewModel;

public abstract class ToolbarBaseBinding extends ViewDataBinding {

  public final Toolbar toolbar;

  protected LevelViewModel model;

  protected ToolbarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public abstract void setModel(LevelViewModel model);
}

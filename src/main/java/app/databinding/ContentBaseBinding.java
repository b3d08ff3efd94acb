/*
 * Holds typed references to views mapped out of a layout: the first, lock and third buttons and
 * the root ConstraintLayout are kept as public final fields. Only these four of the views passed
 * to the constructor become fields. Subclasses implement setModel for the LevelViewModel kept in
 * model.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.level.state.LevelViewModel;

import com.google.android.material.button.MaterialButton;

public abstract class ContentBaseBinding extends ViewDataBinding {

  public final MaterialButton firstButton;

  public final MaterialButton lockButton;

  public final MaterialButton thirdButton;

  public final ConstraintLayout rootLayout;

  /**
   * Null until a subclass's setModel stores a model; ContentBinding reads a null model as false
   * for every state.
   */
  protected LevelViewModel model;

  protected ContentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout advContainer, LinearLayout adviceContainer, MaterialButton firstButton,
      MaterialButton lockButton, MaterialButton thirdButton, MaterialButton reviewButton,
      TextView diagnosticTextView, Guideline guideline2, ConstraintLayout rootLayout,
      RelativeLayout subContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.lockButton = lockButton;
    this.thirdButton = thirdButton;
    this.rootLayout = rootLayout;
  }

  /**
   * ContentBinding's version registers the model for change callbacks, marks it dirty and requests
   * a rebind.
   */
  public abstract void setModel(LevelViewModel model);
}

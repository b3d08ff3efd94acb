/*
 * Holds final references to the views of a layout built around a VerticalLevelView: a container
 * and a content area, five dividers and a separator, a button, three text views and a panel. Each
 * field is set once in the constructor from the matching parameter, after the superclass
 * constructor has run. The model field and the abstract setModel follow the same pattern as the
 * other base bindings. How a model reaches these views is left to a concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.level.state.LevelViewModel;

import com.ralbetia.level.custom_controls.VerticalLevelView;
import com.google.android.material.button.MaterialButton;

public abstract class VerticalLevelBaseBinding extends ViewDataBinding {

  public final LinearLayout container;

  public final View topDivider;

  public final ConstraintLayout content;

  public final View leftDivider;

  public final View rightDivider;

  public final View bottomDivider;

  public final View centerDivider;

  public final MaterialButton button;

  public final TextView rollText;

  public final TextView pitchText;

  public final TextView valueText;

  public final RelativeLayout panel;

  public final View separator;

  public final VerticalLevelView verticalLevel;

  /**
   * Null until a subclass's setModel stores a model.
   */
  protected LevelViewModel model;

  protected VerticalLevelBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, View topDivider, ConstraintLayout content, View leftDivider,
      View rightDivider, View bottomDivider, View centerDivider, MaterialButton button,
      TextView rollText, TextView pitchText, TextView valueText, RelativeLayout panel,
      View separator, VerticalLevelView verticalLevel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.topDivider = topDivider;
    this.content = content;
    this.leftDivider = leftDivider;
    this.rightDivider = rightDivider;
    this.bottomDivider = bottomDivider;
    this.centerDivider = centerDivider;
    this.button = button;
    this.rollText = rollText;
    this.pitchText = pitchText;
    this.valueText = valueText;
    this.panel = panel;
    this.separator = separator;
    this.verticalLevel = verticalLevel;
  }

  /**
   * Subclasses decide which dirty bits a new model sets and when the rebind is requested.
   */
  public abstract void setModel(LevelViewModel model);
}

/*
 * Keeps typed references to the level screen's views: two Arc widgets, two LevelLine indicators,
 * text views for roll and pitch values and labels, and two volume buttons. The constructor also
 * receives a guideline and two background views, but only the listed widgets are kept as fields.
 * The model field holds the LevelViewModel given to setModel, which LevelBinding implements to
 * schedule a rebind of these views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.level.state.LevelViewModel;

import com.ralbetia.level.custom_controls.Arc;
import com.ralbetia.level.custom_controls.LevelLine;
import com.google.android.material.button.MaterialButton;

public abstract class LevelBaseBinding extends ViewDataBinding {

  public final Arc leftArc;

  public final TextView rollText;

  public final LevelLine rollLine;

  public final TextView rollValueText;

  public final TextView pitchText;

  public final Arc rightArc;

  public final TextView pitchValueText;

  public final LevelLine pitchLine;

  public final TextView rollLabel;

  public final TextView pitchLabel;

  public final MaterialButton leftVolumeButton;

  public final MaterialButton rightVolumeButton;

  /**
   * Null until setModel runs; LevelBinding then writes defaults (0, null, false) to every view.
   */
  protected LevelViewModel model;

  protected LevelBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View guideline, Arc leftArc, TextView rollText, LevelLine rollLine, TextView rollValueText,
      TextView pitchText, View pitchTextViewBackground, Arc rightArc, TextView pitchValueText,
      LevelLine pitchLine, TextView rollLabel, TextView pitchLabel, View rollTextViewBackground,
      MaterialButton leftVolumeButton, MaterialButton rightVolumeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftArc = leftArc;
    this.rollText = rollText;
    this.rollLine = rollLine;
    this.rollValueText = rollValueText;
    this.pitchText = pitchText;
    this.rightArc = rightArc;
    this.pitchValueText = pitchValueText;
    this.pitchLine = pitchLine;
    this.rollLabel = rollLabel;
    this.pitchLabel = pitchLabel;
    this.leftVolumeButton = leftVolumeButton;
    this.rightVolumeButton = rightVolumeButton;
  }

  /**
   * LevelBinding's version registers the model for property callbacks and marks every view dirty.
   */
  public abstract void setModel(LevelViewModel model);
}

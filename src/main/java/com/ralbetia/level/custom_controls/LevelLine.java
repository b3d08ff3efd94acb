/*
 * Shows a level scale with a thumb that slides along it, horizontally for orientation 0 and
 * vertically for any other value, which defaults to 1. The attribute constructor stores the
 * orientation, the thumb position and two drawables. setupViews then inflates the matching layout
 * into this layout, looks up the two scale-end views and the thumb, and applies the drawables to
 * them. Each draw clamps the thumb position to -1..1 and turns it into a pixel translation of the
 * thumb view away from the centre.
 */
package com.ralbetia.level.custom_controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.resource.ids.Styleables;
import app.resource.ids.ViewIds;

import com.ralbetia.level.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class LevelLine extends RelativeLayout {
   /**
    * Map from view id to looked-up child, filled lazily by findCachedView.
    */
   private HashMap viewCache;
   private Drawable scaleBrush;
   private Drawable thumbBrush;
   /**
    * Normalised thumb position: -1 and 1 are the two ends of the line and 0 the centre; values
    * beyond that range are clamped when drawn.
    */
   private float thumbTranslation;
   private int lineOrientation;
   private View startLineView;
   private View endLineView;
   private View thumbView;
   private View lineView;

   public final Drawable getScaleBrush() {
      return this.scaleBrush;
   }

   public final void setScaleBrush(Drawable value) {
      this.scaleBrush = value;
      View view = this.startLineView;
      if (view != null) {
         view.setBackground(value);
      }

      view = this.endLineView;
      if (view != null) {
         view.setBackground(value);
      }

   }

   public final Drawable getThumbBrush() {
      return this.thumbBrush;
   }

   public final void setThumbBrush(Drawable value) {
      this.thumbBrush = value;
      View view = this.thumbView;
      if (view != null) {
         view.setBackground(value);
      }

   }

   public final float getThumbTranslation() {
      return this.thumbTranslation;
   }

   public final void setThumbTranslation(float value) {
      if (this.thumbTranslation != value) {
         this.thumbTranslation = value;
         // The thumb offset is applied in draw, so a redraw is needed; an equal value skips it.
         this.invalidate();
      }

   }

   public final int getLineOrientation() {
      return this.lineOrientation;
   }

   public final void setLineOrientation(int value) {
      if (this.lineOrientation != value) {
         // Only the field changes. The layout is chosen in setupViews, which runs from the
         // constructors, so changing orientation later does not swap layouts.
         this.lineOrientation = value;
      }

   }

   public LevelLine(Context ctx) {
      super(ctx);
      Intrinsics.checkParameterIsNotNull(ctx, "ctx");
      this.lineOrientation = 1;
      this.setupViews();
   }

   public LevelLine(Context ctx, AttributeSet attrs) {
      super(ctx, attrs);
      Intrinsics.checkParameterIsNotNull(ctx, "ctx");
      Intrinsics.checkParameterIsNotNull(attrs, "attrs");
      this.lineOrientation = 1;
      TypedArray a = this.getContext().getTheme().obtainStyledAttributes(attrs, Styleables.LevelLine, 0, 0);

      try {
         this.setLineOrientation(a.getInteger(0, 1));
         this.setThumbTranslation(a.getFloat(3, 0.0F));
         this.setThumbBrush(a.getDrawable(2));
         this.setScaleBrush(a.getDrawable(1));
      } finally {
         a.recycle();
      }

      this.setupViews();
   }

   private final void setupViews() {
      // Layouts skip drawing by default; this is needed for the thumb positioning in draw to run.
      this.setWillNotDraw(false);
      if (this.lineView != null) {
         this.removeView(this.lineView);
      }

      if (this.lineOrientation == 0) {
         this.lineView = RelativeLayout.inflate(this.getContext(), R.layout.level_line_horizontal, this);
         // In the horizontal layout the start and end are the bottom and top zero marks; the
         // vertical layout uses left and right.
         this.startLineView = findCachedView(ViewIds.lineZeroBottom);
         this.endLineView = findCachedView(ViewIds.lineZeroTop);
      } else {
         this.lineView = RelativeLayout.inflate(this.getContext(), R.layout.level_line, this);
         this.startLineView = findCachedView(ViewIds.lineZeroLeft);
         this.endLineView = findCachedView(ViewIds.lineZeroRight);
      }

      this.thumbView = (View)this.findViewById(R.id.thumb);
      // Brushes read from attributes came before the views; they are applied now.
      this.setThumbBrush(this.thumbBrush);
      this.setScaleBrush(this.scaleBrush);
   }

   @Override
   public void draw(Canvas canvas) {
      super.draw(canvas);
      float offset = this.thumbTranslation;
      int limit = 1;
      float translation;
      if (offset > (float)limit) {
         // Clamp: 2.5 becomes 1 here, and -3 becomes -1 in the next check.
         translation = 1.0F;
      } else {
         translation = offset;
      }

      if (this.thumbTranslation < (float)-limit) {
         translation = -1.0F;
      }

      View thumb;
      int thumbSize;
      if (this.lineOrientation == 0) {
         thumb = this.thumbView;
         if (thumb != null) {
            thumbSize = thumb.getWidth();
         } else {
            thumbSize = 0;
         }

         // Half the free space is the travel from the centre to either end. Example: width 300 and
         // thumb width 40 give 130, so a position of 0.5 moves the thumb 65 px right.
         offset = (float)(this.getWidth() - thumbSize) / (float)2;
         thumb = this.thumbView;
         if (thumb != null) {
            thumb.setTranslationX(translation * offset);
         }
      } else {
         View verticalThumb = this.thumbView;
         if (verticalThumb != null) {
            thumbSize = verticalThumb.getHeight();
         } else {
            thumbSize = 0;
         }

         offset = (float)(this.getHeight() - thumbSize) / (float)2;
         thumb = this.thumbView;
         if (thumb != null) {
            // The sign is flipped because screen y grows downward, so positive positions move the
            // thumb up.
            thumb.setTranslationY(-translation * offset);
         }
      }

   }

   /**
    * Each id is looked up once and then served from the map; a null result is stored but still
    * reads as a miss, so it is searched again the next time.
    */
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }
}

/*
 * Draws a ring in a background colour with a stroked arc over it, both sharing one stroke width
 * and centred in the largest square that fits the view. The constructors set the default stroke
 * width, then init builds the anti-aliased paints and, when layout attributes are given, feeds
 * them through the public setters so the fields and paints stay in step. Changing the stroke width
 * or the view size clears the cached arc rectangle. onDraw rebuilds that rectangle when it is
 * missing, then draws the ring and then the arc.
 */
package com.ralbetia.level.custom_controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.resource.ids.Styleables;

import androidx.core.content.ContextCompat;

import com.ralbetia.level.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Arc extends View {

   static {
      new Companion((DefaultConstructorMarker)null);
   }

   private Paint backArcPaint;
   private Paint frontArcPaint;
   private Paint circlePaint;
   private Paint fillPaint;
   private int backArcColor;
   private float strokeArcWidth;
   private float startAngle;
   private float sweepAngle;
   private float centerX;
   private float centerY;
   private float radius;
   /**
    * Cached oval for drawArc; null means it must be recomputed from the measured size and stroke
    * width on the next onDraw.
    */
   private RectF arcBounds;
   /**
    * Stroke width in pixels, used until an attribute or setStrokeArcWidth replaces it.
    */
   private final float defaultStrokeWidth = 16.0F;

   public final int getBackArcColor() {
     return this.backArcColor;
   }

   public final float getStartAngle() {
     return this.startAngle;
   }

   public final float getStrokeArcWidth() {
     return this.strokeArcWidth;
   }

   public final float getSweepAngle() {
     return this.sweepAngle;
   }

   @Override
   protected void onDraw(Canvas canvas) {
      Intrinsics.checkParameterIsNotNull(canvas, "canvas");
      super.onDraw(canvas);
      // The arc bounds are computed on the first draw after a size or stroke change, centred as a
      // square in the measured area.
      if (this.arcBounds == null) {
         // Example: a 400 by 300 view with a 16 px stroke gives centre (200, 150), radius 150,
         // half stroke 8 and right 292; height is the smaller side so left is 50, and the bounds
         // become (58, 8, 342, 292), an oval of radius 142 around the centre.
         this.centerX = (float)this.getMeasuredWidth() / 2.0F;
         this.centerY = (float)this.getMeasuredHeight() / 2.0F;
         // The smaller half-side keeps the ring inside both dimensions.
         this.radius = Math.min(this.centerX, this.centerY);
         float halfStroke = this.strokeArcWidth / (float)2;
         float right = (float)2 * this.radius - halfStroke;
         float top = 0.0F;
         float left = 0.0F;
         if (this.getMeasuredHeight() < this.getMeasuredWidth()) {
            // Integer division happens before the cast, so an odd difference drops half a pixel:
            // 401 by 300 also gives 50.
            left = (float)((this.getMeasuredWidth() - this.getMeasuredHeight()) / 2);
         } else if (this.getMeasuredWidth() < this.getMeasuredHeight()) {
            top = (float)((this.getMeasuredHeight() - this.getMeasuredWidth()) / 2);
         }

         // Insetting by half the stroke keeps the stroke, which is centred on the path, inside the
         // square.
         this.arcBounds = new RectF(left + halfStroke, top + halfStroke, left + right, top + right);
      }

      // The ring uses the same inset radius as the arc bounds so the arc lies exactly over it, and
      // it is drawn first so the arc paints on top.
      canvas.drawCircle(this.centerX, this.centerY, this.radius - this.strokeArcWidth / (float)2, this.backArcPaint);
      // useCenter is false, so only the curved segment is stroked, from startAngle running
      // sweepAngle degrees, with positive values going clockwise.
      canvas.drawArc(this.arcBounds, this.startAngle, this.sweepAngle, false, this.frontArcPaint);
   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // Forces onDraw to recompute centre, radius and bounds for the new size.
      this.arcBounds = null;
   }

   public final void setBackArcColor(int value) {
      // The new colour appears on the next redraw; unlike the angle setters this one does not call
      // invalidate. The null check covers calls made before init creates the paint.
      this.backArcColor = value;
      Paint paint = this.backArcPaint;
      if (paint != null) {
         paint.setColor(value);
      }

   }

   public final void setStartAngle(float value) {
      this.startAngle = value;
      this.invalidate();
   }

   public final void setStrokeArcWidth(float value) {
      this.strokeArcWidth = value;
      // The bounds depend on half the stroke width, so they are dropped and rebuilt on the next
      // draw.
      this.arcBounds = null;
      Paint paint = this.backArcPaint;
      if (paint != null) {
         paint.setStrokeWidth(value);
      }

      paint = this.frontArcPaint;
      if (paint != null) {
         paint.setStrokeWidth(value);
      }

      this.invalidate();
   }

   public final void setSweepAngle(float value) {
      this.sweepAngle = value;
      this.invalidate();
   }

   public Arc(Context context) {
      super(context);
      Intrinsics.checkParameterIsNotNull(context, "context");
      // Must be set before init, which copies it into both arc paints' stroke width.
      this.strokeArcWidth = this.defaultStrokeWidth;
      this.init((AttributeSet)null);
   }

   public Arc(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(attrs, "attrs");
      this.strokeArcWidth = this.defaultStrokeWidth;
      this.init(attrs);
   }

   public Arc(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(attrs, "attrs");
      this.strokeArcWidth = this.defaultStrokeWidth;
      this.init(attrs);
   }

   private final void init(AttributeSet attrs) {
      // Flag 1 is Paint.ANTI_ALIAS_FLAG, used for every paint here.
      this.fillPaint = new Paint(1);
      Paint paint = this.fillPaint;
      if (paint != null) {
         paint.setColor(ContextCompat.getColor(this.getContext(), R.color.colorPrimaryDark));
      }

      paint = this.fillPaint;
      if (paint != null) {
         paint.setStyle(Style.FILL);
      }

      this.circlePaint = new Paint(1);
      paint = this.circlePaint;
      if (paint != null) {
         paint.setColor(ContextCompat.getColor(this.getContext(), R.color.colorWhite));
      }

      paint = this.circlePaint;
      if (paint != null) {
         paint.setStyle(Style.FILL);
      }

      this.backArcPaint = new Paint(1);
      paint = this.backArcPaint;
      if (paint != null) {
         paint.setStyle(Style.STROKE);
      }

      paint = this.backArcPaint;
      if (paint != null) {
         paint.setStrokeWidth(this.strokeArcWidth);
      }

      paint = this.backArcPaint;
      if (paint != null) {
         // Colour 0 is fully transparent, so the background ring is invisible until an attribute
         // or setBackArcColor gives it a colour.
         paint.setColor(0);
      }

      this.frontArcPaint = new Paint(1);
      paint = this.frontArcPaint;
      if (paint != null) {
         paint.setStyle(Style.STROKE);
      }

      paint = this.frontArcPaint;
      if (paint != null) {
         paint.setStrokeWidth(this.strokeArcWidth);
      }

      paint = this.frontArcPaint;
      if (paint != null) {
         paint.setColor(ContextCompat.getColor(this.getContext(), R.color.colorAccent));
      }

      // Attributes go through the setters after the paints exist, so the null checks pass and the
      // paints pick up the values. Missing attributes fall back to zero angles, the default width
      // and colour 0.
      if (attrs != null) {
         TypedArray a = this.getContext().getTheme().obtainStyledAttributes(attrs, Styleables.Arc, 0, 0);

         try {
            this.setStartAngle(a.getFloat(1, 0.0F));
            this.setSweepAngle(a.getFloat(3, 0.0F));
            this.setStrokeArcWidth(a.getDimension(2, this.defaultStrokeWidth));
            this.setBackArcColor(a.getInt(0, 0));
         } finally {
            // recycle in finally releases the TypedArray even if reading an attribute throws.
            a.recycle();
         }
      }

   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}

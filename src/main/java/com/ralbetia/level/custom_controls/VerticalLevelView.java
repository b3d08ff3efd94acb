/*
 * Builds a square level indicator from an inflated layout: a rotatable container of thumbs plus
 * fixed zero-mark views, with each set of marks painted with one of two drawables. The attribute
 * constructor creates two stroke paints, inflates the layout through initViews, then reads the
 * rotation and both drawables through the setters, which need the inflated views to exist.
 * onMeasure forces a square size. Rotation changes are applied to the thumb container rather than
 * drawn. Child lookups go through a lazily filled id cache.
 */
package com.ralbetia.level.custom_controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.resource.ids.Styleables;
import app.resource.ids.ViewIds;

import androidx.core.content.ContextCompat;

import com.ralbetia.level.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class VerticalLevelView extends RelativeLayout {

   static {
      new Companion((DefaultConstructorMarker)null);
   }

   private HashMap viewCache;
   /**
    * Degrees applied as the thumb container's rotation.
    */
   private float thumbsRotation;
   /**
    * Null until initViews runs, and only the attribute constructor calls initViews.
    */
   private RelativeLayout thumbContainer;
   private Drawable brush0;
   private Drawable brush90;
   /**
    * Set by initViews; setBrush90 throws while it is still null.
    */
   private View zeroBottomView;
   private Paint borderPaint;
   private Paint accentPaint;

   public final float getThumbsRotation() {
      return this.thumbsRotation;
   }

   public final void setThumbsRotation(float value) {
      this.thumbsRotation = value;
      // Without the inflated container, the value is only stored.
      if (this.thumbContainer != null) {
         RelativeLayout container = this.thumbContainer;
         if (container != null) {
            container.setRotation(value);
         }
      }

      this.invalidate();
   }

   public final Drawable getBrush0() {
      return this.brush0;
   }

   public final void setBrush0(Drawable value) {
      this.brush0 = value;
      // Each zero mark must exist in the inflated layout, or the not-null check throws, so this
      // setter must run after initViews.
      View view = this.findCachedView(ViewIds.zeroLeft1);
      Intrinsics.checkExpressionValueIsNotNull(view, "this.zeroLeft1");
      view.setBackground(value);
      view = this.findCachedView(ViewIds.zeroLeft2);
      Intrinsics.checkExpressionValueIsNotNull(view, "this.zeroLeft2");
      view.setBackground(value);
      view = this.findCachedView(ViewIds.zeroRight1);
      Intrinsics.checkExpressionValueIsNotNull(view, "this.zeroRight1");
      view.setBackground(value);
      view = this.findCachedView(ViewIds.zeroRight2);
      Intrinsics.checkExpressionValueIsNotNull(view, "this.zeroRight2");
      view.setBackground(value);
   }

   public final Drawable getBrush90() {
      return this.brush90;
   }

   public final void setBrush90(Drawable value) {
      this.brush90 = value;
      // zeroBottomView shows whether initViews has run; if it has not, the Kotlin runtime throws
      // an uninitialized-property error naming zeroBottom1.
      View zeroBottom = this.zeroBottomView;
      if (zeroBottom != null) {
         zeroBottom.setBackground(value);
         View view = this.findCachedView(ViewIds.zeroBottom2);
         Intrinsics.checkExpressionValueIsNotNull(view, "this.zeroBottom2");
         view.setBackground(value);
         view = this.findCachedView(ViewIds.zeroTop1);
         Intrinsics.checkExpressionValueIsNotNull(view, "this.zeroTop1");
         view.setBackground(value);
         view = this.findCachedView(ViewIds.zeroTop2);
         Intrinsics.checkExpressionValueIsNotNull(view, "this.zeroTop2");
         view.setBackground(value);
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("zeroBottom1");
         throw null;
      }
   }

   // Keeps the view square, sized by the smaller of the two measured sides.
   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, widthMeasureSpec);
      int width = MeasureSpec.getSize(widthMeasureSpec);
      int height = MeasureSpec.getSize(heightMeasureSpec);
      // Example: a 500 by 400 size gives 400 by 400.
      width = width > height ? height : width;
      this.setMeasuredDimension(width, width);
   }

   public VerticalLevelView(Context ctx) {
      super(ctx);
      Intrinsics.checkParameterIsNotNull(ctx, "ctx");
      // Border paint is a 12 px stroke in the primary colour and accent paint a 1 px stroke in the
      // accent colour, both anti-aliased.
      Paint paint = this.borderPaint = new Paint(1);
      if (paint != null) {
         paint.setStyle(Style.STROKE);
      }

      paint = this.borderPaint;
      if (paint != null) {
         paint.setStrokeWidth(12.0F);
      }

      paint = this.borderPaint;
      if (paint != null) {
         paint.setColor(ContextCompat.getColor(this.getContext(), R.color.primaryColor));
      }

      this.accentPaint = new Paint(1);
      paint = this.accentPaint;
      if (paint != null) {
         paint.setStyle(Style.STROKE);
      }

      paint = this.accentPaint;
      if (paint != null) {
         paint.setStrokeWidth(1.0F);
      }

      paint = this.accentPaint;
      if (paint != null) {
         paint.setColor(ContextCompat.getColor(this.getContext(), R.color.colorAccent));
      }

      // Lets draw run for this layout, which otherwise skips it.
      this.setWillNotDraw(false);
   }

   public VerticalLevelView(Context ctx, AttributeSet attrs) {
      super(ctx, attrs);
      Intrinsics.checkParameterIsNotNull(ctx, "ctx");
      Intrinsics.checkParameterIsNotNull(attrs, "attrs");
      Paint paint = this.borderPaint = new Paint(1);
      if (paint != null) {
         paint.setStyle(Style.STROKE);
      }

      paint = this.borderPaint;
      if (paint != null) {
         paint.setStrokeWidth(12.0F);
      }

      paint = this.borderPaint;
      if (paint != null) {
         paint.setColor(ContextCompat.getColor(this.getContext(), R.color.primaryColor));
      }

      this.accentPaint = new Paint(1);
      paint = this.accentPaint;
      if (paint != null) {
         paint.setStyle(Style.STROKE);
      }

      paint = this.accentPaint;
      if (paint != null) {
         paint.setStrokeWidth(1.0F);
      }

      paint = this.accentPaint;
      if (paint != null) {
         paint.setColor(ContextCompat.getColor(this.getContext(), R.color.colorAccent));
      }

      this.setWillNotDraw(false);
      // Views are inflated before attributes are read, because the brush and rotation setters act
      // on them.
      this.initViews();
      TypedArray a = this.getContext().getTheme().obtainStyledAttributes(attrs, Styleables.VerticalLevelView, 0, 0);

      try {
         // Missing attributes leave the rotation at 0 and pass null drawables, which clears the
         // mark backgrounds.
         this.setThumbsRotation(a.getFloat(2, 0.0F));
         this.setBrush0(a.getDrawable(0));
         this.setBrush90(a.getDrawable(1));
      } finally {
         a.recycle();
      }

   }

   private final void initViews() {
      // Passing this as root attaches the layout's views as children of this view.
      RelativeLayout.inflate(this.getContext(), R.layout.vertical_level_view, this);
      View zeroBottom = this.findViewById(R.id.zeroBottom1);
      Intrinsics.checkExpressionValueIsNotNull(zeroBottom, "findViewById<View>(R.id.zeroBottom1)");
      this.zeroBottomView = zeroBottom;
      this.thumbContainer = (RelativeLayout)this.findViewById(R.id.thumbContainer);
      // A redraw and relayout pick up the newly added children.
      this.invalidate();
      this.requestLayout();
   }

   @Override
   public void draw(Canvas canvas) {
      super.draw(canvas);
   }

   /**
    * Each id is looked up once and then served from the map; a null result is stored but still
    * reads as a miss, so it is searched again next time.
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

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}

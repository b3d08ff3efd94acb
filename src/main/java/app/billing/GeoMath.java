/*
 * Angle helpers exposed through the single Angles instance. One maps an angle onto a 0 to 360
 * range from the signs of y and x; the other turns a start angle into a signed split value and its
 * wrapped form.
 */
package app.billing;

import kotlin.Pair;

public final class GeoMath {

  public final static Angles angles = new Angles();

  public final static class Angles {

    private Angles() {
    }

    /**
     * Only the signs of y and x choose the branch, and only the magnitude of angle is used.
     * Example: angle -30 with y 1 and x 2 matches the second branch and gives 150. The point (0,
     * 0) matches no branch and returns the bare magnitude.
     */
    public final float toFullCircle(float angle, float y, float x) {
      float absAngle = Math.abs(angle);
      return (y >= 0 && x < 0) ? absAngle
          : ((y > 0 && x >= 0) ? 180 - absAngle
          : ((y <= 0 && x > 0) ? absAngle + 180.0f
          : ((y < 0 && x <= 0) ? 360 - absAngle
      : absAngle)));
    }

    // split a value like 315 for example to
    // -45f and 315f
    public final Pair<Double, Double> offsetAngle(double startAngle, double ovalAngle) {
      // The value is wrapped only once, so it lies in 0 to 360 only when ovalAngle minus
      // startAngle is between -360 and 360; outside that range the final else gives a split of 0.
      double startAngle360 = ovalAngle + 360 - startAngle;
      if (startAngle360 >= 360) {
        startAngle360 -= 360;
      }
      double splitAngle;
      // Example: start 0 with oval 100 gives 100 and split 80; start 0 with oval 200 gives 200 and
      // split -20. The two middle ranges share one formula.
      if (startAngle360 >= 0 && startAngle360 < 90) {
        splitAngle = startAngle360;
      } else if (startAngle360 >= 90 && startAngle360 < 180) {
        splitAngle = 180 - startAngle360;
      } else if (startAngle360 >= 180 && startAngle360 < 270) {
        splitAngle = 180 - startAngle360;
      } else if (startAngle360 >= 270 && startAngle360 < 360) {
        splitAngle = startAngle360 - 360;
      } else {
        splitAngle = 0;
      }
      return new Pair<>(splitAngle, startAngle360);
    }
  }



}

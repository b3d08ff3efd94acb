/*
 * Static rounding to a given number of decimal places, and float conversions between radians and
 * degrees.
 */
package app.billing;

public final class MathUtil {
  public static final float roundFloat(float value, int precision) {
    float dividerTen = 1.0f;

    // Builds 10 to the power precision by repeated multiplication. A zero or negative precision
    // leaves 1, so the value is rounded to a whole number.
    for (int round = 0; round < precision; ++round) {
      dividerTen *= 10;
    }

    // Math.rint rounds halves to the even neighbour. Example: 1.2345 with precision 2 scales to
    // 123.45, rounds to 123 and returns 1.23, within float accuracy.
    value = (float) Math.rint(value * dividerTen) / dividerTen;
    return value;
  }

  public static final double roundDouble(double value, int precision) {
    // The divider is built as a float, as in roundFloat, then widened to double in the arithmetic
    // below.
    float dividerTen = 1.0f;

    for (int round = 0; round < precision; ++round) {
      dividerTen *= 10;
    }

    value = (double) Math.rint(value * dividerTen) / dividerTen;
    return value;
  }

  public static final float toDegrees(float rad) {
    return rad * 180.0f / (float) Math.PI;
  }

  public static final float toRadians(float degrees) {
    return degrees * (float) Math.PI / 180.0f;
  }
}

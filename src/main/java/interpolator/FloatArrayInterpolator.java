/*
 * Piecewise interpolator over evenly spaced sample values; it needs at least two values.
 */
package interpolator;

import android.view.animation.Interpolator;

import math.MathHelper;

abstract class FloatArrayInterpolator implements Interpolator {

    private final float step;

    private final float[] values;

    protected FloatArrayInterpolator(final float[] values) {
        this.values = values;

        step = 1.0F / (values.length - 1);
    }

    @Override
    public float getInterpolation(final float x) {

        if (x >= 1.0F) {
            return 1.0F;
        }

        if (x <= 0F) {
            return 0F;
        }

        // Example with five values and x = 0.3: pos is 1, step is 0.25 and the fraction is (0.3 -
        // 0.25) / 0.25 = 0.2. The cap keeps pos + 1 inside the array.
        final int pos = Math.min((int) ((values.length - 1) * x), values.length - 2);

        return MathHelper.interpolate(values[pos + 1], values[pos], (x - (pos * step)) / step, values[pos]);
    }
}

/*
 * Maps animation progress according to type. Type 0 gives the absolute value of 1 minus the input,
 * so it runs backwards. Type 2 gives the input to the fifth power, a slow start. Any other type
 * gives (input minus 1) to the fifth, plus 1, a fast start. At an input of 0.5 these yield 0.5,
 * 0.03125 and 0.96875.
 */
package app.indicator;

import android.view.animation.Interpolator;

public final class EaseInterpolator implements Interpolator {

    public final int type;

    public EaseInterpolator(int type) {
        this.type = type;
    }

    @Override
    public float getInterpolation(float input) {
        switch (type) {
            case 0:
                return Math.abs(1.0f - input);
            case 2:
                return input * input * input * input * input;
            default:
                float f = input - 1.0f;
                return (f * f * f * f * f) + 1.0f;
        }
    }
}

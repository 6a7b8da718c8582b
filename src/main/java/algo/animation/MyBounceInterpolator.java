package algo.animation;

import android.view.animation.Interpolator;

/**
 * Swings around 1 and settles there: the amplitude sets how slowly the swing dies out, the
 * frequency how often it swings.
 */
public class MyBounceInterpolator implements Interpolator {
    private final double amplitude;
    private final double frequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (1 - Math.exp(-time / amplitude) * Math.cos(frequency * time));
    }
}

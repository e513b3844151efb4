package math;

/**
 * Linear interpolation between two neighbouring values.
 */
public final class MathHelper {
    private MathHelper() {
    }

    /** The value at the fraction weight of the way from cur to next, starting at base. */
    public static float interpolate(float next, float cur, float weight, float base) {
        return base + weight * (next - cur);
    }
}

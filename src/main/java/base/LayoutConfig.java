package base;

/**
 * The layout a BaseVmFragment inflates.
 */
public final class LayoutConfig {
    public final int layoutId;

    public LayoutConfig(int layoutId) {
        this.layoutId = layoutId;
    }
}

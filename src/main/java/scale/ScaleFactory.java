package scale;

import com.torvovan.manager.KitchenSettings;

/**
 * Picks the scale driver from the scale-type setting, which is the position in the scale_type_sp
 * spinner (array scale_type_sp_str): 0 none, 1 顶尖OS2X (FrameScale), 2 大华 (LineScale),
 * 3 顶尖 with the &lt;PB&gt; command (FrameScale sends it for this type), 4 托利多 (ToledoScale).
 */
public class ScaleFactory {

    public static final int SCALE_NONE = 0;
    public static final int SCALE_FRAME = 1;
    public static final int SCALE_LINE = 2;
    public static final int SCALE_FRAME_PB = 3;
    public static final int SCALE_TOLEDO = 4;

    /**
     * A new, unopened driver for the configured type; null when no scale is used.
     */
    public static Scale createScale() {
        switch (KitchenSettings.getScaleType()) {
            case SCALE_FRAME:
            case SCALE_FRAME_PB:
                return new FrameScale();
            case SCALE_LINE:
                return new LineScale();
            case SCALE_TOLEDO:
                return new ToledoScale();
            default:
                return null;
        }
    }
}

package beltatix.boysphotoeditorpro.photoeditor.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The editor's photo effects, each a colour filter on an ImageView.
 */
public class EffectFilters {

    /**
     * Sets a filter that first sets the saturation, then scales the red, green and blue channels and
     * adds the same offset (0 to 255) to each.
     */
    private static void apply(ImageView view, float saturation, float red, float green, float blue, float offset) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        matrix.postConcat(new ColorMatrix(new float[]{
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0}));
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public static void applyOriginal(ImageView view) {
        view.clearColorFilter();
    }

    /** Grey. */
    public static void applyEffect1(ImageView view) {
        apply(view, 0, 1, 1, 1, 0);
    }

    /** Sepia. */
    public static void applyEffect4(ImageView view) {
        apply(view, 0, 1f, 0.85f, 0.65f, 0);
    }

    /** Negative. */
    public static void applyEffect5(ImageView view) {
        apply(view, 1, -1, -1, -1, 255);
    }

    /** Warm. */
    public static void applyEffect6(ImageView view) {
        apply(view, 1, 1.2f, 1f, 0.75f, 0);
    }

    /** Cool. */
    public static void applyEffect7(ImageView view) {
        apply(view, 1, 0.75f, 1f, 1.25f, 0);
    }

    /** Vivid. */
    public static void applyEffect13(ImageView view) {
        apply(view, 2, 1, 1, 1, 0);
    }

    /** High contrast. */
    public static void applyEffect14(ImageView view) {
        apply(view, 1, 1.5f, 1.5f, 1.5f, -64);
    }

    /** Bright. */
    public static void applyEffect15(ImageView view) {
        apply(view, 1, 1, 1, 1, 60);
    }

    /** Dark. */
    public static void applyEffect16(ImageView view) {
        apply(view, 1, 0.55f, 0.55f, 0.55f, 0);
    }

    /** Faded. */
    public static void applyEffect17(ImageView view) {
        apply(view, 0.4f, 0.8f, 0.8f, 0.8f, 40);
    }

    /** Green tint. */
    public static void applyEffect18(ImageView view) {
        apply(view, 1, 0.8f, 1.25f, 0.8f, 0);
    }

    /** Rose tint. */
    public static void applyEffect19(ImageView view) {
        apply(view, 1, 1.25f, 0.85f, 1.05f, 10);
    }

    /** Blue mono. */
    public static void applyEffect20(ImageView view) {
        apply(view, 0, 0.7f, 0.85f, 1.2f, 0);
    }
}

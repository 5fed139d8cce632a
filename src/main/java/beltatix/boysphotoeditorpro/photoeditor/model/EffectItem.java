package beltatix.boysphotoeditorpro.photoeditor.model;

/**
 * An overlay of the editor: the thumbnail shown in its list and the drawable it lays over the photo.
 */
public class EffectItem {

    private final int thumbResId;
    private final int overlayResId;

    public EffectItem(int thumbResId, int overlayResId) {
        this.thumbResId = thumbResId;
        this.overlayResId = overlayResId;
    }

    public int getThumbResId() {
        return thumbResId;
    }

    public int getOverlayResId() {
        return overlayResId;
    }
}

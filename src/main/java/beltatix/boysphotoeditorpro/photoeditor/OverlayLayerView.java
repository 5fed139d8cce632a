package beltatix.boysphotoeditorpro.photoeditor;

import android.content.Context;

/**
 * An overlay layer of the editor's frame, moved and edited like a sticker layer.
 */
public class OverlayLayerView extends StickerView {

    public OverlayLayerView(Context context) {
        super(context);
    }
}

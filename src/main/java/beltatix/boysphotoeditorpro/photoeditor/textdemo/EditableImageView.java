/*
 * Draws the image as an ImageView does and, while setInEdit(true) holds, a 3 px custom_main frame
 * over its whole bounds; setInEdit redraws, so the frame appears or goes at once.
 */
package beltatix.boysphotoeditorpro.photoeditor.textdemo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import beltatix.boysphotoeditorpro.photoeditor.R;

/**
 * An image that shows an edit frame around itself while it is being edited.
 */
public class EditableImageView extends ImageView {

    private final Paint framePaint = new Paint();
    private boolean inEdit;

    public EditableImageView(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(getResources().getColor(R.color.custom_main));
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first, so the frame lies over it.
        super.onDraw(canvas);
        if (inEdit) {
            // The stroke is centred on the view's edges, so part of its width can fall outside the
            // view.
            canvas.drawRect(0, 0, getWidth(), getHeight(), framePaint);
        }
    }
}

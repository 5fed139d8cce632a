package beltatix.boysphotoeditorpro.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

/**
 * One layer of the editor's frame: a drawable at its own size, first in the middle of the frame.
 * While its control items (a frame around it) show, it is being edited; a touch on it shows them
 * and a drag moves it. Touches beside it pass on to the views below.
 */
public class StickerView extends View {

    private final Paint controlPaint = new Paint();
    private Drawable drawable;
    private boolean controlItemsHidden;
    /** How far it has been dragged from the middle of the frame. */
    private float moveX, moveY;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        controlPaint.setStyle(Paint.Style.STROKE);
        controlPaint.setStrokeWidth(3);
        controlPaint.setColor(getResources().getColor(R.color.custom_main));
    }

    public void setImageResource(int resId) {
        drawable = ContextCompat.getDrawable(getContext(), resId).mutate();
        invalidate();
    }

    /** Tints the drawable's visible pixels with the colour. */
    public void setColor(int color) {
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        invalidate();
    }

    public void setControlItemsHidden(boolean hidden) {
        controlItemsHidden = hidden;
        invalidate();
    }

    /** Takes no room of its own: the frame around it is as large as its photo. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    private Rect bounds() {
        int left = Math.round((getWidth() - drawable.getIntrinsicWidth()) / 2f + moveX);
        int top = Math.round((getHeight() - drawable.getIntrinsicHeight()) / 2f + moveY);
        return new Rect(left, top, left + drawable.getIntrinsicWidth(), top + drawable.getIntrinsicHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect bounds = bounds();
        drawable.setBounds(bounds);
        drawable.draw(canvas);
        if (!controlItemsHidden) {
            canvas.drawRect(bounds, controlPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (!bounds().contains((int) event.getX(), (int) event.getY())) {
                return false;
            }
            setControlItemsHidden(false);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            moveX += event.getX() - lastX;
            moveY += event.getY() - lastY;
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}

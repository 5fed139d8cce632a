package beltatix.boysphotoeditorpro.photoeditor.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on with one finger and scales it with two.
 */
public class ZoomTouchListener implements View.OnTouchListener {

    private float lastX, lastY, lastSpan;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Screen pixels: the view's own coordinates move and scale with it.
        float x = event.getRawX();
        float y = event.getRawY();
        float span = event.getPointerCount() < 2 ? 0 : view.getScaleX()
                * (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (span > 0 && lastSpan > 0) {
                view.setScaleX(view.getScaleX() * span / lastSpan);
                view.setScaleY(view.getScaleY() * span / lastSpan);
            } else if (span == 0 && lastSpan == 0) {
                view.setTranslationX(view.getTranslationX() + x - lastX);
                view.setTranslationY(view.getTranslationY() + y - lastY);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // The finger that stays starts a new drag on its next move.
            span = -1;
        }
        lastX = x;
        lastY = y;
        lastSpan = span;
        return true;
    }
}

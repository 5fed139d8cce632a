package beltatix.boysphotoeditorpro.photoeditor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows a bitmap fitted to the view and changes its pixels in place where it is touched. Modes: 0
 * zoom (no drawing), 1 manual (a drag makes a circle of the radius transparent), 2 auto (a tap
 * makes the pixels that are connected to the tapped one, and whose colour is within the threshold
 * of its colour, transparent), 4 restore (a drag paints the original pixels back in the circle).
 * The touch point is moved by the offset on y. Radius and offset are screen pixels.
 */
public class EraseView extends View {

    private final Bitmap bitmap;
    private final Matrix toView = new Matrix();
    private final Matrix toBitmap = new Matrix();
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint restorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Pixels before each finished stroke or tap, and before each undo. */
    private final ArrayList<int[]> undoSteps = new ArrayList<>();
    private final ArrayList<int[]> redoSteps = new ArrayList<>();
    private int mode;
    private int radius = 10;
    private int threshold = 10;
    private int offset;
    private boolean touchEnabled = true;
    private float scale = 1;
    private float lastX, lastY;

    public EraseView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        for (Paint paint : new Paint[]{erasePaint, restorePaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        Bitmap original = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        restorePaint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        restorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    /** When false, touches pass on to the views below. */
    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void undo() {
        step(undoSteps, redoSteps);
    }

    public void redo() {
        step(redoSteps, undoSteps);
    }

    private void step(ArrayList<int[]> from, ArrayList<int[]> to) {
        if (from.isEmpty()) {
            return;
        }
        to.add(pixels());
        bitmap.setPixels(from.remove(from.size() - 1), 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    private int[] pixels() {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        toView.setScale(scale, scale);
        toView.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        toView.invert(toBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, toView, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mode == 0) {
            return false;
        }
        float[] point = {event.getX(), event.getY() + offset};
        toBitmap.mapPoints(point);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            undoSteps.add(pixels());
            redoSteps.clear();
            if (mode == 2) {
                fill((int) point[0], (int) point[1]);
            } else {
                lastX = point[0];
                lastY = point[1];
            }
        }
        if (mode != 2 && (event.getActionMasked() == MotionEvent.ACTION_DOWN
                || event.getActionMasked() == MotionEvent.ACTION_MOVE)) {
            Paint paint = mode == 4 ? restorePaint : erasePaint;
            paint.setStrokeWidth(2 * radius / scale);
            new Canvas(bitmap).drawLine(lastX, lastY, point[0], point[1], paint);
            lastX = point[0];
            lastY = point[1];
        }
        invalidate();
        return true;
    }

    /** Makes the pixels connected to (x, y) whose colour is within the threshold of its colour transparent. */
    private void fill(int x, int y) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return;
        }
        int[] pixels = pixels();
        int target = pixels[y * width + x];
        boolean[] reached = new boolean[pixels.length];
        int[] pending = new int[pixels.length];
        int count = 0;
        pending[count++] = y * width + x;
        reached[y * width + x] = true;
        while (count > 0) {
            int i = pending[--count];
            pixels[i] = Color.TRANSPARENT;
            int[] neighbours = {i % width > 0 ? i - 1 : -1, i % width < width - 1 ? i + 1 : -1, i - width, i + width};
            for (int n : neighbours) {
                if (n >= 0 && n < pixels.length && !reached[n] && near(pixels[n], target)) {
                    reached[n] = true;
                    pending[count++] = n;
                }
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private boolean near(int color, int target) {
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs((color >>> shift & 0xFF) - (target >>> shift & 0xFF)) > threshold) {
                return false;
            }
        }
        return true;
    }
}

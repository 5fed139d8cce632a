/*
 * Stand-in for the crop view library: shows the image with a fixed crop frame drawn over it (the
 * largest frame of the mode's ratio, centred) and crops to that frame. The frame is not dragged.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    /** Each with its frame's width to height; 0 to 0 for the image's own. */
    public enum CropMode {
        FIT_IMAGE(0, 0), FREE(0, 0), SQUARE(1, 1), RATIO_3_4(3, 4), RATIO_4_3(4, 3), RATIO_9_16(9, 16),
        RATIO_16_9(16, 9), CIRCLE(1, 1), CIRCLE_SQUARE(1, 1);

        private final int width, height;

        CropMode(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap image;
    private int ratioWidth = 1, ratioHeight = 1;
    private boolean circleFrame, circleCrop;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setCropMode(CropMode mode) {
        setFrame(mode.width, mode.height, mode == CropMode.CIRCLE || mode == CropMode.CIRCLE_SQUARE,
                mode == CropMode.CIRCLE);
    }

    public void setCustomRatio(int width, int height) {
        setFrame(width, height, false, false);
    }

    private void setFrame(int width, int height, boolean circleFrame, boolean circleCrop) {
        ratioWidth = width;
        ratioHeight = height;
        this.circleFrame = circleFrame;
        this.circleCrop = circleCrop;
        invalidate();
    }

    public void rotateImage(RotateDegrees degrees) {
        if (image != null) {
            Matrix rotation = new Matrix();
            rotation.setRotate(degrees.degrees);
            setImageBitmap(Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), rotation, true));
        }
    }

    /** The frame in the image's pixels. */
    private Rect frame() {
        int width = image.getWidth();
        int height = image.getHeight();
        if (ratioWidth > 0) {
            if ((long) width * ratioHeight > (long) height * ratioWidth) {
                width = height * ratioWidth / ratioHeight;
            } else {
                height = width * ratioHeight / ratioWidth;
            }
        }
        int left = (image.getWidth() - width) / 2;
        int top = (image.getHeight() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    /** The framed part of the image, transparent outside the circle in CIRCLE mode; null with no image. */
    public Bitmap getCroppedBitmap() {
        if (image == null) {
            return null;
        }
        Rect frame = frame();
        Bitmap cropped = Bitmap.createBitmap(image, frame.left, frame.top, frame.width(), frame.height());
        if (!circleCrop) {
            return cropped;
        }
        Bitmap circle = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(circle).drawOval(new RectF(0, 0, frame.width(), frame.height()), paint);
        return circle;
    }

    /**
     * Only a white outline is drawn here; the library's view also dims the image outside the frame
     * and draws handles and guide lines.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null) {
            return;
        }
        RectF frame = new RectF(frame());
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        if (circleFrame) {
            canvas.drawOval(frame, framePaint);
        } else {
            canvas.drawRect(frame, framePaint);
        }
    }
}

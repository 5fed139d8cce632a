/*
 * Robolectric tests of CropActivity, run through the Screens helpers: each opens the crop screen
 * on a generated photo, clicks its buttons and reads the result from the CropImageView's cropped
 * bitmap or, after Done, from AppConstants.croppedBitmap. They cover the first square frame, every
 * frame mode's crop size and highlight, rotation, the size handed to Image_Edit_Screen, a file
 * that cannot be read, and back.
 */
package beltatix.boysphotoeditorpro.photoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import beltatix.boysphotoeditorpro.photoeditor.R;
import beltatix.boysphotoeditorpro.photoeditor.utils.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    /**
     * A 200 x 100 photo that the tests read as two 100 px wide columns, red on the left and blue
     * on the right.
     */
    private static final Bitmap RED_BLUE = Screens.photo(200, 100, Color.RED, Color.BLUE);

    private static Bitmap cropped(CropActivity crop) {
        return ((CropImageView) crop.findViewById(R.id.cropImageView)).getCroppedBitmap();
    }

    @Test
    public void showsThePhotoInASquareFrameFirst() throws Exception {
        CropActivity crop = Screens.crop(RED_BLUE);

        Bitmap square = cropped(crop);
        assertEquals(100, square.getWidth());
        assertEquals(100, square.getHeight());
        // The centred 100 x 100 square covers photo x 50 to 150, so its x 10 is photo x 60 (red)
        // and its x 90 is photo x 140 (blue).
        assertEquals(Color.RED, square.getPixel(10, 50));
        assertEquals(Color.BLUE, square.getPixel(90, 50));
        // The photo fills the 320 px wide view (1.6 times); the frame's left side is at 50 * 1.6.
        Bitmap shown = Screens.draw(crop.findViewById(R.id.cropImageView));
        assertEquals(Color.RED, shown.getPixel(40, shown.getHeight() / 2));
        // The frame's line is drawn white at 80; 40 and 300 are photo x 25 and 187.5, outside the
        // frame, and show the photo's colours unchanged.
        assertEquals(Color.WHITE, shown.getPixel(80, shown.getHeight() / 2));
        assertEquals(Color.BLUE, shown.getPixel(300, shown.getHeight() / 2));
    }

    @Test
    public void eachModeSetsItsFrameAndHighlightsOnlyItsOwnIconAndLabel() throws Exception {
        CropActivity crop = Screens.crop(RED_BLUE);
        // button, icon, label, and the crop of the 200 x 100 photo that its frame gives
        int[][] modes = {
                {R.id.buttonFree, R.id.iv_free, R.id.tv_free, 200, 100},
                {R.id.button1_1, R.id.iv_one11, R.id.tv_one11, 100, 100},
                {R.id.buttonFitImage, R.id.iv_fitImage, R.id.tv_fitImage, 200, 100},
                {R.id.button3_4, R.id.iv_34, R.id.tv_34, 75, 100},
                {R.id.button4_3, R.id.iv_43, R.id.tv_43, 133, 100},
                {R.id.button9_16, R.id.iv_916, R.id.tv_916, 56, 100},
                {R.id.button16_9, R.id.iv_169, R.id.tv_169, 177, 100},
                {R.id.buttonCustom, R.id.iv_custom, R.id.tv_custom, 140, 100},
                {R.id.buttonCircle, R.id.iv_circle, R.id.tv_circle, 100, 100},
                {R.id.buttonShowCircleButCropAsSquare, R.id.iv_squrecircle, R.id.tv_squrecircle, 100, 100}};
        int highlight = crop.getResources().getColor(R.color.custom_main);
        int white = crop.getResources().getColor(R.color.white);
        // The modes are clicked in turn on one screen, so each click must also turn the previous
        // mode's icon and label back to white. Widths follow from the 100 px height: 3:4 gives 75,
        // 4:3 gives 133, 9:16 gives 56 and 16:9 gives 177, each cut down to a whole pixel.
        for (int[] mode : modes) {
            crop.findViewById(mode[0]).performClick();

            Bitmap cropped = cropped(crop);
            assertEquals(mode[3], cropped.getWidth());
            assertEquals(mode[4], cropped.getHeight());
            for (int[] other : modes) {
                int colour = other == mode ? highlight : white;
                assertEquals(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_ATOP),
                        ((ImageView) crop.findViewById(other[1])).getColorFilter());
                assertEquals(colour, ((TextView) crop.findViewById(other[2])).getCurrentTextColor());
            }
        }
        // The circle is cropped round, and only shown round in the last mode.
        crop.findViewById(R.id.buttonCircle).performClick();
        // Pixel (1, 1) is a corner of the square, outside the circle that fits in it, so the
        // circle crop leaves it transparent; the last mode crops the full square, where photo x 51
        // is red.
        assertEquals(Color.TRANSPARENT, cropped(crop).getPixel(1, 1));
        crop.findViewById(R.id.buttonShowCircleButCropAsSquare).performClick();
        assertEquals(Color.RED, cropped(crop).getPixel(1, 1));
    }

    @Test
    public void rotateTurnsThePhotoAQuarterTurnEachWay() throws Exception {
        CropActivity crop = Screens.crop(RED_BLUE);

        crop.findViewById(R.id.buttonRotateRight).performClick();
        // A right turn moves the red left half to the top, so in the 100 x 100 crop (50, 10) is
        // red and (50, 90) blue.
        assertEquals(Color.RED, cropped(crop).getPixel(50, 10));
        assertEquals(Color.BLUE, cropped(crop).getPixel(50, 90));

        crop.findViewById(R.id.buttonRotateLeft).performClick();
        assertEquals(Color.RED, cropped(crop).getPixel(10, 50));
        // The first left turn undoes the right one; this second turns the photo a quarter
        // counter-clockwise from the start, moving red to the bottom.
        crop.findViewById(R.id.buttonRotateLeft).performClick();
        assertEquals(Color.BLUE, cropped(crop).getPixel(50, 10));
        assertEquals(Color.RED, cropped(crop).getPixel(50, 90));
    }

    /** Done on the photo with the frame; the size that the editor is handed on a 320 x 470 display. */
    private static Bitmap done(int width, int height, int frameButton) throws Exception {
        CropActivity crop = Screens.crop(Screens.photo(width, height, Color.GREEN));
        crop.findViewById(frameButton).performClick();
        crop.findViewById(R.id.buttonDone).performClick();
        assertEquals(Image_Edit_Screen.class.getName(), Screens.next(crop).getComponent().getClassName());
        assertTrue(crop.isFinishing());
        return AppConstants.croppedBitmap;
    }

    @Test
    public void doneHandsTheFramedPartOnScaledDownToTheDisplay() throws Exception {
        // A 1:1 frame on 640 x 400 crops 400 x 400, scaled by 320 / 400 = 0.8 to 320 x 320.
        Bitmap wide = done(640, 400, R.id.button1_1);
        assertEquals(320, wide.getWidth());
        assertEquals(320, wide.getHeight());
        assertEquals(Color.GREEN, wide.getPixel(160, 160));

        Bitmap tall = done(200, 1000, R.id.buttonFree);
        // The 200 x 1000 photo is limited by height: 470 / 1000 = 0.47 gives 94 x 470.
        assertEquals(94, tall.getWidth());
        assertEquals(470, tall.getHeight());

        Bitmap tallAndWide = done(400, 500, R.id.buttonFree);
        // For 400 x 500 the width limits: min(320 / 400, 470 / 500) = 0.8 gives 320 x 400.
        assertEquals(320, tallAndWide.getWidth());
        assertEquals(400, tallAndWide.getHeight());

        Bitmap small = done(200, 100, R.id.buttonFree);
        // A photo that already fits is not scaled up.
        assertEquals(200, small.getWidth());
        assertEquals(100, small.getHeight());
    }

    @Test
    public void doneWithoutAPhotoShowsAToastAndClosesTheScreen() throws Exception {
        // A file URI that points to no file, so the screen has no photo.
        CropActivity crop = Screens.open(CropActivity.class,
                Screens.pick(Uri.fromFile(new File("/no/such/photo.png"))));

        crop.findViewById(R.id.buttonDone).performClick();

        assertEquals("Problem get File", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.next(crop));
        assertTrue(crop.isFinishing());
    }

    @Test
    public void backClosesTheScreen() throws Exception {
        CropActivity crop = Screens.crop(RED_BLUE);

        crop.findViewById(R.id.Iv_back_crop).performClick();

        assertTrue(crop.isFinishing());
        assertNull(Screens.next(crop));
    }
}

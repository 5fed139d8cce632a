/*
 * Robolectric tests of EraseActivity, opened from Image_Edit_Screen on a generated 160 x 100
 * photo. Touches go to the main_rel layout at points worked out from photo pixels, and results are
 * read back from the pixels of AppConstants.croppedBitmap. They cover the manual, auto, restore
 * and zoom tools, each tool's highlight and rows, undo and redo with their progress dialogs, and
 * what the editor shows and saves after the screen closes.
 */
package beltatix.boysphotoeditorpro.photoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import beltatix.boysphotoeditorpro.photoeditor.R;
import beltatix.boysphotoeditorpro.photoeditor.utils.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class EraseActivityTest {

    static final int A = Color.rgb(200, 0, 0), A2 = Color.rgb(215, 0, 0), B = Color.rgb(0, 0, 200);

    private EraseActivity eraser;
    private ViewGroup mainLayout;

    /** Opens the erase screen from the editor, over a 160 x 100 photo of the colours, and picks the tool. */
    private ActivityController<Image_Edit_Screen> open(int tool, int... colours) throws Exception {
        ActivityController<Image_Edit_Screen> editor = Screens.startEditor(Screens.photo(160, 100, colours));
        eraser = Screens.eraser(editor.get());
        mainLayout = (ViewGroup) eraser.findViewById(R.id.main_rel);
        click(tool);
        return editor;
    }

    private void click(int id) {
        eraser.findViewById(id).performClick();
        Screens.idle();
    }

    private void progress(int seekBar, int progress) {
        ((SeekBar) eraser.findViewById(seekBar)).setProgress(progress);
    }

    /** Touches the erase view at the photo's pixels (x, y, x, y, ...). */
    private void touch(float... photoPoints) {
        // The view at index 1 of main_rel takes the erasing touches; index 0 is the faint overlay
        // that restore shows.
        View eraseView = mainLayout.getChildAt(1);
        Bitmap photo = AppConstants.croppedBitmap;
        // The same fit as EraseView: the photo is scaled by the smaller of the two ratios and
        // centred, so with the photo shown at twice its size photo x 40 becomes view x 80 plus any
        // left margin.
        float scale = Math.min(eraseView.getWidth() / (float) photo.getWidth(), eraseView.getHeight() / (float) photo.getHeight());
        float[] points = new float[photoPoints.length];
        for (int i = 0; i < points.length; i += 2) {
            points[i] = (eraseView.getWidth() - photo.getWidth() * scale) / 2 + photoPoints[i] * scale;
            points[i + 1] = (eraseView.getHeight() - photo.getHeight() * scale) / 2 + photoPoints[i + 1] * scale;
        }
        Screens.touch(mainLayout, points);
    }

    private static int alphaAt(int x, int y) {
        return Color.alpha(AppConstants.croppedBitmap.getPixel(x, y));
    }

    @Test
    public void manualErasesACircleOfTheRadiusAroundTheTouchMovedByTheOffset() throws Exception {
        open(R.id.iv_Manual, A);
        // The photo is shown twice its size: radius 10 + 10 and offset 320 - 300 are 10 photo pixels.
        progress(R.id.radius_seekbar, 10);
        progress(R.id.offset_seekbar, 320);

        touch(40, 40, 60, 40, 80, 40);

        // The stroke runs along photo y 40, moved by the offset to y 50, with radius 10: (60, 58)
        // is 8 from its line and erased, (60, 62) is 12 away and kept, and the round ends reach x
        // 32 but not x 28.
        assertEquals(0, alphaAt(60, 50));
        assertEquals(0, alphaAt(60, 58));
        assertEquals(0, alphaAt(32, 50));
        assertEquals(255, alphaAt(60, 62));
        assertEquals(255, alphaAt(60, 38));
        assertEquals(255, alphaAt(28, 50));
    }

    @Test
    public void autoErasesTheConnectedPixelsWithinTheThreshold() throws Exception {
        open(R.id.iv_Auto, A, A2, B, A, A2);

        touch(16, 50);
        progress(R.id.threshold_seekbar, 10);
        // The first tap stops before column 1, so the threshold in effect when the screen opens
        // does not cover A2; the second tap, on column 3, spreads into column 4, so the threshold
        // that progress 10 sets must.
        touch(112, 50);

        // 32 pixel wide columns: A, A2 (15 from A), B, A, A2
        int[] alphas = {0, 255, 255, 0, 0};
        for (int column = 0; column < 5; column++) {
            assertEquals(alphas[column], alphaAt(column * 32 + 16, 50));
        }
    }

    @Test
    public void restoreShowsTheOriginalFaintlyAndPaintsItBack() throws Exception {
        open(R.id.iv_Manual, A);
        touch(40, 50, 120, 50);
        assertEquals(0, alphaAt(60, 50));

        click(R.id.iv_Restore);
        int under = Screens.draw(mainLayout).getPixel(mainLayout.getWidth() / 2, mainLayout.getHeight() / 2);
        // Under the erased centre of the photo the overlay shows the original at about 40% alpha,
        // 102 of 255, give or take 3.
        assertEquals(0.4f * 255, Color.alpha(under), 3);
        assertEquals(Color.red(A), Color.red(under), 3);
        touch(40, 50, 80, 50);

        // The restore stroke from x 40 to 80 paints A back at x 60, while x 100, beyond its end,
        // stays erased.
        assertEquals(A, AppConstants.croppedBitmap.getPixel(60, 50));
        assertEquals(0, alphaAt(100, 50));
    }

    @Test
    public void zoomMovesAndScalesTheViewAndErasesNothing() throws Exception {
        open(R.id.iv_Zoom, A);

        Screens.touch(mainLayout, 100, 100, 120, 110, 130, 120);
        // One finger moving from (100, 100) through (120, 110) to (130, 120) adds up to a shift of
        // 30 by 20.
        assertEquals(30, mainLayout.getTranslationX(), 0.1);
        assertEquals(20, mainLayout.getTranslationY(), 0.1);

        long time = SystemClock.uptimeMillis();
        mainLayout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        mainLayout.dispatchTouchEvent(twoFingers(time, MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 100));
        mainLayout.dispatchTouchEvent(twoFingers(time, MotionEvent.ACTION_MOVE, 200));
        // The fingers move from 100 to 200 px apart, so the layout is scaled by 200 / 100 = 2.
        assertEquals(2, mainLayout.getScaleX(), 0.01);
        assertEquals(2, mainLayout.getScaleY(), 0.01);
        assertEquals(A, AppConstants.croppedBitmap.getPixel(80, 50));
    }

    /** Two fingers on a line, the first at (100, 100), the second the distance to its right. */
    private MotionEvent twoFingers(long time, int action, float distance) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            properties[i].id = i;
            coords[i].x = 100 + i * distance;
            coords[i].y = 100;
        }
        // Two pointers with ids 0 and 1, precision 1 on both axes, and no meta state, buttons,
        // device, edge flags, source or flags.
        return MotionEvent.obtain(time, time, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void eachToolHighlightsItselfAndShowsOnlyItsOwnRow() throws Exception {
        open(R.id.iv_Manual, A);
        // tool, icon, label, then shown or not: offset row, threshold row, overlay
        int[][] tools = {
                {R.id.iv_Manual, R.id.image_manual, R.id.tt_manual, 1, 0, 0},
                {R.id.iv_Auto, R.id.image_auto, R.id.ttauto, 0, 1, 0},
                {R.id.iv_Restore, R.id.image_restore, R.id.ttrestore, 1, 0, 1},
                {R.id.iv_Zoom, R.id.image_zoom, R.id.ttzoom, 0, 0, 0}};
        int highlight = eraser.getResources().getColor(R.color.custom_main);
        int white = eraser.getResources().getColor(R.color.white);
        // Tools are clicked in turn on one screen, so each click must also clear the previous
        // tool's highlight and hide rows that no longer apply; isShown is true only when the view
        // and all its ancestors are visible.
        for (int[] tool : tools) {
            click(tool[0]);

            for (int[] other : tools) {
                int colour = other == tool ? highlight : white;
                assertEquals(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_ATOP),
                        ((ImageView) eraser.findViewById(other[1])).getColorFilter());
                assertEquals(colour, ((TextView) eraser.findViewById(other[2])).getCurrentTextColor());
            }
            assertEquals(tool[3] == 1, eraser.findViewById(R.id.lay_offset_seek).isShown());
            assertEquals(tool[4] == 1, eraser.findViewById(R.id.lay_threshold_seek).isShown());
            assertEquals(tool[5] == 1, mainLayout.getChildAt(0).isShown());
        }
    }

    /** Clicks undo or redo; waits until its dialog, which shows the text, is gone. */
    private void step(int button, String text) throws Exception {
        click(button);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(text, shadowOf(dialog).getMessage().toString());
        // Polls up to 100 times, 50 ms apart, about 5 seconds, before requiring the dialog to be
        // gone.
        for (int wait = 0; dialog.isShowing() && wait < 100; wait++) {
            Thread.sleep(50);
            Screens.idle();
        }
        assertFalse(dialog.isShowing());
    }

    @Test
    public void undoAndRedoStepOneStrokeAtATime() throws Exception {
        open(R.id.iv_Manual, A);
        touch(20, 50, 40, 50);
        touch(100, 50, 120, 50);

        step(R.id.iv_Undo, "Undoing...");
        // Each stroke is one step: the first undo takes back only the second stroke, the next
        // takes back the first, and redo puts back the first only.
        assertEquals(0, alphaAt(30, 50));
        assertEquals(255, alphaAt(110, 50));
        step(R.id.iv_Undo, "Undoing...");
        assertEquals(255, alphaAt(30, 50));
        step(R.id.iv_Redo, "Redoing...");
        assertEquals(0, alphaAt(30, 50));
        assertEquals(255, alphaAt(110, 50));
    }

    @Test
    public void backAndSaveCloseTheScreenAndTheEditorShowsAndSavesTheErasedPhoto() throws Exception {
        ActivityController<Image_Edit_Screen> editor = open(R.id.iv_Manual, A);
        touch(40, 50, 120, 50);
        // Save closes the eraser; it is then opened again and closed with back, after which the
        // editor must still show the erased photo.
        click(R.id.iv_save);
        assertTrue(eraser.isFinishing());
        eraser = Screens.eraser(editor.get());
        click(R.id.iv_Back);
        assertTrue(eraser.isFinishing());

        // The editor is paused and resumed before its frame is drawn, as on coming back from the
        // eraser.
        editor.pause().resume();
        Screens.idle();

        Bitmap shown = Screens.draw(editor.get().findViewById(R.id.main_frame));
        assertEquals(0, Color.alpha(shown.getPixel(80, 50)));
        assertEquals(A, shown.getPixel(80, 10));
        Bitmap saved = BitmapFactory.decodeFile(SaveAndShareTest.save(editor.get()).getPath());
        // JPEG keeps no alpha, so the erased pixel is read back as black; assertNear allows for
        // JPEG's lossy colours.
        SaveAndShareTest.assertNear(Color.BLACK, saved.getPixel(80, 50));
        SaveAndShareTest.assertNear(A, saved.getPixel(80, 10));
    }
}

/*
 * Robolectric tests of the editor screen, opened before each test through the launcher and the
 * crop screen's Done with a plain 100 x 80 photo. Each test taps buttons and list items and runs
 * the main looper's due work. It then reads results as pixels of the whole frame drawn into a
 * bitmap, so every stacked layer counts. With one photo colour, any pixel not under a layer should
 * read exactly PHOTO. Ads are counted from the lines logged under the InterstitialAd tag.
 */
package beltatix.boysphotoeditorpro.photoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import beltatix.boysphotoeditorpro.photoeditor.R;
import beltatix.boysphotoeditorpro.photoeditor.StickerView;
import beltatix.boysphotoeditorpro.photoeditor.utils.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class ImageEditScreenTest {

    /**
     * Each channel differs, so a filter that changes any one of red, green or blue changes this
     * value.
     */
    static final int PHOTO = Color.rgb(200, 100, 50);
    /** The 100 x 80 photo's middle, where a new layer sits, and a point left of the layer. */
    static final int X = 50, Y = 40, LEFT = 10;

    private Image_Edit_Screen editor;
    private ViewGroup frame;

    @Before
    public void openTheEditor() throws Exception {
        editor = Screens.editor(Screens.photo(100, 80, PHOTO));
        frame = (ViewGroup) editor.findViewById(R.id.main_frame);
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        Screens.idle();
    }

    /** Taps the item of the list: what the list shows at that position. */
    private View tap(int list, int position) {
        View item = ((ViewGroup) ((ViewGroup) editor.findViewById(list)).getChildAt(0)).getChildAt(position);
        item.performClick();
        Screens.idle();
        return item;
    }

    private int shown(int x, int y) {
        return Screens.draw(frame).getPixel(x, y);
    }

    private static int colourOf(int drawable) {
        // Decodes the drawable afresh and samples its pixel (24, 24); the tests expect a layer
        // made from it to show that colour at the photo's middle.
        return BitmapFactory.decodeResource(org.robolectric.RuntimeEnvironment.getApplication().getResources(), drawable)
                .getPixel(24, 24);
    }

    @Test
    public void showsTheCroppedPhoto() {
        ImageView image = (ImageView) editor.findViewById(R.id.image_view);
        // assertSame checks identity: the image view must hold the very bitmap kept in the static
        // field, not an equal one.
        assertSame(AppConstants.croppedBitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals(100, frame.getWidth());
        assertEquals(80, frame.getHeight());
        assertEquals(PHOTO, shown(X, Y));
    }

    @Test
    public void eachEffectPreviewsItsFilterAndATapAppliesItToThePhoto() {
        click(R.id.open_effect);
        assertTrue(editor.findViewById(R.id.HL_Effact).isShown());

        int[] effects = {R.id.ef_original, R.id.ef1, R.id.ef4, R.id.ef5, R.id.ef6, R.id.ef7, R.id.ef13,
                R.id.ef14, R.id.ef15, R.id.ef16, R.id.ef17, R.id.ef18, R.id.ef19, R.id.ef20};
        Set<Integer> previews = new HashSet<>();
        Set<Integer> photos = new HashSet<>();
        for (int effect : effects) {
            View thumbnail = editor.findViewById(effect);
            // Each thumbnail's centre is sampled before its tap, so the preview set gets one
            // colour per thumbnail.
            previews.add(Screens.draw(thumbnail).getPixel(thumbnail.getWidth() / 2, thumbnail.getHeight() / 2));
            thumbnail.performClick();
            photos.add(shown(X, Y));
            if (effect == R.id.ef_original) {
                assertEquals(PHOTO, shown(X, Y));
            }
        }
        // Sets drop duplicates, so sizes of 14 mean every preview, and every filtered photo,
        // differs from all the others.
        assertEquals(effects.length, previews.size());
        assertEquals(effects.length, photos.size());

        // The loop's last tap was ef20, so this is its result; closing the panel must leave it on
        // the photo.
        int filtered = shown(X, Y);
        click(R.id.btn_cancel1);
        assertFalse(editor.findViewById(R.id.HL_Effact).isShown());
        assertEquals(filtered, shown(X, Y));
    }

    /** Taps the overlay list's item and waits for the image loader to lay it over the photo and fade it in. */
    private void overlay(int position) throws InterruptedException {
        tap(R.id.list_effect, position);
        ImageView overlay = (ImageView) editor.findViewById(R.id.bike_view);
        // Polls at most 500 times, 10 ms apart (about five seconds), idling between sleeps so a
        // result posted back can land. If the view still holds an earlier drawable, the loop ends
        // at once and only the one-second idle below gives the new image time.
        for (int wait = 0; wait < 500 && overlay.getDrawable() == null; wait++) {
            Thread.sleep(10);
            Screens.idle();
        }
        // Moves the looper's clock on by one second so a delayed fade-in runs to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void anOverlayTapLaysItsDrawableOverThePhoto() throws InterruptedException {
        click(R.id.open_overlay);
        ViewGroup items = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.list_effect)).getChildAt(0);
        assertTrue(items.isShown());
        assertEquals(16, items.getChildCount());

        overlay(3);
        Bitmap o3 = BitmapFactory.decodeResource(editor.getResources(), R.drawable.o_3);
        // Half see-through: half the photo and half the overlay.
        int mixed = shown(X, Y);
        // Only pixel (0, 0) of the overlay is taken as its colour. For example, photo red 200 and
        // overlay red 0 expect 100, within 2; green is not checked.
        assertEquals((Color.red(PHOTO) + Color.red(o3.getPixel(0, 0))) / 2f, Color.red(mixed), 2);
        assertEquals((Color.blue(PHOTO) + Color.blue(o3.getPixel(0, 0))) / 2f, Color.blue(mixed), 2);

        overlay(0);
        assertEquals(PHOTO, shown(X, Y));

        click(R.id.btn_cancel3);
        assertFalse(items.isShown());
    }

    @Test
    public void eachItemListAddsLayersAndShowsTheAdOnItsFirstAddOnly() {
        // open button, list, close button, items, first two drawables
        int[][] lists = {
                {R.id.open_stickers, R.id.list_stickers, R.id.btn_cancel2, 42, R.drawable.img_1, R.drawable.img_2},
                {R.id.open_caps, R.id.list_cap, R.id.cap_btn_cancel2, 29, R.drawable.cap_1, R.drawable.cap_2},
                {R.id.open_mutch, R.id.list_mutch, R.id.mutch_btn_cancel2, 14, R.drawable.mus_1, R.drawable.mus_2},
                {R.id.open_dadhi, R.id.list_dadhi, R.id.dadhi_btn_cancel2, 30, R.drawable.mustachi_1, R.drawable.mustachi_2},
                {R.id.open_glass, R.id.list_glass, R.id.glass_btn_cancel2, 12, R.drawable.glass_1, R.drawable.glass_2}};
        int layers = frame.getChildCount();
        int ads = 0;
        for (int[] list : lists) {
            click(list[0]);
            ViewGroup items = (ViewGroup) ((ViewGroup) editor.findViewById(list[1])).getChildAt(0);
            assertTrue(items.isShown());
            assertEquals(list[3], items.getChildCount());

            tap(list[1], 0);
            // ads counts across all lists, so the first add in each list must log one more line
            // under the InterstitialAd tag, and the second add none.
            assertEquals(++ads, ShadowLog.getLogsForTag("InterstitialAd").size());
            assertEquals(colourOf(list[4]), shown(X, Y));
            tap(list[1], 1);
            assertEquals(ads, ShadowLog.getLogsForTag("InterstitialAd").size());
            // The newest layer is on top, with its controls showing.
            layers += 2;
            assertEquals(layers, frame.getChildCount());
            assertTrue(frame.getChildAt(layers - 1) instanceof StickerView);
            // The second layer sits at the same middle point and covers the first, so its
            // drawable's colour shows.
            assertEquals(colourOf(list[5]), shown(X, Y));
            // 24 px left of the middle, at (26, 40), the top layer's controls must show in the
            // custom_main colour.
            assertEquals(editor.getResources().getColor(R.color.custom_main), shown(X - 24, Y));

            click(list[2]);
            assertFalse(items.isShown());
        }
    }

    @Test
    public void aDragMovesTheLayerUnderTheFinger() {
        click(R.id.open_stickers);
        tap(R.id.list_stickers, 0);
        int sticker = colourOf(R.drawable.img_1);
        assertEquals(PHOTO, shown(LEFT, Y));

        // Down at (50, 40), moves to (30, 40) and (20, 40), then up: a 30 px shift left. The
        // layer's middle then lies near (20, 40), covering LEFT at 10 and leaving (65, 40) as bare
        // photo.
        Screens.touch(frame, X, Y, X - 20, Y, X - 30, Y);

        assertEquals(sticker, shown(LEFT, Y));
        assertEquals(PHOTO, shown(X + 15, Y));
    }

    private AlertDialog colourDialog() {
        click(R.id.open_text);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void pick(AlertDialog dialog, int colour, int button) {
        // Swatches are found by their Integer tag, which equals the autoboxed colour, so the
        // dialog must offer exactly Color.GREEN and Color.BLUE. With 12 evenly spaced hues, these
        // are the 120 and 240 degree swatches.
        dialog.getWindow().getDecorView().findViewWithTag(colour).performClick();
        dialog.getButton(button).performClick();
        Screens.idle();
    }

    @Test
    public void theColourDialogTintsEveryLayerOnOkOnly() {
        click(R.id.open_stickers);
        tap(R.id.list_stickers, 0);
        click(R.id.open_caps);
        tap(R.id.list_cap, 0);

        pick(colourDialog(), Color.GREEN, DialogInterface.BUTTON_POSITIVE);
        pick(colourDialog(), Color.BLUE, DialogInterface.BUTTON_NEGATIVE);

        // The two layers just added are the last two children; each is drawn alone and sampled at
        // the photo's middle.
        for (int layer = frame.getChildCount() - 2; layer < frame.getChildCount(); layer++) {
            assertEquals(Color.GREEN, Screens.draw(frame.getChildAt(layer)).getPixel(X, Y));
        }
    }

    @Test
    public void aTapBesideTheLayersHidesTheirControlsAndATapOnOneShowsItsOwn() {
        click(R.id.open_stickers);
        tap(R.id.list_stickers, 0);
        tap(R.id.list_stickers, 1);
        int controls = editor.getResources().getColor(R.color.custom_main);

        // A tap at (10, 40), beside both layers, must hide the controls of the top layer and of
        // the one below it. The lower layer is drawn alone because the top one covers it.
        Screens.touch(frame, LEFT, Y);
        assertNotEquals(controls, shown(X - 24, Y));
        assertNotEquals(controls, Screens.draw(frame.getChildAt(frame.getChildCount() - 2)).getPixel(X - 24, Y));

        Screens.touch(frame, X, Y);
        assertEquals(controls, shown(X - 24, Y));
    }

    @Test
    public void backClosesTheEditor() {
        click(R.id.ivBack);

        assertTrue(editor.isFinishing());
    }
}

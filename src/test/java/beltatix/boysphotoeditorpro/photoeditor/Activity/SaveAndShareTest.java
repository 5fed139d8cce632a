/*
 * Tests the editor's save button and the share screen after it. A save writes a JPEG whose path
 * the editor keeps in the static savedImagePath, which the helper below reads back. The file's
 * pixels are then compared with a drawing of the frame taken just before the save. A failed write
 * must leave that path null and start nothing, and the share button must send the saved file.
 */
package beltatix.boysphotoeditorpro.photoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import beltatix.boysphotoeditorpro.photoeditor.R;
import beltatix.boysphotoeditorpro.photoeditor.utils.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class SaveAndShareTest {

    /**
     * Compares the blue, green and red bytes (shifts 0, 8, 16), each within 12, and ignores alpha,
     * leaving room for JPEG loss. For example, 0xC86432 against 0xCE5E32 differs by 6 in red and
     * green and passes.
     */
    static void assertNear(int expected, int actual) {
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(expected >> shift & 0xFF, actual >> shift & 0xFF, 12);
        }
    }

    /** Saves in the editor; the file it wrote. */
    static File save(Image_Edit_Screen editor) {
        editor.findViewById(R.id.open_save).performClick();
        Screens.idle();
        // If no save has set the path, new File(null) throws NullPointerException.
        return new File(Image_Edit_Screen.savedImagePath);
    }

    @Test
    public void saveWritesThePhotoAsShownWithoutControlsAndOpensTheShareScreen() throws Exception {
        Image_Edit_Screen editor = Screens.editor(Screens.photo(100, 80, ImageEditScreenTest.PHOTO));
        editor.findViewById(R.id.ef1).performClick();
        editor.findViewById(R.id.open_stickers).performClick();
        ViewGroup stickers = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.list_stickers)).getChildAt(0);
        stickers.getChildAt(0).performClick();
        Screens.idle();
        // A snapshot of what the frame shows, sticker controls included, taken before the save.
        Bitmap shown = Screens.draw(editor.findViewById(R.id.main_frame));

        File saved = save(editor);

        assertEquals(new File(Environment.getExternalStorageDirectory(), AppConstants.folderName), saved.getParentFile());
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(100, jpeg.getWidth());
        assertEquals(80, jpeg.getHeight());
        // (5, 5) lies off the sticker; after ef1 the test expects grey there, with equal red and
        // blue.
        int grey = shown.getPixel(5, 5);
        assertEquals(Color.red(grey), Color.blue(grey));
        assertNear(grey, jpeg.getPixel(5, 5));
        assertNear(shown.getPixel(50, 40), jpeg.getPixel(50, 40));
        // Where the sticker's frame was shown, the file has the grey photo.
        assertNear(editor.getResources().getColor(R.color.custom_main), shown.getPixel(26, 40));
        assertNear(grey, jpeg.getPixel(26, 40));

        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(ShareActivity.class.getName(), Screens.next(editor).getComponent().getClassName());
    }

    @Test
    public void aFailedWriteSaysSoAndOpensNoShareScreen() throws Exception {
        Image_Edit_Screen editor = Screens.editor(Screens.photo(100, 80, Color.RED));
        // A plain file where the folder should be, so the JPEG cannot be written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), AppConstants.folderName).createNewFile());

        editor.findViewById(R.id.open_save).performClick();
        Screens.idle();

        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(Image_Edit_Screen.savedImagePath);
        assertNull(Screens.next(editor));
    }

    @Test
    public void shareSendsTheSavedJpeg() throws Exception {
        Image_Edit_Screen editor = Screens.editor(Screens.photo(100, 80, Color.RED));
        File saved = save(editor);
        // The share screen is opened with the intent the editor started after saving.
        ShareActivity share = Screens.open(ShareActivity.class, Screens.next(editor));
        assertNotNull(((ImageView) share.findViewById(R.id.saved_image)).getDrawable());

        share.findViewById(R.id.share_button).performClick();

        // The share button starts a chooser; the ACTION_SEND intent it wraps sits in EXTRA_INTENT.
        Intent send = Screens.next(share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}

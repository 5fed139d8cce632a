package beltatix.boysphotoeditorpro.photoeditor.utils;

import android.graphics.Bitmap;

/**
 * Values handed between the screens.
 */
public class AppConstants {

    /** The photo being edited: set by CropActivity, shown by Image_Edit_Screen, erased by EraseActivity. */
    public static Bitmap croppedBitmap;

    /** The folder on external storage that the editor saves its JPEGs into. */
    public static String folderName = "EditedPhotos";
}

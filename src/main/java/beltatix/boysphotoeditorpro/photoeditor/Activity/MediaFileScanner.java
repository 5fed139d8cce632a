package beltatix.boysphotoeditorpro.photoeditor.Activity;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Asks the media scanner to scan a saved file, so that the gallery shows it.
 */
public class MediaFileScanner {

    public MediaFileScanner(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}

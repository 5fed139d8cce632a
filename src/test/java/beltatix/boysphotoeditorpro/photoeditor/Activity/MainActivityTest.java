/*
 * A 20 x 10 red photo, saved to a temporary PNG and handed back as the pick result, must make the
 * launcher start the crop screen with the photo's URI string in its "image_Uri" extra.
 */
package beltatix.boysphotoeditorpro.photoeditor.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void thePickedPhotoOpensTheCropScreen() throws Exception {
        Uri photo = Screens.save(Screens.photo(20, 10, Color.RED));

        Intent started = Screens.pick(photo);

        assertEquals(CropActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(photo.toString(), started.getStringExtra("image_Uri"));
    }
}

package beltatix.boysphotoeditorpro.photoeditor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start, not a test: runs the launcher, answers its photo pick with the file named by
 * -Dphoto (the gallery's part), opens what it starts and writes that screen to -Dscreen as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent started = Screens.pick(Uri.fromFile(new File(System.getProperty("photo")).getAbsoluteFile()));
        Activity screen = Screens.open(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
        File out = new File(System.getProperty("screen", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            Screens.draw(screen.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("The screen is in " + out);
    }
}

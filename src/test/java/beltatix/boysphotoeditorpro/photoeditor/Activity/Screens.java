/*
 * Helpers that walk the app's own chain of screens: the launcher's photo pick, the crop screen,
 * the editor and the eraser. Each screen is built from the intent the one before it started.
 * Robolectric records started intents instead of opening them, so next takes the next recorded
 * one, and start builds the target activity from it and runs the main looper. draw and touch give
 * tests a view's pixels and a drag.
 */
package beltatix.boysphotoeditorpro.photoeditor.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import beltatix.boysphotoeditorpro.photoeditor.R;

/** Opens the screens as the app does, from the launcher on, and touches and draws their views. */
final class Screens {

    private Screens() {
    }

    /** A photo of the given colours, side by side in equal columns. */
    static Bitmap photo(int width, int height, int... colours) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Column index is x * n / width: with width 100 and two colours, x 0 to 49 take
                // the first colour and 50 to 99 the second. At least one colour is needed.
                photo.setPixel(x, y, colours[x * colours.length / width]);
            }
        }
        return photo;
    }

    static Uri save(Bitmap photo) throws IOException {
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded pixels match; the quality argument is ignored for
            // it.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The launcher, answered with the photo: what it starts. */
    static Intent pick(Uri photo) {
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        launcher.findViewById(R.id.pick_photo).performClick();
        Intent pick = shadowOf(launcher).getNextStartedActivity();
        // The first recorded start is the pick request. Answering it with RESULT_OK and the photo
        // as data runs the launcher's result handling, whose own start is then returned.
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        return shadowOf(launcher).getNextStartedActivity();
    }

    static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume and makes it visible; idle
        // then runs what those steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return start(type, intent).get();
    }

    static CropActivity crop(Bitmap photo) throws IOException {
        return open(CropActivity.class, pick(save(photo)));
    }

    /** The editor as the crop screen's Done opens it, with the whole photo (free frame). */
    static ActivityController<Image_Edit_Screen> startEditor(Bitmap photo) throws IOException {
        CropActivity crop = crop(photo);
        crop.findViewById(R.id.buttonFree).performClick();
        crop.findViewById(R.id.buttonDone).performClick();
        return start(Image_Edit_Screen.class, next(crop));
    }

    static Image_Edit_Screen editor(Bitmap photo) throws IOException {
        return startEditor(photo).get();
    }

    static EraseActivity eraser(Image_Edit_Screen editor) {
        editor.findViewById(R.id.open_erase).performClick();
        return open(EraseActivity.class, next(editor));
    }

    static Intent next(Activity activity) {
        // Removes and returns the next recorded start, or null when there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void idle() {
        // Runs main-looper tasks due now without moving its clock; delayed work needs idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Bitmap draw(View view) {
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A touch: down at the first point, a move to each later one, then up. */
    static void touch(View view, float... xy) {
        long time = SystemClock.uptimeMillis();
        // xy holds x, y pairs and needs an even count of at least two. Event times rise by the
        // index: touch(v, 50, 40, 30, 40) sends down at t, a move at t + 2, and up at (30, 40) at
        // t + 4.
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, xy[i], xy[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + xy.length, MotionEvent.ACTION_UP,
                xy[xy.length - 2], xy[xy.length - 1], 0));
        idle();
    }
}

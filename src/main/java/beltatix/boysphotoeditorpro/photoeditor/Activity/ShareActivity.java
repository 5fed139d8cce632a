/*
 * Shows the file at Image_Edit_Screen.savedImagePath, a static path, and shares it through the
 * system chooser; the editor must have saved a file there before this screen opens.
 */
package beltatix.boysphotoeditorpro.photoeditor.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import beltatix.boysphotoeditorpro.photoeditor.R;

/**
 * Shows the JPEG that the editor saved last and shares it.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The path is read once, when the screen is created, so a later change to savedImagePath
        // does not change which file this screen shows or sends.
        final File savedImage = new File(Image_Edit_Screen.savedImagePath);
        ((ImageView) findViewById(R.id.saved_image)).setImageBitmap(BitmapFactory.decodeFile(savedImage.getPath()));
        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is image/jpeg, matching the JPEGs the editor saves, and the file goes
                // as a file URI in EXTRA_STREAM.
                Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                        .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(savedImage));
                startActivity(Intent.createChooser(send, "Share"));
            }
        });
    }
}

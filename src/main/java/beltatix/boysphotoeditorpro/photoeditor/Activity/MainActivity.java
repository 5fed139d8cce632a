/*
 * Starts the app's flow: a button opens the system's content picker for any image, and the picked
 * image's URI is handed on to CropActivity as a string.
 */
package beltatix.boysphotoeditorpro.photoeditor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import beltatix.boysphotoeditorpro.photoeditor.R;

/**
 * The start: asks the system for a photo and opens CropActivity with it.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code that ties the picker's result back to this screen in onActivityResult.
     */
    private static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick comes back without RESULT_OK, so no crop screen opens.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK) {
            // CropActivity must read the URI under this same key, "image_Uri".
            startActivity(new Intent(this, CropActivity.class).putExtra("image_Uri", data.getData().toString()));
        }
    }
}

/*
 * Lets the user frame and rotate a photo, then hands the cropped result on to the editor. onCreate
 * reads a content URI from the "image_Uri" extra, decodes it into the crop view and starts in
 * square mode. One shared listener handles every button: rotation, the crop-shape options (which
 * also tint their own icon and label), back, and Done. Done crops, shrinks the result to fit the
 * screen, stores it in the static AppConstants.croppedBitmap, opens Image_Edit_Screen and closes
 * this screen.
 */
package beltatix.boysphotoeditorpro.photoeditor.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import beltatix.boysphotoeditorpro.photoeditor.R;
import beltatix.boysphotoeditorpro.photoeditor.utils.AppConstants;

public class CropActivity extends AppCompatActivity {

    /**
     * Crop widget holding the decoded photo and the user's frame; saveCroppedBitmap reads the
     * final crop from it.
     */
    private CropImageView cropView;
    private Uri imageUri;
    /**
     * Full-size decoded photo, kept for the life of the screen after being passed to cropView.
     */
    private Bitmap sourceBitmap;
    private TextView freeText;
    private TextView square1x1Text;
    private TextView fitImageText;
    private TextView ratio3x4Text;
    private TextView ratio4x3Text;
    private TextView ratio9x16Text;
    private TextView ratio16x9Text;
    private TextView customRatioText;
    private TextView circleText;
    private TextView squareCircleText;
    private ImageView freeIcon;
    private ImageView square1x1Icon;
    private ImageView fitImageIcon;
    private ImageView ratio3x4Icon;
    private ImageView ratio4x3Icon;
    private ImageView ratio9x16Icon;
    private ImageView ratio16x9Icon;
    private ImageView customRatioIcon;
    private ImageView circleIcon;
    private ImageView squareCircleIcon;

    /**
     * Must run after setContentView, since every lookup resolves against the inflated layout. All
     * buttons share clickListener, and each option's label and icon are kept as fields so the
     * selected option can be tinted.
     */
    private void bindViews() {
        cropView = findViewById(R.id.cropImageView);

        findViewById(R.id.buttonDone).setOnClickListener(clickListener);
        findViewById(R.id.Iv_back_crop).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(clickListener);
        findViewById(R.id.buttonDone).setOnClickListener(clickListener);
        findViewById(R.id.buttonFitImage).setOnClickListener(clickListener);
        findViewById(R.id.button1_1).setOnClickListener(clickListener);
        findViewById(R.id.button3_4).setOnClickListener(clickListener);

        findViewById(R.id.button4_3).setOnClickListener(clickListener);
        findViewById(R.id.button9_16).setOnClickListener(clickListener);
        findViewById(R.id.button16_9).setOnClickListener(clickListener);
        findViewById(R.id.buttonFree).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(clickListener);
        findViewById(R.id.buttonCustom).setOnClickListener(clickListener);
        findViewById(R.id.buttonCircle).setOnClickListener(clickListener);
        findViewById(R.id.buttonShowCircleButCropAsSquare).setOnClickListener(clickListener);


        freeText = findViewById(R.id.tv_free);
        freeIcon = findViewById(R.id.iv_free);
        square1x1Text = findViewById(R.id.tv_one11);
        square1x1Icon = findViewById(R.id.iv_one11);
        fitImageText = findViewById(R.id.tv_fitImage);
        fitImageIcon = findViewById(R.id.iv_fitImage);
        ratio3x4Text = findViewById(R.id.tv_34);
        ratio3x4Icon = findViewById(R.id.iv_34);
        ratio4x3Text = findViewById(R.id.tv_43);
        ratio4x3Icon = findViewById(R.id.iv_43);
        ratio9x16Text = findViewById(R.id.tv_916);
        ratio9x16Icon = findViewById(R.id.iv_916);
        ratio16x9Text = findViewById(R.id.tv_169);
        ratio16x9Icon = findViewById(R.id.iv_169);
        customRatioText = findViewById(R.id.tv_custom);
        customRatioIcon = findViewById(R.id.iv_custom);
        circleText = findViewById(R.id.tv_circle);
        circleIcon = findViewById(R.id.iv_circle);
        squareCircleText = findViewById(R.id.tv_squrecircle);
        squareCircleIcon = findViewById(R.id.iv_squrecircle);
    }

    /**
     * Returns every option icon and label to white. Each click branch calls it first, so at most
     * one option is tinted afterwards.
     */
    private void resetIconColors() {

        freeIcon.setColorFilter(getResources().getColor(R.color.white));
        square1x1Icon.setColorFilter(getResources().getColor(R.color.white));
        fitImageIcon.setColorFilter(getResources().getColor(R.color.white));
        ratio3x4Icon.setColorFilter(getResources().getColor(R.color.white));
        ratio4x3Icon.setColorFilter(getResources().getColor(R.color.white));
        ratio9x16Icon.setColorFilter(getResources().getColor(R.color.white));
        ratio16x9Icon.setColorFilter(getResources().getColor(R.color.white));
        customRatioIcon.setColorFilter(getResources().getColor(R.color.white));
        circleIcon.setColorFilter(getResources().getColor(R.color.white));
        squareCircleIcon.setColorFilter(getResources().getColor(R.color.white));

        freeText.setTextColor(getResources().getColor(R.color.white));
        square1x1Text.setTextColor(getResources().getColor(R.color.white));
        fitImageText.setTextColor(getResources().getColor(R.color.white));
        ratio4x3Text.setTextColor(getResources().getColor(R.color.white));
        ratio3x4Text.setTextColor(getResources().getColor(R.color.white));
        customRatioText.setTextColor(getResources().getColor(R.color.white));
        circleText.setTextColor(getResources().getColor(R.color.white));
        squareCircleText.setTextColor(getResources().getColor(R.color.white));
        ratio9x16Text.setTextColor(getResources().getColor(R.color.white));
        ratio16x9Text.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Dispatches on the clicked view's id. Each crop-shape branch follows the same order: clear
     * all highlights, tint the chosen pair, then change the crop view's mode.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // This case has no break. After saving, execution falls into the back case, so the
                // screen finishes whether or not the save worked.
                case R.id.buttonDone:
                    resetIconColors();
                    saveCroppedBitmap();
                case R.id.Iv_back_crop:
                    resetIconColors();
                    finish();
                    break;
                // Rotation clears the highlight but leaves the crop mode as it was. Left is minus
                // 90 degrees and right is plus 90.
                case R.id.buttonRotateLeft:
                    resetIconColors();
                    cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;
                case R.id.buttonRotateRight:
                    resetIconColors();
                    cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;
                case R.id.buttonFitImage:
                    resetIconColors();
                    fitImageIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    fitImageText.setTextColor(getResources().getColor(R.color.custom_main));
                    cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    break;

                case R.id.buttonFree:
                    resetIconColors();
                    freeIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    freeText.setTextColor(getResources().getColor(R.color.custom_main));
                    cropView.setCropMode(CropImageView.CropMode.FREE);
                    break;
                case R.id.button1_1:
                    resetIconColors();
                    square1x1Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                    square1x1Text.setTextColor(getResources().getColor(R.color.custom_main));
                    cropView.setCropMode(CropImageView.CropMode.SQUARE);
                    break;
                case R.id.button3_4:
                    resetIconColors();
                    ratio3x4Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                    ratio3x4Text.setTextColor(getResources().getColor(R.color.custom_main));
                    cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;
                case R.id.button4_3:
                    resetIconColors();
                    ratio4x3Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                    ratio4x3Text.setTextColor(getResources().getColor(R.color.custom_main));
                    cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;
                case R.id.button9_16:
                    resetIconColors();
                    ratio9x16Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                    ratio9x16Text.setTextColor(getResources().getColor(R.color.custom_main));
                    cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;
                case R.id.button16_9:
                    resetIconColors();
                    ratio16x9Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                    ratio16x9Text.setTextColor(getResources().getColor(R.color.custom_main));
                    cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;
                // Unlike the other options, this one uses a fixed 7:5 width-to-height ratio rather
                // than a CropMode constant.
                case R.id.buttonCustom:
                    resetIconColors();
                    customRatioIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    customRatioText.setTextColor(getResources().getColor(R.color.custom_main));
                    cropView.setCustomRatio(7, 5);
                    break;
                case R.id.buttonCircle:
                    resetIconColors();
                    circleIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    circleText.setTextColor(getResources().getColor(R.color.custom_main));
                    cropView.setCropMode(CropImageView.CropMode.CIRCLE);
                    break;
                case R.id.buttonShowCircleButCropAsSquare:
                    resetIconColors();
                    squareCircleIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    squareCircleText.setTextColor(getResources().getColor(R.color.custom_main));
                    cropView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
                    break;
            }
        }
    };

    /**
     * Crops, then shrinks the result to fit within the display while keeping its proportions; it
     * never enlarges. The longer side is checked first, and the other side is checked again
     * because it can still overflow. Integer division truncates the derived side.
     */
    public void saveCroppedBitmap() {
        try {
            // The result goes into the shared static field, which EraseActivity also reads and
            // replaces.
            AppConstants.croppedBitmap = cropView.getCroppedBitmap();
            /** Get the screen size **/
            Display display = getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int hieght = display.getHeight();
            // Portrait case, fitting height first. Example: a 2000x3000 crop on a 1080x1920 screen
            // becomes 1280x1920 (2000*1920/3000), then 1080x1620 (1920*1080/1280), because 1280 is
            // still too wide.
            if (AppConstants.croppedBitmap.getHeight() > AppConstants.croppedBitmap.getWidth()) {
                if (AppConstants.croppedBitmap.getHeight() > hieght) {
                    AppConstants.croppedBitmap = Bitmap.createScaledBitmap(AppConstants.croppedBitmap,
                            AppConstants.croppedBitmap.getWidth()
                                    * hieght
                                    / AppConstants.croppedBitmap.getHeight(), hieght,
                            true);
                }
                if (AppConstants.croppedBitmap.getWidth() > width) {
                    AppConstants.croppedBitmap = Bitmap.createScaledBitmap(AppConstants.croppedBitmap,
                            width, AppConstants.croppedBitmap.getHeight()
                                    * width
                                    / AppConstants.croppedBitmap.getWidth(), true);
                }

            } else {
                // Landscape or square case, fitting width first. Example: a 4000x2000 crop on a
                // 1080x1920 screen becomes 1080x540, and the height check then leaves it alone.
                if (AppConstants.croppedBitmap.getWidth() > width) {
                    AppConstants.croppedBitmap = Bitmap.createScaledBitmap(AppConstants.croppedBitmap,
                            width, AppConstants.croppedBitmap.getHeight()
                                    * width
                                    / AppConstants.croppedBitmap.getWidth(), true);
                }
                if (AppConstants.croppedBitmap.getHeight() > hieght) {
                    AppConstants.croppedBitmap = Bitmap.createScaledBitmap(AppConstants.croppedBitmap,
                            AppConstants.croppedBitmap.getWidth()
                                    * hieght
                                    / AppConstants.croppedBitmap.getHeight(), hieght,
                            true);
                }
            }

            // Reached only if cropping and scaling threw nothing, so the next screen never starts
            // without a bitmap stored.
            startActivity(new Intent(this, Image_Edit_Screen.class));

        } catch (NullPointerException | IllegalArgumentException e) {
            // A null crop or invalid scale size lands here. The user sees a toast and the editor
            // is not opened.
            Toast.makeText(this, "Problem get File", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            Toast.makeText(this, "Problem get File", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        bindViews();
        cropView.setCropMode(CropImageView.CropMode.SQUARE);
        // The extra holds the URI as a string, so it is parsed back into a Uri here.
        imageUri = Uri.parse(getIntent().getStringExtra("image_Uri"));

        InputStream inputStream = null;
        try {
            // If opening fails, a toast is shown and inputStream stays null; decoding below still
            // runs with it.
            inputStream = getContentResolver().openInputStream(imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "File Not Gate", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "File Not Gate", Toast.LENGTH_SHORT).show();
        }
        // Reads the whole image at full size in one pass, with no sampling options.
        sourceBitmap = BitmapFactory.decodeStream(inputStream);
        // The stream is closed right after decoding because the Bitmap no longer needs it. A
        // failure to close is only logged.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Gives the decoded photo to the crop widget, which then shows it in the square mode set
        // above.
        cropView.setImageBitmap(sourceBitmap);
    }

}

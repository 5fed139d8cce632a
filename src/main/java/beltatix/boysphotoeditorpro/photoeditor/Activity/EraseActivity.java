/*
 * Lets the user erase or restore parts of the shared cropped photo using two stacked EraseView
 * layers. The lower layer shows the incoming photo at 40% opacity and only appears in restore
 * mode. The upper layer edits a mutable copy that replaces AppConstants.croppedBitmap. Tool
 * buttons (manual, auto, restore, zoom) set an integer mode on the edit layer, tint the chosen
 * tool, show that tool's seek bars and slide the bottom panel up. Zoom instead turns off drawing
 * and hands touches to a ZoomTouchListener on the main layout. Undo and redo run on the edit layer
 * behind a short blocking progress dialog.
 */
package beltatix.boysphotoeditorpro.photoeditor.Activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import beltatix.boysphotoeditorpro.photoeditor.R;
import beltatix.boysphotoeditorpro.photoeditor.listener.ZoomTouchListener;
import beltatix.boysphotoeditorpro.photoeditor.utils.AppConstants;
import beltatix.boysphotoeditorpro.photoeditor.utils.EraseView;

public class EraseActivity extends AppCompatActivity implements View.OnClickListener {

    // UI components
    public LinearLayout zoomButton, restoreButton, autoButton, manualButton;
    /**
     * eraseView is the layer the user edits. overlayView is the faded reference shown during
     * restore. Both are created in onCreate after bindViews, so the listeners set up there reach
     * them only when they later fire.
     */
    private EraseView eraseView, overlayView;
    private RelativeLayout mainLayout;
    private LinearLayout offsetSeekLayout, thresholdSeekLayout;
    /**
     * The radius bar sets brush size; the threshold bar sets the auto tool's tolerance. The two
     * offset bars, one per panel, share a listener that feeds the same eraseView offset.
     */
    private SeekBar radiusSeekBar, manualOffsetSeekBar, thresholdSeekBar, autoOffsetSeekBar;
    private ImageView backIcon, saveIcon, redoIcon, undoIcon;

    private ImageView manualIcon, autoIcon, restoreIcon, zoomIcon;
    private TextView manualText, autoText, restoreText, zoomText;
    private FrameLayout bottomLayer;


    /**
     * Binds the header and tool buttons to this activity's onClick. Wires the seek bars so each
     * change is pushed to eraseView. Ends with every tool shown unselected.
     */
    private void bindViews() {
        backIcon = findViewById(R.id.iv_Back);
        backIcon.setOnClickListener(this);
        saveIcon = findViewById(R.id.iv_save);
        saveIcon.setOnClickListener(this);
        zoomButton = findViewById(R.id.iv_Zoom);
        zoomButton.setOnClickListener(this);
        restoreButton = findViewById(R.id.iv_Restore);
        restoreButton.setOnClickListener(this);
        autoButton = findViewById(R.id.iv_Auto);
        autoButton.setOnClickListener(this);
        manualButton = findViewById(R.id.iv_Manual);
        manualButton.setOnClickListener(this);
        redoIcon = findViewById(R.id.iv_Redo);
        redoIcon.setOnClickListener(this);
        undoIcon = findViewById(R.id.iv_Undo);
        undoIcon.setOnClickListener(this);

        offsetSeekLayout = findViewById(R.id.lay_offset_seek);
        radiusSeekBar = findViewById(R.id.radius_seekbar);
        manualOffsetSeekBar = findViewById(R.id.offset_seekbar);

        thresholdSeekLayout = findViewById(R.id.lay_threshold_seek);
        thresholdSeekBar = findViewById(R.id.threshold_seekbar);
        autoOffsetSeekBar = findViewById(R.id.offset_seekbar1);

        // One listener shared by both offset bars, so moving either one changes the single offset
        // value on eraseView.
        SeekBar.OnSeekBarChangeListener offsetListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is shifted by 300: progress 300 gives offset 0, progress 0 gives -300,
                // and progress 450 gives 150.
                eraseView.setOffset(progress - 300);
                eraseView.invalidate();
            }
        };


        autoOffsetSeekBar.setOnSeekBarChangeListener(offsetListener);
        manualOffsetSeekBar.setOnSeekBarChangeListener(offsetListener);

        mainLayout = findViewById(R.id.main_rel);

        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Adds 10 so the smallest radius is 10. Progress 0 gives radius 10 and progress 40
                // gives 50.
                eraseView.setRadius(progress + 10);
                eraseView.invalidate();
            }
        });

        thresholdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Adds 10 to the bar value, so the threshold never drops below 10. Unlike the
                // other bars, no redraw is requested here.
                eraseView.setThreshold(seekBar.getProgress() + 10);
            }
        });


        restoreIcon = findViewById(R.id.image_restore);
        restoreText = findViewById(R.id.ttrestore);
        zoomIcon = findViewById(R.id.image_zoom);
        zoomText = findViewById(R.id.ttzoom);
        autoIcon = findViewById(R.id.image_auto);
        autoText = findViewById(R.id.ttauto);
        manualIcon = findViewById(R.id.image_manual);
        manualText = findViewById(R.id.tt_manual);
        bottomLayer = findViewById(R.id.bootmlayer);
        // Called once the icons and labels are bound, so the screen opens with no tool
        // highlighted.
        resetIconColors();
    }

    /**
     * Hides both seek-bar panels. Tool branches call this first and then show only the panel they
     * need.
     */
    private void hideSeekLayouts() {
        offsetSeekLayout.setVisibility(View.GONE);
        thresholdSeekLayout.setVisibility(View.GONE);
    }

    private void resetIconColors() {
        manualIcon.setColorFilter(getResources().getColor(R.color.white));
        manualText.setTextColor(getResources().getColor(R.color.white));
        autoIcon.setColorFilter(getResources().getColor(R.color.white));
        autoText.setTextColor(getResources().getColor(R.color.white));
        restoreIcon.setColorFilter(getResources().getColor(R.color.white));
        restoreText.setTextColor(getResources().getColor(R.color.white));
        zoomIcon.setColorFilter(getResources().getColor(R.color.white));
        zoomText.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onClick(View v) {
        // Slides a view up from 200 px below its place to its place. The tool branches give it a
        // 500 ms duration and keep the final position.
        TranslateAnimation bottomup = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 200.0f,
                Animation.ABSOLUTE, 0.0f);

        switch (v.getId()) {

            // Back and save do the same thing. Edits were made in place on the shared bitmap, so
            // closing the screen is all that is left.
            case R.id.iv_Back:
                resetIconColors();
                hideSeekLayouts();
                overlayView.setVisibility(View.GONE);
                finish();
                break;


            case R.id.iv_save:
                resetIconColors();
                hideSeekLayouts();
                overlayView.setVisibility(View.GONE);
                finish();
                break;

            // Shows a modal dialog, posts redo to the UI thread, and waits 500 ms on a worker
            // thread before dismissing. The dialog therefore stays up for at least that long.
            case R.id.iv_Redo:
                final ProgressDialog redoDialog = ProgressDialog.show(EraseActivity.this, "", getString(R.string.redoing) + "...", true);
                redoDialog.setCancelable(false);
                Thread redoThread = new Thread(new Runnable() {
                    public void run() {
                        try {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    eraseView.redo();
                                }
                            });

                            // Pauses the worker, not the UI thread, so the posted redo and its
                            // redraw can run while the dialog is showing.
                            Thread.sleep(500);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        redoDialog.dismiss();
                    }
                });
                redoThread.start();
                break;

            // Same flow as redo, but eraseView.undo() is posted instead.
            case R.id.iv_Undo:
                final ProgressDialog undoDialog = ProgressDialog.show(EraseActivity.this, "", getString(R.string.undoing) + "...", true);
                undoDialog.setCancelable(false);
                Thread undoThread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    eraseView.undo();
                                }
                            });
                            Thread.sleep(500);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        undoDialog.dismiss();
                    }
                });
                undoThread.start();
                break;

            // Auto tool: shows only the threshold panel. The offset bar is synced and then the
            // tool's mode is set.
            case R.id.iv_Auto:
                resetIconColors();
                hideSeekLayouts();
                autoIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                autoText.setTextColor(getResources().getColor(R.color.custom_main));
                overlayView.setVisibility(View.GONE);
                // Reverses the +300 shift so the bar shows the current offset. An offset of -50
                // gives progress 250, and the listener writes the same value back.
                autoOffsetSeekBar.setProgress(eraseView.getOffset() + 300);
                thresholdSeekLayout.setVisibility(View.VISIBLE);
                bottomup.setDuration(500);
                bottomup.setFillAfter(true);
                bottomLayer.startAnimation(bottomup);
                eraseView.setTouchEnabled(true);
                // Removes any zoom listener left from zoom mode, so touches reach eraseView again.
                mainLayout.setOnTouchListener(null);
                eraseView.setMODE(2);
                eraseView.invalidate();
                break;

            // Manual tool: syncs and shows the offset panel, turns drawing back on, and sets mode
            // 1.
            case R.id.iv_Manual:
                resetIconColors();
                hideSeekLayouts();
                manualIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                manualText.setTextColor(getResources().getColor(R.color.custom_main));
                overlayView.setVisibility(View.GONE);
                manualOffsetSeekBar.setProgress(eraseView.getOffset() + 300);
                eraseView.setTouchEnabled(true);
                mainLayout.setOnTouchListener(null);
                eraseView.setMODE(1);
                eraseView.invalidate();
                offsetSeekLayout.setVisibility(View.VISIBLE);
                bottomup.setDuration(500);
                bottomup.setFillAfter(true);
                bottomLayer.startAnimation(bottomup);
                break;


            // Restore tool: the only branch that shows the faded original layer, so the user can
            // see what they are bringing back. It reuses the manual offset panel.
            case R.id.iv_Restore:
                resetIconColors();
                hideSeekLayouts();
                restoreIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                restoreText.setTextColor(getResources().getColor(R.color.custom_main));
                overlayView.setVisibility(View.VISIBLE);
                manualOffsetSeekBar.setProgress(eraseView.getOffset() + 300);
                offsetSeekLayout.setVisibility(View.VISIBLE);
                bottomup.setDuration(500);
                bottomup.setFillAfter(true);
                bottomLayer.startAnimation(bottomup);
                eraseView.setTouchEnabled(true);
                mainLayout.setOnTouchListener(null);
                eraseView.setMODE(4);
                eraseView.invalidate();
                break;
            // Zoom tool: turns off drawing on eraseView and sets mode 0. Touches on the main
            // layout now go to a new ZoomTouchListener created on each click.
            case R.id.iv_Zoom:
                resetIconColors();
                hideSeekLayouts();
                zoomIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                zoomText.setTextColor(getResources().getColor(R.color.custom_main));
                overlayView.setVisibility(View.GONE);
                eraseView.setTouchEnabled(false);
                ZoomTouchListener zoomTouchListener = new ZoomTouchListener();
                mainLayout.setOnTouchListener(zoomTouchListener);
                eraseView.setMODE(0);
                eraseView.invalidate();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase1);
        bindViews();
        // overlayView keeps the photo as it came, faint; the photo being edited becomes a mutable
        // copy that eraseView changes in place, so back and save need only close this screen.
        overlayView = new EraseView(this, AppConstants.croppedBitmap);
        AppConstants.croppedBitmap = AppConstants.croppedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        overlayView.setAlpha(0.4f);
        overlayView.setTouchEnabled(false);
        overlayView.setVisibility(View.GONE);
        // Added first so it sits below the edit layer; RelativeLayout draws later children on top.
        mainLayout.addView(overlayView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Built from the mutable copy made above, so erasing changes the bitmap that
        // AppConstants.croppedBitmap now points to.
        eraseView = new EraseView(this, AppConstants.croppedBitmap);
        mainLayout.addView(eraseView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }
}

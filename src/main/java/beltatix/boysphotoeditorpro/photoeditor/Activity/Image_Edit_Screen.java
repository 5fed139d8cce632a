/*
 * Runs the photo editing screen: it shows AppConstants.croppedBitmap in imageView, and onClick,
 * the single click handler for every button, swaps which tool panel is visible. Taps in the
 * sticker, cap, mustache, dadhi and glass lists each stack a new StickerView on mainFrame and
 * record it in stickerLayers. The colour dialog, a tap on the frame and saving all walk
 * stickerLayers. Effect thumbnails pass imageView to EffectFilters, and overlay items load a
 * drawable into bikeView. Saving draws mainFrame into a bitmap sized from imageView, writes it as
 * a JPEG and opens ShareActivity only if the write succeeded.
 */
package beltatix.boysphotoeditorpro.photoeditor.Activity;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.c.a.c_2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import beltatix.boysphotoeditorpro.photoeditor.OverlayLayerView;
import beltatix.boysphotoeditorpro.photoeditor.R;
import beltatix.boysphotoeditorpro.photoeditor.StickerView;
import beltatix.boysphotoeditorpro.photoeditor.adapter.EffectAdapter;
import beltatix.boysphotoeditorpro.photoeditor.model.EffectItem;
import beltatix.boysphotoeditorpro.photoeditor.textdemo.DismissListener;
import beltatix.boysphotoeditorpro.photoeditor.textdemo.ResourceAdapter;
import beltatix.boysphotoeditorpro.photoeditor.textdemo.EditableImageView;
import beltatix.boysphotoeditorpro.photoeditor.util.EffectFilters;
import beltatix.boysphotoeditorpro.photoeditor.utils.AppConstants;

/**
 * Implements View.OnClickListener itself, so bindViews and bindEffectButtons register this
 * activity on every button, and onClick tells the buttons apart by view id.
 */
public class Image_Edit_Screen extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it outlives this activity instance and keeps the last save's path until the next
     * saveBitmap call replaces or clears it; captureAndShare reads it right after saving.
     */
    public static String savedImagePath;
    /**
     * Effect thumbnails: bindEffectButtons filters each thumbnail with its own effect, and onClick
     * applies the same EffectFilters call to imageView when the thumbnail is tapped.
     */
    ImageView effectOriginal;
    ImageView effect1;
    ImageView effect4;
    ImageView effect5;
    ImageView effect6;
    ImageView effect7;
    ImageView effect13;
    ImageView effect14;
    ImageView effect15;
    ImageView effect16;
    ImageView effect17;
    ImageView effect18;
    ImageView effect19;
    ImageView effect20;
    /**
     * Toolbar buttons; each opens one tool panel or runs one action in onClick.
     */
    ImageView openEffectButton;
    ImageView openOverlayButton;
    ImageView openStickersButton;
    ImageView openTextButton;
    ImageView saveButton;
    ImageView openCapsButton;
    ImageView openMustacheButton;
    ImageView openDadhiButton;
    ImageView openGlassButton;
    ImageView openEraseButton;
    HorizontalScrollView effectScrollView;
    HListView stickerList;
    HListView effectList;
    HListView beardList;
    /**
     * Drawable id of the item last tapped in each list; every tap overwrites it.
     */
    private Integer selectedCapId;
    private Integer selectedMustacheId;
    private Integer selectedDadhiId;
    private Integer selectedGlassId;
    /**
     * Only read by the scroll animation started in onCreate.
     */
    private HorizontalScrollView tabBar;
    /**
     * Rebuilt each time the matching panel is opened, because the setup methods run on every open
     * rather than once.
     */
    private ResourceAdapter stickerAdapter;
    private ResourceAdapter capAdapter;
    private ResourceAdapter mustacheAdapter;
    private ResourceAdapter dadhiAdapter;
    private ResourceAdapter glassAdapter;
    /**
     * Read by dismissListener, which turns off edit mode on it only when it is non-null.
     */
    private EditableImageView activeEditView;
    /**
     * The StickerView most recently created by any of the five list handlers; each tap replaces
     * it, and the older layers stay reachable through stickerLayers.
     */
    private StickerView currentStickerView;
    /**
     * Built on each list tap from the chosen drawable and appended to the matching Images list;
     * the layer actually put on mainFrame is a separate StickerView with the same drawable.
     */
    private EditableImageView stickerImage;
    private EditableImageView capImage;
    private EditableImageView mustacheImage;
    private EditableImageView dadhiImage;
    private EditableImageView glassImage;
    HListView capList;
    HListView mustacheList;
    HListView dadhiList;
    HListView glassList;
    LinearLayout effectListLayout;
    LinearLayout effectsLayout;
    LinearLayout overlayShowLayout;
    LinearLayout stickerShowLayout;
    LinearLayout beardShowLayout;
    LinearLayout capShowLayout;
    LinearLayout mustacheShowLayout;
    LinearLayout dadhiShowLayout;
    LinearLayout glassShowLayout;
    RelativeLayout effectsThumb;
    RelativeLayout stickersThumb;
    RelativeLayout overlayThumb;
    RelativeLayout beardThumb;
    RelativeLayout capThumb;
    RelativeLayout mustacheThumb;
    RelativeLayout dadhiThumb;
    RelativeLayout glassThumb;
    /**
     * Holds the photo, the overlay and every added layer; captureAndShare draws it into the saved
     * bitmap, and a tap on its free area hides layer controls.
     */
    FrameLayout mainFrame;
    /**
     * imageView shows the photo and receives the effect filters; its width and height set the size
     * of the saved bitmap. bikeView is where the overlay drawables are loaded.
     */
    ImageView imageView;
    ImageView bikeView;
    ImageView imageOverlay;
    ImageView backButton;
    ImageView effectCancelButton;
    ImageView stickerCancelButton;
    ImageView overlayCancelButton;
    ImageView beardCancelButton;
    ImageView capCancelButton;
    ImageView mustacheCancelButton;
    ImageView dadhiCancelButton;
    ImageView glassCancelButton;
    /**
     * Starting colour handed to the colour dialog; nothing in this class changes it, so every
     * opening starts from the same value.
     */
    private int initialColor = -1;
    private Integer selectedStickerId;
    private ArrayList<EffectItem> effectItems;
    private ArrayList<Integer> stickerIds;
    private ArrayList<Integer> capIds;
    private ArrayList<Integer> mustacheIds;
    private ArrayList<Integer> dadhiIds;
    private ArrayList<Integer> glassIds;
    /**
     * Append-only within this class: entries are added on each list tap and never removed.
     */
    private ArrayList<ImageView> stickerImages = new ArrayList();
    private ArrayList<ImageView> effectImages = new ArrayList();
    private ArrayList<ImageView> capImages = new ArrayList();
    private ArrayList<ImageView> mustacheImages = new ArrayList();
    private ArrayList<ImageView> dadhiImages = new ArrayList();
    private ArrayList<ImageView> glassImages = new ArrayList();
    /**
     * Receives every StickerView in the same order as stickerLayers; its size is logged after each
     * add.
     */
    private ArrayList<View> allViews = new ArrayList();
    /**
     * Every StickerView placed on mainFrame, in add order, which is also their drawing order,
     * since each is appended to the frame and later children draw on top.
     */
    private ArrayList<StickerView> stickerLayers = new ArrayList();
    private ArrayList<OverlayLayerView> overlayLayers = new ArrayList();
    /**
     * One flag per category, so the interstitial is shown on the first item added from each of the
     * five lists: at most five times per activity instance.
     */
    private Boolean firstStickerAdded = true;
    private Boolean firstCapAdded = true;
    private Boolean firstDadhiAdded = true;
    private Boolean firstMustacheAdded = true;
    private Boolean firstGlassAdded = true;
    /**
     * Created in onCreate; every list handler calls show() on it, so it must exist before any list
     * tap.
     */
    private InterstitialAd interstitialAd;
    ArrayList<Integer> selectedIds = new ArrayList();
    /**
     * Called before a panel closes, before saving and on frame taps; with no active edit view it
     * does nothing.
     */
    DismissListener dismissListener = new DismissListener() {
        @Override
        public void onDismiss() {
            if (Image_Edit_Screen.this.activeEditView != null) {
                Image_Edit_Screen.this.activeEditView.setInEdit(false);
            }
        }
    };

    /**
     * Fills the glass list. A tap on a glass adds it as a new sticker layer
     * on the main frame; the first glass added shows the interstitial ad.
     */

    private void setupGlassList() {
        // Runs on every open of the glass panel: the id list, adapter and click listener are all
        // built again and replace the previous ones.
        loadGlassImages();

        glassAdapter = new ResourceAdapter(this, glassIds);
        glassList.setAdapter(glassAdapter);

        glassList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped position indexes glassIds, the same list the adapter was built from,
                // so position 0 picks glass_1 and position 11 picks glass_12.
                glassImage = new EditableImageView(Image_Edit_Screen.this);
                selectedGlassId = glassIds.get(position);
                glassImage.setImageResource(selectedGlassId);
                glassImages.add(glassImage);


                // The visible layer is this StickerView with the same drawable; appending it to
                // stickerLayers is what makes it reachable for recolouring, control hiding and
                // saving.
                currentStickerView = new StickerView(Image_Edit_Screen.this);
                currentStickerView.setImageResource(selectedGlassId);
                stickerLayers.add(currentStickerView);

                // The flag is cleared right after the first show, so later glass taps add layers
                // without another ad.
                if (firstGlassAdded) {
                    interstitialAd.show();
                    firstGlassAdded = false;
                }
                // size() - 1 is the layer just appended, e.g. after three additions it is index 2;
                // addView without an index places it above every earlier child of mainFrame.
                mainFrame.addView(stickerLayers.get(stickerLayers.size() - 1));
                allViews.add(stickerLayers.get(stickerLayers.size() - 1));
                // Logs the running layer count across all five categories, e.g. two stickers and
                // one glass log 3.
                Log.e("mViews.size", String.valueOf(allViews.size()));
            }
        });
    }

    /**
     * Twelve ids in list order; position n in the glass list shows and adds glassIds.get(n).
     */
    private void loadGlassImages() {
        glassIds = new ArrayList();
        glassIds.add(Integer.valueOf(R.drawable.glass_1));
        glassIds.add(Integer.valueOf(R.drawable.glass_2));
        glassIds.add(Integer.valueOf(R.drawable.glass_3));
        glassIds.add(Integer.valueOf(R.drawable.glass_4));
        glassIds.add(Integer.valueOf(R.drawable.glass_5));
        glassIds.add(Integer.valueOf(R.drawable.glass_6));
        glassIds.add(Integer.valueOf(R.drawable.glass_7));
        glassIds.add(Integer.valueOf(R.drawable.glass_8));
        glassIds.add(Integer.valueOf(R.drawable.glass_9));
        glassIds.add(Integer.valueOf(R.drawable.glass_10));
        glassIds.add(Integer.valueOf(R.drawable.glass_11));
        glassIds.add(Integer.valueOf(R.drawable.glass_12));
    }

    /**
     * Builds the overlay list: each entry pairs a thumbnail drawable
     * with the overlay drawable it applies.
     */

    private void setupEffectList() {
        // Rebuilt on every open of the overlay panel. Sixteen entries: position 0 pairs none with
        // trans, and positions 1 to 15 pair thumbnail tN with overlay o_N.
        effectItems = new ArrayList();
        effectItems.add(new EffectItem(R.drawable.none, R.drawable.trans));
        effectItems.add(new EffectItem(R.drawable.t1, R.drawable.o_1));
        effectItems.add(new EffectItem(R.drawable.t2, R.drawable.o_2));
        effectItems.add(new EffectItem(R.drawable.t3, R.drawable.o_3));
        effectItems.add(new EffectItem(R.drawable.t4, R.drawable.o_4));
        effectItems.add(new EffectItem(R.drawable.t5, R.drawable.o_5));
        effectItems.add(new EffectItem(R.drawable.t6, R.drawable.o_6));
        effectItems.add(new EffectItem(R.drawable.t7, R.drawable.o_7));
        effectItems.add(new EffectItem(R.drawable.t8, R.drawable.o_8));
        effectItems.add(new EffectItem(R.drawable.t9, R.drawable.o_9));
        effectItems.add(new EffectItem(R.drawable.t10, R.drawable.o_10));
        effectItems.add(new EffectItem(R.drawable.t11, R.drawable.o_11));
        effectItems.add(new EffectItem(R.drawable.t12, R.drawable.o_12));
        effectItems.add(new EffectItem(R.drawable.t13, R.drawable.o_13));
        effectItems.add(new EffectItem(R.drawable.t14, R.drawable.o_14));
        effectItems.add(new EffectItem(R.drawable.t15, R.drawable.o_15));
        // No click listener is attached here; onClick's open_overlay branch sets it right after
        // this call and looks items up by position in effectItems.
        EffectAdapter adapter = new EffectAdapter(this, effectItems);
        effectList.setAdapter(adapter);
    }

    /**
     * Shows a color picker dialog; the chosen color is applied to every sticker layer.
     */

    private void showColorPickerDialog() {
        // Of the handlers given here, only the "ok" one has a body; the "cancel" handler and the
        // int callback are empty, so this class changes layer colours only when ok is pressed.
        com.c.a.a.b.a(this).a(initialColor).a(c_2.a_2.FLOWER).b(12).a(new com.c.a.e() {
            @Override
            public void a(int selectedColor) {
            }
        }).a("ok", new com.c.a.a.a_2() {
            @Override
            public void a(DialogInterface dialog, int selectedColor, Integer[] integers) {
                // Colours only the layers present when ok is pressed, e.g. three layers get three
                // setColor calls; layers added afterwards keep their own colour, and overlayLayers
                // are not touched.
                for (int i = 0; i < Image_Edit_Screen.this.stickerLayers.size(); i++) {
                    Image_Edit_Screen.this.stickerLayers.get(i).setColor(selectedColor);
                }
            }
        }).a("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).a(false).a().show();
    }

    /**
     * Saves the bitmap as a timestamped JPEG in the app folder on external storage
     * and asks the media scanner to index it.
     */

    private void saveBitmap(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        // The folder sits directly under the external storage root as root/folderName.
        File storage = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        File folder = new File(storage.getAbsolutePath() + "/" + AppConstants.folderName);
        // mkdirs returns false when the folder already exists, and its result is ignored; if the
        // folder cannot be created, opening the stream below throws and the catch handles it.
        folder.mkdirs();
        // Name built from local time down to the second with the pattern yyyyMMdd_HHmmss plus
        // .jpeg; two saves within the same second get the same name, and the second one overwrites
        // the first.
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File newCapturedFile = new File(folder, fileName);
        newCapturedFile.renameTo(newCapturedFile);
        String uriString = "file://" + storage.getAbsolutePath() + "/" + AppConstants.folderName + "/" + fileName;
        // This is static and is assigned before the write is attempted. If the write throws, the
        // catch clears it, so no screen is shown a file that was not written.
        savedImagePath = storage.getAbsolutePath() + "/" + AppConstants.folderName + "/" + fileName;
        Log.d("cache uri=", uriString);
        OutputStream out = null;
        try {
            // FileOutputStream creates the file or truncates an existing one; a missing folder or
            // missing storage permission makes it throw, and control jumps to the catch.
            out = new FileOutputStream(newCapturedFile);
            // Quality 100 is the top of the 0 to 100 JPEG range; the bitmap from captureAndShare
            // has no alpha, so there is no transparency to lose here.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // MediaFileScanner is handed the new file, and the broadcast below asks the system
            // scanner to index the same URI, so the photo is added to the media store.
            new MediaFileScanner(this, newCapturedFile);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(uriString)));
            Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            savedImagePath = null;
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
        } finally {
            // out stays null when the constructor threw, so there is nothing to close in that
            // case.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Requests an interstitial ad.
     */

    private void loadAd() {
        // Called once from onCreate; later requests come from reloadAd each time an interstitial
        // closes.
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Binds the effect thumbnails and previews each effect on its own thumbnail.
     */

    private void bindEffectButtons() {
        // Fourteen thumbnails are bound here, and each registers this activity as its click
        // listener; onClick maps each id to the same EffectFilters call used below on the
        // thumbnail.
        effectOriginal = findViewById(R.id.ef_original);
        effectOriginal.setOnClickListener(this);
        effect1 = findViewById(R.id.ef1);
        effect1.setOnClickListener(this);
        effect4 = findViewById(R.id.ef4);
        effect4.setOnClickListener(this);
        effect5 = findViewById(R.id.ef5);
        effect5.setOnClickListener(this);
        effect6 = findViewById(R.id.ef6);
        effect6.setOnClickListener(this);
        effect7 = findViewById(R.id.ef7);
        effect7.setOnClickListener(this);
        effect13 = findViewById(R.id.ef13);
        effect13.setOnClickListener(this);
        effect14 = findViewById(R.id.ef14);
        effect14.setOnClickListener(this);
        effect15 = findViewById(R.id.ef15);
        effect15.setOnClickListener(this);
        effect16 = findViewById(R.id.ef16);
        effect16.setOnClickListener(this);
        effect17 = findViewById(R.id.ef17);
        effect17.setOnClickListener(this);
        effect18 = findViewById(R.id.ef18);
        effect18.setOnClickListener(this);
        effect19 = findViewById(R.id.ef19);
        effect19.setOnClickListener(this);
        effect20 = findViewById(R.id.ef20);
        effect20.setOnClickListener(this);
        // Runs after all fourteen views are found, so each call gets a bound view; each thumbnail
        // is filtered with the effect its tap will apply to imageView.
        EffectFilters.applyOriginal(this.effectOriginal);
        EffectFilters.applyEffect1(this.effect1);
        EffectFilters.applyEffect4(this.effect4);
        EffectFilters.applyEffect5(this.effect5);
        EffectFilters.applyEffect6(this.effect6);
        EffectFilters.applyEffect7(this.effect7);
        EffectFilters.applyEffect13(this.effect13);
        EffectFilters.applyEffect14(this.effect14);
        EffectFilters.applyEffect15(this.effect15);
        EffectFilters.applyEffect16(this.effect16);
        EffectFilters.applyEffect17(this.effect17);
        EffectFilters.applyEffect18(this.effect18);
        EffectFilters.applyEffect19(this.effect19);
        EffectFilters.applyEffect20(this.effect20);
    }

    /**
     * Binds the tool buttons, cancel buttons, lists and panels of the layout.
     */

    private void bindViews() {

        // Every field onClick reads is assigned here, so onCreate must call this before any click
        // can arrive; an id missing from the layout makes findViewById return null, and the first
        // call on that field throws.
        openEffectButton = findViewById(R.id.open_effect);
        openEffectButton.setOnClickListener(this);
        openCapsButton = findViewById(R.id.open_caps);
        openCapsButton.setOnClickListener(this);
        openOverlayButton = findViewById(R.id.open_overlay);
        openOverlayButton.setOnClickListener(this);
        openStickersButton = findViewById(R.id.open_stickers);
        openStickersButton.setOnClickListener(this);
        openMustacheButton = findViewById(R.id.open_mutch);
        openMustacheButton.setOnClickListener(this);
        openDadhiButton = findViewById(R.id.open_dadhi);
        openDadhiButton.setOnClickListener(this);
        openGlassButton = findViewById(R.id.open_glass);
        openGlassButton.setOnClickListener(this);
        openTextButton = findViewById(R.id.open_text);
        openTextButton.setOnClickListener(this);
        openEraseButton = findViewById(R.id.open_erase);
        openEraseButton.setOnClickListener(this);
        saveButton = findViewById(R.id.open_save);
        saveButton.setOnClickListener(this);
        // Only read by the scroll animation in onCreate.
        tabBar = findViewById(R.id.tab_bar);
        bikeView = findViewById(R.id.bike_view);
        imageView = findViewById(R.id.image_view);
        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
        effectCancelButton = findViewById(R.id.btn_cancel1);
        effectCancelButton.setOnClickListener(this);
        beardCancelButton = findViewById(R.id.beard_btn_cancel2);
        beardCancelButton.setOnClickListener(this);
        capCancelButton = findViewById(R.id.cap_btn_cancel2);
        capCancelButton.setOnClickListener(this);
        mustacheCancelButton = findViewById(R.id.mutch_btn_cancel2);
        mustacheCancelButton.setOnClickListener(this);
        dadhiCancelButton = findViewById(R.id.dadhi_btn_cancel2);
        dadhiCancelButton.setOnClickListener(this);
        glassCancelButton = findViewById(R.id.glass_btn_cancel2);
        glassCancelButton.setOnClickListener(this);
        stickerCancelButton = findViewById(R.id.btn_cancel2);
        stickerCancelButton.setOnClickListener(this);
        overlayCancelButton = findViewById(R.id.btn_cancel3);
        overlayCancelButton.setOnClickListener(this);
        imageOverlay = findViewById(R.id.image_overlay);
        effectScrollView = findViewById(R.id.HL_Effact);
        stickerList = findViewById(R.id.list_stickers);
        effectList = findViewById(R.id.list_effect);
        beardList = findViewById(R.id.list_beard);
        capList = findViewById(R.id.list_cap);
        mustacheList = findViewById(R.id.list_mutch);
        dadhiList = findViewById(R.id.list_dadhi);
        glassList = findViewById(R.id.list_glass);
        effectListLayout = findViewById(R.id.ll_effect_list);
        effectsLayout = findViewById(R.id.lin_effects);
        overlayShowLayout = findViewById(R.id.overlay_show);
        stickerShowLayout = findViewById(R.id.sticker_show);
        beardShowLayout = findViewById(R.id.beard_show);
        capShowLayout = findViewById(R.id.cap_show);
        mustacheShowLayout = findViewById(R.id.mutch_show);
        dadhiShowLayout = findViewById(R.id.dadhi_show);
        glassShowLayout = findViewById(R.id.glass_show);
        effectsThumb = findViewById(R.id.effects_thump);
        stickersThumb = findViewById(R.id.stickers_thump);
        overlayThumb = findViewById(R.id.overlay_thump);
        beardThumb = findViewById(R.id.beard_thump);
        capThumb = findViewById(R.id.cap_thump);
        mustacheThumb = findViewById(R.id.mutch_thump);
        dadhiThumb = findViewById(R.id.dadhi_thump);
        glassThumb = findViewById(R.id.glass_thump);
        // Registered as clickable so a tap on the frame's own area reaches onClick, which ends
        // editing and hides layer controls.
        mainFrame = findViewById(R.id.main_frame);
        mainFrame.setOnClickListener(this);
    }

    /**
     * Requests a new interstitial ad; called back from the ad listener.
     */
    private void reloadAd() {
        // Sends the same request as loadAd; it runs each time an interstitial closes, so a fresh
        // ad is fetched before another category's first add calls show().
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Draws the main frame into a bitmap, saves it and opens the share screen.
     */
    private void captureAndShare() {
        Log.v("TAG", "saveImageInCache is called");
        mainFrame.setDrawingCacheEnabled(true);
        mainFrame.buildDrawingCache();
        mainFrame.getDrawingCache();
        // Sized from imageView, not mainFrame: with a 1080x1350 imageView the bitmap is 1080x1350,
        // and frame content outside that area is cut off. RGB_565 stores 16 bits per pixel with no
        // alpha, so areas the frame leaves transparent stay black. A zero width or height, as
        // before layout, makes createBitmap throw.
        Bitmap editedBitmap = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.RGB_565);
        // draw renders mainFrame and all its children, including every StickerView layer and the
        // overlay, into the bitmap starting at the frame's top-left corner.
        mainFrame.draw(new Canvas(editedBitmap));
        // saveBitmap sets or clears savedImagePath, and the check below reads it to decide whether
        // to open the share screen.
        saveBitmap(editedBitmap);
        mainFrame.destroyDrawingCache();
        // ShareActivity is started only when saveBitmap wrote the file.
        if (savedImagePath != null) {
            startActivity(new Intent(this, ShareActivity.class));
        }
    }

    /**
     * Fills the sticker list. A tap on a sticker adds it as a new sticker layer
     * on the main frame; the first sticker added shows the interstitial ad.
     */
    private void setupStickerList() {
        // Runs on every open of the sticker panel, so the id list, adapter and listener are
        // replaced each time.
        loadStickerImages();

        stickerAdapter = new ResourceAdapter(this, stickerIds);
        stickerList.setAdapter(stickerAdapter);

        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes stickerIds, the list behind the adapter, so position 0 picks
                // img_1 and position 41 picks img_42.
                stickerImage = new EditableImageView(Image_Edit_Screen.this);
                selectedStickerId = stickerIds.get(position);
                stickerImage.setImageResource(selectedStickerId);
                stickerImages.add(stickerImage);


                // This StickerView is the visible layer; it shares stickerLayers with caps,
                // mustaches, dadhis and glasses, so all five categories are recoloured and saved
                // together.
                currentStickerView = new StickerView(Image_Edit_Screen.this);
                currentStickerView.setImageResource(selectedStickerId);
                stickerLayers.add(currentStickerView);

                // Each category has its own flag, so adding a sticker after a cap still shows the
                // ad once for stickers.
                if (firstStickerAdded) {
                    interstitialAd.show();
                    firstStickerAdded = false;
                }
                // The last element is the view created just above; appending it to mainFrame puts
                // it on top of all earlier layers.
                mainFrame.addView(stickerLayers.get(stickerLayers.size() - 1));
                allViews.add(stickerLayers.get(stickerLayers.size() - 1));
                Log.e("mViews.size", String.valueOf(allViews.size()));
            }
        });
    }

    /**
     * 42 ids in list order; position n in the sticker list shows and adds stickerIds.get(n).
     */
    private void loadStickerImages() {
        stickerIds = new ArrayList();
        stickerIds.add(Integer.valueOf(R.drawable.img_1));
        stickerIds.add(Integer.valueOf(R.drawable.img_2));
        stickerIds.add(Integer.valueOf(R.drawable.img_3));
        stickerIds.add(Integer.valueOf(R.drawable.img_4));
        stickerIds.add(Integer.valueOf(R.drawable.img_5));
        stickerIds.add(Integer.valueOf(R.drawable.img_6));
        stickerIds.add(Integer.valueOf(R.drawable.img_7));
        stickerIds.add(Integer.valueOf(R.drawable.img_8));
        stickerIds.add(Integer.valueOf(R.drawable.img_9));
        stickerIds.add(Integer.valueOf(R.drawable.img_10));
        stickerIds.add(Integer.valueOf(R.drawable.img_11));
        stickerIds.add(Integer.valueOf(R.drawable.img_12));
        stickerIds.add(Integer.valueOf(R.drawable.img_13));
        stickerIds.add(Integer.valueOf(R.drawable.img_14));
        stickerIds.add(Integer.valueOf(R.drawable.img_15));
        stickerIds.add(Integer.valueOf(R.drawable.img_16));
        stickerIds.add(Integer.valueOf(R.drawable.img_17));
        stickerIds.add(Integer.valueOf(R.drawable.img_18));
        stickerIds.add(Integer.valueOf(R.drawable.img_19));
        stickerIds.add(Integer.valueOf(R.drawable.img_20));
        stickerIds.add(Integer.valueOf(R.drawable.img_21));
        stickerIds.add(Integer.valueOf(R.drawable.img_22));
        stickerIds.add(Integer.valueOf(R.drawable.img_23));
        stickerIds.add(Integer.valueOf(R.drawable.img_24));
        stickerIds.add(Integer.valueOf(R.drawable.img_25));
        stickerIds.add(Integer.valueOf(R.drawable.img_26));
        stickerIds.add(Integer.valueOf(R.drawable.img_27));
        stickerIds.add(Integer.valueOf(R.drawable.img_28));
        stickerIds.add(Integer.valueOf(R.drawable.img_29));
        stickerIds.add(Integer.valueOf(R.drawable.img_30));
        stickerIds.add(Integer.valueOf(R.drawable.img_31));
        stickerIds.add(Integer.valueOf(R.drawable.img_32));
        stickerIds.add(Integer.valueOf(R.drawable.img_33));
        stickerIds.add(Integer.valueOf(R.drawable.img_34));
        stickerIds.add(Integer.valueOf(R.drawable.img_35));
        stickerIds.add(Integer.valueOf(R.drawable.img_36));
        stickerIds.add(Integer.valueOf(R.drawable.img_37));
        stickerIds.add(Integer.valueOf(R.drawable.img_38));
        stickerIds.add(Integer.valueOf(R.drawable.img_39));
        stickerIds.add(Integer.valueOf(R.drawable.img_40));
        stickerIds.add(Integer.valueOf(R.drawable.img_41));
        stickerIds.add(Integer.valueOf(R.drawable.img_42));
    }

    /**
     * Same flow as the sticker list, for caps: it runs on each open of the cap panel, rebuilds the
     * ids and adapter, and each tap adds a StickerView layer to mainFrame; the first cap tap shows
     * the interstitial.
     */
    private void setupCapList() {
        loadCapImages();

        capAdapter = new ResourceAdapter(this, capIds);
        capList.setAdapter(capAdapter);

        capList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes capIds, so position 0 picks cap_1.
                capImage = new EditableImageView(Image_Edit_Screen.this);
                selectedCapId = capIds.get(position);
                capImage.setImageResource(selectedCapId);
                capImages.add(capImage);


                // The cap layer joins the shared stickerLayers list, so the colour dialog and save
                // treat it like any sticker.
                currentStickerView = new StickerView(Image_Edit_Screen.this);
                currentStickerView.setImageResource(selectedCapId);
                stickerLayers.add(currentStickerView);

                // Cleared after the first show, so only the first cap triggers the ad.
                if (firstCapAdded) {
                    interstitialAd.show();
                    firstCapAdded = false;
                }
                // Appended last, so this cap draws above every layer added before it.
                mainFrame.addView(stickerLayers.get(stickerLayers.size() - 1));
                allViews.add(stickerLayers.get(stickerLayers.size() - 1));
                Log.e("mViews.size", String.valueOf(allViews.size()));
            }
        });
    }

    /**
     * Calls setControlItemsHidden(true) on every layer; with an empty list the loop runs zero
     * times.
     */
    private void hideStickerControls() {
        for (int i = 0; i < stickerLayers.size(); i++) {
            this.stickerLayers.get(i).setControlItemsHidden(true);
        }
    }

    /**
     * Same loop for overlay layers; an empty overlayLayers makes it do nothing.
     */
    private void hideOverlayControls() {
        for (int i = 0; i < overlayLayers.size(); i++) {
            this.overlayLayers.get(i).setControlItemsHidden(true);
        }
    }

    /**
     * 29 ids in list order, cap_1 to cap_29; position n maps to capIds.get(n).
     */
    private void loadCapImages() {
        capIds = new ArrayList();
        capIds.add(Integer.valueOf(R.drawable.cap_1));
        capIds.add(Integer.valueOf(R.drawable.cap_2));
        capIds.add(Integer.valueOf(R.drawable.cap_3));
        capIds.add(Integer.valueOf(R.drawable.cap_4));
        capIds.add(Integer.valueOf(R.drawable.cap_5));
        capIds.add(Integer.valueOf(R.drawable.cap_6));
        capIds.add(Integer.valueOf(R.drawable.cap_7));
        capIds.add(Integer.valueOf(R.drawable.cap_8));
        capIds.add(Integer.valueOf(R.drawable.cap_9));
        capIds.add(Integer.valueOf(R.drawable.cap_10));
        capIds.add(Integer.valueOf(R.drawable.cap_11));
        capIds.add(Integer.valueOf(R.drawable.cap_12));
        capIds.add(Integer.valueOf(R.drawable.cap_13));
        capIds.add(Integer.valueOf(R.drawable.cap_14));
        capIds.add(Integer.valueOf(R.drawable.cap_15));
        capIds.add(Integer.valueOf(R.drawable.cap_16));
        capIds.add(Integer.valueOf(R.drawable.cap_17));
        capIds.add(Integer.valueOf(R.drawable.cap_18));
        capIds.add(Integer.valueOf(R.drawable.cap_19));
        capIds.add(Integer.valueOf(R.drawable.cap_20));
        capIds.add(Integer.valueOf(R.drawable.cap_21));
        capIds.add(Integer.valueOf(R.drawable.cap_22));
        capIds.add(Integer.valueOf(R.drawable.cap_23));
        capIds.add(Integer.valueOf(R.drawable.cap_24));
        capIds.add(Integer.valueOf(R.drawable.cap_25));
        capIds.add(Integer.valueOf(R.drawable.cap_26));
        capIds.add(Integer.valueOf(R.drawable.cap_27));
        capIds.add(Integer.valueOf(R.drawable.cap_28));
        capIds.add(Integer.valueOf(R.drawable.cap_29));
    }

    /**
     * Same flow for mustaches: it runs on every open of the mustache panel, rebuilds the ids,
     * adapter and listener, and each tap stacks a StickerView layer on mainFrame.
     */
    private void setupMustacheList() {
        loadMustacheImages();

        mustacheAdapter = new ResourceAdapter(this, mustacheIds);
        mustacheList.setAdapter(mustacheAdapter);

        mustacheList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes mustacheIds, so position 13 picks mus_14, the last one.
                mustacheImage = new EditableImageView(Image_Edit_Screen.this);
                selectedMustacheId = mustacheIds.get(position);
                mustacheImage.setImageResource(selectedMustacheId);
                mustacheImages.add(mustacheImage);


                // The layer shares stickerLayers with the other categories, so it is recoloured
                // and saved with them.
                currentStickerView = new StickerView(Image_Edit_Screen.this);
                currentStickerView.setImageResource(selectedMustacheId);
                stickerLayers.add(currentStickerView);

                // Shows the interstitial on the first mustache only.
                if (firstMustacheAdded) {
                    interstitialAd.show();
                    firstMustacheAdded = false;
                }
                // Appended on top of all layers added before it.
                mainFrame.addView(stickerLayers.get(stickerLayers.size() - 1));
                allViews.add(stickerLayers.get(stickerLayers.size() - 1));
                Log.e("mViews.size", String.valueOf(allViews.size()));
            }
        });
    }

    /**
     * Fourteen ids in list order, mus_1 to mus_14.
     */
    private void loadMustacheImages() {
        mustacheIds = new ArrayList();
        mustacheIds.add(Integer.valueOf(R.drawable.mus_1));
        mustacheIds.add(Integer.valueOf(R.drawable.mus_2));
        mustacheIds.add(Integer.valueOf(R.drawable.mus_3));
        mustacheIds.add(Integer.valueOf(R.drawable.mus_4));
        mustacheIds.add(Integer.valueOf(R.drawable.mus_5));
        mustacheIds.add(Integer.valueOf(R.drawable.mus_6));
        mustacheIds.add(Integer.valueOf(R.drawable.mus_7));
        mustacheIds.add(Integer.valueOf(R.drawable.mus_8));
        mustacheIds.add(Integer.valueOf(R.drawable.mus_9));
        mustacheIds.add(Integer.valueOf(R.drawable.mus_10));
        mustacheIds.add(Integer.valueOf(R.drawable.mus_11));
        mustacheIds.add(Integer.valueOf(R.drawable.mus_12));
        mustacheIds.add(Integer.valueOf(R.drawable.mus_13));
        mustacheIds.add(Integer.valueOf(R.drawable.mus_14));

    }

    /**
     * Same flow for the dadhi list: it rebuilds the ids, adapter and listener on every open, and
     * each tap stacks a StickerView layer on mainFrame.
     */
    private void setupDadhiList() {
        loadDadhiImages();

        dadhiAdapter = new ResourceAdapter(this, dadhiIds);
        dadhiList.setAdapter(dadhiAdapter);

        dadhiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes dadhiIds, so position 0 picks mustachi_1.
                dadhiImage = new EditableImageView(Image_Edit_Screen.this);
                selectedDadhiId = dadhiIds.get(position);
                dadhiImage.setImageResource(selectedDadhiId);
                dadhiImages.add(dadhiImage);


                // The dadhi layer also joins stickerLayers, so the colour dialog and save treat it
                // like any other layer.
                currentStickerView = new StickerView(Image_Edit_Screen.this);
                currentStickerView.setImageResource(selectedDadhiId);
                stickerLayers.add(currentStickerView);

                // Shows the interstitial on the first dadhi only.
                if (firstDadhiAdded) {
                    interstitialAd.show();
                    firstDadhiAdded = false;
                }
                // Appended last, so it draws above all earlier layers.
                mainFrame.addView(stickerLayers.get(stickerLayers.size() - 1));
                allViews.add(stickerLayers.get(stickerLayers.size() - 1));
                Log.e("mViews.size", String.valueOf(allViews.size()));
            }
        });
    }

    /**
     * Thirty ids, in list order; position n maps to dadhiIds.get(n).
     */
    private void loadDadhiImages() {
        dadhiIds = new ArrayList();
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_1));
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_2));
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_3));
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_4));
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_5));
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_6));
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_7));
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_8));
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_9));
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_10));
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_11));
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_12));
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_13));
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_14));
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_15));
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_16));
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_17));
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_18));
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_19));
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_20));
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_21));
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_22));
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_23));
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_24));
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_25));
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_26));
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_27));
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_28));
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_29));
        dadhiIds.add(Integer.valueOf(R.drawable.mustachi_31));
    }

    /**
     * Builds the ad with the unit id from string resources and a listener whose onAdClosed
     * requests the next ad; it starts no request itself, so onCreate follows it with loadAd.
     */
    public InterstitialAd createInterstitialAd() {
        InterstitialAd ad = new InterstitialAd(this);
        ad.setAdUnitId(getString(R.string.interstitial_full_screen));
        ad.setAdListener(new AdListener() {
            @Override
            public void a() {
            }

            @Override
            public void b() {
            }

            @Override
            public void onAdClosed() {
                // Requesting again after each close gives the next first-add in another category
                // an ad to show.
                Image_Edit_Screen.this.reloadAd();
            }
        });
        return ad;
    }

    /**
     * Shows the panel of the chosen tool and hides the others;
     * each cancel button closes its own panel.
     */

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked view; an id not listed below falls through and does
        // nothing. In the visibility calls, 0 is View.VISIBLE and 8 is View.GONE.
        int id = view.getId();
        if (id == R.id.main_frame) {
            // A tap on mainFrame's own area ends editing, then hides the handles of every sticker
            // and overlay layer.
            this.dismissListener.onDismiss();
            if (!this.stickerLayers.isEmpty()) {
                hideStickerControls();
            }
            if (!this.overlayLayers.isEmpty()) {
                hideOverlayControls();
            }
        } else if (id == R.id.btn_cancel3) {
            // Editing ends before the overlay panel and its cancel button are hidden.
            this.dismissListener.onDismiss();
            this.overlayCancelButton.setVisibility(8);
            this.overlayShowLayout.setVisibility(8);
        } else if (id == R.id.btn_cancel2) {
            this.dismissListener.onDismiss();
            this.stickerCancelButton.setVisibility(8);
            this.stickerShowLayout.setVisibility(8);
        } else if (id == R.id.btn_cancel1) {
            this.dismissListener.onDismiss();
            this.effectCancelButton.setVisibility(8);
            this.effectScrollView.setVisibility(8);
            this.effectListLayout.setVisibility(8);
        } else if (id == R.id.ivBack) {
            // finish() closes the screen; nothing is saved on this path.
            finish();
        } else if (id == R.id.open_overlay) {
            // setupEffectList runs on every open, replacing the adapter; the click listener set
            // below then replaces the previous one.
            setupEffectList();
            this.overlayShowLayout.setVisibility(0);
            this.overlayThumb.setVisibility(0);
            this.effectList.setVisibility(0);
            this.overlayCancelButton.setVisibility(0);
            this.effectScrollView.setVisibility(8);
            this.effectListLayout.setVisibility(8);
            this.effectsThumb.setVisibility(8);
            this.effectCancelButton.setVisibility(8);
            this.stickerCancelButton.setVisibility(8);
            this.stickerList.setVisibility(8);
            this.stickersThumb.setVisibility(8);
            this.stickerShowLayout.setVisibility(8);
            this.beardShowLayout.setVisibility(8);
            this.beardCancelButton.setVisibility(8);
            this.beardThumb.setVisibility(8);
            this.beardList.setVisibility(8);
            this.capShowLayout.setVisibility(8);
            this.capCancelButton.setVisibility(8);
            this.capThumb.setVisibility(8);
            this.capList.setVisibility(8);
            this.mustacheShowLayout.setVisibility(8);
            this.mustacheCancelButton.setVisibility(8);
            this.mustacheThumb.setVisibility(8);
            this.mustacheList.setVisibility(8);
            this.effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                    // i is the tapped position in effectItems, e.g. i = 2 gives o_2; only
                    // bikeView's drawable changes, so a new pick replaces the previous overlay
                    // instead of stacking on it.
                    int overlayResId = Image_Edit_Screen.this.effectItems.get(i).getOverlayResId();
                    // thumbnail(0.5f) first shows a half-resolution load, and crossFade fades the
                    // new image in over the old; the application context ties the load to the app
                    // rather than this activity.
                    Glide.with(Image_Edit_Screen.this.getApplicationContext()).load(overlayResId).thumbnail(0.5f).crossFade().into(Image_Edit_Screen.this.bikeView);
                }
            });
        } else if (id == R.id.open_effect) {
            // Shows the effect thumbnail row and its cancel button, and hides the overlay,
            // sticker, beard, cap and mustache panels.
            this.effectScrollView.setVisibility(0);
            this.effectListLayout.setVisibility(0);
            this.effectsThumb.setVisibility(0);
            this.effectCancelButton.setVisibility(0);
            this.stickerCancelButton.setVisibility(8);
            this.overlayShowLayout.setVisibility(8);
            this.overlayThumb.setVisibility(8);
            this.effectList.setVisibility(8);
            this.stickerList.setVisibility(8);
            this.stickersThumb.setVisibility(8);
            this.overlayCancelButton.setVisibility(8);
            this.stickerShowLayout.setVisibility(8);
            this.beardShowLayout.setVisibility(8);
            this.beardCancelButton.setVisibility(8);
            this.beardThumb.setVisibility(8);
            this.beardList.setVisibility(8);
            this.capShowLayout.setVisibility(8);
            this.capCancelButton.setVisibility(8);
            this.capThumb.setVisibility(8);
            this.capList.setVisibility(8);
            this.mustacheShowLayout.setVisibility(8);
            this.mustacheCancelButton.setVisibility(8);
            this.mustacheThumb.setVisibility(8);
            this.mustacheList.setVisibility(8);
        } else if (id == R.id.open_save) {
            // Controls are hidden first because the layers are children of mainFrame, and
            // captureAndShare draws mainFrame with all its children into the saved bitmap.
            if (!this.stickerLayers.isEmpty()) {
                hideStickerControls();
            }
            if (!this.overlayLayers.isEmpty()) {
                hideOverlayControls();
            }
            this.dismissListener.onDismiss();
            this.effectCancelButton.setVisibility(8);
            this.effectScrollView.setVisibility(8);
            this.effectListLayout.setVisibility(8);
            this.stickerCancelButton.setVisibility(8);
            this.stickerShowLayout.setVisibility(8);
            this.overlayCancelButton.setVisibility(8);
            this.overlayShowLayout.setVisibility(8);
            // Runs on the main thread: drawing, JPEG compression and the file write all finish
            // before this click returns.
            captureAndShare();
        } else if (id == R.id.open_text) {
            // Opens the colour dialog, which recolours the sticker layers already on mainFrame.
            showColorPickerDialog();
        } else if (id == R.id.open_erase) {
            // EraseActivity erases AppConstants.croppedBitmap; onResume shows the result.
            startActivity(new Intent(this, EraseActivity.class));
        } else if (id == R.id.open_glass) {
            // Rebuilds the glass list, shows the glass panel, list, thumbnail row and cancel
            // button, and hides each of the other panels set below.
            setupGlassList();
            this.glassShowLayout.setVisibility(0);
            this.glassCancelButton.setVisibility(0);
            this.glassThumb.setVisibility(0);
            this.glassList.setVisibility(0);
            this.dadhiShowLayout.setVisibility(8);
            this.dadhiCancelButton.setVisibility(8);
            this.dadhiThumb.setVisibility(8);
            this.dadhiList.setVisibility(8);
            this.mustacheShowLayout.setVisibility(8);
            this.mustacheCancelButton.setVisibility(8);
            this.mustacheThumb.setVisibility(8);
            this.mustacheList.setVisibility(8);
            this.capShowLayout.setVisibility(8);
            this.capCancelButton.setVisibility(8);
            this.capThumb.setVisibility(8);
            this.capList.setVisibility(8);
            this.beardShowLayout.setVisibility(8);
            this.beardCancelButton.setVisibility(8);
            this.beardThumb.setVisibility(8);
            this.beardList.setVisibility(8);
            this.stickerShowLayout.setVisibility(8);
            this.stickerCancelButton.setVisibility(8);
            this.stickersThumb.setVisibility(8);
            this.stickerList.setVisibility(8);
            this.effectScrollView.setVisibility(8);
            this.effectListLayout.setVisibility(8);
            this.effectsThumb.setVisibility(8);
            this.effectCancelButton.setVisibility(8);
            this.overlayShowLayout.setVisibility(8);
            this.overlayThumb.setVisibility(8);
            this.effectList.setVisibility(8);
            this.overlayCancelButton.setVisibility(8);
        } else if (id == R.id.glass_btn_cancel2) {
            // Ends editing, then hides the glass cancel button and thumbnail row.
            this.dismissListener.onDismiss();
            this.glassCancelButton.setVisibility(8);
            this.glassThumb.setVisibility(8);
        } else if (id == R.id.open_stickers) {
            // Rebuilds the sticker list, shows the sticker panel, and hides each of the other
            // panels set below.
            setupStickerList();
            this.stickerShowLayout.setVisibility(0);
            this.stickerCancelButton.setVisibility(0);
            this.stickersThumb.setVisibility(0);
            this.stickerList.setVisibility(0);
            this.effectScrollView.setVisibility(8);
            this.effectListLayout.setVisibility(8);
            this.effectsThumb.setVisibility(8);
            this.effectCancelButton.setVisibility(8);
            this.overlayShowLayout.setVisibility(8);
            this.overlayThumb.setVisibility(8);
            this.effectList.setVisibility(8);
            this.overlayCancelButton.setVisibility(8);
            this.beardShowLayout.setVisibility(8);
            this.beardCancelButton.setVisibility(8);
            this.beardThumb.setVisibility(8);
            this.beardList.setVisibility(8);
            this.capShowLayout.setVisibility(8);
            this.capCancelButton.setVisibility(8);
            this.capThumb.setVisibility(8);
            this.capList.setVisibility(8);
            this.mustacheShowLayout.setVisibility(8);
            this.mustacheCancelButton.setVisibility(8);
            this.mustacheThumb.setVisibility(8);
            this.mustacheList.setVisibility(8);
            this.dadhiShowLayout.setVisibility(8);
            this.dadhiCancelButton.setVisibility(8);
            this.dadhiThumb.setVisibility(8);
            this.dadhiList.setVisibility(8);
            this.glassShowLayout.setVisibility(8);
            this.glassCancelButton.setVisibility(8);
            this.glassThumb.setVisibility(8);
            this.glassList.setVisibility(8);
        } else if (id == R.id.beard_btn_cancel2) {
            // Ends editing, then hides the beard cancel button and thumbnail row.
            this.dismissListener.onDismiss();
            this.beardCancelButton.setVisibility(8);
            this.beardThumb.setVisibility(8);
        } else if (id == R.id.open_caps) {
            // Rebuilds the cap list, shows the cap panel, and hides each of the other panels set
            // below.
            setupCapList();
            this.capShowLayout.setVisibility(0);
            this.capCancelButton.setVisibility(0);
            this.capThumb.setVisibility(0);
            this.capList.setVisibility(0);
            this.beardShowLayout.setVisibility(8);
            this.beardCancelButton.setVisibility(8);
            this.beardThumb.setVisibility(8);
            this.beardList.setVisibility(8);
            this.stickerShowLayout.setVisibility(8);
            this.stickerCancelButton.setVisibility(8);
            this.stickersThumb.setVisibility(8);
            this.stickerList.setVisibility(8);
            this.effectScrollView.setVisibility(8);
            this.effectListLayout.setVisibility(8);
            this.effectsThumb.setVisibility(8);
            this.effectCancelButton.setVisibility(8);
            this.overlayShowLayout.setVisibility(8);
            this.overlayThumb.setVisibility(8);
            this.effectList.setVisibility(8);
            this.overlayCancelButton.setVisibility(8);
            this.mustacheShowLayout.setVisibility(8);
            this.mustacheCancelButton.setVisibility(8);
            this.mustacheThumb.setVisibility(8);
            this.mustacheList.setVisibility(8);
            this.dadhiShowLayout.setVisibility(8);
            this.dadhiCancelButton.setVisibility(8);
            this.dadhiThumb.setVisibility(8);
            this.dadhiList.setVisibility(8);
            this.glassShowLayout.setVisibility(8);
            this.glassCancelButton.setVisibility(8);
            this.glassThumb.setVisibility(8);
            this.glassList.setVisibility(8);
        } else if (id == R.id.cap_btn_cancel2) {
            // Ends editing, then hides the cap cancel button and thumbnail row.
            this.dismissListener.onDismiss();
            this.capCancelButton.setVisibility(8);
            this.capThumb.setVisibility(8);
        } else if (id == R.id.open_mutch) {
            // Rebuilds the mustache list, shows its panel, and hides each of the other panels set
            // below.
            setupMustacheList();
            this.mustacheShowLayout.setVisibility(0);
            this.mustacheCancelButton.setVisibility(0);
            this.mustacheThumb.setVisibility(0);
            this.mustacheList.setVisibility(0);
            this.capShowLayout.setVisibility(8);
            this.capCancelButton.setVisibility(8);
            this.capThumb.setVisibility(8);
            this.capList.setVisibility(8);
            this.beardShowLayout.setVisibility(8);
            this.beardCancelButton.setVisibility(8);
            this.beardThumb.setVisibility(8);
            this.beardList.setVisibility(8);
            this.stickerShowLayout.setVisibility(8);
            this.stickerCancelButton.setVisibility(8);
            this.stickersThumb.setVisibility(8);
            this.stickerList.setVisibility(8);
            this.effectScrollView.setVisibility(8);
            this.effectListLayout.setVisibility(8);
            this.effectsThumb.setVisibility(8);
            this.effectCancelButton.setVisibility(8);
            this.overlayShowLayout.setVisibility(8);
            this.overlayThumb.setVisibility(8);
            this.effectList.setVisibility(8);
            this.overlayCancelButton.setVisibility(8);
            this.dadhiShowLayout.setVisibility(8);
            this.dadhiCancelButton.setVisibility(8);
            this.dadhiThumb.setVisibility(8);
            this.dadhiList.setVisibility(8);
            this.glassShowLayout.setVisibility(8);
            this.glassCancelButton.setVisibility(8);
            this.glassThumb.setVisibility(8);
            this.glassList.setVisibility(8);
        } else if (id == R.id.mutch_btn_cancel2) {
            this.dismissListener.onDismiss();
            this.mustacheCancelButton.setVisibility(8);
            this.mustacheThumb.setVisibility(8);
        } else if (id == R.id.open_dadhi) {
            // Rebuilds the dadhi list, shows its panel, and hides each of the other panels set
            // below.
            setupDadhiList();
            this.dadhiShowLayout.setVisibility(0);
            this.dadhiCancelButton.setVisibility(0);
            this.dadhiThumb.setVisibility(0);
            this.dadhiList.setVisibility(0);
            this.mustacheShowLayout.setVisibility(8);
            this.mustacheCancelButton.setVisibility(8);
            this.mustacheThumb.setVisibility(8);
            this.mustacheList.setVisibility(8);
            this.capShowLayout.setVisibility(8);
            this.capCancelButton.setVisibility(8);
            this.capThumb.setVisibility(8);
            this.capList.setVisibility(8);
            this.beardShowLayout.setVisibility(8);
            this.beardCancelButton.setVisibility(8);
            this.beardThumb.setVisibility(8);
            this.beardList.setVisibility(8);
            this.stickerShowLayout.setVisibility(8);
            this.stickerCancelButton.setVisibility(8);
            this.stickersThumb.setVisibility(8);
            this.stickerList.setVisibility(8);
            this.effectScrollView.setVisibility(8);
            this.effectListLayout.setVisibility(8);
            this.effectsThumb.setVisibility(8);
            this.effectCancelButton.setVisibility(8);
            this.overlayShowLayout.setVisibility(8);
            this.overlayThumb.setVisibility(8);
            this.effectList.setVisibility(8);
            this.overlayCancelButton.setVisibility(8);
            this.glassShowLayout.setVisibility(8);
            this.glassCancelButton.setVisibility(8);
            this.glassThumb.setVisibility(8);
            this.glassList.setVisibility(8);
        } else if (id == R.id.dadhi_btn_cancel2) {
            this.dismissListener.onDismiss();
            this.dadhiCancelButton.setVisibility(8);
            this.dadhiThumb.setVisibility(8);
        } else if (id == R.id.ef_original) {
            // Each effect id applies its filter to imageView; the saved bitmap is drawn from
            // mainFrame, which contains imageView, so the chosen effect is part of the saved JPEG.
            EffectFilters.applyOriginal(this.imageView);
        } else if (id == R.id.ef1) {
            EffectFilters.applyEffect1(this.imageView);
        } else if (id == R.id.ef4) {
            EffectFilters.applyEffect4(this.imageView);
        } else if (id == R.id.ef5) {
            EffectFilters.applyEffect5(this.imageView);
        } else if (id == R.id.ef6) {
            EffectFilters.applyEffect6(this.imageView);
        } else if (id == R.id.ef7) {
            EffectFilters.applyEffect7(this.imageView);
        } else if (id == R.id.ef13) {
            EffectFilters.applyEffect13(this.imageView);
        } else if (id == R.id.ef14) {
            EffectFilters.applyEffect14(this.imageView);
        } else if (id == R.id.ef15) {
            EffectFilters.applyEffect15(this.imageView);
        } else if (id == R.id.ef16) {
            EffectFilters.applyEffect16(this.imageView);
        } else if (id == R.id.ef17) {
            EffectFilters.applyEffect17(this.imageView);
        } else if (id == R.id.ef18) {
            EffectFilters.applyEffect18(this.imageView);
        } else if (id == R.id.ef19) {
            EffectFilters.applyEffect19(this.imageView);
        } else if (id == R.id.ef20) {
            EffectFilters.applyEffect20(this.imageView);
        }
    }

    /**
     * Sets up the interstitial ad, binds the views and shows the image to edit.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, since findViewById searches the content view.
        setContentView(R.layout.activity_image__edit__screen);
        // The ad is created and starts loading before any view is bound, so interstitialAd is
        // non-null by the time any list handler calls show().
        this.interstitialAd = createInterstitialAd();
        loadAd();
        // full screen window
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Both binding steps finish inside onCreate, so every field that onClick reads is set
        // before the first click.
        bindViews();
        bindEffectButtons();
        // ofInt with a single value animates tabBar's scrollX between its current value and 500;
        // reverse() starts the 2000 ms animation backwards, so the bar moves from 500 back toward
        // its starting scroll position.
        ObjectAnimator anim = ObjectAnimator.ofInt(this.tabBar, "scrollX", 500);
        anim.setDuration(2000);
        anim.reverse();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each return, so the photo shows what EraseActivity erased.
        // The static bitmap is used as it is. A null value leaves imageView without an image, and
        // captureAndShare still sizes its bitmap from imageView.
        imageView.setImageBitmap(AppConstants.croppedBitmap);
    }
}

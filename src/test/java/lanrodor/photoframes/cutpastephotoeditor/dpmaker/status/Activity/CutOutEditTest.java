/*
 * Robolectric tests that follow a photo from the home screen's gallery and camera buttons, through
 * free-form cropping, to the edit screen. Gallery and camera results are handed to
 * FreeCropActivity as a uri or a thumbnail extra. The crop screen cuts along a traced outline and
 * leaves the result in the static Glob.bitmap, which EditActivity then reads as its image. Edit
 * tests check filter thumbnails, which tool panel is shown, the brightness, saturation and
 * contrast seek bars, the done and back buttons, and CropBitmapTransparency on its own.
 */
package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Globle.Glob;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.AppState;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CutOutEditTest {
    /**
     * Gives each test its own directory, which the crop test uses for the PNG it hands to the crop
     * screen.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void reset() throws Exception {
        // Runs before every test, since several tests here pass images through the static
        // Glob.bitmap.
        AppState.reset();
    }

    @Test
    public void galleryAndCameraResultsOpenCutOut() {
        // Granted up front so the buttons below run with these permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_SMS, Manifest.permission.CAMERA);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        home.findViewById(R.id.gallery).performClick();
        Intent pick = forResult(shadow);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A cancelled pick with an empty intent must open nothing, so no crop screen may follow.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, new Intent());
        assertNull(shadow.getNextStartedActivity());

        home.findViewById(R.id.gallery).performClick();
        pick = forResult(shadow);
        // Only a parsed content uri; the test checks just that it reaches the crop screen
        // unchanged as "uri_img".
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(FreeCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo, crop.getParcelableExtra("uri_img"));

        home.findViewById(R.id.camera).performClick();
        Intent shot = forResult(shadow);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The camera result carries an 8x6 green thumbnail as "data"; the crop screen must get a
        // bitmap with the same pixels as "picture", and sameAs also accepts a copy.
        Bitmap thumb = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        thumb.eraseColor(Color.GREEN);
        shadow.receiveResult(shot, Activity.RESULT_OK, new Intent().putExtra("data", thumb));
        crop = shadow.getNextStartedActivity();
        assertEquals(FreeCropActivity.class.getName(), crop.getComponent().getClassName());
        assertTrue(thumb.sameAs(crop.getParcelableExtra("picture")));
    }

    @Test
    public void tracedOutlineCutsPhotoAndOpensEdit() throws Exception {
        // A 40x20 photo whose left half, x from 0 to 19, is red and whose right half is blue.
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        for (int y = 0; y < 20; y++) {
            for (int x = 0; x < 20; x++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        File png = tmp.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("uri_img", Uri.fromFile(png));
        FreeCropActivity crop = Robolectric.buildActivity(FreeCropActivity.class, intent).setup().get();
        // Done with no outline traced must show a toast that mentions "outline" and start nothing.
        crop.findViewById(R.id.layDone).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("outline"));
        assertNull(shadowOf(crop).getNextStartedActivity());

        View view = crop.findViewById(R.id.cropView);
        // Maps bitmap pixels to view coordinates as a fit-centre image: take the smaller ratio,
        // then centre. For a 400x400 view, scale = min(10, 20) = 10, dx = 0 and dy = (400 - 200) /
        // 2 = 100.
        float scale = Math.min(view.getWidth() / 40f, view.getHeight() / 20f);
        float dx = (view.getWidth() - 40 * scale) / 2;
        float dy = (view.getHeight() - 20 * scale) / 2;
        // A rectangle from (10,5) to (30,15) in bitmap pixels, crossing the red/blue border at x =
        // 20.
        float[][] outline = {{10, 5}, {30, 5}, {30, 15}, {10, 15}};
        for (int i = 0; i < outline.length; i++) {
            // The first point goes down, the last goes up and the points between are moves; each
            // event's time is its index.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == outline.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, action,
                    dx + outline[i][0] * scale, dy + outline[i][1] * scale, 0));
        }
        crop.findViewById(R.id.layDone).performClick();

        // The cut keeps the source's 40x20 size rather than shrinking to the outline. Points
        // inside the rectangle keep their colour: (14,10) is red and (26,10) is blue. Points left
        // of it, right of it and above it have alpha 0.
        Bitmap cut = Glob.bitmap;
        assertEquals(40, cut.getWidth());
        assertEquals(20, cut.getHeight());
        assertEquals(Color.RED, cut.getPixel(14, 10));
        assertEquals(Color.BLUE, cut.getPixel(26, 10));
        assertEquals(0, Color.alpha(cut.getPixel(5, 10)));
        assertEquals(0, Color.alpha(cut.getPixel(35, 10)));
        assertEquals(0, Color.alpha(cut.getPixel(20, 2)));
        assertEquals(EditActivity.class.getName(),
                shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editToolsChangeShownImage() {
        Glob.bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        Glob.bitmap.eraseColor(Color.rgb(100, 150, 200));
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        // Runs anything posted to the main looper during setup before the thumbnails are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView thumbs = edit.findViewById(R.id.thumbnails);
        // Six filter thumbnails; picking item 1 must change the shown image and picking item 0
        // must bring back the original pixels.
        assertEquals(6, thumbs.getAdapter().getItemCount());
        thumbs.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(Glob.bitmap.sameAs(shown(edit)));
        thumbs.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(Glob.bitmap.sameAs(shown(edit)));

        // Tools and panels are paired by index: tapping tool i must show panel i and hide the
        // other three.
        int[] tools = {R.id.effect, R.id.brightness, R.id.contrast, R.id.saturation};
        int[] panels = {R.id.thumbnails, R.id.sb_value, R.id.sbContrast, R.id.sb_seekbar};
        for (int tool = 0; tool < tools.length; tool++) {
            edit.findViewById(tools[tool]).performClick();
            for (int panel = 0; panel < panels.length; panel++) {
                assertEquals(tool == panel, edit.findViewById(panels[panel]).getVisibility() == View.VISIBLE);
            }
        }

        ImageView image = edit.findViewById(R.id.selectedImage78);
        assertNull(image.getColorFilter());
        ((SeekBar) edit.findViewById(R.id.sb_value)).setProgress(150);
        assertEquals(EditActivity.setBrightness(150), image.getColorFilter());

        SeekBar saturation = edit.findViewById(R.id.sb_seekbar);
        saturation.setProgress(0);
        // Saturation and contrast are only applied when tracking stops, so the test calls each
        // listener after setProgress. Saturation 0 must leave a grey pixel, with red, green and
        // blue equal.
        edit.saturationSeekBarChangeListener.onStopTrackingTouch(saturation);
        int grey = shown(edit).getPixel(20, 15);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));

        SeekBar contrast = edit.findViewById(R.id.sbContrast);
        contrast.setProgress(2);
        edit.contrastSeekBarChangeListener.onStopTrackingTouch(contrast);
        // Matches each channel of the original (100,150,200) doubled and capped at 255: 200, 300
        // becomes 255, 400 becomes 255. So contrast starts from the unsaturated image, not the
        // grey one.
        assertEquals(Color.rgb(200, 255, 255), shown(edit).getPixel(20, 15));

        // After a new filter pick, contrast starts from the filtered image.
        thumbs.findViewHolderForAdapterPosition(1).itemView.performClick();
        Bitmap filtered = shown(edit);
        contrast.setProgress(1);
        edit.contrastSeekBarChangeListener.onStopTrackingTouch(contrast);
        // Contrast progress 1 must leave the newly filtered image unchanged.
        assertTrue(filtered.sameAs(shown(edit)));
    }

    @Test
    public void editDoneCapturesCroppedCanvasAndBackGoesHome() {
        Bitmap original = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        original.eraseColor(Color.rgb(100, 150, 200));
        Glob.bitmap = original;
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        // Done must capture an image with the same pixels as the one it was given, leave it in
        // Glob.bitmap and open the frame screen.
        edit.findViewById(R.id.layDone).performClick();
        assertTrue(original.sameAs(Glob.bitmap));
        assertEquals(blurFramesActivity.class.getName(),
                shadowOf(edit).getNextStartedActivity().getComponent().getClassName());

        // Back goes to the home screen.
        edit.findViewById(R.id.layBack).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cropKeepsBoxOfNonTransparentPixels() {
        // Built without setup, so no lifecycle runs; that is enough to call CropBitmapTransparency
        // directly.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).get();
        Bitmap source = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // A fully transparent bitmap gives null, not an empty box.
        assertNull(edit.CropBitmapTransparency(source));
        // With pixels set at (2,3) and (5,7), the box spans x 2 to 5 and y 3 to 7, so it is 4 wide
        // and 5 tall. Red lands at (0,0) and green at (3,4).
        source.setPixel(2, 3, Color.RED);
        source.setPixel(5, 7, Color.GREEN);
        Bitmap box = edit.CropBitmapTransparency(source);
        assertEquals(4, box.getWidth());
        assertEquals(5, box.getHeight());
        assertEquals(Color.RED, box.getPixel(0, 0));
        assertEquals(Color.GREEN, box.getPixel(3, 4));
    }

    /** The intent started for a result; it is also in the plain started list, so drain it there. */
    private static Intent forResult(ShadowActivity shadow) {
        Intent intent = shadow.getNextStartedActivityForResult().intent;
        // The same intent object is also at the head of the plain started list; taking it off here
        // keeps later getNextStartedActivity calls from returning it.
        assertSame(intent, shadow.getNextStartedActivity());
        return intent;
    }

    private static Bitmap shown(EditActivity edit) {
        // Assumes the image view holds a BitmapDrawable; any other drawable makes the cast fail.
        ImageView image = edit.findViewById(R.id.selectedImage78);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }
}

/*
 * Robolectric tests for the text screen, the sticker picker and the frame screen that uses both.
 * AddtextActivity returns the typed text and the chosen colour, typeface, pattern and gradient as
 * result extras. SmileyActivity returns a category name and a position. blurFramesActivity starts
 * each one for a result, adds one view to its frame for each OK result and saves the frame as a
 * PNG. The tests pass each result back to the frame screen by hand with receiveResult.
 */
package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Globle.Glob;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.AppState;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.R;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.constant.Constant;

@RunWith(RobolectricTestRunner.class)
public class FrameTextStickerTest {
    /**
     * Fill colour for the cut-out's left quarter, set apart from its white rest so the saved PNG
     * can be checked for it.
     */
    private static final int CUTOUT = 0xFF2E7D32;

    @Before
    public void reset() throws Exception {
        AppState.reset();
    }

    @Test
    public void addTextAsksAgainOnEmptyTextAndReturnsEveryChoice() {
        AddtextActivity a = Robolectric.buildActivity(AddtextActivity.class).setup().get();
        TextView preview = a.findViewById(R.id.txt_previewtext);
        String before = preview.getText().toString();
        // Empty text must open a fresh dialog and leave the preview text as it was.
        AlertDialog empty = typeText(a, "");
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(empty, again);
        assertTrue(again.isShowing());
        assertEquals(before, preview.getText().toString());
        ((EditText) again.findViewById(R.id.edt_addtext)).setText("Hi there");
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Hi there", preview.getText().toString());

        Typeface first = preview.getTypeface();
        // Typeface option 1 must replace the preview's typeface.
        row(a, R.id.hscrollview_style).getChildAt(1).performClick();
        assertNotSame(first, preview.getTypeface());
        a.findViewById(R.id.btn_redbluecolorADDTEXT).performClick();
        // The red-blue button puts a LinearGradient shader on the preview's paint.
        assertTrue(preview.getPaint().getShader() instanceof LinearGradient);
        a.findViewById(R.id.btn_setcolortext).performClick();
        row(a, R.id.hscrollview_color).getChildAt(3).performClick();
        assertNull(preview.getPaint().getShader());
        // Colour option 3 removes any shader and sets the text colour to red.
        assertEquals(Color.RED, preview.getCurrentTextColor());
        a.findViewById(R.id.btn_setpatterntext).performClick();
        row(a, R.id.hscrollview_pattern).getChildAt(0).performClick();
        // Pattern option 0 puts a BitmapShader on the paint.
        assertTrue(preview.getPaint().getShader() instanceof BitmapShader);

        a.findViewById(R.id.addtext_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent r = shadowOf(a).getResultIntent();
        assertEquals("Hi there", r.getStringExtra("TEXT"));
        assertEquals(Color.RED, r.getIntExtra("TEXT_COLOR", 0));
        assertEquals(1, r.getIntExtra("TEXT_TYPEFACE_POS", -1));
        assertEquals(0, r.getIntExtra("TEXT_PATTERN_POS", -1));
        assertTrue(r.getBooleanExtra("TEXT_PATTERN_ENABLED", false));
        // The gradient position stays 2 from the red-blue pick, but its enabled flag is false by
        // the end, while the pattern is enabled.
        assertEquals(2, r.getIntExtra("TEXT_SHADER_POS", -1));
        assertFalse(r.getBooleanExtra("TEXT_SHADER_ENABLED", true));
        assertTrue(a.isFinishing());

        // A gradient picked after a pattern turns the pattern off.
        AddtextActivity b = Robolectric.buildActivity(AddtextActivity.class).setup().get();
        // A pattern picked before the yellow-orange gradient must end up disabled while the
        // gradient is enabled.
        row(b, R.id.hscrollview_pattern).getChildAt(0).performClick();
        b.findViewById(R.id.btn_yelloworangecolorADDTEXT).performClick();
        b.findViewById(R.id.addtext_done).performClick();
        Intent gradient = shadowOf(b).getResultIntent();
        assertTrue(gradient.getBooleanExtra("TEXT_SHADER_ENABLED", false));
        assertFalse(gradient.getBooleanExtra("TEXT_PATTERN_ENABLED", true));
    }

    @Test
    public void stickerCategoriesShowTheirArraysAndDoneNeedsAPick() {
        SmileyActivity s = Robolectric.buildActivity(SmileyActivity.class).setup().get();
        GridView grid = s.findViewById(R.id.gridview_smiley);
        // Done with nothing picked shows a toast, sets no result and does not finish.
        s.findViewById(R.id.smiley_done).performClick();
        assertEquals("Select Atleast frame1 Smiley", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getResultIntent());
        assertFalse(s.isFinishing());

        // Paired by index with the arrays below; the seventh button goes with SMILEY_CATAGORY_8.
        int[] buttons = {R.id.btn_cakeSMILEY, R.id.btn_cartoonSMILEY, R.id.btn_comicSMILEY, R.id.btn_emojiSMILEY,
                R.id.btn_faceSMILEY, R.id.btn_flowerSMILEY, R.id.btn_loveSMILEY};
        List<Integer[]> arrays = Arrays.asList(Constant.SMILEY_CATAGORY_1, Constant.SMILEY_CATAGORY_2,
                Constant.SMILEY_CATAGORY_3, Constant.SMILEY_CATAGORY_4, Constant.SMILEY_CATAGORY_5,
                Constant.SMILEY_CATAGORY_6, Constant.SMILEY_CATAGORY_8);
        for (int i = 0; i < buttons.length; i++) {
            // A sticker is tapped before each category switch; the switch must drop that pick, so
            // done afterwards gives no result.
            tapSticker(grid, 2);
            s.findViewById(buttons[i]).performClick();
            assertSame(arrays.get(i), ((SmileyActivity.StickerApdapter) grid.getAdapter()).stickerIds);
            s.findViewById(R.id.smiley_done).performClick();
            assertNull("a pick must not carry over into another category", shadowOf(s).getResultIntent());
        }

        // The love category is still showing, so this pick returns category "8" and position 1.
        tapSticker(grid, 1);
        s.findViewById(R.id.smiley_done).performClick();
        assertResult(s, "8", 1);

        // A fresh screen starts in category "frame1", and done also works from the options menu.
        SmileyActivity m = Robolectric.buildActivity(SmileyActivity.class).setup().get();
        tapSticker(m.findViewById(R.id.gridview_smiley), 2);
        assertTrue(shadowOf(m).clickMenuItem(R.id.smiley_done));
        assertResult(m, "frame1", 2);
    }

    @Test
    public void frameAddsReturnedTextAndStickerAndSavesPng() throws Exception {
        // Granted so saving to shared storage can go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A 120x80 white cut-out whose left 30 columns, a quarter of its width, are CUTOUT.
        Bitmap cutout = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        cutout.eraseColor(Color.WHITE);
        int[] leftQuarter = new int[30 * 80];
        Arrays.fill(leftQuarter, CUTOUT);
        cutout.setPixels(leftQuarter, 0, 30, 0, 0, 30, 80);
        Glob.bitmap = cutout;
        blurFramesActivity f = Robolectric.buildActivity(blurFramesActivity.class).setup().get();
        FrameLayout frame = f.findViewById(R.id.frame);
        // The cut-out view shows Glob.bitmap itself; the blur view shows a different bitmap of the
        // same width.
        assertSame(cutout, bitmapOf(f.findViewById(R.id.img_cutout)));
        Bitmap blur = bitmapOf(f.findViewById(R.id.img_blur));
        assertNotSame(cutout, blur);
        assertEquals(cutout.getWidth(), blur.getWidth());

        f.findViewById(R.id.layText).performClick();
        Intent textAsk = shadowOf(f).getNextStartedActivityForResult().intent;
        AddtextActivity a = Robolectric.buildActivity(AddtextActivity.class, textAsk).setup().get();
        typeText(a, "Framed");
        a.findViewById(R.id.addtext_done).performClick();
        shadowOf(f).receiveResult(textAsk, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        // The frame goes from two children to three, the new third child being the returned text.
        assertEquals(3, frame.getChildCount());
        assertEquals("Framed", ((TextView) frame.getChildAt(2)).getText().toString());

        f.findViewById(R.id.layText).performClick();
        textAsk = shadowOf(f).getNextStartedActivityForResult().intent;
        AddtextActivity back = Robolectric.buildActivity(AddtextActivity.class, textAsk).setup().get();
        // Back on the text screen gives RESULT_CANCELED, and the frame gains no child.
        back.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        shadowOf(f).receiveResult(textAsk, shadowOf(back).getResultCode(), shadowOf(back).getResultIntent());
        assertEquals(3, frame.getChildCount());

        f.findViewById(R.id.laySticker).performClick();
        Intent stickerAsk = shadowOf(f).getNextStartedActivityForResult().intent;
        assertEquals(SmileyActivity.class.getName(), stickerAsk.getComponent().getClassName());
        SmileyActivity s = Robolectric.buildActivity(SmileyActivity.class, stickerAsk).setup().get();
        s.findViewById(R.id.btn_cartoonSMILEY).performClick();
        tapSticker(s.findViewById(R.id.gridview_smiley), 1);
        s.findViewById(R.id.smiley_done).performClick();
        shadowOf(f).receiveResult(stickerAsk, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        // A cartoon sticker at position 1 adds a fourth child showing SMILEY_CATAGORY_2[1].
        assertEquals(4, frame.getChildCount());
        Bitmap expected = BitmapFactory.decodeResource(f.getResources(), Constant.SMILEY_CATAGORY_2[1]);
        assertTrue(bitmapOf((ImageView) frame.getChildAt(3)).sameAs(expected));

        // Lets posted main-looper work run before the frame is saved.
        idle();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                Constant.appFolderName);
        // Names already in the folder are noted so that only the PNG written by this save is
        // counted.
        List<String> old = folder.exists() ? Arrays.asList(folder.list()) : Arrays.asList();
        f.findViewById(R.id.laySave).performClick();
        File[] saved = folder.listFiles((dir, name) -> name.endsWith(".png") && !old.contains(name));
        assertEquals(1, saved.length);
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        // The PNG is the frame's own size.
        assertEquals(frame.getWidth(), png.getWidth());
        assertEquals(frame.getHeight(), png.getHeight());
        // The cut-out's left quarter, drawn fit-centre inside the padding; the blur behind is
        // cropped and stretched, so only the cut-out gives the plain colour here.
        int pad = f.findViewById(R.id.img_cutout).getPaddingLeft();
        // With the cut-out filling the inner width, one eighth of it is the middle of its left
        // quarter. For a 500-wide frame with 10 padding: 10 + 480 / 8 = 70, midway in 10 to 130.
        int x = pad + (frame.getWidth() - 2 * pad) / 8;
        assertEquals(CUTOUT, png.getPixel(x, frame.getHeight() / 2));
        // After saving, the frame screen opens CreationActivity.
        assertEquals(CreationActivity.class.getName(),
                shadowOf(f).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the text dialog, types, presses OK and idles. It returns the dialog it typed in, which
     * for empty text is no longer the one showing.
     */
    private static AlertDialog typeText(AddtextActivity a, String text) {
        a.findViewById(R.id.btn_addnewtext).performClick();
        idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edt_addtext)).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return d;
    }

    private static ViewGroup row(Activity a, int scrollId) {
        // The options of each style row are the children of the scroll view's single child.
        return (ViewGroup) ((ViewGroup) a.findViewById(scrollId)).getChildAt(0);
    }

    private static void tapSticker(GridView grid, int position) {
        // Builds the cell from the adapter and sends the item click itself, so the grid need not
        // have laid out any children.
        View row = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(row, position, position);
    }

    private static void assertResult(Activity a, String category, int position) {
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(category, shadowOf(a).getResultIntent().getStringExtra("CATAGORY_NAME"));
        assertEquals(position, shadowOf(a).getResultIntent().getIntExtra("SELECT_SMILEY_POSITION", -1));
    }

    private static Bitmap bitmapOf(ImageView view) {
        // Assumes the view holds a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Builds the final frame screen, where the picture from Glob.bitmap sits over a blurred copy of
 * itself inside a FrameLayout. The text and sticker buttons open AddtextActivity and
 * SmileyActivity for a result; onActivityResult routes each answer by its request code to addText
 * or addSticker, and both add new views to the same frame. Saving renders that frame, with
 * everything added so far, into a PNG under Downloads, asks the media scanner to list it and opens
 * CreationActivity.
 */
package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Globle.Glob;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.R;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Toaster;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.constant.ColorRandom;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.constant.Constant;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.constant.StaticData;

/**
 * Shows the edited cut-out on a blurred copy of itself, adds the texts and stickers that
 * AddtextActivity and SmileyActivity return, and saves the frame as a PNG under
 * Downloads/Constant.appFolderName.
 */
public class blurFramesActivity extends AppCompatActivity {
    /**
     * Request codes that tell onActivityResult which screen answered.
     */
    private static final int TEXT_REQUEST = 101;
    private static final int STICKER_REQUEST = 102;
    /**
     * Holds the blurred background, the cut-out and every text or sticker added; saveFrame renders
     * this view.
     */
    FrameLayout frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blur_frames);
        frame = findViewById(R.id.frame);
        // With no shared picture, both image views keep whatever the layout gives them.
        if (Glob.bitmap != null) {
            ((ImageView) findViewById(R.id.img_blur)).setImageBitmap(blur(Glob.bitmap));
            ((ImageView) findViewById(R.id.img_cutout)).setImageBitmap(Glob.bitmap);
        }
        findViewById(R.id.layText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(blurFramesActivity.this, AddtextActivity.class), TEXT_REQUEST);
            }
        });
        findViewById(R.id.laySticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(blurFramesActivity.this, SmileyActivity.class), STICKER_REQUEST);
            }
        });
        findViewById(R.id.laySave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveFrame();
            }
        });
    }

    /**
     * Blurs by shrinking to a sixteenth and stretching back with filtering.
     */
    private static Bitmap blur(Bitmap source) {
        // An 800x600 picture becomes 50x37 and is then stretched back to 800x600, with filtering
        // smearing the detail; Math.max keeps each side at least 1 pixel for pictures under 16
        // pixels wide or tall, because createScaledBitmap rejects a zero size.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / 16), Math.max(1, source.getHeight() / 16), true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen, or one that returned no intent, adds nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == TEXT_REQUEST) {
            addText(data);
        } else if (requestCode == STICKER_REQUEST) {
            // Position 0 is used when the sticker screen sends no position.
            addSticker(data.getStringExtra("CATAGORY_NAME"), data.getIntExtra("SELECT_SMILEY_POSITION", 0));
        }
    }

    /**
     * Styles the text as AddtextActivity's preview showed it; colour 0 means none was picked.
     */
    private void addText(Intent data) {
        TextView text = new TextView(this);
        text.setText(data.getStringExtra("TEXT"));
        text.setTextSize(32);
        int color = data.getIntExtra("TEXT_COLOR", 0);
        text.setTextColor(color != 0 ? color : Color.BLACK);
        // TEXT_TYPEFACE_POS indexes arrTextTypeface, so the font file under assets/style/ is
        // picked by that position.
        text.setTypeface(Typeface.createFromAsset(getAssets(), "style/" + StaticData.arrTextTypeface[data.getIntExtra("TEXT_TYPEFACE_POS", 0)]));
        // The pattern is checked first, so it is used when both the pattern and gradient flags are
        // set.
        if (data.getBooleanExtra("TEXT_PATTERN_ENABLED", false)) {
            Bitmap pattern = BitmapFactory.decodeResource(getResources(), StaticData.arr_pattern.get(data.getIntExtra("TEXT_PATTERN_POS", 0)).getImage());
            text.getPaint().setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        } else if (data.getBooleanExtra("TEXT_SHADER_ENABLED", false)) {
            // TEXT_SHADER_POS indexes these 14 gradients, so their order decides which gradient a
            // position picks.
            int[][] gradients = {ColorRandom.getRainbowColors(), ColorRandom.getYellowOrangeCombination(),
                    ColorRandom.getRedBlueCombination(), ColorRandom.getOrangePinkCombination(),
                    ColorRandom.getTealGreyCombination(), ColorRandom.getCyanBlueCombination(),
                    ColorRandom.getYellowGreenCombination(), ColorRandom.getLightBlueGreenCombination(),
                    ColorRandom.getDeepOrangeBlueGreyCombination(), ColorRandom.getDeepOrangePurpleCombination(),
                    ColorRandom.getTealPinkCombination(), ColorRandom.getPurpleOrangeCombination(),
                    ColorRandom.getTealLightBlueCombination(), ColorRandom.getCyanLightGreenCombination()};
            // A vertical gradient over the first 150 pixels, mirrored beyond that so it keeps
            // repeating down taller text.
            Shader shader = new LinearGradient(0, 0, 0, 150, gradients[data.getIntExtra("TEXT_SHADER_POS", 0)], null, Shader.TileMode.MIRROR);
            Matrix m = new Matrix();
            // The half turn about the origin reverses the gradient's direction.
            m.setRotate(180);
            shader.setLocalMatrix(m);
            text.setLayerType(View.LAYER_TYPE_SOFTWARE, text.getPaint());
            text.getPaint().setShader(shader);
        }
        // Each text is a new view at the top centre of the frame; earlier texts stay in place.
        frame.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * Category "frame1" is the first sticker array; "2" to "8" name the others.
     */
    private void addSticker(String category, int position) {
        Integer[] stickers;
        // The category string picks the array; there is no "7", and an unknown category adds
        // nothing.
        switch (category) {
            case "frame1":
                stickers = Constant.SMILEY_CATAGORY_1;
                break;
            case "2":
                stickers = Constant.SMILEY_CATAGORY_2;
                break;
            case "3":
                stickers = Constant.SMILEY_CATAGORY_3;
                break;
            case "4":
                stickers = Constant.SMILEY_CATAGORY_4;
                break;
            case "5":
                stickers = Constant.SMILEY_CATAGORY_5;
                break;
            case "6":
                stickers = Constant.SMILEY_CATAGORY_6;
                break;
            case "8":
                stickers = Constant.SMILEY_CATAGORY_8;
                break;
            default:
                return;
        }
        ImageView sticker = new ImageView(this);
        sticker.setImageResource(stickers[position]);
        // 96 dp in pixels: at a density of 2.0 this gives 192 pixels square.
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        frame.addView(sticker, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
    }

    private void saveFrame() {
        // The folder is created on the first save and reused by later saves.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), Constant.appFolderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The bitmap takes the frame's current laid-out size, and draw renders the frame with all
        // its children into it.
        Bitmap picture = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(picture));
        // A millisecond timestamp keeps each saved file name distinct.
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On a write failure the user is told and stays on this screen.
            e.printStackTrace();
            Toaster.make(getApplicationContext(), R.string.error_went_wrong);
            return;
        }
        // Listed in the media store, where the creations screens delete it from.
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
        Toaster.make(getApplicationContext(), "Saved to " + file.getAbsolutePath());
        startActivity(new Intent(this, CreationActivity.class));
    }
}

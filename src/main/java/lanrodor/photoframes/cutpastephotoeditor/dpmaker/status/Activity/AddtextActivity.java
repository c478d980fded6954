/*
 * Lets the user compose a text label in a live preview and hands its text and style choices back
 * to the calling activity as a result Intent. onCreate finds the views in init and then fills
 * three horizontal strips: one typeface sample per entry of StaticData.arrTextTypeface, one swatch
 * per color from ColorRandom.getRandomColor, and one tile per pattern in the shared
 * StaticData.arr_pattern list, which is seeded with one pattern when empty. Taps on swatches,
 * gradient buttons and pattern tiles change the preview's paint and update shared fields: the
 * selected color, the typeface, pattern and gradient indices, and two flags saying whether a
 * gradient or a pattern is active. The done button copies those fields into the result. Several
 * buttons first pass through an interstitial helper when SplashLaunchActivity.Google_inter is set,
 * and then run their action from its dismiss callback.
 */
package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;

import java.util.EnumSet;

import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.R;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.ads.InterstitialUtilitiesAdmob;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.ads.SplashLaunchActivity;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.constant.ColorRandom;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.constant.SmileyGetSet;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.constant.StaticData;

/**
 * A single onClick handles the toolbar buttons, the palette navigation buttons and the fourteen
 * gradient buttons by switching on the view id; the typeface, swatch and pattern views built at
 * runtime get their own anonymous listeners instead.
 */
public class AddtextActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Only created in initFBInterstitial, which runs only when SplashLaunchActivity.FB_inter is
     * non-null; otherwise it stays null, and onDestroy, loadFBInterstitial and showFBInterstitial
     * each check for that before using it.
     */
    private InterstitialAd interstitialAd;
    Toolbar addTextToolBar;

    // add new text
    ImageView btnAddNewText;
    ImageView btnStyleText;
    ImageView btnColorText;
    ImageView btnPatternText;
    /**
     * Holds the text, color, typeface and shader the user sees; only its text is read back for the
     * result, while the other choices are sent as the index and flag fields.
     */
    TextView txtPreviewtext;
    LinearLayout addtext_done;
    // linear layout add text with color platte
    LinearLayout layoutColorPlatteAddText;
    /**
     * Shown only by swapping it with the single-color palette through btnMultiColorSelect, and
     * swapped back through btnBackMultiColorPlatterAddText.
     */
    LinearLayout layoutMultiColorPlatterAddText;

    /**
     * Each scroll view gets exactly one LinearLayout child added at runtime; HorizontalScrollView
     * accepts only one direct child, so the methods that fill them must run only once per activity
     * instance.
     */
    HorizontalScrollView hScrollViewStyle;
    HorizontalScrollView hScrollViewColorPlatte;

    /**
     * Opens the gradient palette, but only while the single-color palette is visible; from any
     * other state the tap does nothing.
     */
    ImageView btnMultiColorSelect;
    /**
     * Fourteen gradient buttons; onClick maps each one to a fixed shader index from 0 to 13, which
     * setAddTextViewTempShader turns into a ColorRandom color array.
     */
    ImageView btnRainbow;
    ImageView btnYellowOrange;
    ImageView btnRedBlue;
    ImageView btnOrangePink;
    ImageView btnTealGrey;
    ImageView btnCyanBlue;
    ImageView btnYellowGreen;
    ImageView btnLtBlueGreen;
    ImageView btnDpOrangeBlueGrey;
    ImageView btnDpOrangePurple;
    ImageView btnTealPink;
    ImageView btnPurpleOrange;
    ImageView btnCyanLightGreen;
    ImageView btnTealLightBlue;
    /**
     * Back buttons for the two palettes: the first closes the single-color palette, the second
     * returns from the gradient palette to the single-color one.
     */
    ImageView btnBackColorPlatteAddText;
    ImageView btnBackMultiColorPlatterAddText;

    // layout pattern
    HorizontalScrollView hscrollviewPattern;
    /**
     * Reassigned each time addTextDialogBox inflates a new dialog, so the OK listener always reads
     * the field that belongs to the most recently built dialog.
     */
    EditText edtAddtext;
    // variables
    String strEdtText = "hello";

    /**
     * After every handler in this activity finishes, these two flags are never both true: a
     * gradient pick sets the first and clears the second, a pattern pick does the reverse, and a
     * solid color clears both.
     */
    boolean isEnableShader = false;
    boolean isEnablePatternShader = false;
    /**
     * Gradient index from 0 to 13; it keeps its last value even after a color or pattern clears
     * isEnableShader, so the receiver must check TEXT_SHADER_ENABLED before using it.
     */
    int INTSHADERPOSITION = 0;
    /**
     * Index into StaticData.arrTextTypeface; it starts at 0, which matches the typeface that
     * onCreate applies to the preview at the end.
     */
    int INTTYPEFACEPOSITION;

    /**
     * Order matters: init must run before the strip builders because they add children to scroll
     * views that init looks up, and addListImages must run before addPattern so the pattern strip
     * has at least one tile.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set full screen for this activity
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_addtext);
        // Initializes the ads SDK before any interstitial is constructed below.
        AudienceNetworkAds.initialize(this);
        // call init method
        init();
        // The interstitial is built and loaded only when a placement id is present in
        // SplashLaunchActivity.FB_inter.
        if (SplashLaunchActivity.FB_inter != null) {
            initFBInterstitial();
            loadFBInterstitial();
        }
        // call add text style
        addTextStyle();
        // call set color platte for text
        setColorPlatte();
        // add pattern in layout
        addListImages();
        addPattern();
        // click done
        addtext_done = findViewById(R.id.addtext_done);
        // Both branches put the same seven extras and finish with RESULT_OK; the only difference
        // is that with an ad unit configured, this happens inside the helper's dismiss callback.
        addtext_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SplashLaunchActivity.Google_inter != null) {
                    InterstitialUtilitiesAdmob.create().showAdsAdmob(AddtextActivity.this, new InterstitialUtilitiesAdmob.InterstitialDismiss() {
                        @Override
                        public void onDismiss() {
                            Intent intent = new Intent();
                            // The text is read from the preview at the moment of the tap, so it
                            // reflects the last accepted dialog entry, or the layout's initial
                            // text if no entry was made.
                            intent.putExtra("TEXT", txtPreviewtext.getText().toString());
                            // The receiver chooses how to draw from the flags: with both
                            // TEXT_SHADER_ENABLED and TEXT_PATTERN_ENABLED false, TEXT_COLOR is
                            // the solid color; with one of them true, the matching position
                            // selects the gradient or pattern.
                            intent.putExtra("TEXT_COLOR", INTSELECTEDCOLOR);
                            intent.putExtra("TEXT_TYPEFACE_POS", INTTYPEFACEPOSITION);
                            intent.putExtra("TEXT_PATTERN_POS", INTPATTERNPOSITION);
                            intent.putExtra("TEXT_PATTERN_ENABLED", isEnablePatternShader);
                            intent.putExtra("TEXT_SHADER_POS", INTSHADERPOSITION);
                            intent.putExtra("TEXT_SHADER_ENABLED", isEnableShader);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("TEXT", txtPreviewtext.getText().toString());
                    intent.putExtra("TEXT_COLOR", INTSELECTEDCOLOR);
                    intent.putExtra("TEXT_TYPEFACE_POS", INTTYPEFACEPOSITION);
                    intent.putExtra("TEXT_PATTERN_POS", INTPATTERNPOSITION);
                    intent.putExtra("TEXT_PATTERN_ENABLED", isEnablePatternShader);
                    intent.putExtra("TEXT_SHADER_POS", INTSHADERPOSITION);
                    intent.putExtra("TEXT_SHADER_ENABLED", isEnableShader);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // Applies typeface 0 so the preview matches the default INTTYPEFACEPOSITION; this relies
        // on arrTextTypeface holding at least one file under the "style/" asset folder.
        Typeface t = Typeface.createFromAsset(getAssets(), "style/" + StaticData.arrTextTypeface[0]);
        txtPreviewtext.setTypeface(t);
    }

    /**
     * Looks up every view and registers this activity as the click listener; every later use of
     * these fields, including the preview assignment in onCreate, depends on this having run
     * first.
     */
    private void init() {
        // layout color platte
        layoutColorPlatteAddText = findViewById(R.id.layout_colorplatteADDTEXT);
        // layout multicolor platte
        layoutMultiColorPlatterAddText = findViewById(R.id.layout_multicolorplatteADDTEXT);
        // layout back button
        btnBackColorPlatteAddText = findViewById(R.id.btn_backcolorplatterADDTEXT);
        btnBackMultiColorPlatterAddText = findViewById(R.id.btn_backmulticolorplatterADDTEXT);

        // multi color select button
        btnMultiColorSelect = findViewById(R.id.btn_multicolorcolorselectADDTEXT);

        // multi color combination buttons
        btnRainbow = findViewById(R.id.btn_rainbowcolorADDTEXT);
        btnYellowOrange = findViewById(R.id.btn_yelloworangecolorADDTEXT);
        btnRedBlue = findViewById(R.id.btn_redbluecolorADDTEXT);
        btnOrangePink = findViewById(R.id.btn_orangepinkcolorADDTEXT);
        btnTealGrey = findViewById(R.id.btn_tealgreycolorADDTEXT);
        btnCyanBlue = findViewById(R.id.btn_cyanbluecolorADDTEXT);
        btnYellowGreen = findViewById(R.id.btn_yellowgreencolorADDTEXT);
        btnLtBlueGreen = findViewById(R.id.btn_ltbluegreencolorADDTEXT);
        btnDpOrangeBlueGrey = findViewById(R.id.btn_dporangebluegreycolorADDTEXT);
        btnDpOrangePurple = findViewById(R.id.btn_dporangepurplecolorADDTEXT);
        btnTealPink = findViewById(R.id.btn_tealpinkcolorADDTEXT);
        btnPurpleOrange = findViewById(R.id.btn_purpleorangecolorADDTEXT);
        btnTealLightBlue = findViewById(R.id.btn_teallightbluecolorADDTEXT);
        btnCyanLightGreen = findViewById(R.id.btn_cyanlightgreencolorADDTEXT);
        btnRainbow.setOnClickListener(this);
        btnYellowOrange.setOnClickListener(this);
        btnRedBlue.setOnClickListener(this);
        btnOrangePink.setOnClickListener(this);
        btnTealGrey.setOnClickListener(this);
        btnCyanBlue.setOnClickListener(this);
        btnYellowGreen.setOnClickListener(this);
        btnLtBlueGreen.setOnClickListener(this);
        btnDpOrangeBlueGrey.setOnClickListener(this);
        btnDpOrangePurple.setOnClickListener(this);
        btnTealPink.setOnClickListener(this);
        btnPurpleOrange.setOnClickListener(this);
        btnTealLightBlue.setOnClickListener(this);
        btnCyanLightGreen.setOnClickListener(this);

        // add new text
        btnAddNewText = findViewById(R.id.btn_addnewtext);
        btnStyleText = findViewById(R.id.btn_setstyletext);
        btnColorText = findViewById(R.id.btn_setcolortext);
        btnPatternText = findViewById(R.id.btn_setpatterntext);

        // preview text view
        txtPreviewtext = findViewById(R.id.txt_previewtext);
        // layout pattern
        hscrollviewPattern = findViewById(R.id.hscrollview_pattern);
        // set color platte horizontal scrollview
        hScrollViewColorPlatte = findViewById(R.id.hscrollview_color);
        // set font style hscrollview
        hScrollViewStyle = findViewById(R.id.hscrollview_style);
        btnAddNewText.setOnClickListener(this);
        btnStyleText.setOnClickListener(this);
        btnColorText.setOnClickListener(this);
        btnPatternText.setOnClickListener(this);
        btnBackColorPlatteAddText.setOnClickListener(this);
        btnBackMultiColorPlatterAddText.setOnClickListener(this);
        btnMultiColorSelect.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Works as a toggle: if the style strip is hidden, it is shown and the pattern, color
            // and multicolor panels are hidden; otherwise all four are hidden, so at most one of
            // these panels is open after the tap.
            case R.id.btn_setstyletext:
                if (SplashLaunchActivity.Google_inter != null) {
                    InterstitialUtilitiesAdmob.create().showAdsAdmob(AddtextActivity.this, new InterstitialUtilitiesAdmob.InterstitialDismiss() {
                        @Override
                        public void onDismiss() {
                            if (hScrollViewStyle.getVisibility() == View.GONE) {
                                hscrollviewPattern.setVisibility(View.GONE);
                                layoutColorPlatteAddText.setVisibility(View.GONE);
                                layoutMultiColorPlatterAddText.setVisibility(View.GONE);
                                hScrollViewStyle.setVisibility(View.VISIBLE);
                            } else {
                                hScrollViewStyle.setVisibility(View.GONE);
                                layoutColorPlatteAddText.setVisibility(View.GONE);
                                layoutMultiColorPlatterAddText.setVisibility(View.GONE);
                                hscrollviewPattern.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    if (hScrollViewStyle.getVisibility() == View.GONE) {
                        hscrollviewPattern.setVisibility(View.GONE);
                        layoutColorPlatteAddText.setVisibility(View.GONE);
                        layoutMultiColorPlatterAddText.setVisibility(View.GONE);
                        hScrollViewStyle.setVisibility(View.VISIBLE);
                    } else {
                        hScrollViewStyle.setVisibility(View.GONE);
                        layoutColorPlatteAddText.setVisibility(View.GONE);
                        layoutMultiColorPlatterAddText.setVisibility(View.GONE);
                        hscrollviewPattern.setVisibility(View.GONE);
                    }
                }
                break;
            // Toggles the single-color palette and hides the pattern and style strips; with an ad
            // unit configured, the toggle runs only from the dismiss callback.
            case R.id.btn_setcolortext:
                if (SplashLaunchActivity.Google_inter != null) {
                    InterstitialUtilitiesAdmob.create().showAdsAdmob(AddtextActivity.this, new InterstitialUtilitiesAdmob.InterstitialDismiss() {
                        @Override
                        public void onDismiss() {
                            if (layoutColorPlatteAddText.getVisibility() == View.GONE) {
                                layoutColorPlatteAddText.setVisibility(View.VISIBLE);
                                hscrollviewPattern.setVisibility(View.GONE);
                                hScrollViewStyle.setVisibility(View.GONE);
                            } else {
                                layoutColorPlatteAddText.setVisibility(View.GONE);
                                hscrollviewPattern.setVisibility(View.GONE);
                                hScrollViewStyle.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {

                    if (layoutColorPlatteAddText.getVisibility() == View.GONE) {
                        layoutColorPlatteAddText.setVisibility(View.VISIBLE);
                        hscrollviewPattern.setVisibility(View.GONE);
                        hScrollViewStyle.setVisibility(View.GONE);
                    } else {
                        layoutColorPlatteAddText.setVisibility(View.GONE);
                        hscrollviewPattern.setVisibility(View.GONE);
                        hScrollViewStyle.setVisibility(View.GONE);
                    }
                }

                break;
            // Same toggle rule as the style button, applied to the pattern strip, but run directly
            // without the interstitial helper.
            case R.id.btn_setpatterntext:
                if (hscrollviewPattern.getVisibility() == View.GONE) {
                    // show pattern, hide the other layouts
                    hscrollviewPattern.setVisibility(View.VISIBLE);
                    layoutColorPlatteAddText.setVisibility(View.GONE);
                    layoutMultiColorPlatterAddText.setVisibility(View.GONE);
                    hScrollViewStyle.setVisibility(View.GONE);
                } else {
                    // hide all layouts
                    hscrollviewPattern.setVisibility(View.GONE);
                    layoutColorPlatteAddText.setVisibility(View.GONE);
                    layoutMultiColorPlatterAddText.setVisibility(View.GONE);
                    hScrollViewStyle.setVisibility(View.GONE);
                }
                break;
            // Opens the text entry dialog, after the interstitial is dismissed when an ad unit is
            // configured.
            case R.id.btn_addnewtext:
                if (SplashLaunchActivity.Google_inter != null) {
                    InterstitialUtilitiesAdmob.create().showAdsAdmob(AddtextActivity.this, new InterstitialUtilitiesAdmob.InterstitialDismiss() {
                        @Override
                        public void onDismiss() {
                            addTextDialogBox();
                        }
                    });
                } else {
                    addTextDialogBox();
                }

                break;
            // Swaps the single-color palette for the gradient palette only when the single-color
            // palette is currently showing.
            case R.id.btn_multicolorcolorselectADDTEXT:
                if (layoutColorPlatteAddText.getVisibility() == View.VISIBLE) {
                    layoutColorPlatteAddText.setVisibility(View.GONE);
                    layoutMultiColorPlatterAddText.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_backcolorplatterADDTEXT:
                layoutColorPlatteAddText.setVisibility(View.GONE);
                break;
            // Swaps back from the gradient palette to the single-color palette; if the gradient
            // palette is not visible, the tap does nothing.
            case R.id.btn_backmulticolorplatterADDTEXT:
                if (layoutMultiColorPlatterAddText.getVisibility() == View.VISIBLE) {
                    layoutMultiColorPlatterAddText.setVisibility(View.GONE);
                    layoutColorPlatteAddText.setVisibility(View.VISIBLE);
                }
                break;
            // Each gradient case sets isEnableShader before calling setAddTextViewTempShader,
            // because that method does nothing while the flag is false; for example, the teal-pink
            // button stores 10 and renders the colors from getTealPinkCombination.
            case R.id.btn_rainbowcolorADDTEXT:
                isEnableShader = true;
                INTSHADERPOSITION = 0;
                setAddTextViewTempShader(INTSHADERPOSITION);
                break;
            case R.id.btn_yelloworangecolorADDTEXT:
                isEnableShader = true;
                INTSHADERPOSITION = 1;
                setAddTextViewTempShader(INTSHADERPOSITION);
                break;
            case R.id.btn_redbluecolorADDTEXT:
                isEnableShader = true;
                INTSHADERPOSITION = 2;
                setAddTextViewTempShader(INTSHADERPOSITION);
                break;
            case R.id.btn_orangepinkcolorADDTEXT:
                isEnableShader = true;
                INTSHADERPOSITION = 3;
                setAddTextViewTempShader(INTSHADERPOSITION);
                break;
            case R.id.btn_tealgreycolorADDTEXT:
                isEnableShader = true;
                INTSHADERPOSITION = 4;
                setAddTextViewTempShader(INTSHADERPOSITION);
                break;
            case R.id.btn_cyanbluecolorADDTEXT:
                isEnableShader = true;
                INTSHADERPOSITION = 5;
                setAddTextViewTempShader(INTSHADERPOSITION);
                break;
            case R.id.btn_yellowgreencolorADDTEXT:
                isEnableShader = true;
                INTSHADERPOSITION = 6;
                setAddTextViewTempShader(INTSHADERPOSITION);
                break;
            case R.id.btn_ltbluegreencolorADDTEXT:
                isEnableShader = true;
                INTSHADERPOSITION = 7;
                setAddTextViewTempShader(INTSHADERPOSITION);
                break;
            case R.id.btn_dporangebluegreycolorADDTEXT:
                isEnableShader = true;
                INTSHADERPOSITION = 8;
                setAddTextViewTempShader(INTSHADERPOSITION);
                break;
            case R.id.btn_dporangepurplecolorADDTEXT:
                isEnableShader = true;
                INTSHADERPOSITION = 9;
                setAddTextViewTempShader(INTSHADERPOSITION);
                break;
            case R.id.btn_tealpinkcolorADDTEXT:
                isEnableShader = true;
                INTSHADERPOSITION = 10;
                setAddTextViewTempShader(INTSHADERPOSITION);
                break;
            case R.id.btn_purpleorangecolorADDTEXT:
                isEnableShader = true;
                INTSHADERPOSITION = 11;
                setAddTextViewTempShader(INTSHADERPOSITION);
                break;
            case R.id.btn_teallightbluecolorADDTEXT:
                isEnableShader = true;
                INTSHADERPOSITION = 12;
                setAddTextViewTempShader(INTSHADERPOSITION);
                break;
            case R.id.btn_cyanlightgreencolorADDTEXT:
                isEnableShader = true;
                INTSHADERPOSITION = 13;
                setAddTextViewTempShader(INTSHADERPOSITION);
                break;
        }
    }

    // get device id
    private String getAndroidId() {
        return Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }


    /**
     * Builds one row with a "Style" sample for each typeface file, each sample drawn in its own
     * typeface so the user can compare them; tapping a sample stores its index and loads the same
     * asset into the preview.
     */
    private void addTextStyle() {
        try {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);
            for (int i = 0; i < StaticData.arrTextTypeface.length; i++) {
                final TextView txtStyle = new TextView(this);
                // If any typeface asset fails to load, the exception leaves the loop before the
                // row is added to hScrollViewStyle, so the style strip stays empty.
                linearLayout.addView(txtStyle);
                txtStyle.setText("Style");
                txtStyle.setTextColor(Color.BLACK);
                txtStyle.setTextSize(24.0f);
                Typeface t = Typeface.createFromAsset(getAssets(), "style/" + StaticData.arrTextTypeface[i]);
                txtStyle.setTypeface(t);
                txtStyle.setPadding(20, 8, 20, 8);
                linearLayout.setBackgroundColor(Color.parseColor("#bcbcbc"));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                txtStyle.setLayoutParams(layoutParams);
                // The listener captures a final copy of the loop index, because an anonymous class
                // can only use effectively final locals.
                final int finalI = i;
                txtStyle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        INTTYPEFACEPOSITION = finalI;
                        txtPreviewtext.setTypeface(Typeface.createFromAsset(getAssets(), "style/" + StaticData.arrTextTypeface[finalI]));
                    }
                });
            }
            hScrollViewStyle.addView(linearLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // set color platte
    private void setColorPlatte() {
        // Builds one swatch per color: the img_color drawable is tinted with MULTIPLY, so its
        // white pixels show the exact color; if the list is empty, nothing is added and the color
        // strip stays empty.
        try {
            if (!ColorRandom.getRandomColor().isEmpty()) {
                LinearLayout linearLayoutarraycolor = new LinearLayout(this);
                linearLayoutarraycolor.setOrientation(LinearLayout.HORIZONTAL);
                for (int i = 0; i < ColorRandom.getRandomColor().size(); i++) {
                    ImageView imgColor = new ImageView(this);
                    imgColor.setId(i);
                    // The color int is stored as the view's tag, so the click listener reads it
                    // back with an unboxing cast instead of capturing the loop index.
                    imgColor.setTag(ColorRandom.getRandomColor().get(i));
                    imgColor.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgColor.setImageResource(R.drawable.img_color);
                    imgColor.setColorFilter(new PorterDuffColorFilter(ColorRandom.getRandomColor().get(i), PorterDuff.Mode.MULTIPLY));
                    linearLayoutarraycolor.addView(imgColor);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    imgColor.setLayoutParams(param);
                    imgColor.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int color = (int) view.getTag();
                            setPickupColor(color);
                        }
                    });
                }
                hScrollViewColorPlatte.addView(linearLayoutarraycolor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The last solid color picked; it stays 0 until a swatch is tapped and is sent with the result
     * even while a gradient or pattern is active.
     */
    int INTSELECTEDCOLOR;

    /**
     * A shader set on the paint takes the place of the text color when drawing, so any active
     * gradient or pattern is removed first. For example, after the rainbow, tapping red clears the
     * shader, shows red and leaves both flags false.
     */
    private void setPickupColor(int c) {
        try {
            if (isEnableShader || isEnablePatternShader) {
                txtPreviewtext.getPaint().setShader(null);
                txtPreviewtext.setTextColor(c);
                INTSELECTEDCOLOR = c;
                isEnableShader = false;
                isEnablePatternShader = false;
            } else {
                txtPreviewtext.setTextColor(c);
                INTSELECTEDCOLOR = c;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // method for add pattern
    int INTPATTERNPOSITION;

    /**
     * Thumbnails are decoded by StaticData.decodeBitmapFromResource with 90 by 90 as the requested
     * size and shown in 100 by 100 pixel views; tapping a tile decodes the full resource and tiles
     * it over the text as a repeating bitmap shader.
     */
    private void addPattern() {
        try {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // loop through pattern and set in linear layout
            for (int i = 0; i < StaticData.arr_pattern.size(); i++) {
                ImageView imgPattern = new ImageView(this);
                imgPattern.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imgPattern.setImageBitmap(StaticData.decodeBitmapFromResource(getResources(), StaticData.arr_pattern.get(i).getImage(), 90, 90));
                linearLayout.addView(imgPattern);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(100, 100);
                imgPattern.setLayoutParams(layoutParams);
                final int finalI = i;
                imgPattern.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Resets the current text and then replaces it with strEdtText, the last
                        // text accepted in the dialog, whose starting value is "hello"; the new
                        // shader is set only after the text.
                        setPreviewText(txtPreviewtext.getText().toString());
                        txtPreviewtext.setText(strEdtText);
                        // The full-size bitmap is decoded again on every tap, separately from the
                        // thumbnail decoded when the strip was built.
                        Bitmap b = BitmapFactory.decodeResource(getResources(), StaticData.arr_pattern.get(finalI).getImage());
                        BitmapShader shader = new BitmapShader(b, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        txtPreviewtext.getPaint().setShader(shader);
                        INTPATTERNPOSITION = finalI;
                        isEnablePatternShader = true;
                        // Clearing the gradient flag leaves INTSHADERPOSITION unchanged, but the
                        // receiver treats the gradient as off.
                        isEnableShader = false;
                    }
                });
            }
            hscrollviewPattern.addView(linearLayout);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.addtext_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Releases the interstitial, if one was created, before the activity's own teardown.
     */
    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }


    // add pattern list
    private void addListImages() {
        // StaticData.arr_pattern is a shared static list, so the pattern is added only when the
        // list is empty; a later launch of this activity in the same process finds it filled and
        // adds no duplicate.
        try {
            if (StaticData.arr_pattern.isEmpty()) {
                StaticData.arr_pattern.add(new SmileyGetSet(R.drawable.pattern1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // dialog box for add new text

    private void addTextDialogBox() {
        // Inflates a fresh edit view on every call, and edtAddtext is pointed at that new field,
        // so the OK listener always reads the dialog that was just shown.
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            View viewDialog = inflater.inflate(R.layout.addtext_edittext, null);
            AlertDialog.Builder alert = new AlertDialog.Builder(AddtextActivity.this, R.style.AlertNativeStyle);
            alert.setTitle("Add New Text");
            alert.setView(viewDialog);
            edtAddtext = viewDialog.findViewById(R.id.edt_addtext);
            edtAddtext.requestFocus();
            edtAddtext.setHint("Enter Text");
            edtAddtext.setTextColor(Color.parseColor("#4d6571"));
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // add new text
                    String edt = edtAddtext.getText().toString();
                    // The dialog buttons close the dialog after their click, so an empty entry
                    // leads to a brand-new dialog built by calling this method again, not to the
                    // same one being kept open.
                    if (edt.equals("")) {
                        edtAddtext.setError("* Text Required");
                        // text is required, so ask again
                        addTextDialogBox();
                    } else {
                        // The text is stored in both the preview and strEdtText, because a later
                        // pattern tap resets the preview to strEdtText and would otherwise bring
                        // back older text.
                        txtPreviewtext.setText(edt);
                        strEdtText = edt;
                    }
                }
            });
            alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Cancel leaves both the preview and strEdtText as they were.
                    dialogInterface.dismiss();
                }
            });
            alert.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a vertical gradient shader for the preview text from the preset chosen by
     * shaderPosition, which runs 0 to 13 to match the fourteen multicolor buttons. It only acts
     * while isEnableShader is true, so callers must set that flag first; it then turns the pattern
     * flag off, as a pattern pick turns the gradient flag off. A position outside 0 to
     * 13 leaves colors as the empty array, and LinearGradient then throws; the catch block
     * swallows that and the preview keeps its old paint.
     */
    public void setAddTextViewTempShader(int shaderPosition) {
        int[] colors = new int[0];
        try {
            if (isEnableShader) {
                isEnablePatternShader = false;
                if (shaderPosition == 0) {
                    // rainbow colors
                    colors = ColorRandom.getRainbowColors();
                } else if (shaderPosition == 1) {
                    // yellow orange combination
                    colors = ColorRandom.getYellowOrangeCombination();
                } else if (shaderPosition == 2) {
                    // red blue combination
                    colors = ColorRandom.getRedBlueCombination();
                } else if (shaderPosition == 3) {
                    // orange pink combination
                    colors = ColorRandom.getOrangePinkCombination();
                } else if (shaderPosition == 4) {
                    // teal grey combination
                    colors = ColorRandom.getTealGreyCombination();
                } else if (shaderPosition == 5) {
                    // cyan blue combination
                    colors = ColorRandom.getCyanBlueCombination();
                } else if (shaderPosition == 6) {
                    // yellow green combination
                    colors = ColorRandom.getYellowGreenCombination();
                } else if (shaderPosition == 7) {
                    // lt blue green combination
                    colors = ColorRandom.getLightBlueGreenCombination();
                } else if (shaderPosition == 8) {
                    // deep orange blue grey combination
                    colors = ColorRandom.getDeepOrangeBlueGreyCombination();
                } else if (shaderPosition == 9) {
                    // deep orange purple combination
                    colors = ColorRandom.getDeepOrangePurpleCombination();
                } else if (shaderPosition == 10) {
                    // teal pink combination
                    colors = ColorRandom.getTealPinkCombination();
                } else if (shaderPosition == 11) {
                    // purple orange combination
                    colors = ColorRandom.getPurpleOrangeCombination();
                } else if (shaderPosition == 12) {
                    // teal light blue combination
                    colors = ColorRandom.getTealLightBlueCombination();
                } else if (shaderPosition == 13) {
                    // cyan light green combination
                    colors = ColorRandom.getCyanLightGreenCombination();
                }
                // The gradient runs vertically from y 0 to y 150 pixels and mirrors past that, so
                // taller text cycles back through the colors; at y 225 the color is the same as at
                // y 75.
                Shader mShader = new LinearGradient(0, 0, 0, 150,
                        colors, null, Shader.TileMode.MIRROR);
                Matrix m = new Matrix();
                m.setRotate(180);
                mShader.setLocalMatrix(m);
                // The software layer uses the preview's own paint; nothing in this activity
                // switches it back, so it stays in place after later color or pattern picks.
                txtPreviewtext.setLayerType(View.LAYER_TYPE_SOFTWARE, txtPreviewtext.getPaint());
                // As in the pattern path, the text is set again before the shader is attached to
                // the paint.
                setPreviewText(txtPreviewtext.getText().toString());
                txtPreviewtext.getPaint().setShader(mShader);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each branch sets the TextView's text to a string; both callers in this activity pass the
     * current text, so in practice the same text is set again, which makes the TextView lay out
     * and redraw.
     */
    private void setPreviewText(String previewText) {
        try {
            if (!previewText.equals("")) {
                // set text
                txtPreviewtext.setText(previewText);
            } else {
                // set current text again
                String str = txtPreviewtext.getText().toString();
                txtPreviewtext.setText(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // create and load fb interstitial
    private void initFBInterstitial() {
        // Destroys any existing ad before building a new one, so at most one interstitial instance
        // is live; the listener only logs, except for the dismiss callback, which requests the
        // next ad.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        // Create the interstitial with the placement ID
        interstitialAd = new InterstitialAd(this, SplashLaunchActivity.FB_inter);
        // Create the listeners for the ad
        InterstitialAdExtendedListener interstitialAdExtendedListener =
                new InterstitialAdExtendedListener() {
                    @Override
                    public void onRewardedAdCompleted() {
                        Log.e("hV fb", " Reward Received ");
                    }

                    @Override
                    public void onRewardedAdServerSucceeded() {
                        Log.e("hV fb", " Server success! ");
                    }

                    @Override
                    public void onRewardedAdServerFailed() {
                        Log.e("hV fb", " Server failure ");
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // The identity check ignores callbacks from an ad other than the one held
                        // in the field.
                        if (ad == interstitialAd) {
                            // Interstitial ad failed to load
                            Log.e("hV fb", " Interstitial ad failed to load: " + adError.getErrorMessage());
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (ad == interstitialAd) {
                            // Interstitial ad is loaded and ready to be displayed
                            Log.e("hV fb", " Ad loaded. Click show to present! ");
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        Log.e("hV fb", " Interstitial Clicked ");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        Log.d("hV fb", "onLoggingImpression");
                        Log.e("hV fb", " Interstitial Impression ");
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        Log.e("hV fb", " Interstitial Displayed ");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        Log.e("hV fb", " Interstitial Dismissed ");
                        // reload the next ad after dismiss
                        loadFBInterstitial();
                    }

                    @Override
                    public void onInterstitialActivityDestroyed() {
                        Log.e("hV fb", " Activity destroyed ");
                    }
                };

        // The first load attaches the listener and asks the SDK to cache video assets.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdExtendedListener)
                        .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                        .build());
    }

    /**
     * Requests another ad only when an interstitial exists and none is currently loaded; it is
     * called after a dismissal so that a new ad can be fetched.
     */
    public void loadFBInterstitial() {
        if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
            interstitialAd.loadAd();
        }
    }

    /**
     * Shows the ad only when it is loaded and not invalidated; otherwise it just logs, and no load
     * request is made from here.
     */
    public void showFBInterstitial() {
        if (interstitialAd == null
                || !interstitialAd.isAdLoaded()
                || interstitialAd.isAdInvalidated()) {
            Log.e("hV fb", " Ad not loaded. Click load to request an ad. ");
        } else {
            interstitialAd.show();
            Log.e("hV fb", " Ad loaded an show ad. ");
        }
    }
}

/*
 * Lets the user adjust a shared image held in Glob.bitmap, then hands the result to the next
 * screen. It offers a strip of filter thumbnails, a brightness control applied as a view colour
 * filter, and saturation and contrast controls that render new bitmaps. Filter picks, saturation
 * and contrast passes all pass through the adjustSource field, which holds the base image for both
 * slider passes until the next filter pick resets it. On Done, the whole canvas view is
 * snapshotted, cropped to its non-transparent pixels and written back to Glob.bitmap before the
 * blur frames screen starts. Panel toggles may first go through an ad helper, and a separate
 * interstitial is loaded at start and shown after Done.
 */
package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.zomato.photofilters.SampleFilters;
import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Filter.ThumbnailCallback;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Filter.ThumbnailItem;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Filter.ThumbnailsAdapter;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Filter.ThumbnailsManager;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Globle.Glob;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.R;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.ads.InterstitialUtilitiesAdmob;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.ads.SplashLaunchActivity;

/**
 * Implements ThumbnailCallback so the thumbnail adapter built in bindDataToAdapter can report
 * filter picks back through onThumbnailClick.
 */
public class EditActivity extends AppCompatActivity implements ThumbnailCallback {
    public static Bitmap bitmap, bitmap22;
    /**
     * Done button; its click saves the snapshot and then tries to show the loaded interstitial.
     */
    LinearLayout layDone;
    LinearLayout layBack;
    /**
     * Container whose drawn contents, including any colour filter on the image view, become the
     * saved bitmap.
     */
    FrameLayout canvasView;
    private Canvas cv;
    private Bitmap canvasBitmap;
    /**
     * Only selectedImage is bound in onCreate; it is the view every filter, brightness, saturation
     * and contrast step targets.
     */
    ImageView selectedImage, selectedImage2, selectedImage3;
    /**
     * Horizontal filter strip; its visibility doubles as the open or closed state of the effect
     * panel.
     */
    RecyclerView thumbListView;
    RecyclerView overlay;
    private int width, hight;
    ArrayList overlayNames = new ArrayList<>(Arrays.asList("BG 1","BG 2","BG 3","BG 4","BG 5","BG 6","BG 7","BG 8","BG 9","BG 10","BG 11","BG 12"));

    ArrayList overlayImages = new ArrayList<>(Arrays.asList(R.drawable.overlay1, R.drawable.overlay2, R.drawable.overlay3, R.drawable.overlay4,
            R.drawable.overlay5, R.drawable.overlay6,R.drawable.overlay7, R.drawable.overlay8,R.drawable.overlay9, R.drawable.overlay10,R.drawable.overlay11, R.drawable.overlay12));
    LinearLayout button1;
    LinearLayout effectButton;
    LinearLayout brightnessButton;
    LinearLayout contrastButton;
    LinearLayout saturationButton;
    SeekBar barOpacity;
    /**
     * Brightness slider; its progress feeds setBrightness on every change.
     */
    SeekBar sbBrightness;
    /**
     * Saturation slider; it is only read when a drag ends.
     */
    SeekBar sbSaturation;
    /**
     * Contrast slider; its raw progress is used directly as the colour multiplier.
     */
    SeekBar sbContrast;
    private String selectedPhotoPath;
    TextView brightnesstext, contrasttext, saturationtext;
    private ColorMatrix colorMatrix;
    private ColorMatrixColorFilter cmFilter;
    /**
     * Base bitmap for saturation and contrast passes, null until the first pass after each filter
     * pick.
     */
    private Bitmap adjustSource;
    private Paint cmPaint;
    /**
     * Kept so the posted thumbnail runnable can pass this activity to the adapter as its
     * ThumbnailCallback.
     */
    private Activity activity;
    SeekBar.OnSeekBarChangeListener barOpacityOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            int val = EditActivity.this.barOpacity.getProgress();

            selectedImage3.setAlpha(val);

        }
    };
    /**
     * Interstitial created in initFBInterstitial, reloaded after each dismissal and destroyed in
     * onDestroy.
     */
    private InterstitialAd interstitialAd;
    private Bitmap bit;
    private ImageView placeHolderImageView;
    private Bitmap bit1;
    SeekBar.OnSeekBarChangeListener saturationSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Work runs once when the finger lifts, not on each progress tick, because each pass
            // allocates and draws a full-size bitmap.
            loadBitmapSat();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        // The ad SDK is initialised before initFBInterstitial can create an ad with the id from
        // SplashLaunchActivity.
        AudienceNetworkAds.initialize(this);

        // Set before initUIWidgets so the thumbnail runnable it posts can cast this field to
        // ThumbnailCallback.
        activity = this;

        // Only posts the thumbnail build to the main handler, so the strip is filled after
        // onCreate returns and the views below are bound by then.
        initUIWidgets();

        // No ad is created or loaded when no interstitial id is set, and the later show call then
        // just logs that nothing is loaded.
        if (SplashLaunchActivity.FB_inter != null) {
            initFBInterstitial();
            loadFBInterstitial();
        }

        selectedImage = findViewById(R.id.selectedImage78);
        // The image starts as the shared Glob.bitmap set by an earlier screen; filters are always
        // computed from that field too.
        selectedImage.setImageBitmap(Glob.bitmap);
        canvasView = findViewById(R.id.canvasView22);
        brightnesstext = findViewById(R.id.brightnesstext);
        saturationtext = findViewById(R.id.saturationtext);
        contrasttext = findViewById(R.id.contrasttext);
        effectButton = findViewById(R.id.effect);
        effectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an ad id set, the panel toggle runs only inside the dismiss callback handed
                // to the ad helper, so it happens after the ad step rather than on the tap itself.
                if (SplashLaunchActivity.Google_inter != null) {
                    InterstitialUtilitiesAdmob.create().showAdsAdmob(EditActivity.this, new InterstitialUtilitiesAdmob.InterstitialDismiss() {
                        @Override
                        public void onDismiss() {
                            // Opening the filter strip hides all three sliders and their labels so
                            // only one panel shows at a time; tapping again just hides the strip.
                            if (thumbListView.getVisibility() == View.INVISIBLE) {
                                thumbListView.setVisibility(View.VISIBLE);
                                sbBrightness.setVisibility(View.INVISIBLE);
                                brightnesstext.setVisibility(View.INVISIBLE);
                                sbContrast.setVisibility(View.INVISIBLE);
                                contrasttext.setVisibility(View.INVISIBLE);
                                saturationtext.setVisibility(View.INVISIBLE);
                                sbSaturation.setVisibility(View.INVISIBLE);
                            } else {
                                thumbListView.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                } else {
                    // Same toggle as the callback branch, run at once when no ad id is set.
                    if (thumbListView.getVisibility() == View.INVISIBLE) {
                        thumbListView.setVisibility(View.VISIBLE);
                        sbBrightness.setVisibility(View.INVISIBLE);
                        brightnesstext.setVisibility(View.INVISIBLE);
                        sbContrast.setVisibility(View.INVISIBLE);
                        contrasttext.setVisibility(View.INVISIBLE);
                        saturationtext.setVisibility(View.INVISIBLE);
                        sbSaturation.setVisibility(View.INVISIBLE);
                    } else {
                        thumbListView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        brightnessButton = findViewById(R.id.brightness);
        brightnessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SplashLaunchActivity.Google_inter != null) {
                    InterstitialUtilitiesAdmob.create().showAdsAdmob(EditActivity.this, new InterstitialUtilitiesAdmob.InterstitialDismiss() {
                        @Override
                        public void onDismiss() {
                            // Opening brightness hides the filter strip and the other two sliders
                            // with their labels; a second tap hides only brightness and its label.
                            if (sbBrightness.getVisibility() == View.INVISIBLE) {
                                sbBrightness.setVisibility(View.VISIBLE);
                                brightnesstext.setVisibility(View.VISIBLE);
                                thumbListView.setVisibility(View.INVISIBLE);
                                sbSaturation.setVisibility(View.INVISIBLE);
                                saturationtext.setVisibility(View.INVISIBLE);
                                sbContrast.setVisibility(View.INVISIBLE);
                                contrasttext.setVisibility(View.INVISIBLE);

                            } else {
                                sbBrightness.setVisibility(View.INVISIBLE);
                                brightnesstext.setVisibility(View.INVISIBLE);

                            }
                        }
                    });
                } else {
                    // Same brightness toggle, run immediately when no ad id is set.
                    if (sbBrightness.getVisibility() == View.INVISIBLE) {
                        sbBrightness.setVisibility(View.VISIBLE);
                        brightnesstext.setVisibility(View.VISIBLE);
                        thumbListView.setVisibility(View.INVISIBLE);
                        sbSaturation.setVisibility(View.INVISIBLE);
                        saturationtext.setVisibility(View.INVISIBLE);
                        sbContrast.setVisibility(View.INVISIBLE);
                        contrasttext.setVisibility(View.INVISIBLE);

                    } else {
                        sbBrightness.setVisibility(View.INVISIBLE);
                        brightnesstext.setVisibility(View.INVISIBLE);

                    }
                }

            }
        });

        contrastButton = findViewById(R.id.contrast);
        contrastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SplashLaunchActivity.Google_inter != null) {
                    InterstitialUtilitiesAdmob.create().showAdsAdmob(EditActivity.this, new InterstitialUtilitiesAdmob.InterstitialDismiss() {
                        @Override
                        public void onDismiss() {
                            // Opening contrast hides the strip and the brightness and saturation
                            // controls; a second tap hides only the contrast pair.
                            if (sbContrast.getVisibility() == View.INVISIBLE) {
                                sbContrast.setVisibility(View.VISIBLE);
                                contrasttext.setVisibility(View.VISIBLE);
                                thumbListView.setVisibility(View.INVISIBLE);
                                sbBrightness.setVisibility(View.INVISIBLE);
                                sbSaturation.setVisibility(View.INVISIBLE);
                                brightnesstext.setVisibility(View.INVISIBLE);
                                saturationtext.setVisibility(View.INVISIBLE);

                            } else {
                                sbContrast.setVisibility(View.INVISIBLE);
                                contrasttext.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                } else {
                    // Same contrast toggle without the ad step.
                    if (sbContrast.getVisibility() == View.INVISIBLE) {
                        sbContrast.setVisibility(View.VISIBLE);
                        contrasttext.setVisibility(View.VISIBLE);
                        thumbListView.setVisibility(View.INVISIBLE);
                        sbBrightness.setVisibility(View.INVISIBLE);
                        sbSaturation.setVisibility(View.INVISIBLE);
                        brightnesstext.setVisibility(View.INVISIBLE);
                        saturationtext.setVisibility(View.INVISIBLE);

                    } else {
                        sbContrast.setVisibility(View.INVISIBLE);
                        contrasttext.setVisibility(View.INVISIBLE);
                    }
                }

            }
        });
        saturationButton = findViewById(R.id.saturation);
        saturationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SplashLaunchActivity.Google_inter != null) {
                    InterstitialUtilitiesAdmob.create().showAdsAdmob(EditActivity.this, new InterstitialUtilitiesAdmob.InterstitialDismiss() {
                        @Override
                        public void onDismiss() {
                            // Opening saturation hides the strip and the brightness and contrast
                            // controls; a second tap hides only the saturation pair.
                            if (sbSaturation.getVisibility() == View.INVISIBLE) {
                                sbSaturation.setVisibility(View.VISIBLE);
                                saturationtext.setVisibility(View.VISIBLE);
                                thumbListView.setVisibility(View.INVISIBLE);
                                brightnesstext.setVisibility(View.INVISIBLE);
                                sbBrightness.setVisibility(View.INVISIBLE);
                                sbContrast.setVisibility(View.INVISIBLE);
                                contrasttext.setVisibility(View.INVISIBLE);

                            } else {
                                sbSaturation.setVisibility(View.INVISIBLE);
                                saturationtext.setVisibility(View.INVISIBLE);

                            }
                        }
                    });
                } else {
                    // Same saturation toggle without the ad step.
                    if (sbSaturation.getVisibility() == View.INVISIBLE) {
                        sbSaturation.setVisibility(View.VISIBLE);
                        saturationtext.setVisibility(View.VISIBLE);
                        thumbListView.setVisibility(View.INVISIBLE);
                        brightnesstext.setVisibility(View.INVISIBLE);
                        sbBrightness.setVisibility(View.INVISIBLE);
                        sbContrast.setVisibility(View.INVISIBLE);
                        contrasttext.setVisibility(View.INVISIBLE);

                    } else {
                        sbSaturation.setVisibility(View.INVISIBLE);
                        saturationtext.setVisibility(View.INVISIBLE);

                    }
                }
            }
        });

        layDone = findViewById(R.id.layDone);
        layDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snapshot is taken and the next screen started before the interstitial is
                // tried, so the ad shows over the next screen's launch.
                create_Save_Image();
                showFBInterstitial();
            }
        });
        layBack = findViewById(R.id.layBack);
        layBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back opens a new MainActivity and closes this one, the same path as the system
                // back button in onBackPressed.
                Intent intent = new Intent(EditActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        sbBrightness = findViewById(R.id.sb_value);
        // Set before the listener is attached, so this start value fires no callback and no
        // brightness filter is applied until the user moves the slider.
        sbBrightness.setProgress(125);
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs on every progress change; it replaces the view's colour filter rather than
                // the bitmap, so it is cheap and never touches adjustSource.
                selectedImage.setColorFilter(setBrightness(progress));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        sbSaturation = findViewById(R.id.sb_seekbar);
        sbSaturation.setOnSeekBarChangeListener(saturationSeekBarChangeListener);
        sbContrast = findViewById(R.id.sbContrast);
        sbContrast.setOnSeekBarChangeListener(contrastSeekBarChangeListener);
    }

    // Above 100 a white overlay lightens the image, below 100 a black overlay darkens it.
    public static PorterDuffColorFilter setBrightness(int progress) {
        // Example: progress 150 gives (150 - 100) * 255 / 100 = 127, a half-opaque white; progress
        // 100 gives alpha 0, no visible change; progress 50 takes the else branch with (100 - 50)
        // * 255 / 100 = 127, a half-opaque black.
        if (progress >= 100) {
            int value = (progress - 100) * 255 / 100;
            // SRC_OVER blends the white over every pixel, so fully transparent areas of the image
            // are also lightened.
            return new PorterDuffColorFilter(Color.argb(value, 255, 255, 255), PorterDuff.Mode.SRC_OVER);
        } else {
            int value = (100 - progress) * 255 / 100;
            // SRC_ATOP draws the black only where the image already has alpha, so transparent
            // areas stay transparent when darkening.
            return new PorterDuffColorFilter(Color.argb(value, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        }
    }

    SeekBar.OnSeekBarChangeListener contrastSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // Like saturation, contrast is rendered once per drag on release because each pass
            // draws a full new bitmap.
            loadBitmapContrast();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
        }
    };

    private void loadBitmapSat() {
        // The source bitmap is cached from the drawable shown at the first pass after the last
        // filter pick. Later saturation and contrast passes both start from this cached copy, so
        // they replace each other instead of stacking.
        if (adjustSource == null) {
            // The cast holds because selectedImage is only ever filled through setImageBitmap in
            // this activity.
            adjustSource = ((BitmapDrawable) selectedImage.getDrawable()).getBitmap();
        }
        // Progress 256 gives 1.0, the unchanged image; 0 gives grayscale, 128 gives 0.5, and
        // values above 256 boost colour.
        float value = sbSaturation.getProgress() / 256.0f;
        System.out.println("Saturation: " + value);
        // The image view now shows a new bitmap, but adjustSource keeps the earlier base, so the
        // next pass again starts from it.
        selectedImage.setImageBitmap(updateSat(adjustSource, value));
    }

    /**
     * Draws the source through a saturation matrix into a fresh ARGB_8888 bitmap of the same size;
     * the input bitmap is left unchanged.
     */
    private Bitmap updateSat(Bitmap bitmap, float satNum) {
        Bitmap dest = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        Paint paint = new Paint();
        ColorMatrix saturation = new ColorMatrix();
        saturation.setSaturation(satNum);
        paint.setColorFilter(new ColorMatrixColorFilter(saturation));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return dest;
    }

    private void loadBitmapContrast() {
        if (adjustSource == null) {
            adjustSource = ((BitmapDrawable) selectedImage.getDrawable()).getBitmap();
        }
        // Raw progress is the multiplier: 1 leaves colours as they are, 0 turns every visible
        // pixel black, 2 doubles each channel.
        float value = sbContrast.getProgress();
        System.out.println("Contrast: " + value);
        // Brightness offset is passed as 0, so only the contrast scale applies; the brightness
        // slider works separately as a view filter.
        selectedImage.setImageBitmap(changeBitmapContrastBrightness(adjustSource, value, 0));
    }

    /**
     * The matrix scales red, green and blue by contrast and then adds brightness, leaving alpha
     * unchanged. Example with contrast 2 and brightness 0: a channel value of 100 becomes 200, and
     * 150 becomes 300, which is clamped to 255. The result keeps the source's config and size.
     */
    public static Bitmap changeBitmapContrastBrightness(Bitmap bmp, float contrast, float brightness) {
        ColorMatrix cm = new ColorMatrix(new float[]
                {
                        contrast, 0, 0, 0, brightness,
                        0, contrast, 0, 0, brightness,
                        0, 0, contrast, 0, brightness,
                        0, 0, 0, 1, 0
                });
        Bitmap result = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bmp, 0, 0, paint);
        return result;
    }

    private static Bitmap resize(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (maxHeight > 0 && maxWidth > 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float ratioBitmap = (float) width / (float) height;
            float ratioMax = (float) maxWidth / (float) maxHeight;
            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            if (ratioMax > ratioBitmap) {
                finalWidth = (int) ((float) maxHeight * ratioBitmap);
            } else {
                finalHeight = (int) ((float) maxWidth / ratioBitmap);
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);
            return bitmap;
        } else {
            return bitmap;
        }
    }


    static {
        // Loaded once when the class is first initialised, ahead of any filter processing done by
        // this activity.
        System.loadLibrary("NativeImageProcessor");
    }

    private void initUIWidgets() {
        thumbListView = findViewById(R.id.thumbnails);
        initHorizontalList();
    }

    private void initHorizontalList() {
        // A horizontal linear layout starting at the first item; fixed size is declared because
        // the strip does not resize with its contents.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        layoutManager.scrollToPosition(0);
        thumbListView.setLayoutManager(layoutManager);
        thumbListView.setHasFixedSize(true);
        bindDataToAdapter();
    }

    private void bindDataToAdapter() {
        // The application context is used for the resources and the thumbnail processing, so the
        // posted work does not hold this activity through the context.
        final Context context = this.getApplication();
        // The handler is created on the main thread in onCreate, so the runnable runs on the UI
        // thread after onCreate returns and may set the adapter directly.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                Bitmap thumbImg;
                int scaledWidth = 640;
                int scaledHeight = 640;
                // A single bundled sample image, scaled to 640 by 640 without smoothing, is the
                // preview for every thumbnail rather than the user's image.
                thumbImg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.photoss), scaledWidth, scaledHeight, false);

                ThumbnailItem t1 = new ThumbnailItem();
                ThumbnailItem t2 = new ThumbnailItem();
                ThumbnailItem t3 = new ThumbnailItem();
                ThumbnailItem t4 = new ThumbnailItem();
                ThumbnailItem t5 = new ThumbnailItem();
                ThumbnailItem t6 = new ThumbnailItem();

                // All six items share the same bitmap object; the manager's processing produces
                // the filtered previews from it.
                t1.image = thumbImg;
                t2.image = thumbImg;
                t3.image = thumbImg;
                t4.image = thumbImg;
                t5.image = thumbImg;
                t6.image = thumbImg;

                // The manager's list is static, so it is cleared first; otherwise revisiting this
                // screen would add a second set of six.
                ThumbnailsManager.clearThumbs();
                // The first item gets no filter, so it stands for the original image in the strip.
                ThumbnailsManager.addThumb(t1);

                t2.filter = SampleFilters.getStarLitFilter();
                ThumbnailsManager.addThumb(t2);

                t3.filter = SampleFilters.getBlueMessFilter();
                ThumbnailsManager.addThumb(t3);

                t4.filter = SampleFilters.getAweStruckVibeFilter();
                ThumbnailsManager.addThumb(t4);

                t5.filter = SampleFilters.getLimeStutterFilter();
                ThumbnailsManager.addThumb(t5);

                t6.filter = SampleFilters.getNightWhisperFilter();
                ThumbnailsManager.addThumb(t6);

                // Processing happens on the main thread here, so the strip appears only after all
                // six previews are ready.
                List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(context);

                // The adapter reports taps back through the activity cast to ThumbnailCallback,
                // ending in onThumbnailClick.
                ThumbnailsAdapter adapter = new ThumbnailsAdapter(thumbs, (ThumbnailCallback) activity);

                thumbListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        };
        handler.post(r);
    }


    @Override
    public void onThumbnailClick(Filter filter) {
        // The filter is always applied to Glob.bitmap, not to the image currently shown. Picking a
        // thumbnail discards saturation and contrast results, but not the brightness view filter,
        // and the next saturation or contrast pass starts from the filtered image.
        selectedImage.setImageBitmap(filter.processFilter(Glob.bitmap));
        adjustSource = null;
    }

    private void create_Save_Image() {

        // Glob.bitmap is overwritten with the cropped snapshot before the next screen starts; it
        // becomes null if the whole canvas is transparent.
        Glob.bitmap = getbitmap(canvasView);
        startActivity(new Intent(this, blurFramesActivity.class));
    }

    private Bitmap getbitmap(View v) {
        // The view must already be laid out, because Bitmap.createBitmap throws for a zero width
        // or height.
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(returnedBitmap);
        // Drawing the view renders its children with their current colour filters, so the
        // brightness filter ends up in the saved pixels.
        v.draw(c);

        return CropBitmapTransparency(returnedBitmap);
    }

    /**
     * Finds the smallest box holding every pixel with alpha above zero by checking each pixel one
     * at a time, then returns that region as a new bitmap. Cost grows with width times height.
     */
    public Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        // Minimums start past the last index and maximums at -1, so the first visible pixel sets
        // all four bounds.
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // Bounds that never moved leave the maximum below the minimum, which marks a bitmap with
        // no visible pixel and leads to a null result.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action: a fresh MainActivity is started and this screen
        // finished, so the edit state is dropped.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The interstitial is only created when an ad id exists, so it is checked before being
        // destroyed.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    private void initFBInterstitial() {
        // Any previous ad is destroyed first so only one instance loads and reports to the
        // listener.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        interstitialAd = new InterstitialAd(this, SplashLaunchActivity.FB_inter);
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                .withAdListener(new InterstitialAdExtendedListener() {
                    @Override
                    public void onRewardedAdCompleted() {
                        // Rewarded video ad was successfully rewarded
                        Log.e("hV fb", " Reward Received ");
                    }

                    @Override
                    public void onRewardedAdServerSucceeded() {
                        // Rewarded Video impression logged successfully
                        Log.e("hV fb", " Server success! ");
                    }

                    @Override
                    public void onRewardedAdServerFailed() {
                        // Rewarded Video impression not logged; no fill
                        Log.e("hV fb", " Server failure ");
                    }


                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        if (ad != interstitialAd) return;
                        Log.e("hV fb",
                                " Interstitial ad failed to load: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (ad != interstitialAd) return;

                        Log.e("hV fb", " Ad loaded. Click show to present! ");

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
                        // A new ad is requested right after dismissal, so a later Done tap can
                        // show one again.
                        loadFBInterstitial();
                    }

                    @Override
                    public void onInterstitialActivityDestroyed() {
                        Log.e("hV fb", " Activity destroyed ");


                    }
                })

                .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                .build();
        // The first load carries the listener and cache config; later reloads in
        // loadFBInterstitial call loadAd with no config.
        interstitialAd.loadAd(loadAdConfig);

    }

    public void loadFBInterstitial() {
        if (interstitialAd != null) {
            // Requests a new ad only when none is loaded, so repeat calls do not replace an ad
            // that is ready.
            if (!interstitialAd.isAdLoaded())
                interstitialAd.loadAd();
        }
    }

    public void showFBInterstitial() {
        // An ad is shown only when it exists, has loaded and is not invalidated; otherwise the tap
        // only logs and nothing is shown.
        if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
            interstitialAd.show();
            Log.e("hV fb", " Ad loaded an show ad. ");
        } else {
            Log.e("hV fb", " Ad not loaded. Click load to request an ad. ");

        }

    }

}

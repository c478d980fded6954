/*
 * Runs the home screen of the photo editor. It sends the user to the creation screen, to the
 * camera or to the gallery, and passes the captured bitmap or the picked image Uri on to
 * FreeCropActivity. Ad ids are read from static fields on SplashLaunchActivity. When an AdMob
 * interstitial id is present, every navigation waits until the ad's onDismiss callback fires;
 * without one, navigation happens at once. The Audience Network interstitial is created and
 * preloaded in onCreate and reloaded after each dismissal, so it stays ready for
 * showFBInterstitial.
 */
package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;

import java.util.EnumSet;

import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.R;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.ads.AdsLoad;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.ads.InterstitialUtilitiesAdmob;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.ads.SplashLaunchActivity;

public class MainActivity extends AppCompatActivity {

    ImageView galleryButton;
    ImageView creationButton;
    ImageView img;
    ImageView more, policy, rating, share;

    /**
     * Request codes for startActivityForResult; onActivityResult tells the camera result from the
     * gallery result only by matching these two values.
     */
    private static final int GALLERY_REQUEST = 999;
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Holds the current Audience Network interstitial. initFBInterstitial replaces it, and the
     * load and show helpers check it for null before use.
     */
    private InterstitialAd interstitialAd;

    private NativeBannerAd mNativeBannerAd;
    private NativeAd nativeAd;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Audience Network is initialised here, before initFBInterstitial below builds any ad that
        // depends on it.
        AudienceNetworkAds.initialize(this);

        // The native ad is only requested when the splash screen supplied a native ad id; a null
        // id means no ad is wanted.
        if (SplashLaunchActivity.Google_native != null) {
            AdsLoad.showGOOGLEAdvance(MainActivity.this);
        }

        // The interstitial is built and then loaded right away so it can be ready before the user
        // taps anything; a null id skips all Audience Network interstitial work.
        if (SplashLaunchActivity.FB_inter != null) {
            initFBInterstitial();
            loadFBInterstitial();
        }

        String[] PERMISSIONS = {

                android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.WRITE_CONTACTS,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_SMS,
                android.Manifest.permission.CAMERA
        };

        // Permissions are requested only when at least one of them is missing. Below Android M,
        // hasPermissions returns true, so no request is made there.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }

        galleryButton = findViewById(R.id.gallery);
        creationButton = findViewById(R.id.creation);

        // Opens CreationActivity, deferred until the AdMob interstitial is dismissed when an AdMob
        // id is configured.
        creationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (SplashLaunchActivity.Google_inter != null) {

                    InterstitialUtilitiesAdmob.create().showAdsAdmob(MainActivity.this, new InterstitialUtilitiesAdmob.InterstitialDismiss() {
                        @Override
                        public void onDismiss() {

                            startActivity(new Intent(getApplicationContext(), CreationActivity.class));

                        }
                    });
                } else {
                    startActivity(new Intent(getApplicationContext(), CreationActivity.class));
                }
            }
        });

        more = findViewById(R.id.more);

        // Opens the store developer page through ACTION_VIEW, so the system picks whatever app
        // handles that link.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=examplestudio"));
                startActivity(browserIntent);
            }
        });

    }




    /**
     * Launches the camera without EXTRA_OUTPUT, so the result carries only a small thumbnail
     * bitmap in the "data" extra, which onActivityResult reads.
     */
    public void takeImageFromCamera(View view) {
        startActivityForResult(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
    }

    /**
     * Starts an ACTION_PICK for any image type. The same intent is built in both branches; only
     * its timing differs, after the ad is dismissed or at once.
     */
    public void takeimagefromgallery(View view) {

        if (SplashLaunchActivity.Google_inter != null) {

            InterstitialUtilitiesAdmob.create().showAdsAdmob(MainActivity.this, new InterstitialUtilitiesAdmob.InterstitialDismiss() {
                @Override
                public void onDismiss() {
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK);
                    pickPhoto.setType("image/*");
                    startActivityForResult(pickPhoto, GALLERY_REQUEST);

                }
            });

        } else {
            Intent pickPhoto = new Intent(Intent.ACTION_PICK);
            pickPhoto.setType("image/*");
            startActivityForResult(pickPhoto, GALLERY_REQUEST);
        }

    }

    /**
     * Both branches act only on RESULT_OK, so a cancelled camera or picker does nothing and the
     * user stays on this screen.
     */
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            // The camera thumbnail is passed as a Parcelable extra "picture", while gallery picks
            // travel as a Uri under "uri_img". FreeCropActivity therefore receives one of the two
            // keys depending on the source.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            Intent i = new Intent(MainActivity.this, FreeCropActivity.class);
            i.putExtra("picture", photo);
            startActivity(i);
        }

        if (requestCode == GALLERY_REQUEST && resultCode == RESULT_OK) {

            if (data != null) {
                // The picked image is forwarded as a Uri and not decoded here, so loading the full
                // image is left to FreeCropActivity.
                Uri selectedImage = data.getData();
                Log.e("<<<:", ">>>>" + selectedImage);
                if (SplashLaunchActivity.Google_inter != null) {

                    // The Uri is captured by the callback and used only after the interstitial
                    // closes, so the crop screen opens after the ad rather than behind it.
                    InterstitialUtilitiesAdmob.create().showAdsAdmob(MainActivity.this, new InterstitialUtilitiesAdmob.InterstitialDismiss() {
                        @Override
                        public void onDismiss() {
                            Intent cropIntent = new Intent(MainActivity.this, FreeCropActivity.class);
                            cropIntent.putExtra("uri_img", selectedImage);
                            cropIntent.setType("image/*");
                            startActivity(cropIntent);

                        }
                    });
                } else {

                    Intent cropIntent = new Intent(MainActivity.this, FreeCropActivity.class);
                    cropIntent.putExtra("uri_img", selectedImage);
                    cropIntent.setType("image/*");
                    startActivity(cropIntent);

                }
            }

        }

    }


    /**
     * Stops at the first permission not granted and returns false. It returns true on devices
     * below API 23, where install-time grants apply, and also when context or permissions is null.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Back always opens LetgoActivity and finishes this screen, so it never returns to the
     * previous activity on the stack.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(MainActivity.this, LetgoActivity.class);
        startActivity(intent);
        finish();

    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }


    /**
     * Each call discards any existing interstitial first, so at most one ad object is alive and a
     * stale one is not left holding its listener.
     */
    private void initFBInterstitial() {

// Destroy the previous interstitial if one exists
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        // The placement id comes from the splash screen; onCreate only calls this after checking
        // that id is non-null.
        interstitialAd = new InterstitialAd(MainActivity.this, SplashLaunchActivity.FB_inter);

        // Create the interstitial listener
        InterstitialAdExtendedListener interstitialListener = new InterstitialAdExtendedListener() {
            @Override
            public void onRewardedAdCompleted() {
                // Rewarded Ad view complete
                Log.e("hV fb", " Reward Received ");
            }

            @Override
            public void onRewardedAdServerSucceeded() {
                // Rewarded Ad server success
                Log.e("hV fb", " Server success! ");
            }

            @Override
            public void onRewardedAdServerFailed() {
                // Rewarded Ad server failed
                Log.e("hV fb", " Server failure ");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                if (ad == interstitialAd)
                    Log.e("hV fb", " Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (ad == interstitialAd)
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
                // Reloading on dismissal keeps a fresh ad cached for the next show, since a shown
                // interstitial cannot be displayed again.
                loadFBInterstitial();
            }

            @Override
            public void onInterstitialActivityDestroyed() {
                Log.e("hV fb", " Activity destroyed ");
            }


        };

        // VIDEO caching lets video creatives be fetched during load instead of at show time.
        EnumSet<CacheFlag> cacheFlags = EnumSet.of(CacheFlag.VIDEO);


        // The listener and cache flags go in through the load config; the listener callbacks
        // compare against interstitialAd to ignore events from a replaced ad.
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig =
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialListener)
                        .withCacheFlags(cacheFlags)
                        .build();
        interstitialAd.loadAd(loadAdConfig);

    }

    /**
     * Only requests a new ad when none is loaded, so repeated calls while an ad is ready do not
     * trigger another request.
     */
    public void loadFBInterstitial() {
        if (interstitialAd != null && !interstitialAd.isAdLoaded())
            interstitialAd.loadAd();
    }

    /**
     * Shows only an ad that is both loaded and not invalidated; otherwise it just logs, and the
     * caller gets no signal either way.
     */
    public void showFBInterstitial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
            interstitialAd.show();
            Log.e("hV fb", " Ad loaded an show ad. ");
        } else {
            Log.e("hV fb", " Ad not loaded. Click load to request an ad. ");
        }
    }


}

/*
 * Runs the launch screen: it asks for permissions, fetches ad unit ids and the interstitial
 * spacing from a server, and stores them in public static fields. It then moves on to
 * LetgoActivity. onCreate gates everything on the permission result and a connectivity check.
 * ADS_call posts the package name with Volley and parses the reply, and initAppOpenAds shows an
 * app-open ad before leaving. The failure paths (no network, a request error, bad JSON, an ad that
 * fails to load or show) each wait five seconds and then open LetgoActivity.
 */
package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.ads;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Activity.LetgoActivity;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashLaunchActivity extends AppCompatActivity {

    /**
     * Created only after permissions are granted and a network is found. ADS_call uses it, so
     * ADS_call cannot run before that point.
     */
    private RequestQueue queue;





    /**
     * Google_Banner, Google_native and Google_OpenAds are filled by ADS_call from the server reply
     * and stay null until a reply is parsed.
     */
    public static String Google_Banner, Google_native, APP_id, Google_OpenAds;

    public static String FB_APP_id, FB_Banner, FB_native,app_link_new;

    /**
     * Google_inter is the interstitial unit id that InterstitialUtilitiesAdmob reads each time it
     * starts a load.
     */
    public static String Google_inter,Privacy_Policy;
    public static String FB_inter;


    /**
     * Taken from the reply's clickcountadmob value, and 0 until then. InterstitialUtilitiesAdmob
     * shows an ad only when ShowAdscount equals it.
     */
    public static int GoogleADCount;


    /**
     * Shared counter of showAdsAdmob calls since the last shown ad. Starting at 1 rather than the
     * reset value 0 brings the first ad one call sooner than later ones.
     */
    public static int ShowAdscount = 1;


    public static String version_code;
    /**
     * Requested together at start through the permission library. The handler below decides what a
     * grant or a denial leads to.
     */
    String[] permissions = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    String rationale = "Please provide Storge permission so that you can Play Video in Our Player.";
    /**
     * Titles for the library's rationale and settings dialogs, shown with the rationale text when
     * a permission was refused.
     */
    Permissions.Options options = new Permissions.Options()
            .setRationaleDialogTitle("Opps! Need permission")
            .setSettingsDialogTitle("Please provide permission");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splace_screen);

        // Audience Network test mode is turned off, so real ads are requested.
        AdSettings.setTestMode(false);

        Permissions.check(this, permissions, rationale, options, new PermissionHandler() {

            @Override
            public void onGranted() {
                // Besides the test, this shows a toast when offline and tints the status bar when
                // online.
                if (Global_class.CheckInternetConnection(SplashLaunchActivity.this)) {

                    queue = Volley.newRequestQueue(SplashLaunchActivity.this);
                    ADS_call();
                }
                else {
                    // Offline, no ids can be fetched, so the app moves on after five seconds with
                    // the static ad fields still unset.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(SplashLaunchActivity.this, LetgoActivity.class));
                        }
                    }, 5000);
                }

            }

            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                Toast.makeText(SplashLaunchActivity.this, "Permission Not Granted", Toast.LENGTH_SHORT).show();
                // finishAffinity closes this activity and those below it in the task, so a denial
                // ends the app.
                finishAffinity();
            }
        });


    }


    public static String TAG = "msg";

    /**
     * Loads a portrait app-open ad with the server-supplied unit id and shows it the moment it
     * arrives. After a normal close the next screen opens at once; after a failure to load or
     * show, it opens after five seconds.
     */
    private void initAppOpenAds() {

        AppOpenAd.AppOpenAdLoadCallback loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd appOpenAd) {
                        super.onAdLoaded(appOpenAd);
                        appOpenAd.show(SplashLaunchActivity.this);
                        // Set on the loaded ad right after show, so it covers only this one
                        // display.
                        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(new Intent(SplashLaunchActivity.this, LetgoActivity.class));
                                    }
                                }, 5000);
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                startActivity(new Intent(SplashLaunchActivity.this, LetgoActivity.class));
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(SplashLaunchActivity.this, LetgoActivity.class));
                            }
                        }, 5000);

                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(this, Google_OpenAds, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);

    }

    public void ADS_call() {
        if (isOnline()) {
                // POST with the package name as a form field. Volley delivers the reply and any
                // error on the main thread through the two listeners below.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://ads.example/getAds.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Only the first element of the result array is read. An empty
                                    // array or any missing key throws JSONException and jumps to
                                    // the fallback, but the fields assigned before the failing key
                                    // keep their new values.
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");


                                            Google_OpenAds = jsonArray.getJSONObject(0).getString("admob_appopen");
                                            Google_Banner = jsonArray.getJSONObject(0).getString("admob_banner");
                                            Google_inter = jsonArray.getJSONObject(0).getString("admob_ineterstitial");
                                            Google_native = jsonArray.getJSONObject(0).getString("admob_native");
                                            FB_Banner = jsonArray.getJSONObject(0).getString("fb_banner");
                                            FB_inter = jsonArray.getJSONObject(0).getString("fb_interstitial");
                                            FB_native = jsonArray.getJSONObject(0).getString("fb_native");
                                            GoogleADCount = jsonArray.getJSONObject(0).getInt("clickcountadmob");

                                    Log.d("Response",response);

                                    if (!response.equals("")) {
                                        // Starts the ads SDK with an empty completion listener.
                                        // The loads below do not wait for it to finish.
                                        MobileAds.initialize(SplashLaunchActivity.this, new OnInitializationCompleteListener() {
                                            @Override
                                            public void onInitializationComplete(InitializationStatus initializationStatus) {
                                            }
                                        });

                                    }

                                    if (Google_OpenAds != null) {

                                        // Preloads the interstitial now, so one can be ready by
                                        // the time showAdsAdmob first reaches the target count.
                                        InterstitialUtilitiesAdmob.create().loadAdsAdmob(SplashLaunchActivity.this);
                                    }


                                    // An exception while starting the app-open load is caught and
                                    // handled like a load failure.
                                    if (Google_OpenAds != null) {
                                        try {
                                        initAppOpenAds();
                                        }catch (Exception e){
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    startActivity(new Intent(SplashLaunchActivity.this, LetgoActivity.class));
                                                }
                                            }, 5000);
                                        }
                                    } else {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                startActivity(new Intent(SplashLaunchActivity.this, LetgoActivity.class));
                                            }
                                        }, 5000);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A malformed reply still leads to the next screen after five
                                    // seconds.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            startActivity(new Intent(SplashLaunchActivity.this, LetgoActivity.class));
                                        }
                                    }, 5000);
                                }


                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Network or server errors end the same way as a bad reply.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(new Intent(SplashLaunchActivity.this, LetgoActivity.class));
                                    }
                                }, 5000);

                            }

                        }) {

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("app_package", getPackageName());
                        return params;

                    }
                };
                queue.add(stringRequest);

        }else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashLaunchActivity.this, LetgoActivity.class));
                }
            }, 5000);
        }

    }

    /**
     * Counts a network that is still connecting as online, unlike
     * Global_class.CheckInternetConnection, which requires a connected one.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


}

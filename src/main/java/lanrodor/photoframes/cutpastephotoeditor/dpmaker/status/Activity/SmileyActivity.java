/*
 * Lets the user browse sticker categories in a grid, pick one image and return the choice to the
 * calling activity. Category buttons swap the grid adapter to another array of drawable ids and
 * clear the current pick. A grid tap records the position and marks the row. The done button and
 * the done menu item both return a RESULT_OK intent carrying the category string and the position,
 * and both refuse with a toast when nothing was picked. Category switches and the final result can
 * be delayed behind an AdMob interstitial, which runs the work in its dismiss callback.
 */
package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;

import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.R;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Toaster;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.ads.InterstitialUtilitiesAdmob;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.ads.SplashLaunchActivity;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.constant.Constant;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.constant.StaticData;

/**
 * Acts as the click listener for all category buttons wired in init, and dispatches on the view id
 * in onClick.
 */
public class SmileyActivity extends AppCompatActivity implements View.OnClickListener {
    GridView gridView;
    ImageView btnCake;
    ImageView btnCartoon;
    ImageView btnComic;
    ImageView btnEmoji;
    ImageView btnFace;
    ImageView btnFlower;
    ImageView btnLove;
    ImageView btnGlass;
    Toolbar smileyToolbar;
    StickerApdapter stickerAdapter;

    /**
     * Category code returned to the caller. Buttons set "frame1" or digit strings, and no button
     * yields "7", so the caller must understand these exact values.
     */
    String STR_SELECTED_CATAGORY = "";
    /**
     * Gates the done actions. It becomes true on any grid tap and false on any category change, so
     * a pick never carries over into another category.
     */
    boolean isSelecetedSmiley = false;
    private static final int NO_SELECTION = -1;
    /**
     * Starts at NO_SELECTION, and every category reset assigns it again, so the getView check
     * marks no row as selected until one is tapped.
     */
    private int previousSelectedPosition = NO_SELECTION;
    private InterstitialAd interstitialAd;

    LinearLayout smiley_done;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN hides the status bar. It is set before setContentView so the layout is
        // measured full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_smiley);
        init();
        AudienceNetworkAds.initialize(this);

        smiley_done = findViewById(R.id.smiley_done);

        smiley_done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // With no pick, it shows a toast and returns without setting a result. With a
                // pick, the category and position go back under CATAGORY_NAME and
                // SELECT_SMILEY_POSITION, after any AdMob interstitial closes.
                if (isSelecetedSmiley) {
                    if (SplashLaunchActivity.Google_inter != null) {

                        InterstitialUtilitiesAdmob.create().showAdsAdmob(SmileyActivity.this, new InterstitialUtilitiesAdmob.InterstitialDismiss() {
                            @Override
                            public void onDismiss() {
                                Intent intent = new Intent();
                                intent.putExtra("CATAGORY_NAME", STR_SELECTED_CATAGORY);
                                intent.putExtra("SELECT_SMILEY_POSITION", previousSelectedPosition);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                    } else {

                        Intent intent = new Intent();
                        intent.putExtra("CATAGORY_NAME", STR_SELECTED_CATAGORY);
                        intent.putExtra("SELECT_SMILEY_POSITION", previousSelectedPosition);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    Toaster.make(getApplicationContext(), "Select Atleast frame1 Smiley");
                    return;
                }


            }
        });


        // The first category is shown at start, so its code has to match the "frame1" value used
        // by the cake button; otherwise the returned category would not match the grid the user
        // picked from.
        STR_SELECTED_CATAGORY = "frame1";
        stickerAdapter = new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_1);
        gridView.setAdapter(stickerAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View row, int position, long id) {

                isSelecetedSmiley = true;

                // The position indexes the current category's array. It only means something
                // together with STR_SELECTED_CATAGORY, which is why both are returned together.
                previousSelectedPosition = position;
                // The tapped row is highlighted directly here. The rebind below takes the
                // highlight off the other rows, whose position differs from
                // previousSelectedPosition.
                row.setBackgroundResource(R.drawable.smiley_selector);
                gridView.setItemChecked(position, true);
                ((StickerApdapter) adapterView.getAdapter()).notifyDataSetChanged();
            }
        });

    }

    /**
     * Must run before the gridView is used in onCreate, because it assigns gridView. btnGlass is
     * not looked up here and keeps no listener.
     */
    private void init() {
        gridView = findViewById(R.id.gridview_smiley);
        btnCake = findViewById(R.id.btn_cakeSMILEY);
        btnCartoon = findViewById(R.id.btn_cartoonSMILEY);
        btnComic = findViewById(R.id.btn_comicSMILEY);
        btnEmoji = findViewById(R.id.btn_emojiSMILEY);
        btnFace = findViewById(R.id.btn_faceSMILEY);
        btnFlower = findViewById(R.id.btn_flowerSMILEY);
        btnLove = findViewById(R.id.btn_loveSMILEY);
        btnCake.setOnClickListener(this);
        btnCartoon.setOnClickListener(this);
        btnComic.setOnClickListener(this);
        btnEmoji.setOnClickListener(this);
        btnFace.setOnClickListener(this);
        btnFlower.setOnClickListener(this);
        btnLove.setOnClickListener(this);
    }

    public void onClick(View v) {
        // Every case follows the same order. It sets the category code, resets the position to -1
        // and the picked flag to false, then installs a new adapter for that category's drawable
        // array. With an AdMob id, the state resets at once but the grid keeps the old adapter
        // until the ad is dismissed. A done tap in that window is still blocked, because the flag
        // is already false.
        switch (v.getId()) {
            case R.id.btn_cakeSMILEY:
                STR_SELECTED_CATAGORY = "frame1";
                previousSelectedPosition = NO_SELECTION;
                isSelecetedSmiley = false;

                if (SplashLaunchActivity.Google_inter != null) {
                    InterstitialUtilitiesAdmob.create().showAdsAdmob(SmileyActivity.this, new InterstitialUtilitiesAdmob.InterstitialDismiss() {
                        @Override
                        public void onDismiss() {

                            gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_1));
                        }
                    });
                } else {
                    gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_1));
                }
                return;
            case R.id.btn_cartoonSMILEY:
                // The code string and the Constant array must stay paired. Here "2" goes with
                // SMILEY_CATAGORY_2, and the love button pairs "8" with SMILEY_CATAGORY_8.
                STR_SELECTED_CATAGORY = "2";
                previousSelectedPosition = NO_SELECTION;
                isSelecetedSmiley = false;


                if (SplashLaunchActivity.Google_inter != null) {
                    InterstitialUtilitiesAdmob.create().showAdsAdmob(SmileyActivity.this, new InterstitialUtilitiesAdmob.InterstitialDismiss() {
                        @Override
                        public void onDismiss() {
                            gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_2));
                        }
                    });
                } else {
                    gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_2));
                }

                return;
            case R.id.btn_comicSMILEY:
                STR_SELECTED_CATAGORY = "3";
                previousSelectedPosition = NO_SELECTION;
                isSelecetedSmiley = false;

                if (SplashLaunchActivity.Google_inter != null) {
                    InterstitialUtilitiesAdmob.create().showAdsAdmob(SmileyActivity.this, new InterstitialUtilitiesAdmob.InterstitialDismiss() {
                        @Override
                        public void onDismiss() {
                            gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_3));
                        }
                    });
                } else {

                    gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_3));
                }

                return;
            case R.id.btn_emojiSMILEY:
                STR_SELECTED_CATAGORY = "4";
                previousSelectedPosition = NO_SELECTION;
                isSelecetedSmiley = false;

                if (SplashLaunchActivity.Google_inter != null) {
                    InterstitialUtilitiesAdmob.create().showAdsAdmob(SmileyActivity.this, new InterstitialUtilitiesAdmob.InterstitialDismiss() {
                        @Override
                        public void onDismiss() {
                            gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_4));
                        }
                    });
                } else {
                    gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_4));
                }

                return;
            case R.id.btn_faceSMILEY:
                STR_SELECTED_CATAGORY = "5";
                previousSelectedPosition = NO_SELECTION;
                isSelecetedSmiley = false;


                if (SplashLaunchActivity.Google_inter != null) {
                    InterstitialUtilitiesAdmob.create().showAdsAdmob(SmileyActivity.this, new InterstitialUtilitiesAdmob.InterstitialDismiss() {
                        @Override
                        public void onDismiss() {
                            gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_5));
                        }
                    });
                } else {
                    gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_5));
                }

                return;
            case R.id.btn_flowerSMILEY:
                STR_SELECTED_CATAGORY = "6";
                previousSelectedPosition = NO_SELECTION;
                isSelecetedSmiley = false;

                if (SplashLaunchActivity.Google_inter != null) {
                    InterstitialUtilitiesAdmob.create().showAdsAdmob(SmileyActivity.this, new InterstitialUtilitiesAdmob.InterstitialDismiss() {
                        @Override
                        public void onDismiss() {
                            gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_6));
                        }
                    });
                } else {
                    gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_6));
                }

                return;
            case R.id.btn_loveSMILEY:
                STR_SELECTED_CATAGORY = "8";
                previousSelectedPosition = NO_SELECTION;
                isSelecetedSmiley = false;

                if (SplashLaunchActivity.Google_inter != null) {
                    InterstitialUtilitiesAdmob.create().showAdsAdmob(SmileyActivity.this, new InterstitialUtilitiesAdmob.InterstitialDismiss() {
                        @Override
                        public void onDismiss() {
                            gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_8));
                        }
                    });
                } else {
                    gridView.setAdapter(new StickerApdapter(getApplicationContext(), Constant.SMILEY_CATAGORY_8));
                }


                return;
            default:
                return;
        }
    }


    /**
     * The menu supplies a second done entry, handled in onOptionsItemSelected with the same result
     * logic as the smiley_done layout button.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.smiley_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.smiley_done:


                // This duplicates the done-button path: the same extras, the same RESULT_OK and
                // the same toast when nothing is picked. A change to the result contract has to be
                // made in both places.
                if (isSelecetedSmiley) {
                    if (SplashLaunchActivity.Google_inter != null) {

                        InterstitialUtilitiesAdmob.create().showAdsAdmob(SmileyActivity.this, new InterstitialUtilitiesAdmob.InterstitialDismiss() {
                            @Override
                            public void onDismiss() {
                                Intent intent = new Intent();
                                intent.putExtra("CATAGORY_NAME", STR_SELECTED_CATAGORY);
                                intent.putExtra("SELECT_SMILEY_POSITION", previousSelectedPosition);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("CATAGORY_NAME", STR_SELECTED_CATAGORY);
                        intent.putExtra("SELECT_SMILEY_POSITION", previousSelectedPosition);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    Toaster.make(getApplicationContext(), "Select Atleast frame1 Smiley");
                    return true;
                }


                return true;


        }
        // Ids other than smiley_done fall through to the default handling, so system items such as
        // home still behave normally.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the Settings.Secure value stored under ANDROID_ID for this device and returns it
     * unchanged. It can be null if the setting is absent.
     */
    private String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * An inner, non-static class, so getView can read the activity's previousSelectedPosition and
     * keep the highlight in step with the last tap.
     */
    public class StickerApdapter extends BaseAdapter {
        Integer[] stickerIds;
        private Context mContext;
        private LayoutInflater mInflater;
        ImageView img_bg;


        /**
         * stickerIds holds drawable resource ids for one category. The adapter keeps the array
         * reference rather than a copy, and its length drives getCount.
         */
        StickerApdapter(Context c, Integer[] stickerIds) {
            this.mInflater = LayoutInflater.from(c);
            this.mContext = c;
            this.stickerIds = stickerIds;
        }

        public int getCount() {
            return this.stickerIds.length;
        }

        /**
         * Returns null and 0 for every position, so callers cannot use getItem or getItemId; the
         * click listener works from the position alone.
         */
        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return 0;
        }

        /**
         * Rows are recycled, so this sets both the selected and unselected background state each
         * time. Otherwise a recycled view could keep a highlight from another position.
         */
        public View getView(int position, View view, ViewGroup viewGroup) {
            // mInflater is set in the constructor, so this fallback only matters if it were ever
            // null; it fetches the inflater from the context's system service.
            if (this.mInflater == null) {
                this.mInflater = (LayoutInflater) this.mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
            }
            if (view == null) {
                // The row is inflated with a null parent, so the root's layout params from
                // grid_smiley_row are not applied by the GridView.
                view = this.mInflater.inflate(R.layout.grid_smiley_row, null);
            }
            // For example, after a tap on position 3, only the row bound to position 3 gets the
            // selector background, and every other row is reset to transparent.
            if (previousSelectedPosition != position) {
                view.setBackgroundColor(Color.TRANSPARENT);
                view.setSelected(false);
            } else {

                view.setBackgroundResource(R.drawable.smiley_selector);
                view.setSelected(true);
            }

            img_bg = view.findViewById(R.id.img_gridsmiley);
            // Each bind decodes the drawable again at a requested size of 160 by 160. Scrolling
            // therefore decodes images repeatedly, and nothing is cached between binds.
            Bitmap bmSticker = StaticData.decodeBitmapFromResource(getResources(), this.stickerIds[position], 160, 160);
            img_bg.setImageBitmap(bmSticker);

            return view;
        }
    }

    /**
     * Back leaves without calling setResult, so the caller receives RESULT_CANCELED and no
     * category or position extras.
     */
    public void onBackPressed() {
        super.onBackPressed();


        finish();
    }
}

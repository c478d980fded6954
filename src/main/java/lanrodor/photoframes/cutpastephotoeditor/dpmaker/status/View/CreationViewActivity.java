/*
 * Full-screen gallery for the app's saved images. It lists the image folder under the public
 * Downloads directory and pages through the images with a ViewPager, starting at the position
 * passed in the launching intent. The user can share or delete the current image. The static
 * arrays listFile and filepath are shared by the activity and its adapter: the page count comes
 * from listFile, while each page fragment loads its image from filepath at the same index, so
 * removal drops the same index from both. Deletion either runs straight away or goes through a
 * confirmation dialog whose OK callback leads into the same path. When a placement id is present,
 * a Facebook interstitial is created and loaded at start-up and reloaded after each dismissal.
 */
package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.View;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAdExtendedListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Activity.CreationActivity;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.DialogUtils.DeleteNativeDialogUtils;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.R;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.ads.SplashLaunchActivity;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.constant.ConnectionDetector;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.constant.Constant;

public class CreationViewActivity extends AppCompatActivity implements View.OnClickListener, DeleteNativeDialogUtils.OnDeleteNativeDialogClick {

    /**
     * Directory listing of the image folder; static, so it is shared by every instance of this
     * activity and read directly by the inner adapter.
     */
    static File[] listFile;
    ViewPager viewPager;
    String[] FilePathStrings;
    String[] FileNameStrings;
    File file;

    ImageView btnShareFG, btnBackFG, btnDeleteFG;
    ConnectionDetector cd;

    /**
     * Image paths from the launching intent, indexed in step with listFile; each page fragment
     * receives the whole array and picks its own entry.
     */
    static String[] filepath;
    /**
     * Page to open first, read from the intent's "position" extra and also used to pick the
     * starting entry of listFile.
     */
    private static int pagerPosition;
    int pagerSize;
    ViewPagerAdapter pagerAdapter;
    TextView txtCount;
    /**
     * Bundle key under which the current pager item is saved and later read back.
     */
    String STATE_PAGE_NO = "pageno";
    int mCurrentPage;
    /**
     * Last delete toast, kept so a new one can cancel it instead of queuing behind it.
     */
    private Toast toast;

    DeleteNativeDialogUtils deleteNativeDialogUtils;
    /**
     * Current interstitial instance; callbacks compare against it to ignore events from an
     * instance that has since been replaced.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creationview);
        // The ad is only built when a placement id was set elsewhere; otherwise interstitialAd
        // stays null and the load and show helpers do nothing.
        if (SplashLaunchActivity.FB_inter != null){
            initFBInterstitial();
            loadFBInterstitial();
        }
        // Views must be bound before the adapter and page listener are attached below, which use
        // viewPager and txtCount.
        init();

        cd = new ConnectionDetector(this);
        deleteNativeDialogUtils = new DeleteNativeDialogUtils(this);


        Intent intent = getIntent();
        if (intent != null) {
            // getExtras() is called without a null check, so the launching intent is expected to
            // carry extras.
            pagerPosition = intent.getExtras().getInt("position");
            filepath = intent.getStringArrayExtra("filepath");
            pagerSize = intent.getIntExtra("size", 0);
        }

        // Check for SD Card
        try {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(this, "No SDCARD Found!", Toast.LENGTH_LONG).show();
            } else {
                // Locate the image folder in your SD Card
                file = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS)
                        + File.separator + Constant.appFolderName);
            }

            // mkdirs() creates the folder when it is missing, so an absent folder still yields a
            // (possibly empty) listing rather than skipping the block.
            if (file.exists() || file.mkdirs()) {
                if (file.isDirectory()) {
                    // Initialize the FilePathStrings Array
                    listFile = file.listFiles();
                    FilePathStrings = new String[listFile.length];
                    FileNameStrings = new String[listFile.length];
                    // If pagerPosition is outside the listing, the index throws and the catch
                    // below only logs it.
                    file = listFile[pagerPosition].getAbsoluteFile();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // Setting the adapter before the current item lets the pager jump straight to the
            // requested page, e.g. position 2 opens the third image.
            viewPager.setCurrentItem(pagerPosition);
            setViewPagerIndex();
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int i) {
                try {
                    // The counter is only refreshed while at least one file remains to count.
                    if (listFile.length > 0) {
                        setViewPagerIndex();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }

    private void init() {
        viewPager = findViewById(R.id.viewpager);
        txtCount = findViewById(R.id.lbl_count);

        btnBackFG = findViewById(R.id.img_backfullgallery);
        btnShareFG = findViewById(R.id.btn_sharefullgallery);
        btnDeleteFG = findViewById(R.id.btn_deletefullgallery);

        btnBackFG.setOnClickListener(this);
        btnShareFG.setOnClickListener(this);
        btnDeleteFG.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (viewPager != null) {
            // Only the visible page index is saved; the image lists come back from the intent and
            // a fresh directory listing when the activity is recreated.
            outState.putInt(STATE_PAGE_NO, viewPager.getCurrentItem());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mCurrentPage = savedInstanceState.getInt(STATE_PAGE_NO, 0);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_deletefullgallery:
                // A stored true means the user ticked the dialog's checkbox earlier, so deletion
                // runs without asking.
                if (CreationActivity.getBooleanPref(getApplicationContext(), CreationActivity.PRF_DELETE_IMAGE_ALERT, false)) {
                    deleteImage();
                } else {
                    // The dialog reports its OK press through onDeleteOkNativeDialogClick, which
                    // then deletes.
                    deleteNativeDialogUtils.setDeleteNativeDialog();
                }
                break;
            case R.id.btn_sharefullgallery:
                shareImage();
                break;
            case R.id.img_backfullgallery:
                finish();
                break;

        }
    }


    private void shareImage() {
        try {
            // The pager item index doubles as the index into listFile.
            File file = listFile[viewPager.getCurrentItem()].getAbsoluteFile();
            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());


                // insertImage copies the file into the MediaStore image collection under a title
                // such as IMG_ plus the current milliseconds and returns a content URI string,
                // which becomes the shared stream; each share adds a new MediaStore entry.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(android.provider.MediaStore.Images.Media.insertImage(getContentResolver(), String.valueOf(file), "IMG_" + System.currentTimeMillis(), null)));


                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, "Share image via..."));
            } else {
                // The file vanished since the listing was taken, so the activity closes rather
                // than show a stale page.
                Toast.makeText(getApplicationContext(), getString(R.string.error_img_not_found), Toast.LENGTH_SHORT).show();
                CreationViewActivity.this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes MediaStore rows whose DATA column equals the file's path, first trying the canonical
     * path. Only when that removes nothing, and the absolute path is spelled differently, is a
     * second delete tried with the absolute path. IO and runtime errors are logged and swallowed,
     * so callers go on regardless.
     */
    public void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
        try {
            final String canonicalPath = file.getCanonicalPath();
            final Uri uri = MediaStore.Files.getContentUri("external");
            final int result = contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
            if (result == 0) {
                final String absolutePath = file.getAbsolutePath();
                if (!absolutePath.equals(canonicalPath)) {
                    contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
                }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }


    private void deleteImage() {
        try {
            File file = listFile[viewPager.getCurrentItem()].getAbsoluteFile();

            if (file.exists()) {


                // Removes the MediaStore record and then the file, which stays on disk when no
                // record matched. The adapter entry is dropped next.
                deleteFileFromMediaStore(getContentResolver(), file);
                file.delete();

                // Drops the same index from both shared arrays and rebuilds the pages, so the
                // pager now shows the neighbouring image at this index.
                pagerAdapter.removeView(viewPager.getCurrentItem());


                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(getApplicationContext(), "Delete photo successfully", Toast.LENGTH_SHORT);
                toast.show();


                // With pages left, the counter is recomputed against the shorter list, e.g.
                // deleting one of three at item 0 shows "1/2"; with none left there is nothing to
                // display and the activity closes.
                if (pagerAdapter.getCount() != 0) {
                    setViewPagerIndex();
                } else {
                    finish();
                }

            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.error_img_not_found), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setViewPagerIndex() {
        // Builds a one-based label, e.g. item 0 of 5 files reads "1/5".
        String frameCount = (viewPager.getCurrentItem() + 1) + "/" + listFile.length;
        txtCount.setText(frameCount);
    }

    @Override
    public void onDeleteOkNativeDialogClick(CheckBox showDeleteImageAlert) {
        try {
            // Ticking the checkbox stores true, so later deletes skip the dialog.
            if (showDeleteImageAlert.isChecked()) {
                CreationActivity.setBooleanPref(getApplicationContext(), CreationActivity.PRF_DELETE_IMAGE_ALERT, true);
            }
            deleteImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged discard every existing page, so
            // after a removal each fragment is rebuilt with its new index instead of showing the
            // image that used to sit there.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return listFile.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment is given the current filepath array and its index, so it must be
            // created after removeView has updated the array.
            return Fragment_comman.newInstance(position, filepath);
        }

        /**
         * Rebuilds listFile and filepath without the entry at position, e.g. three files with
         * position 1 keep indices 0 and 2 as the new 0 and 1. The shared static fields are
         * replaced before the pages are refreshed.
         */
        public void removeView(int position) {
            try {

                List<File> remainingFiles = new ArrayList<>();
                List<String> filepathList = new ArrayList<>();

                for (int i = 0; i < listFile.length; i++) {
                    if (position != i) {
                        remainingFiles.add(listFile[i]);
                        filepathList.add(filepath[i]);
                    }
                }
                listFile = remainingFiles.toArray(new File[remainingFiles.size()]);
                filepath = filepathList.toArray(new String[filepathList.size()]);
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Single pager page that shows one image. Its index and the path array travel through the
     * fragment arguments, so they survive the fragment being recreated by the state pager adapter.
     */
    public static class Fragment_comman extends Fragment {

        public static final String ARG_PAGE = "ARG_PAGE";
        public static final String FILE_PATH = "FILE_PATH";

        String[] filepath;

        ImageView imgPreview;


        private int mPage;

        public static Fragment_comman newInstance(int page, String[] filepath) {
            Bundle args = new Bundle();
            args.putInt(ARG_PAGE, page);
            args.putStringArray(FILE_PATH, filepath);
            Fragment_comman fragment = new Fragment_comman();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Arguments set in newInstance are read here, before onCreateView uses them.
            mPage = getArguments().getInt(ARG_PAGE);
            filepath = getArguments().getStringArray(FILE_PATH);
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.creationview_fragment, container, false);

            ImageView imageRow = view.findViewById(R.id.imgRow);
            imgPreview = view.findViewById(R.id.imgPreview);


            try {
                if (filepath != null) {
                    // Glide loads the path at this page's index into imgRow; a null array leaves
                    // the page without an image.
                    Glide.with(getActivity()).load(filepath[mPage]).crossFade().listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                            // Clear the preview image once the full image is ready
                            imgPreview.setImageBitmap(null);
                            // Returning false lets Glide still place the loaded image into imgRow
                            // itself.
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                            // Returning false leaves error handling to Glide's default behaviour.
                            return false;
                        }
                    }).into(imageRow);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            return view;
        }
    }

    /**
     * Destroys any earlier instance first so only one interstitial is held at a time, then builds
     * a load config with the listener and video caching and starts loading.
     */
    private void initFBInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        interstitialAd = new com.facebook.ads.InterstitialAd(this, SplashLaunchActivity.FB_inter);
        com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig interstitialAdConfig = interstitialAd.buildLoadAdConfig().withAdListener(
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
                    public void onError(Ad ad, AdError error) {

                        // Ad error callback
                        if (ad == interstitialAd) {
                            Log.e("hV fb", " Interstitial ad failed to load: " + error.getErrorMessage());
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed!
                        if (ad == interstitialAd) {
                            Log.e("hV fb", " Ad loaded. Click show to present! ");
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        Log.e("hV fb", " Interstitial Clicked ");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                        Log.d("hV fb", "onLoggingImpression");
                        Log.e("hV fb", " Interstitial Impression ");
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                        Log.e("hV fb", " Interstitial Displayed ");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        Log.e("hV fb", " Interstitial Dismissed ");
                        // Reloading on dismissal keeps an ad ready for a later show.
                        loadFBInterstitial();
                    }

                    @Override
                    public void onInterstitialActivityDestroyed() {
                        // Interstitial activity destroyed callback
                        Log.e("hV fb", " Activity destroyed ");
                    }
                }).withCacheFlags(EnumSet.of(CacheFlag.VIDEO)).build();
        interstitialAd.loadAd(interstitialAdConfig);
    }

    /**
     * Only requests a load when none is already loaded; does nothing when no interstitial was
     * created.
     */
    public void loadFBInterstitial() {
        if (interstitialAd != null) {
            if (!interstitialAd.isAdLoaded()) {
                interstitialAd.loadAd();
            }

        }

    }

    /**
     * Shows the ad only when it is loaded and not invalidated; otherwise just logs.
     */
    public void showFBInterstitial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
            // Show the ad
            interstitialAd.show();
            Log.e("hV fb", " Ad loaded an show ad. ");
        } else {
            Log.e("hV fb", " Ad not loaded. Click load to request an ad. ");
        }

    }
}

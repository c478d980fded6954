/*
 * Shows the image files in the app's folder under the public Downloads directory as a grid, and
 * lets the user select and delete them. Each onResume runs AsyncTaskLoadFiles, which empties the
 * adapter, sends each file path from a background thread, adds it to the adapter on the UI thread
 * and then switches the empty-state text. setDataToFile fills listFile and the path arrays from
 * the same folder. A long press starts selection mode, so taps toggle selection instead of opening
 * CreationViewActivity. Delete positions are adapter positions used as indexes into listFile, so
 * both listings must keep the same order and count.
 */
package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Activity;

import android.content.ContentResolver;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.DialogUtils.DeleteNativeDialogUtils;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.R;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.View.CreationViewActivity;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.constant.ConnectionDetector;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.constant.Constant;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.permision.RuntimePermissionsActivity;

public class CreationActivity extends RuntimePermissionsActivity implements View.OnClickListener, DeleteNativeDialogUtils.OnDeleteNativeDialogClick {
    /**
     * Request code given to requestAppPermissions; the granted and denied callbacks below do
     * nothing with it.
     */
    private static final int GALLERY_WORK_REQUEST_PERMISSIONS = 777;
    /**
     * Preference key; once it is true, Delete skips the confirm dialog.
     */
    public static final String PRF_DELETE_IMAGE_ALERT = "delete_image_alert";
    /**
     * FilePathStrings and FileNameStrings are built from listFile in setDataToFile, in the same
     * order; FilePathStrings goes to CreationViewActivity as a whole.
     */
    String[] FileNameStrings;
    String[] FilePathStrings;
    File file;
    private GalleryAdapter galleryAdapter;
    DeleteNativeDialogUtils deleteNativeDialogUtils;
    ImageView imgBackDT;
    ImageView imgBackST;
    ImageView imgDeleteST;
    /**
     * True while selection mode is on; item taps check it to choose between opening the viewer and
     * toggling selection.
     */
    boolean isLongPressTap = false;
    LinearLayout layBack;
    RelativeLayout layoutDefaultToolbar;
    RelativeLayout layoutSelectionToolbar;
    /**
     * Folder listing that deletion indexes by adapter position; setDataToFile rebuilds it after
     * each load and each delete.
     */
    File[] listFile;
    AsyncTaskLoadFiles myAsyncTaskLoadFiles;
    private RecyclerView recyclerView;
    TextView txtNoImageSaved;
    TextView txtSelectedST;

    /**
     * apply() saves the change asynchronously, so the call returns before the write reaches disk.
     */
    public static void setBooleanPref(Context context, String key, boolean value) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    /**
     * Returns defaultValue when the key was never written.
     */
    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_creation);
        // init must come first, because the steps below use recyclerView and the toolbars it looks
        // up.
        init();
        new ConnectionDetector(this);
        this.deleteNativeDialogUtils = new DeleteNativeDialogUtils(this);
        try {
            // When storage is not mounted, file stays null: the folder is not read, and the grid
            // still gets its adapter.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(getApplicationContext(), "No SDCARD Found!", Toast.LENGTH_LONG).show();
            } else {
                // Folder path is the Downloads directory, a separator, then
                // Constant.appFolderName.
                this.file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + Constant.appFolderName);
            }
            // The folder is created when missing; if mkdirs fails, the folder is not read and the
            // arrays stay null.
            if (this.file != null && (!this.file.exists() ? this.file.mkdirs() : true)) {
                setDataToFile();
            }
            // Adapter starts empty; loadGalleryData fills it in onResume.
            this.galleryAdapter = new GalleryAdapter();
            setRecycleOrientation();
            this.recyclerView.setAdapter(this.galleryAdapter);
            this.recyclerView.setItemAnimator(new DefaultItemAnimator());
            requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, GALLERY_WORK_REQUEST_PERMISSIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.layBack = findViewById(R.id.layBack);
        this.layBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Goes to LetgoActivity and closes this screen, so this screen does not stay in
                // the back stack.
                Intent intent = new Intent(CreationActivity.this, LetgoActivity.class);
                CreationActivity.this.startActivity(intent);
                CreationActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A visible selection toolbar means selection mode is active; leaving it also restarts
        // LetgoActivity instead of only clearing the selection.
        if (this.layoutSelectionToolbar.getVisibility() == View.VISIBLE) {
            this.galleryAdapter.clearSelections();
            this.layoutSelectionToolbar.setVisibility(View.GONE);
            this.layoutDefaultToolbar.setVisibility(View.VISIBLE);
            this.isLongPressTap = false;
            startActivity(new Intent(this, LetgoActivity.class));
            finish();
            return;
        }
        // Outside selection mode, Back just closes this screen and does not open LetgoActivity.
        finish();
    }

    private void init() {
        this.recyclerView = findViewById(R.id.recycler_view);
        this.txtNoImageSaved = findViewById(R.id.txtNoImageSaved);
        this.layoutDefaultToolbar = findViewById(R.id.layout_defaulttoolbar);
        this.layoutSelectionToolbar = findViewById(R.id.layout_selectiontoolbar);
        this.imgBackST = findViewById(R.id.img_backST);
        this.imgBackST.setOnClickListener(this);
        this.txtSelectedST = findViewById(R.id.txt_selectedST);
        this.imgDeleteST = findViewById(R.id.img_deleteST);
        this.imgDeleteST.setOnClickListener(this);
    }

    /**
     * Called after each load and each delete, so the grid and the "no image" text always show
     * opposite states.
     */
    private void isAdapterEmpty() {
        if (this.galleryAdapter.getItemCount() == 0) {
            this.recyclerView.setVisibility(View.GONE);
            this.txtNoImageSaved.setVisibility(View.VISIBLE);
            return;
        }
        this.recyclerView.setVisibility(View.VISIBLE);
        this.txtNoImageSaved.setVisibility(View.GONE);
    }

    private void setRecycleOrientation() {
        GridLayoutManager gridLayoutManager;
        // 3 columns in portrait, 4 in landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        } else {
            gridLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
        }
        this.recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * The arrays keep their old contents when file is not a directory. If listFiles returns null,
     * reading its length throws, and the catch keeps the old arrays.
     */
    private void setDataToFile() {
        try {
            if (this.file.isDirectory()) {
                this.listFile = this.file.listFiles();
                this.FilePathStrings = new String[this.listFile.length];
                this.FileNameStrings = new String[this.listFile.length];
                for (int i = 0; i < this.listFile.length; i++) {
                    this.FilePathStrings[i] = this.listFile[i].getAbsolutePath();
                    this.FileNameStrings[i] = this.listFile[i].getName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The back arrow in the selection toolbar leaves selection mode but stays on this screen,
     * unlike Back; the delete icon starts removal.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_backST) {
            this.layoutSelectionToolbar.setVisibility(View.GONE);
            this.layoutDefaultToolbar.setVisibility(View.VISIBLE);
            this.galleryAdapter.clearSelections();
            this.isLongPressTap = false;
        } else if (id == R.id.img_deleteST) {
            removeItemFromList();
        }
    }

    private void removeItemFromList() {
        try {
            // With nothing selected, a toast is shown and no dialog opens.
            if (this.galleryAdapter.getSelectedItemCount() != 0) {
                // Deletion runs here once the user has ticked "don't ask again"; otherwise the
                // confirm dialog shows and its callback performs the delete.
                if (getBooleanPref(getApplicationContext(), PRF_DELETE_IMAGE_ALERT, false)) {
                    setRemoveImageAndList();
                } else {
                    this.deleteNativeDialogUtils.setDeleteNativeDialog();
                }
            } else {
                Toast.makeText(getApplicationContext(), "No Image Selected", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getString(R.string.error_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Walks the selected positions from highest to lowest, so each adapter removal leaves the
     * lower pending positions in place. Example: with selections {1, 4}, row 4 goes first and row
     * 1 second; removing row 1 first would move the old row 4 to index 3. listFile is not changed
     * inside the loop, so it still matches the original positions.
     */
    private void setRemoveImageAndList() {
        try {
            List<Integer> selectedItems = this.galleryAdapter.getSelectedItems();
            int size = selectedItems.size();
            int i = size - 1;
            while (true) {
                if (i < 0) {
                    break;
                }
                int position = selectedItems.get(i);
                File absoluteFile = this.listFile[position].getAbsoluteFile();
                // A missing file stops the loop; items already handled stay removed and the
                // success toast below is not shown.
                if (!absoluteFile.exists()) {
                    Toast.makeText(getApplicationContext(), R.string.error_img_not_found, Toast.LENGTH_SHORT).show();
                    break;
                }
                // The MediaStore row is deleted, then the file, which stays on disk when no row
                // matched.
                deleteFileFromMediaStore(getApplicationContext().getContentResolver(), absoluteFile);
                absoluteFile.delete();
                this.galleryAdapter.removeData(position);
                i--;
            }
            // Wording uses the selected count, e.g. size 3 gives "Delete photos successfully";
            // shown only when the loop ran through.
            String str = "Delete " + (size > 1 ? "photos" : "photo") + " successfully";
            if (i < 0) {
                Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
            }
            // Rebuilds listFile from disk so its indexes match the shortened adapter again.
            setDataToFile();
            isAdapterEmpty();
            // Clears the selection and turns selection mode off, whether or not the loop stopped
            // early.
            refreshRemoveSelectedItem();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshRemoveSelectedItem() {
        try {
            this.isLongPressTap = false;
            this.layoutDefaultToolbar.setVisibility(View.VISIBLE);
            this.layoutSelectionToolbar.setVisibility(View.GONE);
            this.galleryAdapter.clearSelections();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The toggled position changes the count, and the selected_count format string shows the new
     * count in the selection toolbar.
     */
    private void myToggleSelection(int i) {
        this.galleryAdapter.toggleSelection(i);
        this.txtSelectedST.setText(getString(R.string.selected_count, this.galleryAdapter.getSelectedItemCount()));
    }

    /**
     * dataset holds absolute path strings, in the order AsyncTaskLoadFiles sent them.
     * selectedItems stores only true entries keyed by position, so its size is the selected count.
     */
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {
        List<String> dataset = new ArrayList<>();
        private SparseBooleanArray selectedItems = new SparseBooleanArray();

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;

            public MyViewHolder(View view) {
                super(view);
                this.thumbnail = view.findViewById(R.id.img_rowgallery);
            }
        }

        public GalleryAdapter() {
        }

        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.creation_row, viewGroup, false));
        }

        public void onBindViewHolder(final MyViewHolder myViewHolder, int i) {
            // Marks selected rows as activated, so rebinding a row shows whether it is selected.
            myViewHolder.itemView.setActivated(this.selectedItems.get(i, false));
            String absolutePath = new File(this.dataset.get(i)).getAbsolutePath();
            Glide.with(CreationActivity.this.getApplicationContext()).load("file://" + absolutePath).centerCrop().crossFade().placeholder(R.drawable.preview_creation).into(myViewHolder.thumbnail);
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        // In normal mode it opens the viewer with the full path array, the list
                        // size and the tapped position.
                        if (!CreationActivity.this.isLongPressTap) {
                            Intent intent = new Intent(CreationActivity.this.getApplicationContext(), CreationViewActivity.class);
                            intent.putExtra("filepath", CreationActivity.this.FilePathStrings);
                            intent.putExtra("size", GalleryAdapter.this.dataset.size());
                            intent.putExtra("position", myViewHolder.getAdapterPosition());
                            CreationActivity.this.startActivity(intent);
                            return;
                        }
                        // The position comes from the RecyclerView at tap time, not from the
                        // bind-time index i.
                        CreationActivity.this.myToggleSelection(CreationActivity.this.recyclerView.getChildAdapterPosition(view));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            myViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    // Starts selection mode and selects the pressed row; returning true consumes
                    // the long press.
                    CreationActivity.this.isLongPressTap = true;
                    CreationActivity.this.layoutDefaultToolbar.setVisibility(View.GONE);
                    CreationActivity.this.layoutSelectionToolbar.setVisibility(View.VISIBLE);
                    CreationActivity.this.myToggleSelection(CreationActivity.this.recyclerView.getChildAdapterPosition(view));
                    return true;
                }
            });
        }

        void add(String str) {
            this.dataset.add(str);
        }

        void clear() {
            this.dataset.clear();
        }

        /**
         * notifyItemRemoved moves the rows after i up by one position.
         */
        public void removeData(int i) {
            this.dataset.remove(i);
            notifyItemRemoved(i);
        }

        public int getItemCount() {
            return this.dataset.size();
        }

        /**
         * Deleting the entry, rather than storing false, keeps the selected count equal to
         * selectedItems.size().
         */
        public void toggleSelection(int i) {
            if (this.selectedItems.get(i, false)) {
                this.selectedItems.delete(i);
            } else {
                this.selectedItems.put(i, true);
            }
            notifyItemChanged(i);
        }

        /**
         * notifyDataSetChanged rebinds every row, so every activated state is cleared.
         */
        public void clearSelections() {
            this.selectedItems.clear();
            notifyDataSetChanged();
        }

        public int getSelectedItemCount() {
            return this.selectedItems.size();
        }

        /**
         * Keys come out in ascending order, because SparseBooleanArray keeps its keys sorted;
         * setRemoveImageAndList relies on this when it walks the list from the end.
         */
        public List<Integer> getSelectedItems() {
            List<Integer> arrayList = new ArrayList<>(this.selectedItems.size());
            for (int i = 0; i < this.selectedItems.size(); i++) {
                arrayList.add(this.selectedItems.keyAt(i));
            }
            return arrayList;
        }
    }

    /**
     * Deletes the MediaStore row whose _data column matches the file. It tries the canonical path
     * first and keeps the absolute path if canonicalising throws. If no row was deleted and the
     * two paths differ, it tries the absolute path.
     */
    public void deleteFileFromMediaStore(ContentResolver contentResolver, File file) {
        try {
            String absolutePath = file.getAbsolutePath();
            try {
                absolutePath = file.getCanonicalPath();
            } catch (IOException e) {
            }
            Uri contentUri = MediaStore.Files.getContentUri("external");
            if (contentResolver.delete(contentUri, "_data=?", new String[]{absolutePath}) == 0) {
                String absolutePath2 = file.getAbsolutePath();
                if (!absolutePath2.equals(absolutePath)) {
                    contentResolver.delete(contentUri, "_data=?", new String[]{absolutePath2});
                }
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getString(R.string.error_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The task fills the adapter later on the UI thread, while setDataToFile rebuilds listFile at
     * once on this thread.
     */
    private void loadGalleryData() {
        this.myAsyncTaskLoadFiles = new AsyncTaskLoadFiles(this.galleryAdapter);
        this.myAsyncTaskLoadFiles.execute();
        setDataToFile();
    }

    /**
     * No input, each progress value is one file path, and there is no result.
     */
    public class AsyncTaskLoadFiles extends AsyncTask<Void, String, Void> {
        File targetDirector;
        GalleryAdapter myTaskAdapter;

        public AsyncTaskLoadFiles(GalleryAdapter galleryAdapter) {
            this.myTaskAdapter = galleryAdapter;
        }

        @Override
        protected void onPreExecute() {
            // Same folder as in onCreate, built with "/" and a trailing slash.
            this.targetDirector = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + Constant.appFolderName + "/");
            // Clearing here, before the background work starts, keeps a reload from adding
            // duplicate rows.
            this.myTaskAdapter.clear();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voidArr) {
            File[] listFiles = this.targetDirector.listFiles();
            // The listing is null when the folder is missing or unreadable. onPostExecute still
            // runs and shows the empty-state text.
            if (listFiles == null) {
                return null;
            }
            int length = listFiles.length;
            for (int i = 0; i < length; i++) {
                publishProgress(listFiles[i].getAbsolutePath());
                // Cancellation is checked after each path is sent, so one more path can still
                // reach the adapter.
                if (isCancelled()) {
                    return null;
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... strArr) {
            // Rows are added without a notify; the single notifyDataSetChanged in onPostExecute
            // redraws them all.
            this.myTaskAdapter.add(strArr[0]);
            super.onProgressUpdate(strArr);
        }

        @Override
        protected void onPostExecute(Void voidR) {
            this.myTaskAdapter.notifyDataSetChanged();
            CreationActivity.this.isAdapterEmpty();
            super.onPostExecute(voidR);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one right after onCreate.
        loadGalleryData();
    }

    /**
     * Permission results are ignored, so the screen does not change after the user answers.
     */
    public void onPermissionsGranted(int i) {
    }

    /**
     * Called by the confirm dialog. A ticked box stores the preference so later deletes skip the
     * dialog, and the delete runs either way.
     */
    public void onDeleteOkNativeDialogClick(CheckBox checkBox) {
        try {
            if (checkBox.isChecked()) {
                setBooleanPref(getApplicationContext(), PRF_DELETE_IMAGE_ALERT, true);
            }
            setRemoveImageAndList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A refusal is ignored too.
     */
    public void onPermissionsDenied(int i) {
    }
}

/*
 * Robolectric tests for the saved-creations grid and the full-screen viewer, run against real PNG
 * files written into Downloads/Constant.appFolderName. Each test starts from an empty folder and a
 * cleared delete preference, writes pictures, opens CreationActivity and polls the main looper
 * until its background load has filled the list. The tests then drive clicks and dialogs and check
 * started intents, counts, toolbars, toasts and the files left on disk. They cover selection mode,
 * don't-ask-again deletion, the empty state, missing storage, sharing and the viewer's page label.
 */
package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.AppState;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.R;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.View.CreationViewActivity;
import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.constant.Constant;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {
    private File folder;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        // Marks external storage as mounted; gridOpensWithoutStorage overrides this to test the
        // unmounted case.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Grants storage permissions up front, so the screens run as if the user had allowed
        // storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Removing delete_image_alert before each test keeps an earlier test's answer from
        // carrying over; each test expects its first delete to show the dialog.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .remove("delete_image_alert").commit();
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                Constant.appFolderName);
        // Deletes files left by earlier tests so counts start at zero; listFiles returns null when
        // the folder does not exist yet.
        File[] old = folder.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        // Created after the cleanup so the grid always finds the folder.
        folder.mkdirs();
    }

    private void savePictures(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            // Gives each picture a different colour: 0xFF102030, then 0xFF504030, then 0xFF906030.
            bitmap.eraseColor(0xFF102030 + i * 0x402000);
            try (FileOutputStream out = new FileOutputStream(new File(folder, "pic" + i + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the grid and waits until its background load has filled it (or found nothing). */
    private CreationActivity openGrid(int expected) throws Exception {
        CreationActivity grid = Robolectric.buildActivity(CreationActivity.class).setup().get();
        RecyclerView list = grid.findViewById(R.id.recycler_view);
        View empty = grid.findViewById(R.id.txtNoImageSaved);
        // Polls up to 500 times with 10 ms sleeps, about five seconds, until the list has the
        // expected rows and, when none are expected, the empty text is visible; the assert after
        // the loop fails if loading never finished.
        for (int i = 0; i < 500 && !(list.getChildCount() == expected && (expected > 0 || empty.isShown())); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(expected, list.getChildCount());
        return grid;
    }

    private static View row(Activity grid, int position) {
        return ((RecyclerView) grid.findViewById(R.id.recycler_view)).getChildAt(position);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Ticks "don't ask again" in the showing delete dialog and confirms it. */
    private static void confirmDeleteAskNoMore() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The custom frame holds the checkbox set by DeleteNativeDialogUtils as its only child.
        ViewGroup custom = dialog.findViewById(androidx.appcompat.R.id.custom);
        ((CheckBox) custom.getChildAt(0)).setChecked(true);
        // Pressing the positive button hands the ticked box to the activity, which performs the
        // delete.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void gridOpensViewerSelectsAndDeletes() throws Exception {
        savePictures(3);
        CreationActivity grid = openGrid(3);
        assertFalse(grid.findViewById(R.id.txtNoImageSaved).isShown());

        // Outside selection mode, a tap opens the viewer with every path, the count and the tapped
        // position.
        row(grid, 1).performClick();
        Intent open = shadowOf(grid).getNextStartedActivity();
        assertEquals(CreationViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getStringArrayExtra("filepath").length);
        assertEquals(3, open.getIntExtra("size", 0));
        assertEquals(1, open.getIntExtra("position", -1));

        // A long press starts selection mode with that row selected.
        assertTrue(row(grid, 0).performLongClick());
        idle();
        assertTrue(grid.findViewById(R.id.layout_selectiontoolbar).isShown());
        assertEquals("1 selected", text(grid, R.id.txt_selectedST));
        row(grid, 2).performClick();
        idle();
        assertEquals("2 selected", text(grid, R.id.txt_selectedST));
        // In selection mode a tap selects the row instead of opening the viewer.
        assertNull(shadowOf(grid).getNextStartedActivity());

        grid.findViewById(R.id.img_deleteST).performClick();
        idle();
        confirmDeleteAskNoMore();
        // The two selected pictures are gone from both the adapter and the folder, and the toast
        // uses the plural.
        assertEquals(1, ((RecyclerView) grid.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(1, folder.list().length);
        assertEquals("Delete photos successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(grid.findViewById(R.id.layout_selectiontoolbar).isShown());

        // "Don't ask again" was ticked: the next delete goes through with no dialog.
        Object asked = ShadowDialog.getLatestDialog();
        row(grid, 0).performLongClick();
        idle();
        grid.findViewById(R.id.img_deleteST).performClick();
        idle();
        // The latest dialog is still the one saved before this delete, so no new dialog was
        // created.
        assertSame(asked, ShadowDialog.getLatestDialog());
        // Deleting a single picture gives the singular toast text.
        assertEquals("Delete photo successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) grid.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertTrue(grid.findViewById(R.id.txtNoImageSaved).isShown());
    }

    @Test
    public void emptyFolderShowsNoImageText() throws Exception {
        CreationActivity grid = openGrid(0);
        assertTrue(grid.findViewById(R.id.txtNoImageSaved).isShown());
        // The empty state hides the list.
        assertFalse(grid.findViewById(R.id.recycler_view).isShown());
    }

    @Test
    public void gridOpensWithoutStorage() {
        // Overrides setUp's mounted state; the grid must still build and set an adapter.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        CreationActivity grid = Robolectric.buildActivity(CreationActivity.class).setup().get();
        assertNotNull(((RecyclerView) grid.findViewById(R.id.recycler_view)).getAdapter());
    }

    @Test
    public void selectionBackClearsSelectionAndBackOpensLetgo() throws Exception {
        savePictures(2);
        CreationActivity grid = openGrid(2);
        row(grid, 0).performLongClick();
        idle();
        // Leaving selection mode clears the rows' activated state and brings back the default
        // toolbar.
        grid.findViewById(R.id.img_backST).performClick();
        idle();
        assertFalse(grid.findViewById(R.id.layout_selectiontoolbar).isShown());
        assertTrue(grid.findViewById(R.id.layout_defaulttoolbar).isShown());
        assertFalse(row(grid, 0).isActivated());
        // Out of selection, a tap opens the viewer again instead of selecting.
        row(grid, 0).performClick();
        assertEquals(CreationViewActivity.class.getName(),
                shadowOf(grid).getNextStartedActivity().getComponent().getClassName());

        // The grid's own back button opens LetgoActivity and finishes the grid.
        grid.findViewById(R.id.layBack).performClick();
        assertEquals(LetgoActivity.class.getName(),
                shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
        assertTrue(grid.isFinishing());
    }

    private CreationViewActivity openViewer(int pictures, int position) throws Exception {
        savePictures(pictures);
        CreationActivity grid = openGrid(pictures);
        row(grid, position).performClick();
        Intent open = shadowOf(grid).getNextStartedActivity();
        // The viewer is built from the exact intent the grid started, so its extras come from the
        // grid.
        CreationViewActivity viewer = Robolectric.buildActivity(CreationViewActivity.class, open).setup().get();
        idle();
        return viewer;
    }

    @Test
    public void viewerCountsPagesSharesAndDeletes() throws Exception {
        CreationViewActivity viewer = openViewer(3, 1);
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        // The label is position plus one over the count, so position 1 of 3 shows 2/3.
        assertEquals("2/3", text(viewer, R.id.lbl_count));
        pager.setCurrentItem(2);
        idle();
        assertEquals("3/3", text(viewer, R.id.lbl_count));

        viewer.findViewById(R.id.btn_sharefullgallery).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertNotNull("no chooser started", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The picture is shared as a content Uri, not a file path, along with a store link built
        // from the package name.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        assertEquals("https://play.google.com/store/apps/details?id=" + viewer.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));

        viewer.findViewById(R.id.btn_deletefullgallery).performClick();
        idle();
        confirmDeleteAskNoMore();
        // Deleting the current last page leaves two pages and two files, and the label moves to
        // the new last page, 2/2.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, folder.list().length);
        assertEquals("2/2", text(viewer, R.id.lbl_count));
        assertEquals("Delete photo successfully", ShadowToast.getTextOfLatestToast());

        Object asked = ShadowDialog.getLatestDialog();
        // No dialog this time, so the delete goes straight through.
        viewer.findViewById(R.id.btn_deletefullgallery).performClick();
        idle();
        assertSame(asked, ShadowDialog.getLatestDialog());
        assertEquals("1/1", text(viewer, R.id.lbl_count));
        // With one picture left the viewer stays open; deleting that last one finishes it.
        assertFalse(viewer.isFinishing());
        viewer.findViewById(R.id.btn_deletefullgallery).performClick();
        idle();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void viewerBackCloses() throws Exception {
        CreationViewActivity viewer = openViewer(1, 0);
        assertEquals("1/1", text(viewer, R.id.lbl_count));
        viewer.findViewById(R.id.img_backfullgallery).performClick();
        // The back button finishes the viewer.
        assertTrue(viewer.isFinishing());
    }
}

/*
 * Builds a delete confirmation alert with a "Don't ask again" checkbox as its custom view.
 * Confirming casts the stored activity to OnDeleteNativeDialogClick and passes it the checkbox, so
 * the caller reads whether it was ticked and does the deletion itself; cancelling only closes the
 * dialog.
 */
package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.DialogUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

/**
 * The confirm dialog shown before a picture is deleted, with a "don't ask again" box; its delete
 * button hands the box to the activity, which must implement OnDeleteNativeDialogClick.
 */
public class DeleteNativeDialogUtils {
    private Activity activity;

    public DeleteNativeDialogUtils(Activity activity) {
        this.activity = activity;
    }

    public void setDeleteNativeDialog() {
        // Final so that the button's listener can hand this same box to the activity.
        final CheckBox checkBox = new CheckBox(activity);
        checkBox.setText("Don't ask again");
        new AlertDialog.Builder(activity)
                .setTitle("Delete")
                .setMessage("Do you want to delete this picture?")
                .setView(checkBox)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    // The cast throws ClassCastException if the activity does not implement
                    // OnDeleteNativeDialogClick.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((OnDeleteNativeDialogClick) activity).onDeleteOkNativeDialogClick(checkBox);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    public interface OnDeleteNativeDialogClick {
        void onDeleteOkNativeDialogClick(CheckBox checkBox);
    }
}

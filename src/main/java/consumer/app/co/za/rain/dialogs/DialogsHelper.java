/*
 * Shows Material alert dialogs with a title, a message and a single OK button that only dismisses
 * the dialog.
 */
package consumer.app.co.za.rain.dialogs;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class DialogsHelper {

    public static void showGeneralMessageDialog(AppCompatActivity appCompatActivity, String title, String message) {
        new MaterialAlertDialogBuilder(appCompatActivity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Same message dialog; the activity is finished once the dialog is dismissed.
     */
    public static void showGeneralMessageCloseActivity(AppCompatActivity appCompatActivity, String title, String message) {
        new MaterialAlertDialogBuilder(appCompatActivity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs on any dismissal, whether by OK, back or a touch outside, so the
                        // activity always closes once the dialog goes.
                        appCompatActivity.finish();
                    }
                })
                .show();
    }
}

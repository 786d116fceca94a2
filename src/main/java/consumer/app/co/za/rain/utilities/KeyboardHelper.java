/*
 * Hides the soft keyboard for an activity's window.
 */
package consumer.app.co.za.rain.utilities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

public class KeyboardHelper {

    public static void hideKeyboard(AppCompatActivity appCompatActivity) {
        View view = appCompatActivity.getCurrentFocus();
        // When nothing has focus, the decor view's window token is used instead, so the hide
        // request still targets this window.
        if (view == null) {
            view = appCompatActivity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) appCompatActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 applies no extra conditions to the hide.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

/*
 * Builds a new ImageDetailDialog for one image and shows it full width, docked at the bottom of
 * the screen, after a 50 ms vibration.
 */
package com.dordefen.gentlyread.mixtribes.photoview;

import android.content.Context;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class SaveImageDialog {
    public static void showSaveDialog(String imageUrl, Context context,String fileSuffix) {
        ImageDetailDialog dialog = new ImageDetailDialog(imageUrl, context,fileSuffix);
        // A freshly constructed dialog is not yet showing, so each call takes the else branch and
        // shows a new sheet.
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50);
            dialog.show();
            // Width and gravity are set after show, once the dialog has created its window and
            // content.
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

}

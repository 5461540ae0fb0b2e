/*
 * Shows AlertDialogs built from an activity and up to two button labels. Each press becomes an
 * empty Handler message whose what field is the button's which value, so a single handler can tell
 * the positive button from the negative one. The short overload supplies the OK label and
 * delegates to the full overload, which adds only the buttons that have text.
 */
package com.hb.pinti;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

/**
 * Message dialogs; a pressed button sends its handler, when there is one, an empty message.
 */
public class AppAlertDialog {

    /**
     * Single-button form. A null positiveText becomes the OK string resource, so this form always
     * adds a positive button; passing null as the negative text leaves the negative button out.
     */
    public static void showMessage(Activity activity, String title, String message, boolean cancelable,
                                   String positiveText, Handler positiveHandler) {
        if (positiveText == null) {
            positiveText = activity.getString(R.string.ALERTDIALOG_OKButton);
        }
        showMessage(activity, title, message, cancelable, positiveText, null, positiveHandler, null);
    }

    public static void showMessage(Activity activity, String title, String message, boolean cancelable,
                                   String positiveText, String negativeText,
                                   Handler positiveHandler, Handler negativeHandler) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // A null title leaves the dialog without a title bar text.
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        // A button is added only when its text is non-null; a handler given without text is never
        // called.
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, getListener(positiveHandler));
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, getListener(negativeHandler));
        }
        builder.show();
    }

    private static DialogInterface.OnClickListener getListener(final Handler handler) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (handler != null) {
                    // which is the pressed button's constant, for example
                    // DialogInterface.BUTTON_POSITIVE (-1), and is sent as the message's what
                    // value.
                    handler.sendEmptyMessage(which);
                }
            }
        };
    }
}

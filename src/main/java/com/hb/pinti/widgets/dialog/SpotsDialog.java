/*
 * Builds a non-cancelable AlertDialog whose content is a horizontal row: a spinning ProgressBar,
 * then a "loading" text. The row is padded by R.dimen.padding_normal on every side.
 */
package com.hb.pinti.widgets.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hb.pinti.R;

/**
 * Loading dialog shown while a request runs.
 */
public class SpotsDialog extends AlertDialog {

    public SpotsDialog(Context context, int theme) {
        super(context, theme);
        // Back presses and outside taps cannot close it, so the code that shows it must dismiss
        // it.
        setCancelable(false);

        int padding = context.getResources().getDimensionPixelSize(R.dimen.padding_normal);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView textView = new TextView(context);
        textView.setText(R.string.loading);
        // Left padding only, to separate the text from the spinner.
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(new ProgressBar(context));
        layout.addView(textView);
        setView(layout);
    }
}

/*
 * Inflates the loading layout into a themed dialog and fills in its message.
 */
package com.velnora.lewaimai.shop.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.velnora.lewaimai.shop.R;

/**
 * A small dialog with a spinner and a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme, String message) {
        super(context, theme);
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.tv_loading_message)).setText(message);
        // Only outside taps are blocked; the back key can still cancel the dialog, because
        // setCancelable isn't called.
        setCanceledOnTouchOutside(false);
    }
}

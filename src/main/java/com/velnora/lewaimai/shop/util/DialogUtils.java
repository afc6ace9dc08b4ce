/*
 * Builds untitled dialogs whose window spans the screen width, wraps the content's height and sits
 * at the top or bottom; callers still call show().
 */
package com.velnora.lewaimai.shop.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Dialogs that hold a given view across the screen's width. */
public class DialogUtils {
    /** A dialog at the bottom of the screen. */
    public static Dialog BottonDialog(Context context, View view) {
        return edgeDialog(context, view, Gravity.BOTTOM);
    }

    /** A dialog at the top of the screen. */
    public static Dialog topDialog(Context context, View view) {
        return edgeDialog(context, view, Gravity.TOP);
    }

    private static Dialog edgeDialog(Context context, View view, int gravity) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, because a window feature can't be requested once
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The view must not already have a parent.
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}

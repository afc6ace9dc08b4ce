/*
 * A TextChangeListener attaches itself to the given views and, after any edit to one of them,
 * checks them all and sends the result to the single static ITextChangeListener.
 */
package com.velnora.lewaimai.shop.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * Watches a set of fields and reports, after each change, whether all of them have content.
 */
public class TextChangeCheckUtil {
    /**
     * This is static, so every TextChangeListener shares it: the last one set receives all
     * reports, and null silences them.
     */
    private static ITextChangeListener changeListener;

    public interface ITextChangeListener {
        void textChange(boolean hasContent);
    }

    public static void setChangeListener(ITextChangeListener listener) {
        changeListener = listener;
    }

    public static class TextChangeListener implements TextWatcher {
        private TextView[] views = new TextView[0];

        /** button: the one whose state the reported answer decides; the change listener sets it. */
        public TextChangeListener(View button) {
        }

        public TextChangeListener addTextViewAndEditText(TextView... views) {
            // Replaces the checked set, so a second call drops the earlier views from the check
            // while they stay watched.
            this.views = views;
            for (TextView view : views) {
                view.addTextChangedListener(this);
            }
            return this;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean hasContent = true;
            for (TextView view : views) {
                // The text is trimmed, so spaces alone count as empty; an empty set of views
                // reports true.
                if (view.getText().toString().trim().length() == 0) {
                    hasContent = false;
                }
            }
            if (changeListener != null) {
                changeListener.textChange(hasContent);
            }
        }
    }
}

/*
 * Builds its three children in code: a back label, a title that fills the space between, and a
 * menu label hidden at first. Each tap is forwarded to one CustomToolbarListener.
 */
package com.velnora.lewaimai.shop.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The screens' title bar: a back button, the title and a text menu on the right.
 */
public class CustomToolbar extends LinearLayout {
    private final TextView backView;
    private final TextView titleView;
    private final TextView menuView;
    /**
     * May stay null, and taps are then ignored.
     */
    private CustomToolbarListener listener;

    public interface CustomToolbarListener {
        void onBackClick();

        void onMenuClick();
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#1E88E5"));
        // The call order sets the left-to-right order in the horizontal layout.
        backView = addText("返回", Gravity.START | Gravity.CENTER_VERTICAL, 0);
        // Weight 1 with zero width makes the title take whatever room the two labels leave.
        titleView = addText("", Gravity.CENTER, 1);
        menuView = addText("", Gravity.END | Gravity.CENTER_VERTICAL, 0);
        // GONE takes no room, so the title spans to the right edge until setMenuText shows the
        // menu.
        menuView.setVisibility(GONE);
        // Set after addText, which gives every label 15 sp, so the title ends up at 18 sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onBackClick();
            }
        });
        menuView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onMenuClick();
            }
        });
    }

    private TextView addText(String text, int gravity, int weight) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(gravity);
        // This is 12 dp in pixels: density 2 gives 24 px on every side.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        // Weight 0 means the width wraps the text; any other weight means zero width, with the
        // space shared by weight.
        addView(view, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.MATCH_PARENT, weight));
        return view;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /** The menu's text; an empty one hides the menu, so that nothing there can be tapped. */
    public void setMenuText(String menu) {
        menuView.setText(menu);
        menuView.setVisibility(TextUtils.isEmpty(menu) ? GONE : VISIBLE);
    }

    public void setCustomToolbarListener(CustomToolbarListener listener) {
        this.listener = listener;
    }
}

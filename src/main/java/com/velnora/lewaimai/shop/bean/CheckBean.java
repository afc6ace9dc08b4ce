/*
 * Holds one selectable row's label and checked state; checked starts false and text null until
 * set, and CheckSelectAdapter reads both to draw the row.
 */
package com.velnora.lewaimai.shop.bean;

/** One choice of a list: its text and whether it is checked. */
public class CheckBean {
    private String text;
    private boolean checked;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

/*
 * Buffers receipt content in memory and prints it on the built-in POS printer. One shared instance
 * collects entries in call order. Text entries carry their own size, alignment and bold, while
 * bitmap entries keep only the width and height. print connects, sends every entry in order, cuts
 * the paper, and then empties the buffer and resets the format. Every method is synchronized on
 * the instance, so no single call interleaves with another thread's.
 */
package com.velnora.lewaimai.shop.util;

import android.graphics.Bitmap;

import com.velnora.lewaimai.shop.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import posprinter.BuiltInPrinter;

/**
 * The POS's built-in printer: keeps what is filled, in order, and print() sends it as one receipt
 * and starts a fresh one.
 */
public class AidlUtil {
    /**
     * Created lazily in getInstance under the class lock and shared by all callers.
     */
    private static AidlUtil instance;
    private final List<Object[]> receipt = new ArrayList<>();
    private int size = 1;
    private int align = 0;
    private int bold = 0;

    public static synchronized AidlUtil getInstance() {
        if (instance == null) {
            instance = new AidlUtil();
        }
        return instance;
    }

    /** A line in its own format: size 1 or 2, align 0 left, 1 centre, 2 right, bold 1. */
    public synchronized void fillStringFormat(String text, int size, int align, int bold) {
        // Entry layout is {text, size, align, bold}; print recognises it by the String in slot 0.
        receipt.add(new Object[]{text, size, align, bold});
    }

    /** A line in the current format. */
    public synchronized void fillString(String text) {
        fillStringFormat(text, size, align, bold);
    }

    /** The format of the lines filled by fillString and of bitmaps. */
    public synchronized void setFillFomat(int size, int align, int bold) {
        this.size = size;
        this.align = align;
        this.bold = bold;
    }

    public synchronized void fillBitmap(Bitmap bitmap) {
        // Entry layout is {width, height}, with an Integer in slot 0, which print sends to
        // printBitmap.
        receipt.add(new Object[]{bitmap.getWidth(), bitmap.getHeight()});
    }

    /** Drops what is filled, unprinted, and starts a fresh receipt in the plain format. */
    public synchronized void clear() {
        receipt.clear();
        setFillFomat(1, 0, 0);
    }

    /** Prints what is filled and starts a fresh receipt in the plain format. */
    public synchronized void print() {
        BuiltInPrinter printer = BuiltInPrinter.connect(BaseApplication.getInstance());
        for (Object[] item : receipt) {
            if (item[0] instanceof String) {
                // Bold is true only for exactly 1; 0 or any other value prints plain.
                printer.printText((String) item[0], (Integer) item[1], (Integer) item[2], (Integer) item[3] == 1);
            } else {
                printer.printBitmap((Integer) item[0], (Integer) item[1]);
            }
        }
        printer.cutPaper();
        receipt.clear();
        // The reset means a format set for one receipt does not carry over to the next.
        setFillFomat(1, 0, 0);
    }
}

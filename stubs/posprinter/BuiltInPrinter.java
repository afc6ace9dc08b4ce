/*
 * Stand-in for the POS terminal's built-in receipt printer (a device that is not here): it takes
 * the lines of one receipt in order, and on cut writes the receipt to a file in the app's files
 * folder (printer/receipt-N.txt) and to the log, so a run can read exactly what was printed.
 */
package posprinter;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class BuiltInPrinter {
    private final File folder;
    private final List<String> lines = new ArrayList<>();
    private int receipts;

    private BuiltInPrinter(Context context) {
        folder = new File(context.getFilesDir(), "printer");
        folder.mkdirs();
        receipts = folder.list().length;
    }

    /** The printer, as the app's context reaches it. */
    public static BuiltInPrinter connect(Context context) {
        return new BuiltInPrinter(context.getApplicationContext());
    }

    /** One line of text; size 1 normal, 2 double; align 0 left, 1 centre, 2 right. */
    public void printText(String text, int size, int align, boolean bold) {
        String style = (size > 1 ? "[x" + size + "]" : "") + (align == 1 ? "[centre]" : align == 2 ? "[right]" : "") + (bold ? "[bold]" : "");
        lines.add(style.isEmpty() ? text : style + " " + text);
    }

    public void printBitmap(int width, int height) {
        lines.add("[bitmap " + width + "x" + height + "]");
    }

    /** Ends the receipt: writes it out and starts the next one. Answers its file. */
    public File cutPaper() {
        receipts++;
        File file = new File(folder, "receipt-" + receipts + ".txt");
        // written beside the folder, then moved in whole, so a reader never finds a half-written receipt
        File partial = new File(folder.getParentFile(), "receipt.partial");
        try (FileOutputStream out = new FileOutputStream(partial)) {
            out.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
            out.close();
            if (!partial.renameTo(file)) throw new IOException("cannot move " + partial);
        } catch (IOException e) {
            Log.e("BuiltInPrinter", "cannot write " + file, e);
        }
        Log.i("BuiltInPrinter", "receipt " + receipts + ":\n" + String.join("\n", lines));
        lines.clear();
        return file;
    }
}

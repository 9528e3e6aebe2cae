/*
 * Stand-in in stubs/ for the old H50 printer's driver (not the real one): prints each label's
 * bitmap to a PNG file through the stand-in printer's StandInPaper.
 */
package cn.com.ixvodor.extapi.declare;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixvodor.wewinprinter_api.StandInPaper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrinterH50 {

    private static final String BITMAP = "bitmap";

    /**
     * One label's print content.
     */
    public static HashMap<String, Object> GetPrintHashMap(Bitmap bitmap) {
        HashMap<String, Object> content = new HashMap<>();
        content.put(BITMAP, bitmap);
        return content;
    }

    /**
     * Prints each label count times: 3 when all were printed, 0 when there was nothing to print,
     * -1 when a print failed.
     */
    public int PrintContent_H50(ArrayList<HashMap<String, Object>> contents, int count, Context context,
                                int width, int height, int ddfGap) {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (HashMap<String, Object> content : contents) {
            bitmaps.add((Bitmap) content.get(BITMAP));
        }
        return StandInPaper.printCopies(bitmaps, count, "on H50, label " + width + "x" + height + " dots, ddf gap " + ddfGap);
    }

    /**
     * The stand-in opens no connection of its own, so there is nothing to close.
     */
    public void Close() {
    }
}

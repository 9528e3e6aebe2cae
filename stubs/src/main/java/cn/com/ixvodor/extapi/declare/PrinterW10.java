/*
 * Stand-in in stubs/ for the W10 printer's driver (not the real one): prints each bitmap to a PNG
 * file through the stand-in printer's StandInPaper.
 */
package cn.com.ixvodor.extapi.declare;

import android.graphics.Bitmap;

import com.ixvodor.wewinprinter_api.StandInPaper;

import java.util.List;

public class PrinterW10 {

    /**
     * Prints each bitmap count times: 3 when all were printed, 0 when there was nothing to print,
     * -1 when a print failed.
     */
    public int LabelPrint(List<Bitmap> bitmaps, int count) {
        return StandInPaper.printCopies(bitmaps, count, "on W10");
    }

    /**
     * The stand-in opens no connection of its own, so there is nothing to close.
     */
    public void Close() {
    }
}

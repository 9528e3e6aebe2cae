/*
 * Part of the stand-in printer in stubs/ (not the printer maker's SDK): the paper. A print is a PNG
 * file in the folder that the system property printer.out names (default: printer-out under
 * java.io.tmpdir), with one line on System.out that names the file, its size in dots and the
 * printer's settings.
 */
package com.ixvodor.wewinprinter_api;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public final class StandInPaper {

    private StandInPaper() {
    }

    /**
     * Prints each bitmap count times, as the older printers' drivers do: 3 when all were printed,
     * 0 when there was nothing to print, -1 when a print failed.
     */
    public static int printCopies(List<Bitmap> bitmaps, int count, String settings) {
        if (bitmaps.isEmpty() || count < 1) {
            return 0;
        }
        for (Bitmap bitmap : bitmaps) {
            for (int n = 0; n < count; n++) {
                if (!print(bitmap, settings)) {
                    return -1;
                }
            }
        }
        return 3;
    }

    /**
     * Prints the bitmap on white paper; false when the file could not be written.
     */
    public static boolean print(Bitmap bitmap, String settings) {
        File folder = new File(System.getProperty("printer.out",
                new File(System.getProperty("java.io.tmpdir"), "printer-out").getPath()));
        Bitmap paper = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(paper);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        try {
            folder.mkdirs();
            File file = File.createTempFile("label-", ".png", folder);
            try (FileOutputStream out = new FileOutputStream(file)) {
                paper.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("printed " + file + " " + paper.getWidth() + "x" + paper.getHeight() + " dots, " + settings);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}

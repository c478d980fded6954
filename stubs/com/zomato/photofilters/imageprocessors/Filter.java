// Stand-in for the photo filter library class Filter: pure Java, no native code; an optional
// colour matrix applied to every pixel. The no-argument filter changes nothing.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public class Filter {

    // 3 rows (red, green, blue) of 4 values: {r, g, b, offset}. Alpha is always kept.
    private final float[] matrix;

    public Filter() {
        this.matrix = null;
    }

    /** A filter with a 3x4 colour matrix, rows red, green, blue, each {r, g, b, offset}. */
    public Filter(float[] matrix) {
        this.matrix = matrix.clone();
    }

    /** Returns a new ARGB_8888 bitmap of the same size; the input is never changed. */
    public Bitmap processFilter(Bitmap input) {
        int width = input.getWidth();
        int height = input.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            input.getPixels(row, 0, width, 0, y, width, 1);
            if (matrix != null) {
                for (int x = 0; x < width; x++) {
                    row[x] = applyTo(row[x]);
                }
            }
            output.setPixels(row, 0, width, 0, y, width, 1);
        }
        return output;
    }

    int applyTo(int color) {
        int a = color >>> 24;
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        int newR = channel(0, r, g, b);
        int newG = channel(4, r, g, b);
        int newB = channel(8, r, g, b);
        return (a << 24) | (newR << 16) | (newG << 8) | newB;
    }

    private int channel(int start, int r, int g, int b) {
        float value = matrix[start] * r + matrix[start + 1] * g + matrix[start + 2] * b
                + matrix[start + 3];
        int rounded = Math.round(value);
        if (rounded < 0) {
            return 0;
        }
        if (rounded > 255) {
            return 255;
        }
        return rounded;
    }
}

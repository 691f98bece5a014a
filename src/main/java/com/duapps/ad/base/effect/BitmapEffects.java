/*
 * Image effects that work on ARGB int arrays read from a bitmap and written back to a new one.
 * applyAlpha rewrites only the alpha byte. stackBlur keeps each pixel's alpha and blurs red, green
 * and blue with a triangle-weighted window that is updated step by step, so the cost per pixel
 * does not grow with the radius.
 */
package com.duapps.ad.base.effect;

import android.graphics.Bitmap;

public final class BitmapEffects {
    // Gives every pixel the fixed alpha 0x26; the passed value is not used.
    public static Bitmap applyAlpha(Bitmap bitmap, int alpha) {
        int[] pixels = new int[(bitmap.getWidth() * bitmap.getHeight())];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        alpha = 0x26000000;
        for (int index = 0; index < pixels.length; index++) {
            // The mask keeps red, green and blue, so 0xFF336699 becomes 0x26336699.
            pixels[index] = alpha | (pixels[index] & 0xffffff);
        }
        return Bitmap.createBitmap(pixels, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }

    // Stack blur on a copy: a horizontal pass into per-channel arrays, then a vertical pass back into the pixels.
    public static Bitmap stackBlur(Bitmap bitmap, int radius, boolean flag) {
        // Works on a mutable copy, so the input bitmap is left unchanged. A radius of 0 or less
        // returns null instead of a bitmap.
        Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
        if (radius <= 0) {
            return null;
        }
        int width = copy.getWidth();
        int height = copy.getHeight();
        int[] pixels = new int[(width * height)];
        copy.getPixels(pixels, 0, width, 0, 0, width, height);
        int widthMax = width - 1;
        int heightMax = height - 1;
        int size = width * height;
        int div = radius + radius + 1;
        int[] reds = new int[size];
        int[] greens = new int[size];
        int[] blues = new int[size];
        int[] vmin = new int[Math.max(width, height)];
        // divSum is (radius+1)^2, the total of the weights 1..radius+1..1; for radius 2 the
        // weights 1,2,3,2,1 add to 9. dv turns a weighted sum into its average by lookup. Sums
        // reach at most 255*divSum, so 256*divSum entries cover them all, and 2295 maps to 255 for
        // radius 2.
        int divSum = (div + 1) >> 1;
        divSum *= divSum;
        int[] dv = new int[(divSum * 256)];
        for (int k = 0; k < divSum * 256; k++) {
            dv[k] = k / divSum;
        }
        // Ring buffer of the div colour triples currently in the window; stackPointer marks the
        // centre slot.
        int[][] stack = new int[div][3];
        int radiusPlusOne = radius + 1;
        int yw = 0;
        int yi = 0;
        for (int y = 0; y < height; y++) {
            // For each row, sum is the weighted window total, inSum the plain total of entries
            // right of the centre, and outSum that of the centre and the entries left of it. Each
            // step, sum drops outSum and gains the new inSum, which shifts every weight by one
            // place.
            int bInSum = 0;
            int rInSum = 0;
            int bOutSum = 0;
            int gOutSum = 0;
            int rOutSum = 0;
            int bSum = 0;
            int gSum = 0;
            int rSum = 0;
            int gInSum = 0;
            for (int k = -radius; k <= radius; k++) {
                // Offsets past an edge are clamped, so the edge pixel is repeated; with radius 2
                // the slots for -2 and -1 both take pixel 0.
                int pixel = pixels[Math.min(widthMax, Math.max(k, 0)) + yi];
                int[] entry = stack[k + radius];
                entry[0] = (0xff0000 & pixel) >> 16;
                entry[1] = (0xff00 & pixel) >> 8;
                entry[2] = pixel & 0xff;
                int weight = radiusPlusOne - Math.abs(k);
                rSum += entry[0] * weight;
                gSum += entry[1] * weight;
                bSum += weight * entry[2];
                if (k > 0) {
                    rInSum += entry[0];
                    gInSum += entry[1];
                    bInSum += entry[2];
                } else {
                    rOutSum += entry[0];
                    gOutSum += entry[1];
                    bOutSum += entry[2];
                }
            }
            int stackPointer = radius;
            for (int x = 0; x < width; x++) {
                // Horizontal results go to the channel arrays rather than to pixels, because the
                // rest of the row's window must still read the unblurred pixels.
                reds[yi] = dv[rSum];
                greens[yi] = dv[gSum];
                blues[yi] = dv[bSum];
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;
                // The oldest slot, radius places behind the centre, leaves the window and is
                // overwritten by the pixel entering at x+radius+1.
                int[] entry = stack[(stackPointer - radius + div) % div];
                rOutSum -= entry[0];
                gOutSum -= entry[1];
                bOutSum -= entry[2];
                // Entry columns depend only on x, so they are computed on the first row and reused
                // for the other rows.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, widthMax);
                }
                int pixel = pixels[vmin[x] + yw];
                entry[0] = (0xff0000 & pixel) >> 16;
                entry[1] = (0xff00 & pixel) >> 8;
                entry[2] = pixel & 0xff;
                rInSum += entry[0];
                gInSum += entry[1];
                bInSum += entry[2];
                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;
                stackPointer++;
                stackPointer %= div;
                // The new centre moves from the right half to the left half, keeping inSum and
                // outSum matched to their sides.
                entry = stack[stackPointer % div];
                rOutSum += entry[0];
                gOutSum += entry[1];
                bOutSum += entry[2];
                rInSum -= entry[0];
                gInSum -= entry[1];
                bInSum -= entry[2];
                yi++;
            }
            yw += width;
        }
        for (int x = 0; x < width; x++) {
            int bInSum = 0;
            int rInSum = 0;
            int bOutSum = 0;
            int gOutSum = 0;
            int rOutSum = 0;
            int bSum = 0;
            int gSum = 0;
            int rSum = 0;
            // yp starts radius rows above the top, and Math.max clamps those rows to row 0, which
            // repeats the top pixels.
            int yp = -radius * width;
            int gInSum = 0;
            for (int k = -radius; k <= radius; k++) {
                int index = Math.max(0, yp) + x;
                int[] entry = stack[k + radius];
                entry[0] = reds[index];
                entry[1] = greens[index];
                entry[2] = blues[index];
                int weight = radiusPlusOne - Math.abs(k);
                rSum = reds[index] * weight + rSum;
                gSum = greens[index] * weight + gSum;
                bSum = blues[index] * weight + bSum;
                if (k > 0) {
                    rInSum += entry[0];
                    gInSum += entry[1];
                    bInSum += entry[2];
                } else {
                    rOutSum += entry[0];
                    gOutSum += entry[1];
                    bOutSum += entry[2];
                }
                if (k < heightMax) {
                    yp += width;
                }
            }
            int stackPointer = radius;
            int index = x;
            for (int y = 0; y < height; y++) {
                // Only this pass writes pixels: the original alpha byte is kept and the blurred
                // channels are packed back in.
                pixels[index] = (0xff000000 & pixels[index]) | (dv[rSum] << 16) | (dv[gSum] << 8) | dv[bSum];
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;
                int[] entry = stack[(stackPointer - radius + div) % div];
                rOutSum -= entry[0];
                gOutSum -= entry[1];
                bOutSum -= entry[2];
                if (x == 0) {
                    // Computed on the first column as row offsets clamped to the last row, then
                    // reused for the other columns.
                    vmin[y] = Math.min(y + radiusPlusOne, heightMax) * width;
                }
                int source = vmin[y] + x;
                entry[0] = reds[source];
                entry[1] = greens[source];
                entry[2] = blues[source];
                rInSum += entry[0];
                gInSum += entry[1];
                bInSum += entry[2];
                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;
                stackPointer++;
                stackPointer %= div;
                entry = stack[stackPointer];
                rOutSum += entry[0];
                gOutSum += entry[1];
                bOutSum += entry[2];
                rInSum -= entry[0];
                gInSum -= entry[1];
                bInSum -= entry[2];
                index += width;
            }
        }
        copy.setPixels(pixels, 0, width, 0, 0, width, height);
        return copy;
    }
}

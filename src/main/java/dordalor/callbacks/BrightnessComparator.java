/*
 * Compares Points by the brightness of the pixel under each one. The pixels sit in a row-major int
 * array that is width pixels wide.
 */
package dordalor.callbacks;

import android.graphics.Color;
import android.graphics.Point;

import looper.AppConfig;

import java.util.Comparator;

public final class BrightnessComparator implements Comparator {
    public final int[] pixels;
    public final int width;

    public BrightnessComparator(int[] pixels, int width) {
        this.pixels = pixels;
        this.width = width;
    }

    @Override
    public int compare(Object a, Object b) {
        Point pointB = (Point) b;
        // For example, point (3, 2) with width 10 reads index 2*10+3 = 23. A point outside the
        // array throws ArrayIndexOutOfBoundsException.
        int pixelB = pixels[pointB.y * width + pointB.x];
        // Brightness is the integer mean of red, green and blue with alpha ignored, so (255, 255,
        // 254) gives 254.
        Integer brightnessB = (Color.red(pixelB) + Color.green(pixelB) + Color.blue(pixelB)) / 3;

        Point pointA = (Point) a;
        int pixelA = pixels[pointA.y * width + pointA.x];
        int brightnessA = (Color.red(pixelA) + Color.green(pixelA) + Color.blue(pixelA)) / 3;

        // b's brightness is passed first, the reverse of the (a, b) order.
        return AppConfig.compare(brightnessB, brightnessA);
    }
}

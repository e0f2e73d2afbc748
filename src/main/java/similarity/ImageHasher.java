/*
 * Detects near-duplicate photos by perceptual hashing. A photo is decoded at reduced size,
 * squashed to 16x16, and turned by computeDctHash into 64 entries of 0 or 1; isSimilar counts
 * differing entries and accepts larger distances when capture times are close. normFactors is
 * filled once in the constructor and only read by computeDctHash, so one instance can hash many
 * bitmaps.
 */
package similarity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Objects;

public class ImageHasher {
    private static final int THUMBNAIL_SIZE = 128;
    private double[] normFactors;

    public ImageHasher() {
        initNormFactors();
    }

    /**
     * Squashes any bitmap to exactly 16x16, ignoring aspect ratio, and recycles the input unless it
     * is returned itself (already 16x16), so the caller must not use the passed bitmap afterwards.
     */
    public final Bitmap scaleTo16x16(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(16.0f / ((float) width), 16.0f / ((float) height));
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Reads only the dimensions first, then decodes with a sample size. Returns null for an empty
     * path, a failed decode, or when anything throws; the error is printed, not rethrown.
     */
    public static Bitmap decodeSampledBitmap(String path, int targetWidth, int extraSample) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(path)) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int height = options.outHeight;
                int width = options.outWidth;
                if (width > targetWidth) {
                    // Example: width 1000, targetWidth 300, extraSample 1 gives 3 + 1 + 1, so
                    // sample size 5. Widths up to targetWidth decode at full size.
                    int sampleSize = (width / targetWidth) + 1 + extraSample;
                    options.inSampleSize = sampleSize;
                    options.outWidth = targetWidth;
                    options.outHeight = height / sampleSize;
                }
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(path, options);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Parses the EXIF DateTime tag into epoch milliseconds in the default time zone; a missing
     * tag, unreadable file or unparseable value yields 0.
     */
    public static long readExifDateTime(String path) {
        try {
            DateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
            String attribute = new ExifInterface(path).getAttribute("DateTime");
            if (attribute != null) {
                return Objects.requireNonNull(dateFormat.parse(attribute)).getTime();
            }
        } catch (IOException | ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Index 0 gets 1/sqrt(2), about 0.7071, and the other 15 get 1.
     */
    private void initNormFactors() {
        this.normFactors = new double[16];
        for (int i = 1; i < 16; i++) {
            this.normFactors[i] = 1.0d;
        }
        this.normFactors[0] = 1.0d / Math.sqrt(2.0d);
    }

    /**
     * Uses the smaller rounded ratio, that of the shorter side. Example: 4000x3000 gives 31 and
     * 23, so inSampleSize 23; 1000x100 gives 8 and 1, so full size. Images with both sides up to
     * 128 use 1.
     */
    public final Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        int sampleSize = 1;
        if (width > THUMBNAIL_SIZE || height > THUMBNAIL_SIZE) {
            int widthRatio = Math.round(((float) width) / THUMBNAIL_SIZE);
            int heightRatio = Math.round(((float) height) / THUMBNAIL_SIZE);
            // uses the smaller of the two ratios
            if (widthRatio >= heightRatio) {
                widthRatio = heightRatio;
            }
            sampleSize = widthRatio;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * For every pixel outside the last row and column, adds both the Euclidean and Manhattan
     * lengths of its differences to the right and lower neighbours, then divides by the full pixel
     * count. Differences are between whole packed colour ints, not per channel; a single-row
     * bitmap gives 0.
     */
    public final double gradientDensity(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        double total = 0.0d;
        for (int y = 0; y < height - 1; y++) {
            for (int x = 0; x < width - 1; x++) {
                int below = (y + 1) * width + x;
                int current = y * width + x;
                double verticalSquared = Math.pow(pixels[below] - pixels[current], 2.0d);
                int right = current + 1;
                // euclidean plus manhattan gradient towards the lower and right neighbours
                double withEuclidean = total + Math.sqrt(verticalSquared + Math.pow(pixels[right] - pixels[current], 2.0d));
                double manhattan = Math.abs(pixels[below] - pixels[current]) + Math.abs(pixels[right] - pixels[current]);
                total = withEuclidean + manhattan;
            }
        }
        return total / pixelCount;
    }

    /**
     * Requires a 16x16 bitmap: the DCT reads pixels[16 * x + y] for x and y up to 15, and width is
     * used as the row stride into the 16-wide coefficient table.
     */
    public final int[] computeDctHash(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // convert to opaque grayscale
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int index = width * y + x;
                int pixel = pixels[index];
                double blue = (float) (pixel & 0xff);
                double red = (float) ((0xff0000 & pixel) >> 16);
                double green = (float) ((pixel & 0xff00) >> 8);
                int gray = (int) (blue * 0.11d + (red * 0.3d + green * 0.59d));
                // Gray is 0.3R + 0.59G + 0.11B, truncated, written into all three channels with
                // full alpha; pure red 0xffff0000 gives 76, so 0xff4c4c4c.
                pixels[index] = gray | (gray << 16 | 0xff000000 | gray << 8);
            }
        }
        // 16x16 discrete cosine transform
        int[] coefficients = new int[256];
        for (int u = 0; u < 16; u++) {
            for (int v = 0; v < 16; v++) {
                int sum = 0;
                for (int x = 0; x < 16; x++) {
                    for (int y = 0; y < 16; y++) {
                        double scale = 16 * 2.0d;
                        double cos = Math.cos((double) (x * 2 + 1) / scale * u * Math.PI);
                        double weight = cos * Math.cos((double) (y * 2 + 1) / scale * v * Math.PI);
                        // The running sum is cast to int after every term, so fractions are
                        // dropped step by step.
                        sum = (int) (sum + weight * pixels[16 * x + y]);
                    }
                }
                // Gives 0.125 when u and v are both 0, about 0.177 when exactly one is 0, and 0.25
                // otherwise.
                double norm = this.normFactors[u] * this.normFactors[v] / 4.0d;
                coefficients[16 * u + v] = (int) (sum * norm);
            }
        }
        // average of the top-left 8x8 block without the DC term
        int total = 0;
        for (int row = 0; row < 8; row++) {
            for (int col = 0; col < 8; col++) {
                total += coefficients[width * row + col];
            }
        }
        int average = (total - coefficients[0]) / 63;
        int[] hash = new int[64];
        for (int row = 0; row < 8; row++) {
            for (int col = 0; col < 8; col++) {
                // Entries above the mean become 0 and the rest 1; isSimilar only needs both hashes
                // built the same way.
                if (coefficients[width * row + col] > average) {
                    hash[(row * 8) + col] = 0;
                } else {
                    hash[(row * 8) + col] = 1;
                }
            }
        }
        return hash;
    }

    /**
     * Arrays of different length are never similar. Distances up to 16 always match; 17-18 need
     * |timeDifference| <= 3000, 19-20 need <= 2000, 21-24 need <= 1000. Example: distance 20 with
     * difference 1500 fails two tests, passes the third.
     */
    public final boolean isSimilar(int[] first, int[] second, long timeDifference) {
        if (first.length != second.length) {
            return false;
        }
        int distance = 0;
        for (int i = 0; i < first.length; i++) {
            if (first[i] != second[i]) {
                distance++;
            }
        }
        if (distance < 17) {
            return true;
        }
        if (Math.abs(timeDifference) <= 3000 && distance < 19) {
            return true;
        }
        if (Math.abs(timeDifference) <= 2000 && distance < 21) {
            return true;
        }
        if (Math.abs(timeDifference) <= 1000 && distance < 25) {
            return true;
        }
        return false;
    }
}

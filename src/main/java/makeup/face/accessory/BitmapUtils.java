/*
 * Static helpers and shared constants for the image-editing screens: arrays of drawable ids for
 * accessory overlays, with full-size and small versions of matching lengths, storage folder paths
 * under the public Pictures directory, and bitmap routines. decodeScaledBitmap reads a content URI
 * in two BitmapFactory passes, first the bounds and then a subsampled decode. It then builds one
 * Matrix that scales the longer side down to the target and rotates by the EXIF orientation, and
 * makes a single createBitmap call. scaleToFit resizes an in-memory bitmap into a box keeping its
 * aspect ratio, and saveTempPng writes a bitmap to a fixed file in the temp folder. The mode flags
 * and arrays are mutable static state shared by every caller.
 */
package makeup.face.accessory;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.tordarix.facebeauty.makeup.color.changer.R;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Boxed flags start as null, not false, so unboxing them into a boolean before anything
     * assigns them throws NullPointerException.
     */
    public static Boolean isBeautyMode;
    public static Boolean isBodyShapeMode;
    /**
     * Drawable ids for full-size overlays; sunglassesIcons holds small versions with the same
     * length (three each), so one index can address both.
     */
    public static int[] sunglassesItems = {R.drawable.head_sunglasses_1, R.drawable.head_sunglasses_2, R.drawable.head_sunglasses_3};

    /**
     * Uses the system display density rather than the given context's resources, and the cast
     * truncates: 15 dp at density 1.5 is 22.5, returned as 22.
     */
    public static int dpToPx(Context context, int dp) {
        context.getResources();
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int[] sunglassesIcons = {R.drawable.small_head_sunglasses_1, R.drawable.small_head_sunglasses_2, R.drawable.small_head_sunglasses_3};
    public static int[] bindiItems = {R.drawable.head_bindi_1, R.drawable.head_bindi_2, R.drawable.head_bindi_3};
    public static String fontPath = "fonts/app_font.ttf";

    public static int[] bindiIcons = {R.drawable.small_head_bindi_1, R.drawable.small_head_bindi_2, R.drawable.small_head_bindi_3};

    /**
     * Returns null when the decode yields nothing or memory runs out; IOException can escape from
     * opening or closing the descriptor. width and height form a box whose larger side becomes the
     * target for the image's longer side, so the box's orientation does not matter.
     */
    public static Bitmap decodeScaledBitmap(Context context, Uri uri, float width, float height) throws IOException {
        int max;
        float f = width;
        float f2 = height;
        Bitmap bitmap = null;
        try (ParcelFileDescriptor openFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r")) {
            FileDescriptor fileDescriptor = openFileDescriptor.getFileDescriptor();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight and allocates no pixels, so the
            // sample size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
            BitmapFactory.Options options2 = new BitmapFactory.Options();

            // max becomes the larger of the two targets, e.g. 720 by 1280 gives 1280.
            if (f <= f2) {
                max = (int) height;
            } else {
                max = (int) width;
            }
            int max2 = Math.max(options.outWidth, options.outHeight);
            // largest sample size that still keeps the longer side above the target size
            int i = 1;
            // Ends at floor(longer side / max): with max 1000 and a 4000-pixel side, i reaches 5
            // (5000 > 4000) and steps back to 4.
            while (i < Integer.MAX_VALUE) {
                if (i * max > max2) {
                    i--;
                    break;
                }
                i++;
            }
            // An image already smaller than max exits with i = 1 stepped back to 0; values below 1
            // are replaced with 1, meaning no subsampling.
            if (i <= 0) {
                i = 1;
            }
            options2.inSampleSize = i;
            // A fresh Options object is used so inJustDecodeBounds is off and pixels are actually
            // decoded.
            Bitmap decodeFileDescriptor = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options2);
            if (decodeFileDescriptor == null) {
                return null;
            }
            Matrix matrix = new Matrix();
            // Subsampling alone can leave the image larger than max; this scales the longer side
            // to exactly max. E.g. 2000 by 1500 with max 1000 gives factor 0.5 and a target of
            // 1000 by 750; square images take the width branch.
            if (decodeFileDescriptor.getWidth() > max || decodeFileDescriptor.getHeight() > max) {
                int width2 = decodeFileDescriptor.getWidth();
                int height2 = decodeFileDescriptor.getHeight();
                BitmapFactory.Options options3 = new BitmapFactory.Options();
                if (width2 > height2) {
                    f = (float) max;
                    f2 = (float) width2;
                } else if (height2 > width2) {
                    f = (float) max;
                    f2 = (float) height2;
                } else {
                    f = (float) max;
                    f2 = (float) width2;
                }
                float f3 = f / f2;
                // Adding 0.5f before the int cast rounds to the nearest pixel instead of
                // truncating.
                options3.outWidth = (int) (((float) width2) * f3 + 0.5f);
                options3.outHeight = (int) (f3 * ((float) height2) + 0.5f);
                // The scale is posted first, so the rotation added below is applied after it.
                matrix.postScale(((float) options3.outWidth) / ((float) decodeFileDescriptor.getWidth()), ((float) options3.outHeight) / ((float) decodeFileDescriptor.getHeight()));
            }
            // Resolves a filesystem path for ExifInterface: the _data column of the query's first
            // row, the URI path when the resolver returns no cursor, or the whole URI string if
            // the query throws.
            String str = "";
            try (Cursor query = context.getContentResolver().query(uri, null, null, null, null)) {
                if (query == null) {
                    str = uri.getPath();
                } else {
                    query.moveToFirst();
                    str = query.getString(query.getColumnIndex("_data"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                str = uri.toString();
            }
            // Build.VERSION.SDK is a string, so it is parsed before comparing the API level.
            if (new Integer(Build.VERSION.SDK).intValue() > 4) {
                int degrees = 0;
                try {
                    // Any failure reading EXIF is swallowed and leaves degrees at 0, as do
                    // orientation values other than the three rotations, so the image is then used
                    // unrotated.
                    String attribute = new ExifInterface(str).getAttribute(ExifInterface.TAG_ORIENTATION);
                    if (!TextUtils.isEmpty(attribute)) {
                        int orientation = Integer.parseInt(attribute);
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                            degrees = 180;
                        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                            degrees = 90;
                        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                            degrees = 270;
                        }
                    }
                } catch (Exception unused) {
                }
                if (degrees != 0) {
                    matrix.postRotate(degrees);
                }
            }
            // One pass applies both scale and rotation; a 90 or 270 degree rotation swaps the
            // output width and height, and filter true requests bilinear filtering.
            bitmap = Bitmap.createBitmap(decodeFileDescriptor, 0, 0, decodeFileDescriptor.getWidth(), decodeFileDescriptor.getHeight(), matrix, true);
        } catch (OutOfMemoryError e3) {
            e3.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Ten crown overlays, with ten matching small icons in smallHeadCrownIds.
     */
    public static int[] headCrownIds = {R.drawable.head_crown_1, R.drawable.head_crown_2, R.drawable.head_crown_3, R.drawable.head_crown_4, R.drawable.head_crown_5, R.drawable.head_crown_6, R.drawable.head_crown_7, R.drawable.head_crown_8, R.drawable.head_crown_9, R.drawable.head_crown_10};
    public static int[] smallHeadCrownIds = {R.drawable.small_head_crown_1, R.drawable.small_head_crown_2, R.drawable.small_head_crown_3, R.drawable.small_head_crown_4, R.drawable.small_head_crown_5, R.drawable.small_head_crown_6, R.drawable.small_head_crown_7, R.drawable.small_head_crown_8, R.drawable.small_head_crown_9, R.drawable.small_head_crown_10};
    public static int[] eyebrowItems = {R.drawable.head_eyebrow_1, R.drawable.head_eyebrow_2, R.drawable.head_eyebrow_3};
    public static int[] eyebrowIcons = {R.drawable.small_head_eyebrow_1, R.drawable.small_head_eyebrow_2, R.drawable.small_head_eyebrow_3};
    public static int[] hairBandItems = {R.drawable.head_hairband_1, R.drawable.head_hairband_2, R.drawable.head_hairband_3};

    /**
     * smallHeadIds, headHairIds, smallHeadHairIds and headRingIds hold fifteen entries each; the
     * necklace and neck arrays below hold fourteen each.
     */
    public static int[] smallHeadIds = {R.drawable.small_head_1, R.drawable.small_head_2, R.drawable.small_head_3, R.drawable.small_head_4, R.drawable.small_head_5, R.drawable.small_head_6, R.drawable.small_head_7, R.drawable.small_head_8, R.drawable.small_head_9, R.drawable.small_head_10, R.drawable.small_head_11, R.drawable.small_head_12, R.drawable.small_head_13, R.drawable.small_head_14, R.drawable.small_head_15};
    public static int[] headHairIds = {R.drawable.head_hair_1, R.drawable.head_hair_2, R.drawable.head_hair_3, R.drawable.head_hair_4, R.drawable.head_hair_5, R.drawable.head_hair_6, R.drawable.head_hair_7, R.drawable.head_hair_8, R.drawable.head_hair_9, R.drawable.head_hair_10, R.drawable.head_hair_11, R.drawable.head_hair_12, R.drawable.head_hair_13, R.drawable.head_hair_14, R.drawable.head_hair_15};
    public static int[] smallHeadHairIds = {R.drawable.small_head_hair_1, R.drawable.small_head_hair_2, R.drawable.small_head_hair_3, R.drawable.small_head_hair_4, R.drawable.small_head_hair_5, R.drawable.small_head_hair_6, R.drawable.small_head_hair_7, R.drawable.small_head_hair_8, R.drawable.small_head_hair_9, R.drawable.small_head_hair_10, R.drawable.small_head_hair_11, R.drawable.small_head_hair_12, R.drawable.small_head_hair_13, R.drawable.small_head_hair_14, R.drawable.small_head_hair_15};
    public static int[] headRingIds = {R.drawable.head_ring_1, R.drawable.head_ring_2, R.drawable.head_ring_3, R.drawable.head_ring_4, R.drawable.head_ring_5, R.drawable.head_ring_6, R.drawable.head_ring_7, R.drawable.head_ring_8, R.drawable.head_ring_9, R.drawable.head_ring_10, R.drawable.head_ring_11, R.drawable.head_ring_12, R.drawable.head_ring_13, R.drawable.head_ring_14, R.drawable.head_ring_15};
    public static int[] smallHeadNecklaceIds = {R.drawable.small_head_necklace_1, R.drawable.small_head_necklace_2, R.drawable.small_head_necklace_3, R.drawable.small_head_necklace_4, R.drawable.small_head_necklace_5, R.drawable.small_head_necklace_6, R.drawable.small_head_necklace_7, R.drawable.small_head_necklace_8, R.drawable.small_head_necklace_9, R.drawable.small_head_necklace_10, R.drawable.small_head_necklace_11, R.drawable.small_head_necklace_12, R.drawable.small_head_necklace_13, R.drawable.small_head_necklace_14};
    public static int[] headNeckIds = {R.drawable.head_neck_1, R.drawable.head_neck_2, R.drawable.head_neck_3, R.drawable.head_neck_4, R.drawable.head_neck_5, R.drawable.head_neck_6, R.drawable.head_neck_7, R.drawable.head_neck_8, R.drawable.head_neck_9, R.drawable.head_neck_10, R.drawable.head_neck_11, R.drawable.head_neck_12, R.drawable.head_neck_13, R.drawable.head_neck_14};

    public static int[] hairBandIcons = {R.drawable.small_head_hairband_1, R.drawable.small_head_hairband_2, R.drawable.small_head_hairband_3};
    /**
     * Built once at class load from the public Pictures directory and ending in a slash;
     * appFolderPath below is its parent folder.
     */
    public static String tempFilesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Eye Lens with Face Makeup/tempfiles/";

    /** Writes the bitmap as PNG to temp.png in the temp folder and returns the file's path. */
    public static String saveTempPng(Bitmap bitmap) {
        File folder = new File(tempFilesPath);
        // The mkdirs result is not checked; if the folder cannot be made, opening the stream fails
        // and is reported below.
        folder.mkdirs();
        // Fixed name, so each call overwrites the previous temp file and a returned path holds
        // that image only until the next save.
        File file = new File(folder, "temp.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Failures are only printed; the path is returned either way.
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
    public static String appFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Eye Lens with Face Makeup/";
    /**
     * A sibling folder of the app folder, not inside it.
     */
    public static String chooserPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/bichooser";


    /**
     * Resizes to fit inside an i by i2 box keeping the aspect ratio; images already inside the box
     * are enlarged to touch it. E.g. a 2000 by 1000 bitmap in a 1000 by 1000 box is wider than the
     * box, so width becomes 1000 and height 0.5 * 1000 = 500.
     */
    public static Bitmap scaleToFit(Bitmap bitmap, int i, int i2) {
        float f = (float) i;
        float f2 = (float) i2;
        float widthPerHeight = ((float) bitmap.getWidth()) / ((float) bitmap.getHeight());
        float heightPerWidth = ((float) bitmap.getHeight()) / ((float) bitmap.getWidth());
        // Wider than the box: fit the width, falling back to fitting the height if the scaled
        // height would overflow.
        if (((float) bitmap.getWidth()) > f) {
            float height2 = heightPerWidth * f;
            if (height2 > f2) {
                i = (int) (f2 * widthPerHeight);
                i2 = (int) f2;
            } else {
                i = (int) f;
                i2 = (int) height2;
            }
        } else if (((float) bitmap.getHeight()) > f2) {
            float width2 = f2 * widthPerHeight;
            if (width2 <= f) {
                i = (int) width2;
                i2 = (int) f2;
            } else {
                i = (int) f;
                i2 = (int) (heightPerWidth * f);
            }
        } else if (widthPerHeight <= 0.75f) {
            if (heightPerWidth > 1.5f) {
                i = (int) (f2 * widthPerHeight);
                i2 = (int) f2;
            } else {
                float height3 = heightPerWidth * f;
                if (height3 > f2) {
                    i = (int) (f2 * widthPerHeight);
                    i2 = (int) f2;
                } else {
                    i = (int) f;
                    i2 = (int) height3;
                }
            }
        } else if (heightPerWidth * f > f2) {
            i = (int) (f2 * widthPerHeight);
            i2 = (int) f2;
        } else {
            i = (int) f;
            i2 = (int) (heightPerWidth * f);
        }
        // filter false skips bilinear filtering; the int casts above truncate fractional sizes.
        return Bitmap.createScaledBitmap(bitmap, i, i2, false);
    }
}

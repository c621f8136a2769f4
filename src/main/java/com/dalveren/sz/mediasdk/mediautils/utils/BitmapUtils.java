/*
 * Decodes, downsamples, rotates, crops and re-encodes Android bitmaps read from file paths, and
 * builds the output file paths for the results. compressImage is the main pipeline.
 * buildOutputPath picks the destination. decodeSampledBitmap reads the bounds, picks a sample
 * size, decodes, and applies the EXIF rotation from readExifRotation. The result is then
 * compressed to disk, or the source is handed to a file copy when decoding fails. The other
 * decoders follow the same two-pass pattern: a bounds-only decode, calculateInSampleSize, a full
 * decode, an RGBA_F16 to ARGB_8888 conversion, then rotateBitmap. Several methods recycle a bitmap
 * they replaced, so only the returned bitmap should be used afterwards.
 */
package com.dalveren.sz.mediasdk.mediautils.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.DynamicSoManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    public static final String LOG_TAG = "e";

    public interface CompressCallback {
    }

    /**
     * Writes a copy of srcPath, downsampled to fit within size by size pixels, to the path built
     * from outDirPath and outputFileName, using the format's lower-cased name as the extension,
     * and returns that File. If decodeSampledBitmap yields null, the source goes to
     * MediaUtils.copyFile under its own extension instead, so the returned name may not end in the
     * compressFormat extension. The returned File names outPath whether or not anything was
     * written there, because a FileNotFoundException is only printed.
     */
    public static File compressImage(Context context, String srcPath, Bitmap.CompressFormat compressFormat
            , Bitmap.Config bmpConfig, int quality, float size, String outDirPath, String returnStr, String outputFileName) {
        String outPath = buildOutputPath(context, outDirPath, srcPath, compressFormat.name().toLowerCase(), null, outputFileName);
        long start = System.currentTimeMillis();
        MediaUtils.logInfo(LOG_TAG,"MediaCompressLog 压缩图片开始："+outPath);
        FileOutputStream out = null;
        // Only feeds the final log: 1 means the bitmap was re-encoded, and 0 means the fallback
        // ran or the encode did not complete.
        int flag = 0;
        try {
            MediaUtils.logDebug(LOG_TAG,"MediaCompressLog compressImage quality=" + quality);
            Bitmap newBmp = decodeSampledBitmap(srcPath, size, size, bmpConfig);
            if (newBmp == null) {
                MediaUtils.logInfo(LOG_TAG,"MediaCompressLog 压缩图片兜底策略");
                // The dot is stripped because buildOutputPath inserts its own before the
                // extension, so the fallback copy keeps the source's format in its name.
                String ext = MediaUtils.splitExtensionStr(srcPath)[1].replace(".","");
                String path = buildOutputPath(context, outDirPath, srcPath, ext, null, outputFileName);
                outPath = path;
                MediaUtils.copyFile(new File(srcPath),new File(path));
            } else {
                MediaUtils.logInfo(LOG_TAG,"MediaCompressLog 压缩图片兜底，newBmp.getWidth()=" + newBmp.getWidth() + " ,newBmp.getHeight()=" + newBmp.getHeight());
                out = new FileOutputStream(outPath);
                newBmp.compress(compressFormat, quality, out);
                // The bitmap is not returned, so its pixel memory is released right after encoding
                // rather than left for garbage collection.
                newBmp.recycle();
                flag = 1;
            }
            MediaUtils.logInfo(LOG_TAG,"MediaCompressLog 压缩图片结束："+outPath+" , flag:"+flag+",时间："+(System.currentTimeMillis() - start));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Runs even when compress throws at runtime, so the stream is always closed once
            // opened; errors from close are ignored.
            if (out != null)
                try {
                    out.close();
                } catch (Exception e) {
                }
        }
        return new File(outPath);
    }

    /**
     * Returns a power of two for BitmapFactory.Options.inSampleSize. Once either side exceeds the
     * request, it keeps doubling while either scaled side is still at least the requested size, so
     * both sides end up below the request. Example for 4000x3000 against 1440x1440: at 1 the width
     * 4000 is still too large, at 2 the width 2000 is still too large, at 4 the sides are 1000 and
     * 750, so the result is 4. If neither side exceeds the request, the result stays 1.
     */
    public static int calculateInSampleSize(int orgWidth, int orgHeight, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (orgHeight > reqHeight ||
                orgWidth > reqWidth) {
            // Calculate ratios of height and width to requested height and width
            while ((orgHeight / inSampleSize) >= reqHeight
                    || (orgWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Trims at most one column on the right and one row at the bottom so both dimensions are even;
     * for example 1081x1921 becomes 1080x1920. An already even bitmap is returned as the same
     * object, and the input is never recycled here.
     */
    public static Bitmap cropToEvenSize(Bitmap input) {
        int width = input.getWidth();
        int height = input.getHeight();
        int newWidth = width;
        int newHeight = height;
        if (width % 2 != 0) newWidth = width - 1;
        if (height % 2 != 0) newHeight = height - 1;
        Bitmap output = null;
        if (newWidth == width && newHeight == height) {
            output = input;
        } else {
            // 裁剪
            output = Bitmap.createBitmap(input, 0, 0, newWidth, newHeight, null, false);
        }
        return output;
    }


    /**
     * @param bitmap         原始图片
     * @param targetWidth    目标宽高比的宽
     * @param targetHeight   目标宽高比的高
     * @param isRecycled     是否需要回收原始图片
     * @return 裁剪后的图片，bitmap 为空时返回 null
     */
    public static Bitmap cropToAspectRatio(Bitmap bitmap, int targetWidth, int targetHeight, boolean isRecycled) {
        Bitmap targetBitmap = null;
        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            int wd, hd, x, y;
            // Centre-crops the largest region with the ratio targetWidth:targetHeight. Landscape
            // sources start from the full height. For 1920x1080 at 1:1 this gives wd=1080, x=420,
            // y=0. For a ratio wider than the source, such as 21:9, wd=2520 exceeds 1920, so the
            // width is pinned and hd becomes 822 with y=129. Integer division can leave the crop a
            // pixel off the exact ratio.
            if (bitmapWidth > bitmapHeight) {
                // 宽大于高
                // 最短边为新的当前高度：以高为基准
                hd = bitmapHeight;
                wd = hd * targetWidth / targetHeight;
                if (wd > bitmapWidth) {
                    wd = bitmapWidth;
                    hd = wd * targetHeight / targetWidth;
                }
                x = (bitmapWidth - wd) / 2;
                y = (bitmapHeight - hd) / 2;
            } else {
                // 高大于宽
                wd = bitmapWidth;
                // Portrait and square sources start from the full width. If the implied height
                // fits, the crop is centred vertically; otherwise the height is pinned and the
                // crop is centred horizontally. For 1080x1920 at 16:9, hd=607 and y=656.
                hd = wd * targetHeight / targetWidth;
                if (bitmapHeight > hd) {
                    x = 0;
                    y = (bitmapHeight - hd) / 2;
                } else {
                    hd = bitmapHeight;
                    wd = hd * targetWidth / targetHeight;
                    x = (bitmapWidth - wd) / 2;
                    y = 0;
                }
            }
            targetBitmap = Bitmap.createBitmap(bitmap, x, y, wd, hd, null, false);
            // createBitmap can hand back the source itself when the crop covers the whole bitmap
            // with no transform, so the source is recycled only when asked and only when a
            // distinct bitmap came back; otherwise the result would be destroyed with it.
            if (isRecycled
                    && !bitmap.equals(targetBitmap)
                    && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return targetBitmap;
    }

    /**
     * Decodes in two passes over the file, first the bounds and then the pixels subsampled so that
     * both sides fall below minSide when the image is larger. Because the request is square,
     * swapping the dimensions for 90 and 270 degree EXIF rotations leaves the sample size
     * unchanged. The EXIF rotation is applied last.
     */
    public static Bitmap decodeBitmapSquare(String path, int minSide) {
        int rotate = readExifRotation(path);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        BitmapFactory.decodeFile(path, opts);
        boolean neetRotate = (rotate == 90 || rotate == 270);
        int 框Width = neetRotate ? opts.outHeight : opts.outWidth;
        int 框Height = neetRotate ? opts.outWidth : opts.outHeight;
        opts.inSampleSize = calculateInSampleSize(框Width, 框Height, minSide, minSide);
        opts.inJustDecodeBounds = false;
        Bitmap outB = BitmapFactory.decodeFile(path, opts);
        /*
        如果解码得到的是 RGBA_F16 的图片，转换为 ARGB_8888
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            try {
                // outConfig is only filled in on API 26 and later, hence the version gate. F16
                // pixels take 8 bytes against 4 for ARGB_8888, so the decoded bitmap is copied to
                // ARGB_8888 and the wide one is recycled.
                if (opts.outConfig == Bitmap.Config.RGBA_F16) {
                    Bitmap config = outB;
                    outB = outB.copy(Bitmap.Config.ARGB_8888, true);
                    recycleBitmap(config);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // rotateBitmap recycles outB when it produces a new bitmap, so only the returned value is
        // usable.
        return rotate != 0 ? rotateBitmap(outB, rotate) : outB;
    }

    /**
     * Follows the same two-pass decode as decodeBitmapSquare, but the sample size is computed on
     * the stored, unrotated dimensions. For a 90 or 270 degree image, width and height therefore
     * bound the sides before rotation.
     */
    public static Bitmap decodeBitmapInBounds(String path, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inSampleSize = calculateInSampleSize(opts.outWidth, opts.outHeight, width, height);
        opts.inJustDecodeBounds = false;
        int rotate = readExifRotation(path);
        Bitmap outB = BitmapFactory.decodeFile(path, opts);
        /*
        如果解码得到的是 RGBA_F16 的图片，转换为 ARGB_8888
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            try {
                if (opts.outConfig == Bitmap.Config.RGBA_F16) {
                    Bitmap config = outB;
                    outB = outB.copy(Bitmap.Config.ARGB_8888, true);
                    recycleBitmap(config);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return rotate != 0 ? rotateBitmap(outB, rotate) : outB;
    }

    public static Bitmap decodeBitmapDefault(String path) {
        int 手机性能 = CpuUtils.getPerformanceLevel(DynamicSoManager.appContext);
        // Picks a square decode bound from the performance level: 2048 when the level is 450 or
        // more, 1440 otherwise.
        int 解码缩放指数 = 手机性能 >= 450 ? 2048 : 1440;
        Bitmap bmp = decodeBitmapInBounds(path, 解码缩放指数, 解码缩放指数);
        return bmp;
    }

    /**
     * @param context        用于查询 content uri 的文件名
     * @param outDirPath     要输出的文件夹路径 不能为空，不存在时会自动创建
     * @param inPutFilePath  需要切图的原图片路径
     * @param outputFileExc  输出图片的格式 例如："jpg"
     * @param fileNamePrefix 输出文件名前缀 可以为空
     * @param outputFileName 可以为空  为空的时候使用原图片的文件名
     * @return 输出文件路径
     */
    public static String buildOutputPath(Context context, String outDirPath, String inPutFilePath
            , String outputFileExc, String fileNamePrefix, String outputFileName) {

        File outDir = new File(outDirPath);
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        String dirPath = outDir.getAbsolutePath();
        if (TextUtils.isEmpty(fileNamePrefix)) {
            fileNamePrefix = "";
        }
        String outputFileNamelNew = "";
        if (TextUtils.isEmpty(outputFileName)) {
            StringBuilder result = new StringBuilder(fileNamePrefix);
            Uri uri = inPutFilePath.startsWith("content://") ? Uri.parse(inPutFilePath) : Uri.fromFile(new File(inPutFilePath));
            String displayName = null;
            if (uri.getScheme().equals("content")) {
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                try {
                    // Takes the display-name column of the first row. A failed query, an empty
                    // cursor or a missing column leaves displayName null, and the code falls
                    // through to the URI path.
                    if (cursor != null && cursor.moveToFirst()) {
                        displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            // Otherwise the last path segment is used, so dir/photo.jpg gives photo.jpg.
            if (displayName == null) {
                displayName = uri.getPath();
                int cut = displayName.lastIndexOf(File.separator);
                if (cut != -1) {
                    displayName = displayName.substring(cut + 1);
                }
            }
            // The extension is dropped and the prefix kept, so prefix s_ and photo.jpg give
            // s_photo. When outputFileName is set, both the prefix and the source name are
            // ignored.
            String nameNoExetension = MediaUtils.splitExtensionStr(displayName)[0];
            result.append(nameNoExetension);
            outputFileNamelNew = result.toString();
        } else {
            outputFileNamelNew = outputFileName;
        }

        //最终的输出路径
        StringBuilder builder = new StringBuilder();
        // Builds absoluteDir/name.ext. Existing files are not consulted, so repeated calls for the
        // same source and arguments return the same path.
        builder.append(dirPath).append(File.separator).append(outputFileNamelNew).append(".").append(outputFileExc);
        String outputPath = builder.toString();
        return outputPath;
    }

    /**
     * Renders the view into a new ARGB_8888 bitmap of its current size. The view must already be
     * laid out, because createBitmap throws for a width or height of zero.
     */
    public static Bitmap generateBitmapFromView(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        MediaUtils.logInfo(LOG_TAG, " generateBitmapFromView " + "width = " + w + " height = " + h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);//创建一个画板，上面的一切底层数据，都会画到这个bitmap上
        canvas.drawColor(view.getContext().getResources().getColor(R.color.transparent));//先铺一层透明底色
        canvas.translate(-view.getScrollX(), -view.getScrollY());//移动一下,防止一些只显示部分的控件，截出来的图不全
        view.draw(canvas);//底层数据全部画到canvas上
        return bitmap;
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees: 0, 90, 180 or 270. Mirrored
     * orientations, a missing tag and an IOException all give 0, meaning no rotation.
     */
    public static int readExifRotation(String path) {
        int rotation = 0;
        try {
            //获取图片的exif信息 便于后续处理图片旋转
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90: //顺时针
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    /**
     * Decodes imagePath to fit within maxWidth by maxHeight as seen upright, then rotates it
     * upright. The size comes from a bounds-only decode, falling back to the EXIF tags and then to
     * a full decode. Returns null when no size or no pixels can be obtained, including after an
     * OutOfMemoryError while decoding.
     */
    public static Bitmap decodeSampledBitmap(String imagePath, float maxWidth, float maxHeight, Bitmap.Config bmpConfig) {
        Bitmap scaledBitmap = null;
        int orgWidth = 0, orgHeight = 0;
        int orientation = 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
        // you try the use the bitmap here, you will get null.
        scaledBitmap = BitmapFactory.decodeFile(imagePath, options);
        orgWidth = options.outWidth;
        orgHeight = options.outHeight;

        // BitmapFactory reports -1 for a size it cannot read. The EXIF width and length tags are
        // tried next, each defaulting to 1 when absent.
        if (orgWidth == -1 || orgHeight == -1) {
            //无法解码图片 fallback
            try {
                //从图片的exif信息中获取宽高
                ExifInterface exifInterface = new ExifInterface(imagePath);
                orgHeight = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 1);
                orgWidth = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 1);
            } catch (IOException e) {
                MediaUtils.logError(LOG_TAG, "ExifInterface error", null);
                e.printStackTrace();
            }
        }
        // Last resort: a full decode just to learn the size; if that also fails, null is returned.
        if (orgWidth <= 0 || orgHeight <= 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            if (bitmap == null) {
                return null;
            }
            orgWidth = bitmap.getWidth();
            orgHeight = bitmap.getHeight();
        }
        if (orientation == 0) {
            orientation = readExifRotation(imagePath);
        }
        // For 90 and 270 degree rotations the sides are swapped, so the fit below is computed on
        // the upright image that the final rotation produces.
        boolean needRotate = orientation == 90 || orientation == 270;
        if (needRotate) {
            int temp = orgWidth;
            orgWidth = orgHeight;
            orgHeight = temp;
        }
        float imgRatio = (float) orgWidth / (float) orgHeight;
        float maxRatio = maxWidth / maxHeight;

        int destinationWidth = orgWidth;
        int destinationHeight = orgHeight;

        // Fits inside the box while keeping the aspect ratio, and the side that reaches the box
        // first sets the scale. An upright 3000x4000 into 1440x1440 has imgRatio 0.75, below 1, so
        // the destination is 1080x1440. Images already inside the box keep their own size.
        if (orgHeight > maxHeight || orgWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                destinationWidth = (int) (maxHeight * imgRatio);
                destinationHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                destinationHeight = (int) (maxWidth / imgRatio);
                destinationWidth = (int) maxWidth;
            } else {
                destinationHeight = (int) maxHeight;
                destinationWidth = (int) maxWidth;
            }
        }

        options.inSampleSize = 1;
        if (orgHeight > destinationHeight || orgWidth > destinationWidth) {
            // Takes the smaller of the two rounded ratios, which is the less aggressive reduction.
            // In the example, 4000/1440 and 3000/1080 both round to 3.
            options.inSampleSize = Math.round((float) orgHeight / (float) destinationHeight);
            int sampleSizeW = Math.round((float) orgWidth / (float) destinationWidth);

            if (options.inSampleSize > sampleSizeW) {
                options.inSampleSize = sampleSizeW;
            }
        }

        float totalPixels = orgWidth * orgHeight;

        float totalReqPixelsCap = destinationWidth * destinationHeight * 2;

        // Raises the sample size one step at a time until the decoded pixel count is at most twice
        // the destination area. In the example, 12,000,000/9 = 1,333,333 is below 3,110,400, so
        // the sample size stays 3.
        while (totalPixels / (options.inSampleSize * options.inSampleSize) > totalReqPixelsCap) {
            options.inSampleSize++;
        }

        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inPreferredConfig = bmpConfig;
        // Passes a 16 KB scratch buffer for the decoder to use while reading the file.
        options.inTempStorage = new byte[16 * 1024];

        // load the bitmap from its path
        try {
            scaledBitmap = BitmapFactory.decodeFile(imagePath, options);

            // decodeFile 失败时再用 decodeStream 解码一次
            if (scaledBitmap == null) {
                try {
                    InputStream inputStream = new FileInputStream(imagePath);
                    try {
                        scaledBitmap = BitmapFactory.decodeStream(inputStream, null, options);
                    } finally {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        // scaledBitmap still holds the null from the bounds pass if decoding threw, so every
        // decoding failure ends as null here.
        if (orgHeight > 0 && orgWidth > 0 && scaledBitmap != null) {
            if (orientation > 0) {
                //图片可以获取到exif信息，对原图作旋转
                Matrix matrix = new Matrix();
                matrix.postRotate(orientation);//正数：顺时针旋转, 参数为旋转度数
                try {
                    // Rotates with filtering. On OutOfMemoryError the unrotated bitmap is kept and
                    // returned instead of null.
                    Bitmap rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(),scaledBitmap.getHeight(), matrix, true);
                    recycleBitmap(scaledBitmap);
                    scaledBitmap = rotatedBitmap;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        } else {
            scaledBitmap = null;
        }
        return scaledBitmap;
    }


    /**
     * Scales to 40x40 without filtering, then reports true when every sampled pixel's red, green
     * and blue are each within 2 of the first pixel's. Alpha is ignored, and detail between
     * sampled pixels is not seen. Null or recycled input gives false.
     */
    public static boolean isSolidColorBitmap(Bitmap bitmap) {
        final int DIMENS = 40;
        final String TAG = "GenerateCover";

        if (bitmap == null || bitmap.isRecycled()) {
            MediaUtils.logDebug(TAG, "isSolidColorBitmap: " + (bitmap == null ? "bitmap is null" : " bitmap is recycled"));
            return false;
        }


        Bitmap mBitmap = Bitmap.createScaledBitmap(bitmap, DIMENS, DIMENS, false);

        if (mBitmap == null) {
            MediaUtils.logDebug(TAG, "isSolidColorBitmap: fail to create bitmap");
            return false;
        }

        int thumbnailWidth = mBitmap.getWidth();
        int thumbnailHeight = mBitmap.getHeight();
        int pixelCount = thumbnailWidth * thumbnailHeight;

        int[] pixels = new int[pixelCount];

        MediaUtils.logDebug(TAG, "isSolidColorBitmap: " +
                "ready to judge: " +
                "thumbnailWidth = " + thumbnailWidth +
                " thumbnailHeight = " + thumbnailHeight +
                " pixels count = " + pixelCount);

        if (pixels.length <= 0) {
            return false;
        }
        mBitmap.getPixels(pixels, 0, thumbnailWidth, 0, 0, thumbnailWidth, thumbnailHeight);

        // 获取第一个点的颜色
        int firstPixel = pixels[0];
        int firstRed = Color.red(firstPixel);
        int firstGreen = Color.green(firstPixel);
        int firstBlue = Color.blue(firstPixel);
        for (int i = 1; i < pixelCount; i++) {
            // 获取当前点的颜色并和第一个点的颜色作比较
            int currentRed = Color.red(pixels[i]);
            int currentGreen = Color.green(pixels[i]);
            int currentBlue = Color.blue(pixels[i]);
            boolean current = Math.abs(currentRed - firstRed) <= 2
                    && Math.abs(currentGreen - firstGreen) <= 2
                    && Math.abs(currentBlue - firstBlue) <= 2;
            // 只要有一个点不同则认为不是纯色图
            if (!current) {
                mBitmap.recycle();
                MediaUtils.logDebug(TAG, "isSolidColorBitmap = false, " +
                        "firstPixelRed = " + firstRed +
                        " firstPixelGreen = " + firstGreen +
                        " firstPixelBlue = " + firstBlue +
                        " currentRed = " + currentRed +
                        " currentGreen = " + currentGreen +
                        " currentBlue = " + currentBlue +
                        " i = " + i);
                return false;
            }
        }
        mBitmap.recycle();
        MediaUtils.logDebug(TAG, "isSolidColorBitmap = true");
        return true;
    }

    /**
     * 回收图片资源
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Rotates clockwise by rotation degrees around the centre, with filtering. Each side is first
     * rounded down to an even value by clearing the low bit, so 1081 becomes 1080 and an odd edge
     * row or column is dropped. The source is recycled only when a new bitmap was produced. On
     * OutOfMemoryError the source itself is returned unrotated.
     */
    public static Bitmap rotateBitmap(Bitmap source, int rotation) {
        Matrix m = new Matrix();
        //相对于原图中心旋转一个角度，时钟方向，度数
        m.postRotate(rotation);
        Bitmap reBmp = null;
        try {
            int width = source.getWidth() & 0xfffe;
            int height = source.getHeight() & 0xfffe;

            reBmp = Bitmap.createBitmap(source, 0, 0, width, height, m, true);
        } catch (OutOfMemoryError e) {
        }
        if (reBmp == null) {
            reBmp = source;
        }
        if (source != reBmp) {
            source.recycle();
        }

        return reBmp;
    }
}

/*
 * Compresses one image file to a JPEG at a target path. The constructor reads only the pixel
 * bounds, and the EXIF data for JPEG paths. compress() calls computeSize, which rounds the stored
 * dimensions up to even numbers and may overwrite SHORT_SIDE and mLeastCompressSize by aspect
 * ratio. compress() then decodes with that sample size, rescales the short side to SHORT_SIDE,
 * applies the EXIF rotation and lowers JPEG quality until the output fits within
 * mLeastCompressSize KB.
 */
package com.calrifen.travel.utils.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import com.calrifen.travel.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

class Engine {
    private final String TAG = "Engine";

    private float SHORT_SIDE = 1800;
    private int mLeastCompressSize;

    private ExifInterface srcExif;
    private int srcWidth;
    private int srcHeight;
    private String srcImg;
    private File tagImg;

    /**
     * leastCompressSize is in kilobytes. Reading EXIF may throw IOException before any decoding
     * happens.
     */
    Engine(String srcImg, File tagImg, int leastCompressSize) throws IOException {
        this.mLeastCompressSize = leastCompressSize;
        if (Checker.isJPG(srcImg)) {
            this.srcExif = new ExifInterface(srcImg);
        }
        this.tagImg = tagImg;
        this.srcImg = srcImg;
        //只解码出outWidth, outHeight并不解码出pix
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With bounds-only decoding, decodeFile allocates no pixels and only fills outWidth and
        // outHeight. If the file cannot be decoded, both are left at -1.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(srcImg, options);
        this.srcWidth = options.outWidth;
        this.srcHeight = options.outHeight;

        LogUtils.show(TAG, "image path : " + srcImg);
        LogUtils.show(TAG, "image size : " + getReadableFileSize(new File(srcImg).length()));
        LogUtils.show(TAG, "srcWidth   : " + srcWidth);
        LogUtils.show(TAG, "srcHeight  : " + srcHeight);
    }

    /**
     * 计算缩放比例
     */
    private ComputeSize computeSize() {
        // Odd sizes are bumped by one, so 1081 becomes 1082.
        srcWidth = srcWidth % 2 == 1 ? srcWidth + 1 : srcWidth;
        srcHeight = srcHeight % 2 == 1 ? srcHeight + 1 : srcHeight;
        // 宽高中的最大值,最小值
        int longSide = Math.max(srcWidth, srcHeight);
        float shortSide = Math.min(srcWidth, srcHeight);
        // 长宽比
        float scale = longSide / shortSide;
        // 比例大于3小于5的情况下
        if (scale >= 3 && scale < 5) {
            // 需要压缩的大小控制在4M 即4096kb
            mLeastCompressSize = 4096;
            SHORT_SIDE = 1000;
        } else if (scale >= 5 && scale < 10) {  // 比例范围大于5小于10的情况下
            mLeastCompressSize = 4096;
            SHORT_SIDE = 800;
        } else if (scale >= 10) {  // 比例大于10
            mLeastCompressSize = 4096;
            SHORT_SIDE = 600;
        }
        LogUtils.show(TAG, "SHORT_SIDE : " + SHORT_SIDE);
        LogUtils.show(TAG, "leastCompressSize  : " + getReadableFileSize(mLeastCompressSize * 1024));
        LogUtils.show(TAG, "scale : " + scale);

        int inSampleSize;
        // 最短边介于SHORT_SIDE与其两倍之间时按文件大小计算，否则按边长计算
        if (shortSide > SHORT_SIDE && shortSide < SHORT_SIDE * 2) {
            inSampleSize = (int) (new File(srcImg).length() / 1024f / mLeastCompressSize);
            LogUtils.show(TAG, "inSampleSize for size");
        } else {
            inSampleSize = (int) (shortSide / SHORT_SIDE);
            LogUtils.show(TAG, "inSampleSize for side");
        }
        LogUtils.show(TAG, "inSampleSize : " + inSampleSize);

        return new ComputeSize(inSampleSize, 100);
    }

    /**
     * 旋转压缩后的bitmap
     */
    private Bitmap rotatingImage(Bitmap bm) {
        // Non-JPEG sources carry no EXIF, so they are returned unrotated.
        if (srcExif == null) return bm;

        Matrix matrix = new Matrix();
        int angle = 0;
        int orientation = srcExif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);

        // Only the three rotation tags change the angle; the other orientation values leave it at
        // 0.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                angle = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                angle = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                angle = 270;
                break;
        }

        matrix.postRotate(angle);
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }

    /**
     * 执行压缩
     */
    String compress() throws IOException {
        /** 计算压缩率 */
        ComputeSize size = computeSize();
        /** 对原图片进行压缩 */
        BitmapFactory.Options option = new BitmapFactory.Options();
        // 设置压缩率，对原图片进行压缩
        option.inSampleSize = size.getInSampleSize();
        option.inPreferredConfig = Bitmap.Config.ARGB_4444;//默认颜色空间格式为ARGB_8888
        Bitmap tagBitmap = null;
        int tagWidth = srcWidth, tagHeight = srcHeight;
        // 最短边小于SHORT_SIDE
        if (Math.min(srcWidth, srcHeight) < SHORT_SIDE) {
            tagBitmap = BitmapFactory.decodeFile(srcImg, option);
            LogUtils.show(TAG, "decodeFile... ");
        } else {
            // 根据原始图片的长宽比例缩放到指定SHORT_SIDE
            int targetShortSide = (int) SHORT_SIDE;
            // For a 4000×3000 source and a short side of 1800, the target is 1800 / 3000 × 4000 =
            // 2400 wide by 1800 high.
            if (srcWidth > srcHeight) {
                tagWidth = (int) (targetShortSide / (float) srcHeight * srcWidth);
                tagHeight = targetShortSide;
            } else {
                tagWidth = targetShortSide;
                tagHeight = (int) (targetShortSide / (float) srcWidth * srcHeight);
            }
            // 采样率为X，最终图片的像素为1/X * 1/X
            if (tagWidth != srcWidth && tagHeight != srcHeight) {
                Bitmap subTagBitmap = BitmapFactory.decodeFile(srcImg, option);
                tagBitmap = Bitmap.createScaledBitmap(subTagBitmap, tagWidth, tagHeight, true);
                subTagBitmap.recycle();
                LogUtils.show(TAG, "difference size... ");
            } else {
                tagBitmap = BitmapFactory.decodeFile(srcImg, option);
                LogUtils.show(TAG, "same size... ");
            }
            LogUtils.show(TAG, "createScaledBitmap... ");
        }
        LogUtils.show(TAG, "compress width : " + tagWidth);
        LogUtils.show(TAG, "compress height : " + tagHeight);
        Bitmap result = rotatingImage(tagBitmap);

        /** 开始对压缩后的图片进一步压缩处理 */
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // 逐步降低质量，直到大小不超过mLeastCompressSize
        int quality = size.getQuality();
        // The loop runs at least once and lowers quality by one per pass. It compares whole
        // kilobytes, so 4096.9 KB still counts as 4096. If quality reaches -1, Bitmap.compress
        // throws IllegalArgumentException.
        do {
            stream.reset();
            LogUtils.show(TAG, "do quality : " + quality);
            result.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            quality -= 1;
            LogUtils.show(TAG, "stream size        : " + getReadableFileSize(stream.toByteArray().length));
        } while (stream.toByteArray().length / 1024 > mLeastCompressSize);

        result.recycle();

        FileOutputStream fos = new FileOutputStream(tagImg);
        // The finally block closes the file even if the write fails.
        try {
            fos.write(stream.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
        stream.close();

        return tagImg.getPath();
    }

    private String getReadableFileSize(long len) {
        if (len <= 0) {
            return "0";
        }
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // i is the 1024-power bucket: 1536 bytes gives i = 1 and "1.5 KB". Zero or negative
        // lengths return "0".
        int i = (int) (Math.log10(len) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(len / Math.pow(1024, i)) + " " + units[i];
    }
}

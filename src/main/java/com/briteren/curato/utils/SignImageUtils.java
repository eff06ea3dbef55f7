/*
 * Stamps a photo with icons and text lines, saves the result through
 * FileStorageUtils.saveSignature and returns the saved file's path. Each overlay and text helper
 * returns a new bitmap rather than drawing in place, so callers chain them by reassigning the
 * result. Offsets and text sizes named in dp go through dpToPx before use, and each is measured
 * from an edge or the centre of the base image.
 */
package com.briteren.curato.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.briteren.curato.R;

/**
 * 操作图片，画上签名信息
 */
public class SignImageUtils {

    /**
     * @param bitmapPath 底图地址
     * @param content1   数据1
     * @param content2   数据2
     * @param content3   数据3
     * @param content4   数据4
     * @return 签名图的地址
     */
    public static String composeSignImage(Context context, String bitmapPath, String content1, String content2, String content3, String content4) {

        //加载签名数据
        //向右偏移
        int linePadding0 = (int) AppUtils2.getDimension(R.dimen.padding0);
        int linePadding1 = (int) AppUtils2.getDimension(R.dimen.padding1);
        int linePadding2 = (int) AppUtils2.getDimension(R.dimen.padding2);
        //字体大小
        int textSize = (int) AppUtils2.getDimension(R.dimen.h2);
        //图片大小
        int iconSize2 = (int) (AppUtils2.getDimension(R.dimen.x45) / 2f);
        // Icons are half of dimen x45 and the logo two thirds of x108. Each is scaled to a square
        // whatever its aspect ratio.
        int logoSize = (int) (AppUtils2.getDimension(R.dimen.x108) / 1.5f);

        //底图
        Bitmap myBitmap = BitmapFactory.decodeFile(bitmapPath);
        // decodeFile returns null for a path it cannot decode, which makes this copy throw. The
        // copy is a mutable ARGB_8888 bitmap.
        Bitmap bitmap = myBitmap.copy(Bitmap.Config.ARGB_8888, true);
        //图标
        Bitmap bmDate = BitmapFactory.decodeResource(AppUtils2.getResources(), R.mipmap.n_sign_wm_date_icon);
        bmDate = scaleBitmapToSize(bmDate, iconSize2, iconSize2);
        Bitmap bmLogo = BitmapFactory.decodeResource(AppUtils2.getResources(), R.mipmap.n_sign_logo_icon);
        bmLogo = scaleBitmapToSize(bmLogo, logoSize, logoSize);
        Bitmap bmPerson = BitmapFactory.decodeResource(AppUtils2.getResources(), R.mipmap.n_sign_person_icon);
        bmPerson = scaleBitmapToSize(bmPerson, iconSize2, iconSize2);
        Bitmap bmLocation = BitmapFactory.decodeResource(AppUtils2.getResources(), R.mipmap.n_sign_location_icon);
        bmLocation = scaleBitmapToSize(bmLocation, iconSize2, iconSize2);

        //设置图片
        bitmap = overlayAtOffset(context, bitmap, bmDate, linePadding1, linePadding1);
        bitmap = overlayBottomLeft(context, bitmap, bmLogo, linePadding1, linePadding1);

        // The person and location icons share one column, 3*padding2 + 2*padding1 from the left,
        // with the person icon higher. With sample values padding0 = 4, padding1 = 10 and padding2
        // = 20, the column is at x = 80 and the icon bottoms sit 46 and 20 above the bottom edge.
        bitmap = overlayBottomLeft(context, bitmap, bmPerson, linePadding2 * 3 + linePadding1 * 2, linePadding2 * 2 + linePadding1 - linePadding0);
        bitmap = overlayBottomLeft(context, bitmap, bmLocation, linePadding2 * 3 + linePadding1 * 2, linePadding2);
        //设置文字
        bitmap = drawTextTopLeft(context, bitmap, content1, textSize, Color.WHITE, linePadding1 + linePadding1 + linePadding1, linePadding1);
        bitmap = drawTextTopLeft(context, bitmap, content2, textSize, Color.WHITE, linePadding1, linePadding1 + linePadding1 + linePadding1);


        //向右偏移
        int bottomRightOffsetX = linePadding2 * 4 + linePadding1 * 3;
        // The text column starts padding2 + padding1 to the right of the icon column: 110 against
        // 80 with the sample values.
        int bottomRightFootHeight = linePadding2 * 2;
        // The baselines of content3 and content4 are measured up from the bottom: 2*padding2 +
        // padding0 (44) and padding2 + padding1 - padding0 (26) with the sample values.
        bitmap = drawTextBottomLeft(context, bitmap, content3, textSize, Color.WHITE, bottomRightOffsetX, bottomRightFootHeight + linePadding0);
        bitmap = drawTextBottomLeft(context, bitmap, content4, textSize, Color.WHITE, bottomRightOffsetX, linePadding2 + linePadding1 - linePadding0);

        // Only the final composed bitmap is saved, and the saved file's path is the result.
        return FileStorageUtils.saveSignature(bitmap).getAbsolutePath();

    }

    public static String composeDetailImage(Context context, String bitmapPath, String content1, String content2, String content3, String content4) {


        // The same decoding and mutable copy as in composeSignImage.
        Bitmap myBitmap = BitmapFactory.decodeFile(bitmapPath);
        Bitmap bitmap = myBitmap.copy(Bitmap.Config.ARGB_8888, true);

        int textSize = (int) AppUtils2.getDimension(R.dimen.h1);
        // The title text size is 1.3 times dimen h1.
        int textSize2 = (int) (textSize * 1.3f);
        int padding2 = (int) AppUtils2.getDimension(R.dimen.padding2);
        int padding1 = (int) AppUtils2.getDimension(R.dimen.padding1);

        // Measures content1 at both sizes, using the same dpToPx conversion as the draw helpers,
        // so the heights match what is drawn; they serve as line heights. content1 must not be
        // null.
        Rect boundsRect = new Rect();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(dpToPx(context, textSize));
        paint.getTextBounds(content1, 0, content1.length(), boundsRect);
        int textHeight1 = boundsRect.height();
        paint.setTextSize(dpToPx(context, textSize2));
        paint.getTextBounds(content1, 0, content1.length(), boundsRect);
        int textHeight2 = boundsRect.height();

        //设置图片
        Bitmap logo = BitmapFactory.decodeResource(AppUtils2.getResources(), R.mipmap.details_logo);
        // The logo goes below both text rows, at 3*padding1 plus both heights. For example,
        // padding1 = 10 with heights 23 and 30 gives a top offset of 83 before dpToPx.
        bitmap = overlayAtOffset(context, bitmap, logo, padding2, padding1 * 3 + textHeight1 + textHeight2);

        //设置文字
        bitmap = drawTextTopLeft(context, bitmap, content1, textSize2, Color.WHITE, padding2, padding1);
        bitmap = drawTextTopLeft(context, bitmap, content2, textSize, Color.WHITE, padding2, padding1 + padding1 + textHeight2);
        //添加@
        bitmap = drawTextBottomRight(context, bitmap, "@" + content3, textSize, Color.WHITE, padding2, padding1 + padding1 + textHeight1);
        bitmap = drawTextBottomRight(context, bitmap, content4, textSize, Color.WHITE, padding2, padding1);


        return FileStorageUtils.saveSignature(bitmap).getAbsolutePath();

    }


    /**
     * Both offsets are converted with dpToPx and used as the overlay's top-left corner.
     */
    public static Bitmap overlayAtOffset(Context context, Bitmap bitmap, Bitmap overlap, int dpWidth, int dpHeight) {
        return drawOverlay(bitmap, overlap, dpToPx(context, dpWidth), dpToPx(context, dpHeight));
    }

    /**
     * Draws onto a fresh ARGB_8888 canvas the size of the base, so the overlay is clipped to the
     * base bounds and neither input bitmap changes. A null base returns null.
     */
    private static Bitmap drawOverlay(Bitmap bitmap, Bitmap overlap, int left, int top) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Bitmap newbit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newbit);

        cv.drawBitmap(bitmap, 0, 0, null);
        cv.drawBitmap(overlap, left, top, null);
        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();
        return newbit;
    }


    /**
     * The offsets are margins from the right and bottom edges. For example, a 1000x800 base and a
     * 100x50 overlay with both margins 20 px after conversion give left = 880 and top = 730.
     */
    public static Bitmap overlayBottomRight(Context context, Bitmap bitmap, Bitmap overlap, int offsetLeftDp, int offsetTopDp) {
        int left = bitmap.getWidth() - overlap.getWidth() - dpToPx(context, offsetLeftDp);
        int top = bitmap.getHeight() - overlap.getHeight() - dpToPx(context, offsetTopDp);

        return drawOverlay(bitmap, overlap, left, top);
    }

    /**
     * Uses the right-edge margin as in overlayBottomRight, with the top margin measured from the
     * top edge.
     */
    public static Bitmap overlayTopRight(Context context, Bitmap bitmap, Bitmap overlap, int offsetLeftDp, int offsetTopDp) {
        int left = bitmap.getWidth() - overlap.getWidth() - dpToPx(context, offsetLeftDp);
        int top = dpToPx(context, offsetTopDp);

        return drawOverlay(bitmap, overlap, left, top);

    }

    /**
     * The left margin is measured from the left edge, while offsetTopDp serves as a margin from
     * the bottom edge.
     */
    public static Bitmap overlayBottomLeft(Context context, Bitmap bitmap, Bitmap overlap, int offsetLeftDp, int offsetTopDp) {

        int left = dpToPx(context, offsetLeftDp);
        int top = bitmap.getHeight() - overlap.getHeight() - dpToPx(context, offsetTopDp);

        return drawOverlay(bitmap, overlap, left, top);

    }

    /**
     * Integer division centres the overlay; when the size difference is odd, the extra pixel falls
     * on the right or bottom side.
     */
    public static Bitmap overlayCenter(Bitmap bitmap, Bitmap overlap) {

        int left = (bitmap.getWidth() - overlap.getWidth()) / 2;
        int top = (bitmap.getHeight() - overlap.getHeight()) / 2;

        return drawOverlay(bitmap, overlap, left, top);
    }


    /**
     * drawText places the baseline, so the measured text height is added to the top offset to keep
     * the glyphs below it.
     */
    public static Bitmap drawTextTopLeft(Context context, Bitmap bitmap, String text, int textSizeDp, int color, int offsetLeftDp, int offsetTopDp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dpToPx(context, textSizeDp));

        Rect boundsRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), boundsRect);

        int x = dpToPx(context, offsetLeftDp);
        int y = dpToPx(context, offsetTopDp);

        return drawTextAt(context, bitmap, text, paint, boundsRect, x, y + boundsRect.height());
    }


    /**
     * Right-aligns the text by its measured bounds width. The bottom offset is the baseline's
     * distance from the bottom edge, so descenders extend below it.
     */
    public static Bitmap drawTextBottomRight(Context context, Bitmap bitmap, String text, int textSizeDp, int color, int offsetLeftDp, int offsetBottomDp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dpToPx(context, textSizeDp));

        Rect boundsRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), boundsRect);

        int x = bitmap.getWidth() - boundsRect.width() - dpToPx(context, offsetLeftDp);
        int y = bitmap.getHeight() - dpToPx(context, offsetBottomDp);

        return drawTextAt(context, bitmap, text, paint, boundsRect, x, y);
    }


    /**
     * Right-aligns the text as in drawTextBottomRight, and turns the top offset into a baseline by
     * adding the text height.
     */
    public static Bitmap drawTextTopRight(Context context, Bitmap bitmap, String text, int textSizeDp, int color, int offsetLeftDp, int offsetTopDp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dpToPx(context, textSizeDp));

        Rect boundsRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), boundsRect);

        int x = bitmap.getWidth() - boundsRect.width() - dpToPx(context, offsetLeftDp);
        int y = dpToPx(context, offsetTopDp) + boundsRect.height();

        return drawTextAt(context, bitmap, text, paint, boundsRect, x, y);
    }


    /**
     * Puts the left edge at the converted left offset and the baseline offsetBottomDp above the
     * bottom edge.
     */
    public static Bitmap drawTextBottomLeft(Context context, Bitmap bitmap, String text, int textSizeDp, int color, int offsetLeftDp, int offsetBottomDp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dpToPx(context, textSizeDp));

        Rect boundsRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), boundsRect);

        int x = dpToPx(context, offsetLeftDp);
        int y = bitmap.getHeight() - dpToPx(context, offsetBottomDp);


        return drawTextAt(context, bitmap, text, paint, boundsRect, x, y);
    }


    /**
     * Centres the bounds box. For example, a 1000x800 base with text measuring 300x40 gives x =
     * 350 and a baseline at y = 420.
     */
    public static Bitmap drawTextCenter(Context context, Bitmap bitmap, String text, int textSizeDp, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dpToPx(context, textSizeDp));

        Rect boundsRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), boundsRect);

        int x = (bitmap.getWidth() - boundsRect.width()) / 2;
        int y = (bitmap.getHeight() + boundsRect.height()) / 2;

        return drawTextAt(context, bitmap, text, paint, boundsRect, x, y);
    }

    /**
     * Copies the bitmap before drawing, falling back to ARGB_8888 when its config is null, so the
     * caller's bitmap stays unchanged and the copy is returned.
     */
    private static Bitmap drawTextAt(Context context, Bitmap bitmap, String text, Paint paint, Rect boundsRect, int x, int y) {
        Bitmap.Config bitmapConfig = bitmap.getConfig();

        paint.setDither(true);
        paint.setFilterBitmap(true);

        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);

        canvas.drawText(text, x, y, paint);

        return bitmap;
    }


    /**
     * Returns origin unchanged when either target size is 0, a check made before the null test.
     * For example, scaling 200x100 to 50x50 gives factors 0.25 and 0.5, applied with filtering.
     */
    public static Bitmap scaleBitmap(Bitmap origin, double newWidth, double newHeight) {

        if (newWidth == 0 || newHeight == 0) return origin;

        if (origin == null) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = (float) (newWidth / width);
        float scaleHeight = (float) (newHeight / height);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

    /**
     * Scales the same way but without the zero or null guards, so origin must not be null.
     */
    public static Bitmap scaleBitmapToSize(Bitmap origin, float newWidth, float newHeight) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }


    /**
     * Truncates dp to an int (12.7 becomes 12) and returns AppUtils2.px2dp of it. Every offset and
     * text size in this class passes through here.
     */
    public static int dpToPx(Context context, float dp) {
        return AppUtils2.px2dp((int) dp);
    }


}

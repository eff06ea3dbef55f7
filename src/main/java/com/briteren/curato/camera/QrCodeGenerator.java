/*
 * Turns a text string into a QR code bitmap. ZXing's MultiFormatWriter encodes the text into a
 * BitMatrix, and each set module is copied as an opaque black pixel into an ARGB_8888 bitmap. The
 * one-argument overload asks for an 800-pixel square.
 */
package com.briteren.curato.camera;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * 二维码生成
 */

public class QrCodeGenerator {

    /*
     * 生成一个标准尺寸的二维码
     * @param qrContent 二维码内容
     * @throws WriterException
     * @return Bitmap 二维码图片
     */
    public static Bitmap createQrBitmap(String qrContent) throws WriterException {
        return createQrBitmap(qrContent, 800);
    }

    /*
     * 生成一个指定尺寸的二维码
     * @param qrContent 二维码内容
     * @throws WriterException
     * @return Bitmap 二维码图片
     */
    public static Bitmap createQrBitmap(String qrContent, int dimesion) throws WriterException {

        // Null or empty content returns null before ZXing is called, so callers must null-check
        // the result.
        if (qrContent == null || qrContent.equals("")) {
            return null;
        }

        // 生成QR_CODE二维码
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix martix = writer.encode(qrContent, BarcodeFormat.QR_CODE, dimesion, dimesion);

        // The bitmap size is read back from the matrix rather than taken from the requested
        // dimension.
        int matrixWidth = martix.getWidth();
        int matrixHeight = martix.getHeight();
        // New int arrays start at 0, which in ARGB is fully transparent, so unset modules stay
        // transparent rather than white.
        int[] pixels = new int[matrixWidth * matrixHeight];
        for (int y = 0; y < matrixHeight; y++) {
            for (int x = 0; x < matrixWidth; x++) {
                if (martix.get(x, y)) {
                    pixels[y * matrixWidth + x] = 0xff000000;
                }
            }
        }

        Bitmap barcode = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        // The stride equals matrixWidth because the pixel rows are packed one after another with
        // no padding.
        barcode.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        return barcode;
    }
}

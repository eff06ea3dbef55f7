/*
 * A Robolectric test of the personal QR code. It logs in, waits until MainActivity's menu fragment
 * has a view, taps its QR icon, and opens the started DateMoreActivity. Once the image has a
 * drawable, it decodes the QR code with ZXing. The decoded text must be the stored session token
 * followed by Unix seconds within a minute of now, the same format the kiosk reads.
 */
package com.briteren.curato.activity.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.utils.PrefsUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.CuratoServer;

/** My personal QR code (drawer QR icon), which the clock-in kiosk reads. */
@RunWith(RobolectricTestRunner.class)
public class DateMoreActivityTest {

    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    /** The text of the QR code the image shows (transparent pixels count as white paper). */
    private static String decode(ImageView image) throws Exception {
        // The drawable is taken to be a BitmapDrawable; any other kind fails the cast.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            // The top byte is alpha. A pixel with alpha 0, for example 0x00000000, would otherwise
            // read as black, so it is turned into opaque white 0xffffffff and other pixels are
            // kept.
            pixels[i] = (pixels[i] >>> 24) == 0 ? 0xffffffff : pixels[i];
        }
        // HybridBinarizer thresholds the luminance, and decode throws when it finds no code, which
        // fails the test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))))
                .getText();
    }

    @Test
    public void theQrIconShowsMyCodeOfMyLoginAndTheServersTime() throws Exception {
        MainActivity main = TestApp.open(MainActivity.class, TestApp.logIn("13800000001"));
        // Both checks are needed, because the tap below targets a view inside the fragment's
        // layout.
        TestApp.waitFor(() -> main.getMenuFragment() != null && main.getMenuFragment().getView() != null);
        TestApp.click(main, R.id.fragment_menu_iv_qr_code);
        Intent intent = TestApp.started();
        assertEquals(DateMoreActivity.class.getName(), intent.getComponent().getClassName());

        DateMoreActivity screen = TestApp.open(DateMoreActivity.class, intent);
        ImageView code = screen.findViewById(R.id.coder_image);
        TestApp.waitFor(() -> code.getDrawable() != null);

        assertEquals("Li Ming", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        String text = decode(code);
        String token = PrefsUtils.getString(screen, "token");
        assertTrue(text, text.startsWith(token));
        // Everything after the token must parse as a long. For example, token "tok" and text
        // "tok12345" give 12345.
        long seconds = Long.parseLong(text.substring(token.length()));
        // The seconds must lie within 60 of the test's own clock.
        assertTrue(text, Math.abs(seconds - System.currentTimeMillis() / 1000) < 60);
    }
}

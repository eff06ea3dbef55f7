/*
 * Runs the tablet shell under a 1280×800 dp landscape configuration, where logging in leads to
 * PadMainActivity with its menu beside the pages. The tests cover a menu row replacing the profile
 * fragment with the home fragment, and heartbeat badges on the rows. They also decode the QR code
 * dialog. row finds a menu row by its title text, building rows through the adapter, and tags the
 * row with its position for the click.
 */
package com.briteren.curato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.TestApp;
import com.briteren.curato.fragment.pad.MyDataFragment;
import com.briteren.curato.utils.PrefsUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.CuratoServer;

/** The tablet shell: a 10-inch screen gets the menu column beside the pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class PadMainActivityTest {

    private CuratoServer server;

    @Before
    public void start() {
        server = TestApp.startServer();
    }

    @After
    public void stop() {
        TestApp.stopServer(server);
    }

    private static View row(PadMainActivity pad, int title) {
        ListView rows = pad.findViewById(R.id.pad_activity_menu_listview);
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (pad.getString(title).contentEquals(((TextView) row.findViewById(R.id.item_menu_tv_title)).getText())) {
                // The position goes into the row's tag because the caller needs it for
                // performItemClick, and a row built by the adapter knows no position of its own.
                row.setTag(R.id.item_menu_tv_title, i);
                return row;
            }
        }
        throw new AssertionError("no menu row " + pad.getString(title));
    }

    @Test
    public void loggingInOnATabletOpensTheTabletShellWhoseMenuSwitchesPages() {
        Intent next = TestApp.logIn("13800000001");
        assertEquals(PadMainActivity.class.getName(), next.getComponent().getClassName());
        PadMainActivity pad = TestApp.open(PadMainActivity.class, next);
        TestApp.waitFor(() -> pad.homeFragment.getView() != null);
        ListView rows = pad.findViewById(R.id.pad_activity_menu_listview);

        // My profile opens over the pages; a menu row closes it and shows its page.
        TestApp.click(pad, R.id.pad_activity_menu_iv_head);
        // The avatar puts the profile fragment into the page frame in place of the home fragment.
        assertTrue(pad.getSupportFragmentManager().findFragmentById(R.id.pad_activity_home_framelayout) instanceof MyDataFragment);
        View mail = row(pad, R.string.menu_email);
        int position = (int) mail.getTag(R.id.item_menu_tv_title);
        rows.performItemClick(mail, position, position);
        TestApp.idle();

        assertEquals("message", pad.homeFragment.getCurrentKey());
        // A menu click puts the home fragment back into the frame and switches it to the row's
        // page.
        assertEquals(pad.homeFragment, pad.getSupportFragmentManager().findFragmentById(R.id.pad_activity_home_framelayout));
    }

    @Test
    public void theTabletsHeartbeatSetsTheMenuBadges() {
        // Li Ming has one unread mail (a copy of Wang Fang's) and nothing to approve.
        PadMainActivity pad = TestApp.open(PadMainActivity.class, TestApp.logIn("13800000001"));
        // Waits until the email count leaves its starting value, which shows the first heartbeat's
        // answer has arrived.
        TestApp.waitFor(() -> !"22".equals(((TextView) row(pad, R.string.menu_email).findViewById(R.id.item_menu_tv_count)).getText().toString()));

        assertEquals("1", ((TextView) row(pad, R.string.menu_email).findViewById(R.id.item_menu_tv_count)).getText().toString());
        // With nothing to approve, the approval count view is hidden rather than showing zero.
        assertEquals(View.GONE, row(pad, R.string.menu_approval_request).findViewById(R.id.item_menu_tv_count).getVisibility());
    }

    @Test
    public void theTabletsQrCodeCarriesTheTokenAndTheServersTime() throws Exception {
        PadMainActivity pad = TestApp.open(PadMainActivity.class, TestApp.logIn("13800000001"));
        TestApp.click(pad, R.id.pad_activity_menu_iv_qr_code);
        TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView() instanceof ImageView);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view is an ImageView holding the code bitmap.
        Bitmap code = ((BitmapDrawable) ((ImageView) shadowOf(dialog).getView()).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // A pixel value of 0 is fully transparent. Turning it white gives the decoder dark
            // modules on a light background, as a scanner sees them.
            if (pixels[i] == 0) pixels[i] = 0xffffffff; // clear pixels show the dialog's white
        }
        // The pixels pass through ZXing's luminance source and hybrid binarizer to its QR reader,
        // which throws if no code is found.
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();

        // What the kiosk reads: the 32-char token, then the Unix seconds the code was shown at.
        String token = PrefsUtils.getString(pad, "token");
        assertEquals(token, content.substring(0, 32));
        // The rest must parse as Unix seconds within 60 of the test's own clock, which allows for
        // the time between showing and decoding.
        assertTrue(content, Math.abs(Long.parseLong(content.substring(32)) - System.currentTimeMillis() / 1000) < 60);
    }
}

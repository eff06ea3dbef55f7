/*
 * Declares the two kiosk checks of the older clock screen: a QR code with its time, and a face
 * photo.
 */
package com.briteren.curato.ui.clock.check;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;

import java.io.File;

public interface ClockPresenter extends BasePresenter {

    void checkQRCode(Context context, String code, String time);

    void checkFace(Context context, File file);
}

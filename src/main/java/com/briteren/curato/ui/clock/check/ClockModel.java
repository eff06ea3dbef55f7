package com.briteren.curato.ui.clock.check;

import com.briteren.curato.ui.facecheck.FaceCheckModel;

/**
 * The same kiosk requests as ui.facecheck (Attendance/checkFace, Attendance/checkQRCode), under
 * the name the older screen uses.
 */
public class ClockModel extends FaceCheckModel {
}

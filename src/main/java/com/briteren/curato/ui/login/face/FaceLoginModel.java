package com.briteren.curato.ui.login.face;

/**
 * The same face login request as ui.account.faceLogin (Index/faceLogin), under the name the older
 * screen uses.
 */
public class FaceLoginModel extends com.briteren.curato.ui.account.faceLogin.FaceLoginModel {
}

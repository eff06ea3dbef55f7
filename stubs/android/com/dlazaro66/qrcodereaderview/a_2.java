// Stand-in for QRCodeReaderView's screen orientation (kept under the obfuscated name
// com.dlazaro66.qrcodereaderview.a_2 the app uses); the app holds the screen in portrait only.
package com.dlazaro66.qrcodereaderview;

public enum a_2 {
    /**
     * Only PORTRAIT exists here; the library also has LANDSCAPE.
     */
    PORTRAIT
}

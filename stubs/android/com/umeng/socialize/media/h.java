// Stand-in for Umeng Share's image media (kept under the obfuscated name com.umeng.socialize.media.h
// that the app declares); UMImage is the one kind the app makes. Nothing is shared here, so no
// picture is kept.
package com.umeng.socialize.media;

public abstract class h {
}

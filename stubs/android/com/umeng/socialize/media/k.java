// Stand-in for Umeng Share's web-page media (kept under the obfuscated name
// com.umeng.socialize.media.k): a link with title b(..), thumbnail a(h) and description a(String).
// Nothing is shared here, so none of them is kept.
package com.umeng.socialize.media;

public class k {

    public k(String url) {
    }

    /** Sets the title. */
    public void b(String title) {
    }

    /** Sets the thumbnail image. */
    public void a(h thumb) {
    }

    /** Sets the description. */
    public void a(String description) {
    }
}

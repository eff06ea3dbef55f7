// Stand-in for Umeng Share's web-page media (kept under the obfuscated name
// com.umeng.socialize.media.k): a link with title b(..), thumbnail a(h) and description a(String).
package com.umeng.socialize.media;

public class k {
    private final String url;
    private String title;
    private h thumb;
    private String description;

    public k(String url) {
        this.url = url;
    }

    /** Sets the title. */
    public void b(String title) {
        this.title = title;
    }

    /** Sets the thumbnail image. */
    public void a(h thumb) {
        this.thumb = thumb;
    }

    /** Sets the description. */
    public void a(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public h getThumb() {
        return thumb;
    }

    public String getDescription() {
        return description;
    }
}

// Stand-in for Umeng Share's UMWeb: a link with a title, a thumbnail and a description.
// Nothing is shared here, so none of them is kept.
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    /** Sets the title. */
    public void setTitle(String title) {
    }

    /** Sets the thumbnail image. */
    public void setThumb(UMImage thumb) {
    }

    /** Sets the description. */
    public void setDescription(String description) {
    }
}

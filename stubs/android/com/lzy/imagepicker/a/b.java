// Stand-in for lzy ImagePicker's ImageItem (obfuscated as com.lzy.imagepicker.a.b): one picked image; equal by path.
package com.lzy.imagepicker.a;

import java.io.Serializable;

public class b implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Display name. */
    public String a;
    /** File path (or URL). */
    public String b;

    @Override
    public boolean equals(Object o) {
        return o instanceof b && b != null && b.equals(((b) o).b);
    }

    @Override
    public int hashCode() {
        return b != null ? b.hashCode() : 0;
    }
}

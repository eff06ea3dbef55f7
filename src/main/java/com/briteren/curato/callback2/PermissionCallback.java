/*
 * Reports granted or denied permissions for a request code, with the requested permissions and
 * their results.
 */
package com.briteren.curato.callback2;

import android.support.annotation.NonNull;

public interface PermissionCallback {

    void onPermissionsGranted(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults);

    void onPermissionsDenied(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults);
}

/*
 * Requests Android runtime permissions in two ways. A configured instance holds a permission array
 * and a request code, and fires them through a fragment or an activity, leaving the answer to the
 * host. The shared instance from getInstance instead tracks one single-permission request.
 * requestPermission stores that request's code and callback, and the host fragment must forward
 * its own onRequestPermissionsResult to this same instance's onRequestPermissionsResult, which
 * reports once and then clears the callback.
 */
package com.briteren.curato.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.briteren.curato.callback2.PermissionCallback;

/**
 * 运行时权限: asks the system for permissions on behalf of a fragment or an activity. The answer
 * arrives in the host's onRequestPermissionsResult with the request code given here.
 */
public class PermissionManager {

    /**
     * Created lazily under the class lock with request code 0; requestPermission passes its own
     * code, so 0 is not what its requests use.
     */
    private static PermissionManager instance;

    private Fragment fragment;
    /**
     * Read only by the two requestPermissionsFrom methods; requestPermission shadows it with its
     * parameter.
     */
    private int requestCode;
    private String[] permissions;
    /**
     * Only one request is tracked at a time: a second requestPermission before the first answer
     * overwrites this code and callback, so the first callback is never called.
     */
    private int pendingCode;
    private PermissionCallback pendingCallback;

    /**
     * Shared helper for one-off requests (requestPermission).
     */
    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager(0);
        }
        return instance;
    }

    public PermissionManager(int requestCode) {
        this.requestCode = requestCode;
    }

    public PermissionManager(Fragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    /**
     * Asks through the fragment given to the constructor.
     */
    public void requestPermissionsFromFragment() {
        fragment.requestPermissions(permissions, requestCode);
    }

    /**
     * Asks through context, which must be an Activity.
     */
    public void requestPermissionsFromActivity(Context context) {
        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
    }

    /**
     * A permission already held is reported to callback at once; otherwise the fragment asks the
     * system and its onRequestPermissionsResult hands the answer on (onRequestPermissionsResult).
     */
    public void requestPermission(Fragment host, String permission, int requestCode, PermissionCallback callback) {
        String[] requested = {permission};
        // Already granted: the callback gets a one-element result array built here, and nothing is
        // stored, so no later result is expected.
        if (ContextCompat.checkSelfPermission(host.getActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionsGranted(requestCode, requested, new int[]{PackageManager.PERMISSION_GRANTED});
        } else {
            pendingCode = requestCode;
            pendingCallback = callback;
            host.requestPermissions(requested, requestCode);
        }
    }

    /**
     * The system's answer to requestPermission, from the host fragment: reported once to the
     * callback that asked with this request code.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pendingCallback;
        // Results with another code are ignored, as are results that arrive when nothing is
        // pending or after the callback was already used.
        if (callback == null || requestCode != pendingCode) {
            return;
        }
        // Cleared before the call, so a repeated delivery of the same result cannot reach the
        // callback twice.
        pendingCallback = null;
        // Only the first result is checked, which matches the single permission requested; an
        // empty array counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionsGranted(requestCode, permissions, grantResults);
        } else {
            callback.onPermissionsDenied(requestCode, permissions, grantResults);
        }
    }
}

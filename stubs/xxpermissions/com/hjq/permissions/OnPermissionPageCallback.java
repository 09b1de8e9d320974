// Stand-in for XXPermissions (com.hjq.permissions, not served): the outcome of a trip to the
// permission settings page.
package com.hjq.permissions;

public interface OnPermissionPageCallback {
    /** Every permission asked for is granted on return. */
    void onGranted();

    /** One of them is still denied on return. */
    void onDenied();
}

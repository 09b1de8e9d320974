// Stand-in for XXPermissions (com.hjq.permissions, not served): the outcome of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** permissions: those granted; all: whether every requested permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: those denied; never: whether one of them may not be asked for again. */
    void onDenied(List<String> permissions, boolean never);
}

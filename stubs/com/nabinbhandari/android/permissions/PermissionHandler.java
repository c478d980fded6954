// Stand-in for the permissions library class PermissionHandler: receives the result of
// Permissions.check; onDenied does nothing unless overridden.
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

public abstract class PermissionHandler {

    public abstract void onGranted();

    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }
}

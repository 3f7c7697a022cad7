// Stand-in for RxPermissions' Permission (library not served): the answer for one permission, or for
// several combined (granted only if all are). Written from the app's calls (granted,
// shouldShowRequestPermissionRationale).
package com.tbruyelle.rxpermissions2

/**
 * Unlike RxPermissions' Permission, this one carries no permission name.
 */
class Permission(
    val granted: Boolean,
    val shouldShowRequestPermissionRationale: Boolean
)

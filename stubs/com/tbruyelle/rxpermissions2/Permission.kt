// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions), which no registry serves: only
// the members the app calls.
package com.tbruyelle.rxpermissions2

class Permission(
    @JvmField val name: String,
    @JvmField val granted: Boolean,
    @JvmField val shouldShowRequestPermissionRationale: Boolean = false
)

// Stand-in for RxPermissions' Permission (the library is not served): one permission's answer.
package com.tbruyelle.rxpermissions2

class Permission(val name: String, val granted: Boolean, val shouldShowRequestPermissionRationale: Boolean)

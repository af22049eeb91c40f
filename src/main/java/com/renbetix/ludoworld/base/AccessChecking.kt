/*
 * Checks for a Context implementor: whether INTERNET is granted, and the check_organic boolean
 * resource.
 */
package com.renbetix.ludoworld.base

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import com.renbetix.ludoworld.R

interface AccessChecking {
    /**
     * Only classes that are also a Context can call these, because of the cast.
     */
    fun havePermission() =
        (this as Context).checkSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED

    fun checkForOrganic() = (this as Context).resources.getBoolean(R.bool.check_organic)
}

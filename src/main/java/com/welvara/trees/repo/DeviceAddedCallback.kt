/*
 * On a successful write, sets the FastPrefs flag isDeviceAdded to true and ignores the result.
 */
package com.welvara.trees.repo

import com.talvavel.fastprefs.FastPrefs

internal class DeviceAddedCallback(private val prefs: FastPrefs) : (Void?) -> Unit {
    override fun invoke(result: Void?) {
        prefs.setBoolean("isDeviceAdded", true)
    }
}

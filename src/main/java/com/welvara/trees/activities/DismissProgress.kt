/*
 * Closes the given progress dialog; declared suspend but never suspends.
 */
package com.welvara.trees.activities

import android.app.ProgressDialog

suspend fun dismissProgress(progressDialog: ProgressDialog) {
    progressDialog.dismiss()
}

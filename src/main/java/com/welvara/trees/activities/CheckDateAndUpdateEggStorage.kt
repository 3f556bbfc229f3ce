/*
 * Updates egg storage only when automatic device time is enabled, otherwise shows the date alert.
 */
package com.welvara.trees.activities

import com.welvara.trees.controller.DummyMethods

    suspend fun FarmActivity.checkDateAndUpdateEggStorage() {
        if (DummyMethods.isAutomaticTimeEnabled(this)) {
            updateEggStorage()
        } else {
            dateAlert()
        }
    }

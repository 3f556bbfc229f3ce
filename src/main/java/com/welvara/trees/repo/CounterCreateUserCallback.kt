/*
 * After the counter reward write succeeds, asks UserRepo to create a new user object for this id.
 */
package com.welvara.trees.repo

import android.content.Context

internal class CounterCreateUserCallback(
    private val repo: UserRepo, private val userId: String, private val context: Context
) : (Void?) -> Unit {
    override fun invoke(v: Void?) {
        repo.createNewUserObject(userId, context)
    }
}

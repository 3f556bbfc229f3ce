package com.welvara.trees.activities

object KillTheChickenCallback : Function1<Void?, Unit> {
    override fun invoke(v: Void?) {
        // Intentionally does nothing
    }

}

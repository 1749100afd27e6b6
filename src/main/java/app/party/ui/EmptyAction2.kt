package app.party.ui

import kotlin.jvm.internal.Lambda

internal class EmptyAction2(arity: Int) : Lambda<Unit>(arity), () -> Unit {
    override fun invoke() { return }

    /**
     * A shared no-op callback. Reuse EMPTY rather than creating new instances.
     */
    companion object {
        @JvmField
        val EMPTY: EmptyAction2 = EmptyAction2(0)
    }
}

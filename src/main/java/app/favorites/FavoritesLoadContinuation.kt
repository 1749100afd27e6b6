/*
 * Continuation that exposes mutable fields for saved values and, on resumption, stores the result,
 * flags itself and calls MyFavoritesViewModel.migrateLocalFavorites again with itself as the
 * continuation. The file suppressions let it extend ContinuationImpl and cast that suspend
 * reference to its two-argument form.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.favorites

import com.alderex.ui.myfavorites.MyFavoritesViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

internal class FavoritesLoadContinuation(
    private val model: MyFavoritesViewModel,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    @JvmField var viewModel: MyFavoritesViewModel? = null

    @JvmField var favorites: List<app.favorites.FavoriteLocation>? = null

    @JvmField var ref: Ref.ObjectRef<*>? = null

    @JvmField var iterator: Iterator<*>? = null

    @JvmField var item: app.favorites.FavoriteLocation? = null

    @JvmField var result: Any? = null

    var stateBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit (1 shl 31 is Int.MIN_VALUE) while the lower 31 bits keep their value.
        stateBits = stateBits or (1 shl 31)
        // The suspend function called with this continuation, as its compiled form takes it.
        return (MyFavoritesViewModel::migrateLocalFavorites as (MyFavoritesViewModel, Continuation<Any?>) -> Any?)(model, this)
    }
}

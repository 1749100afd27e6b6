/*
 * Supplies the owner's ViewModel CreationExtras as a no-argument function. invoke and
 * creationExtras return the same value, and every index leads to the same call.
 */
package app.component

import androidx.lifecycle.viewmodel.CreationExtras

class RepositoryAccessor(
    private val owner: ComponentOwner,
    private val index: Int
) : Function0<Any> {

    fun creationExtras(): CreationExtras {
        return when (index) {
            0 -> owner.viewModelCreationExtras()
            else -> owner.viewModelCreationExtras()
        }
    }
    
    override fun invoke(): Any {
        return creationExtras()
    }
}

/*
 * Returns either the owner's ViewModel factory or its ViewModelStore, chosen by index. Indices 0,
 * 2 and 4 give the factory, while 1, 3 and every other value, e.g. 6, give the store.
 */
package app.component

class ViewOwnerProvider(
    private val owner: ComponentOwner,
    private val index: Int
) : Function0<Any> {
    
    override fun invoke(): Any {
        // 偶数索引返回 ViewModel 工厂，其余返回 ViewModelStore
        return when (index) {
            0 -> owner.viewModelFactory()
            1 -> owner.viewModelStore()
            2 -> owner.viewModelFactory() 
            4 -> owner.viewModelFactory()
            else -> owner.viewModelStore() 
        }
    }
}

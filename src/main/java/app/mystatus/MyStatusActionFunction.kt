/*
 * Turns an action code into a call: 0 refreshes with reset, 1 selects tab 0, others select tab 1.
 */
package app.mystatus

import com.alderex.ui.mystatus.MyStatusViewModel

class MyStatusActionFunction(private val model: MyStatusViewModel, private val action: Int) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> model.refresh(reset = true)
            1 -> model.selectTab(0)
            else -> model.selectTab(1)
        }
    }
}

/*
 * Provides a reusable lazy-list item that adds an 8 dp vertical gap.
 */
package app.party.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 间距项
 */
object SpacerItemLambda {
    /**
     * Because it is stored on an object, every use shares one lambda instance.
     */
    val INSTANCE: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(8.dp)) }
}

package app.ui.screens

import kotlin.jvm.internal.Lambda

// No-op callback: the value is ignored.
internal object StringConsumerLambda : Lambda<Unit>(1), (String) -> Unit { public override fun invoke(value: String) { } }

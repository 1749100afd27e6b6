package app.vip.ui

// 忽略的回调函数
private val IgnoreBooleanInt: (Boolean, Int) -> Unit = { _, _ -> }

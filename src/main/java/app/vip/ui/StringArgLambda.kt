package app.vip.ui

// Callback that ignores the text it is given.
private object StringArgLambda : (String) -> Unit {
    /**
     * Nothing is stored or forwarded, so every call has no effect.
     */
    override fun invoke(value: String) {
    }
}

package app.party.ui

/** 无操作 Long 回调 */
object LongNoOpLambda : Function1<Long, Unit> {
    /**
     * Ignores the value. Being an object, one shared instance serves every caller.
     */
    override fun invoke(p1: Long) {}
}

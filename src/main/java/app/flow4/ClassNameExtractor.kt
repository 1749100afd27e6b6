/*
 * Maps a WorkPredicate to its runtime class's simple name.
 */
package app.flow4

import app.work.WorkPredicate

object ClassNameExtractor : (WorkPredicate) -> String {
    override fun invoke(it: WorkPredicate): String = it.javaClass.simpleName
}

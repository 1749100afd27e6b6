/*
 * Runs one prepared Room statement on the DAO's database and maps the cursor to a result: a list
 * of FriendEntity rows, one nullable String, or one Int. Every branch of call() opens its own
 * cursor and closes it in finally, so no cursor outlives the call, even when reading throws.
 */
package app.cache2

import android.database.Cursor
import com.alderex.data.local.entity.FriendEntity
import androidx.room.util.query
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

// One class serves several queries; queryKind selects how the cursor is read.
// Kind 0 releases its statement in finalize(), the others right after reading.
class FriendListQuery(private val dao: ConversationMessageDao, private val statement: RoomSQLiteQuery, private val queryKind: Int) : Callable<Any?> {
    /**
     * The return type varies with queryKind, so callers cast the result to List<FriendEntity>,
     * String? or Int to match the kind they built.
     */
    override fun call(): Any? {
        when (this.queryKind) {
            0 -> {
                val _cursor: Cursor = query(dao.database, statement, false, null)
                val _result: MutableList<FriendEntity>
                // The column lookups sit inside try, so a missing column, which makes
                // getColumnIndexOrThrow throw, still closes the cursor.
                try {
                    // Indexes are resolved once by name, so each row read below goes by position
                    // and doesn't depend on the column order in the SQL.
                    val _cursorIndexOfFriendId: Int = getColumnIndexOrThrow(_cursor, "friendId")
                    val _cursorIndexOfNickname: Int = getColumnIndexOrThrow(_cursor, "nickname")
                    val _cursorIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_cursor, "avatarUrl")
                    val _cursorIndexOfPhone: Int = getColumnIndexOrThrow(_cursor, "phone")
                    val _cursorIndexOfLevel: Int = getColumnIndexOrThrow(_cursor, "level")
                    val _cursorIndexOfRemarkName: Int = getColumnIndexOrThrow(_cursor, "remarkName")
                    val _cursorIndexOfGender: Int = getColumnIndexOrThrow(_cursor, "gender")
                    val _cursorIndexOfSignature: Int = getColumnIndexOrThrow(_cursor, "signature")
                    val _cursorIndexOfIsOnline: Int = getColumnIndexOrThrow(_cursor, "isOnline")
                    val _cursorIndexOfLastUpdated: Int = getColumnIndexOrThrow(_cursor, "lastUpdated")
                    // Presized to the row count; a query with no rows yields an empty list, never
                    // null.
                    _result = ArrayList(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _tmpFriendId: Long = _cursor.getLong(_cursorIndexOfFriendId)
                        val _tmpNickname: String = _cursor.getString(_cursorIndexOfNickname)
                        // Nullable columns are tested with isNull first, so that a SQL NULL maps
                        // to a Kotlin null.
                        val _tmpAvatarUrl: String? = if (_cursor.isNull(_cursorIndexOfAvatarUrl)) null else _cursor.getString(_cursorIndexOfAvatarUrl)
                        val _tmpPhone: String? = if (_cursor.isNull(_cursorIndexOfPhone)) null else _cursor.getString(_cursorIndexOfPhone)
                        val _tmpLevel: String? = if (_cursor.isNull(_cursorIndexOfLevel)) null else _cursor.getString(_cursorIndexOfLevel)
                        val _tmpRemarkName: String? = if (_cursor.isNull(_cursorIndexOfRemarkName)) null else _cursor.getString(_cursorIndexOfRemarkName)
                        val _tmpGender: String? = if (_cursor.isNull(_cursorIndexOfGender)) null else _cursor.getString(_cursorIndexOfGender)
                        val _tmpSignature: String? = if (_cursor.isNull(_cursorIndexOfSignature)) null else _cursor.getString(_cursorIndexOfSignature)
                        // The flag is stored as an integer: 0 reads as false, and any other value,
                        // such as 1, reads as true.
                        val _tmpIsOnline: Boolean = _cursor.getInt(_cursorIndexOfIsOnline) != 0
                        val _tmpLastUpdated: Long = _cursor.getLong(_cursorIndexOfLastUpdated)
                        val _item = FriendEntity(_tmpFriendId, _tmpNickname, _tmpAvatarUrl, _tmpPhone, _tmpLevel, _tmpRemarkName, _tmpGender, _tmpSignature, _tmpIsOnline, _tmpLastUpdated)
                        _result.add(_item)
                    }
                } finally {
                    _cursor.close()
                }
                return _result
            }
            1 -> {
                val _cursor: Cursor = query(dao.database, statement, false, null)
                try {
                    // Only the first column of the first row counts; no rows and a NULL there both
                    // give null.
                    return if (_cursor.moveToFirst() && !_cursor.isNull(0)) _cursor.getString(0) else null
                } finally {
                    _cursor.close()
                    // The statement goes back to Room after this one read, so an instance of this
                    // kind serves a single call().
                    statement.release()
                }
            }
            else -> {
                val _cursor: Cursor = query(dao.database, statement, false, null)
                try {
                    // No rows gives 0, which is the same value a stored 0 would give.
                    return if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
                } finally {
                    _cursor.close()
                    statement.release()
                }
            }
        }
    }

    /**
     * Run by the garbage collector; for kinds other than 0 it does nothing, because their
     * statement is already released.
     */
    protected fun finalize() {
        when (this.queryKind) {
            0 -> statement.release()
        }
    }
}

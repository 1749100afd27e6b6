/*
 * Reads cached group rows from the DAO's database through a prepared RoomSQLiteQuery, in one of
 * two modes fixed at construction. Mode 0 turns every row into a GroupCacheEntity and leaves the
 * query unreleased, so call() can run it again, and the release falls to finalize(). Any other
 * mode builds an entity from the first row only, or returns null, and releases the query in the
 * same call, so that instance serves a single read. Both modes close their cursor on every path,
 * including a missing column.
 */
package app.cache2

import android.database.Cursor
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.alderex.data.local.entity.GroupCacheEntity
import java.util.concurrent.Callable

// method 0 loads every cached group; any other value loads only the first row.
class GroupCacheLoader(val dao: GroupCacheDao, roomSQLiteQuery: androidx.room.RoomSQLiteQuery, val method: Int) : Callable<Any?> {
    /**
     * Set in init from the constructor argument and used by both call() and finalize(). Once
     * released, it must not be queried again.
     */
    val roomSQLiteQuery: androidx.room.RoomSQLiteQuery

    // The list query is released here instead of after the read.
    protected fun finalize() {
        // finalize runs when the garbage collector reclaims the loader, at no fixed time. Only
        // mode 0 releases here, because the other mode releases the query inside call().
        when(this.method){
            0->{
                roomSQLiteQuery.release()
            }
        }
    }

    override fun call(): Any? {
        when(this.method){
            0->{
                // No cancellation signal is passed, and each call opens a fresh cursor over the
                // same unreleased query.
                val cursor: Cursor = query(dao.database, roomSQLiteQuery, false, null)
                // try is used as an expression here, so the list built inside becomes the return
                // value after finally closes the cursor.
                return try {
                    val groupIdIndex: Int =
                        getColumnIndexOrThrow(cursor, "groupId")
                    val groupNameIndex: Int =
                        getColumnIndexOrThrow(cursor, "groupName")
                    val avatarUrlIndex: Int =
                        getColumnIndexOrThrow(cursor, "avatarUrl")
                    val memberCountIndex: Int =
                        getColumnIndexOrThrow(cursor, "memberCount")
                    val ownerIdIndex: Int = getColumnIndexOrThrow(cursor, "ownerId")
                    val announcementIndex: Int =
                        getColumnIndexOrThrow(cursor, "announcement")
                    val lastUpdatedIndex: Int =
                        getColumnIndexOrThrow(cursor, "lastUpdated")
                    // Sized to the row count, so an empty result yields an empty list.
                    val arrayList: MutableList<GroupCacheEntity> =
                        ArrayList<GroupCacheEntity>(cursor.getCount())
                    while (cursor.moveToNext()) {
                        // groupId, groupName, memberCount and lastUpdated are read with no null
                        // check. avatarUrl, ownerId and announcement map SQL NULL to null, so
                        // ownerId NULL gives null and 42 gives 42L.
                        arrayList.add(
                            GroupCacheEntity(
                                cursor.getLong(groupIdIndex),
                                cursor.getString(groupNameIndex),
                                if (cursor.isNull(avatarUrlIndex)) null else cursor.getString(
                                    avatarUrlIndex
                                ),
                                cursor.getInt(memberCountIndex),
                                if (cursor.isNull(ownerIdIndex)) null else cursor.getLong(
                                    ownerIdIndex
                                ),
                                if (cursor.isNull(announcementIndex)) null else cursor.getString(
                                    announcementIndex
                                ),
                                cursor.getLong(
                                    lastUpdatedIndex
                                )
                            )
                        )
                    }
                    arrayList
                } finally {
                    // Only the cursor is closed here, and the query stays live for later calls.
                    cursor.close()
                }
            }
            else->{
                // str holds the announcement. It is declared outside the try and set only when a
                // row exists.
                var str:String? = null
                val cursor: Cursor = query(dao.database, roomSQLiteQuery, false, null)
                try {
                    val groupIdIndex: Int =
                        getColumnIndexOrThrow(cursor, "groupId")
                    val groupNameIndex: Int =
                        getColumnIndexOrThrow(cursor, "groupName")
                    val avatarUrlIndex: Int =
                        getColumnIndexOrThrow(cursor, "avatarUrl")
                    val memberCountIndex: Int =
                        getColumnIndexOrThrow(cursor, "memberCount")
                    val ownerIdIndex: Int =
                        getColumnIndexOrThrow(cursor, "ownerId")
                    val announcementIndex: Int =
                        getColumnIndexOrThrow(cursor, "announcement")
                    val lastUpdatedIndex: Int =
                        getColumnIndexOrThrow(cursor, "lastUpdated")
                    var groupCacheEntity: GroupCacheEntity? = null
                    // Only the first row counts. With no rows, groupCacheEntity stays null and
                    // null is returned.
                    if (cursor.moveToFirst()) {
                        val groupId: Long = cursor.getLong(groupIdIndex)
                        val groupName: String = cursor.getString(groupNameIndex)
                        val avatarUrl =
                            if (cursor.isNull(avatarUrlIndex)) null else cursor.getString(
                                avatarUrlIndex
                            )
                        val i = cursor.getInt(memberCountIndex)
                        val ownerId =
                            if (cursor.isNull(ownerIdIndex)) null else cursor.getLong(
                                ownerIdIndex
                            )
                        str = if (cursor.isNull(announcementIndex)) null else cursor.getString(
                            announcementIndex
                        )
                        groupCacheEntity = GroupCacheEntity(
                            groupId,
                            groupName,
                            avatarUrl,
                            i,
                            ownerId,
                            str,
                            cursor.getLong(lastUpdatedIndex)
                        )
                    }
                    return groupCacheEntity
                } finally {
                    cursor.close()
                    // The release runs even when a column lookup throws, so in this mode one
                    // loader serves one read.
                    roomSQLiteQuery.release()
                }
            }
        }
    }

    /**
     * Copies the constructor argument into the field, which call() and finalize() then use.
     */
    init {
        this.roomSQLiteQuery = roomSQLiteQuery
    }
}

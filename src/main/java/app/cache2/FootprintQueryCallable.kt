/*
 * Runs one prepared Room query against the footprint DAO's database and shapes the result by
 * queryKind. Kind 0 maps rows to FootprintCacheEntity objects, and kind 1 reads one Int from the
 * first column. Any other kind collects the first column of each row into a Long list. Each branch
 * closes its cursor and releases the query in a finally block, so after one call() the query is
 * released.
 */
package app.cache2

import androidx.room.RoomSQLiteQuery
import androidx.room.util.query as dbQuery
import com.alderex.data.local.entity.FootprintCacheEntity
import java.util.concurrent.Callable
import androidx.room.util.getColumnIndexOrThrow

/**
 * The three constructor values are fixed, and queryKind alone decides which branch runs and what
 * type call() returns.
 */
class FootprintQueryCallable(val dao: FootprintDao, val query: RoomSQLiteQuery, val queryKind: Int) :
    Callable<Any?> {
    override fun call(): Any? {
        when (queryKind) {
            0 -> {
                return loadFootprints()
            }

            1 -> {
                val _database = dao.database
                val _query = query
                val cursor = dbQuery(_database, _query, false, null)
                try {
                    val _result: Int
                    // An empty result gives 0 rather than null; a single row holding 5 returns 5.
                    if (cursor.moveToFirst()) {
                        _result = cursor.getInt(0)
                    } else {
                        _result = 0
                    }
                    return _result
                } finally {
                    cursor.close()
                    query.release()
                }
            }

            else -> {
                val _database_1 = dao.database
                val _query_1 = query
                val cursor_1 = dbQuery(_database_1, _query_1, false, null)
                try {
                    // The list is typed Long?, but each item comes from getLong on column 0 with
                    // no isNull check. Rows holding 3 and 8 give the list [3, 8].
                    val _result_1 = ArrayList<Long?>(cursor_1.getCount())
                    while (cursor_1.moveToNext()) {
                        val _item: Long
                        _item = cursor_1.getLong(0)
                        _result_1.add(_item)
                    }
                    return _result_1
                } finally {
                    cursor_1.close()
                    query.release()
                }
            }
        }
    }

    /**
     * Maps every row to a FootprintCacheEntity in cursor order, and an empty result gives an empty
     * list. A missing column makes getColumnIndexOrThrow throw before any row is read.
     */
    fun loadFootprints(): ArrayList<*> {
        val _database = dao.database
        val _query = query
        val cursor = dbQuery(_database, _query, false, null)
        try {
            val _columnIndex = getColumnIndexOrThrow(cursor, "statusId")
            val _columnIndex1 = getColumnIndexOrThrow(cursor, "latitude")
            val _columnIndex2 = getColumnIndexOrThrow(cursor, "longitude")
            val _columnIndex3 = getColumnIndexOrThrow(cursor, "locationName")
            val _columnIndex4 = getColumnIndexOrThrow(cursor, "content")
            val _columnIndex5 = getColumnIndexOrThrow(cursor, "createTime")
            val _columnIndex6 = getColumnIndexOrThrow(cursor, "cachedAt")
            val _result = ArrayList<FootprintCacheEntity>(cursor.getCount())
            while (cursor.moveToNext()) {
                val _item: FootprintCacheEntity
                val _tmpStatusId: Long
                _tmpStatusId = cursor.getLong(_columnIndex)
                val _tmpLatitude: Double?
                if (cursor.isNull(_columnIndex1)) {
                    _tmpLatitude = null
                } else {
                    _tmpLatitude = cursor.getDouble(_columnIndex1)
                }
                val _tmpLongitude: Double?
                if (cursor.isNull(_columnIndex2)) {
                    _tmpLongitude = null
                } else {
                    _tmpLongitude = cursor.getDouble(_columnIndex2)
                }
                val _tmpLocationName: String
                _tmpLocationName = cursor.getString(_columnIndex3)
                val _tmpContent: String
                _tmpContent = cursor.getString(_columnIndex4)
                val _tmpCreateTime: String
                _tmpCreateTime = cursor.getString(_columnIndex5)
                val _tmpCachedAt: Long
                _tmpCachedAt = cursor.getLong(_columnIndex6)
                // Arguments go by position and must match FootprintCacheEntity's constructor
                // order. latitude and longitude are both Double?, so swapping them would still
                // compile.
                _item =
                    FootprintCacheEntity(_tmpStatusId,_tmpLatitude,_tmpLongitude,_tmpLocationName,_tmpContent,_tmpCreateTime,_tmpCachedAt)
                _result.add(_item)
            }
            return _result
        } finally {
            cursor.close()
            // The release is unconditional, so this callable cannot run its query a second time.
            query.release()
        }
    }
}

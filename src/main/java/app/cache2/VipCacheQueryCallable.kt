/*
 * Runs one prepared Room query against the VIP cache DAO's database and maps the cursor by
 * queryKind. Kind 0 turns every row into a VipPlanCacheEntity and returns the list. Any other kind
 * maps only the first row to a VipBenefitsCacheEntity, or returns null when there is none. Both
 * branches close the cursor and release the query in a finally block, so after one call() the
 * query cannot be reused. Columns are located by name once per call and then read by index, and
 * the two branches look up their shared limit columns separately.
 */
package app.cache2

import androidx.room.RoomSQLiteQuery
import androidx.room.util.query as dbQuery
import com.alderex.data.local.entity.VipBenefitsCacheEntity
import com.alderex.data.local.entity.VipPlanCacheEntity
import java.util.concurrent.Callable
import androidx.room.util.getColumnIndexOrThrow

/**
 * queryKind 0 selects the plan list, and any other value, negative ones included, selects the
 * single benefits record.
 */
class VipCacheQueryCallable(val dao: VipCacheDao, val query: RoomSQLiteQuery, val queryKind: Int) :
    Callable<Any?> {
    override fun call(): Any? {
        when (queryKind) {
            0 -> {
                val _database = dao.database
                val _query = query
                // Passing false and null asks Room's helper for the cursor as is, with no copied
                // cursor and no cancellation signal.
                val cursor = dbQuery(_database, _query, false, null)
                try {
                    // These values from CursorUtil.g are computed once, before any row is read, and
                    // reused for every row.
                    val _columnIndex = getColumnIndexOrThrow(cursor, "id")
                    val _columnIndex1 = getColumnIndexOrThrow(cursor, "level")
                    val _columnIndex2 = getColumnIndexOrThrow(cursor, "name")
                    val _columnIndex3 = getColumnIndexOrThrow(cursor, "levelName")
                    val _columnIndex4 = getColumnIndexOrThrow(cursor, "durationDays")
                    val _columnIndex5 = getColumnIndexOrThrow(cursor, "priceCents")
                    val _columnIndex6 = getColumnIndexOrThrow(cursor, "originalPriceCents")
                    val _columnIndex7 = getColumnIndexOrThrow(cursor, "maxL3Friends")
                    val _columnIndex8 = getColumnIndexOrThrow(cursor, "maxBurnGroups")
                    val _columnIndex9 = getColumnIndexOrThrow(cursor, "maxNormalGroups")
                    val _columnIndex10 = getColumnIndexOrThrow(cursor, "maxGroupMembers")
                    val _columnIndex11 = getColumnIndexOrThrow(cursor, "maxMonthlyParties")
                    val _columnIndex12 = getColumnIndexOrThrow(cursor, "priorityDisplay")
                    val _columnIndex13 = getColumnIndexOrThrow(cursor, "revokeTimeLimitMinutes")
                    val _columnIndex14 = getColumnIndexOrThrow(cursor, "maxFavorites")
                    val _columnIndex15 = getColumnIndexOrThrow(cursor, "maxProfileViewers")
                    val _columnIndex16 = getColumnIndexOrThrow(cursor, "profileViewHours")
                    val _columnIndex17 = getColumnIndexOrThrow(cursor, "voiceToText")
                    val _columnIndex18 = getColumnIndexOrThrow(cursor, "mediaSave")
                    val _columnIndex19 = getColumnIndexOrThrow(cursor, "decorationCount")
                    val _columnIndex20 = getColumnIndexOrThrow(cursor, "cachedAt")
                    // The list is sized to the row count, and an empty result returns an empty
                    // list, not null.
                    val _result = ArrayList<VipPlanCacheEntity>(cursor.getCount())
                    while (cursor.moveToNext()) {
                        val _item: VipPlanCacheEntity
                        val _tmpId: Long
                        // id, priceCents, originalPriceCents and cachedAt are read as Long, name
                        // and levelName as String, and most other columns as Int. Only
                        // decorationCount is checked for NULL.
                        _tmpId = cursor.getLong(_columnIndex)
                        val _tmpLevel: Int
                        _tmpLevel = cursor.getInt(_columnIndex1)
                        val _tmpName: String
                        _tmpName = cursor.getString(_columnIndex2)
                        val _tmpLevelName: String
                        _tmpLevelName = cursor.getString(_columnIndex3)
                        val _tmpDurationDays: Int
                        _tmpDurationDays = cursor.getInt(_columnIndex4)
                        val _tmpPriceCents: Long
                        // Price columns are copied as stored with no unit conversion in this code.
                        _tmpPriceCents = cursor.getLong(_columnIndex5)
                        val _tmpOriginalPriceCents: Long
                        _tmpOriginalPriceCents = cursor.getLong(_columnIndex6)
                        val _tmpMaxL3Friends: Int
                        _tmpMaxL3Friends = cursor.getInt(_columnIndex7)
                        val _tmpMaxBurnGroups: Int
                        _tmpMaxBurnGroups = cursor.getInt(_columnIndex8)
                        val _tmpMaxNormalGroups: Int
                        _tmpMaxNormalGroups = cursor.getInt(_columnIndex9)
                        val _tmpMaxGroupMembers: Int
                        _tmpMaxGroupMembers = cursor.getInt(_columnIndex10)
                        val _tmpMaxMonthlyParties: Int
                        _tmpMaxMonthlyParties = cursor.getInt(_columnIndex11)
                        val _tmpPriorityDisplay: Boolean
                        val _tmp: Int
                        _tmp = cursor.getInt(_columnIndex12)
                        // Stored integers become booleans by comparing with zero, so 1 gives true
                        // and 0 gives false. voiceToText and mediaSave use the same rule.
                        _tmpPriorityDisplay = _tmp != 0
                        val _tmpRevokeTimeLimitMinutes: Int
                        _tmpRevokeTimeLimitMinutes = cursor.getInt(_columnIndex13)
                        val _tmpMaxFavorites: Int
                        _tmpMaxFavorites = cursor.getInt(_columnIndex14)
                        val _tmpMaxProfileViewers: Int
                        _tmpMaxProfileViewers = cursor.getInt(_columnIndex15)
                        val _tmpProfileViewHours: Int
                        _tmpProfileViewHours = cursor.getInt(_columnIndex16)
                        val _tmpVoiceToText: Boolean
                        val _tmp_1: Int
                        _tmp_1 = cursor.getInt(_columnIndex17)
                        _tmpVoiceToText = _tmp_1 != 0
                        val _tmpMediaSave: Boolean
                        val _tmp_2: Int
                        _tmp_2 = cursor.getInt(_columnIndex18)
                        _tmpMediaSave = _tmp_2 != 0
                        val _tmpDecorationCount: String?
                        if (cursor.isNull(_columnIndex19)) {
                            _tmpDecorationCount = null
                        } else {
                            _tmpDecorationCount = cursor.getString(_columnIndex19)
                        }
                        val _tmpCachedAt: Long
                        _tmpCachedAt = cursor.getLong(_columnIndex20)
                        // Twenty-one arguments go by position and must match VipPlanCacheEntity's
                        // constructor order. Same-typed neighbours such as maxBurnGroups and
                        // maxNormalGroups would swap without a compile error.
                        _item =
                            VipPlanCacheEntity(_tmpId,_tmpLevel,_tmpName,_tmpLevelName,_tmpDurationDays,_tmpPriceCents,_tmpOriginalPriceCents,_tmpMaxL3Friends,_tmpMaxBurnGroups,_tmpMaxNormalGroups,_tmpMaxGroupMembers,_tmpMaxMonthlyParties,_tmpPriorityDisplay,_tmpRevokeTimeLimitMinutes,_tmpMaxFavorites,_tmpMaxProfileViewers,_tmpProfileViewHours,_tmpVoiceToText,_tmpMediaSave,_tmpDecorationCount,_tmpCachedAt)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    cursor.close()
                    // The release sits in finally, so this branch frees the query even when a
                    // column lookup or a read throws.
                    query.release()
                }
            }

            else -> {
                // Reads at most one VipBenefitsCacheEntity from the first row and ignores any
                // extra rows.
                val _database_3 = dao.database
                val _query_3 = query
                val cursor_3 = dbQuery(_database_3, _query_3, false, null)
                try {
                    // All lookups run before moveToFirst, so a missing column throws even when the
                    // result has no rows.
                    val _columnIndex59 = getColumnIndexOrThrow(cursor_3, "id")
                    val _columnIndex60 = getColumnIndexOrThrow(cursor_3, "vipLevel")
                    val _columnIndex61 = getColumnIndexOrThrow(cursor_3, "levelName")
                    val _columnIndex62 = getColumnIndexOrThrow(cursor_3, "maxL3Friends")
                    val _columnIndex63 = getColumnIndexOrThrow(cursor_3, "maxBurnGroups")
                    val _columnIndex64 = getColumnIndexOrThrow(cursor_3, "maxNormalGroups")
                    val _columnIndex65 = getColumnIndexOrThrow(cursor_3, "maxGroupMembers")
                    val _columnIndex66 = getColumnIndexOrThrow(cursor_3, "maxMonthlyParties")
                    val _columnIndex67 = getColumnIndexOrThrow(cursor_3, "priorityDisplay")
                    val _columnIndex68 = getColumnIndexOrThrow(cursor_3, "revokeTimeLimitMinutes")
                    val _columnIndex69 = getColumnIndexOrThrow(cursor_3, "maxFavorites")
                    val _columnIndex70 = getColumnIndexOrThrow(cursor_3, "maxProfileViewers")
                    val _columnIndex71 = getColumnIndexOrThrow(cursor_3, "profileViewHours")
                    val _columnIndex72 = getColumnIndexOrThrow(cursor_3, "voiceToText")
                    val _columnIndex73 = getColumnIndexOrThrow(cursor_3, "mediaSave")
                    val _columnIndex74 = getColumnIndexOrThrow(cursor_3, "expireTime")
                    val _columnIndex75 = getColumnIndexOrThrow(cursor_3, "cachedAt")
                    val _result_3: VipBenefitsCacheEntity?
                    if (cursor_3.moveToFirst()) {
                        val _tmpId_3: Int
                        // In this branch id is read as Int, while the plan branch reads its id as
                        // Long. vipLevel takes the place of the plan's level column.
                        _tmpId_3 = cursor_3.getInt(_columnIndex59)
                        val _tmpVipLevel_1: Int
                        _tmpVipLevel_1 = cursor_3.getInt(_columnIndex60)
                        val _tmpLevelName_3: String
                        _tmpLevelName_3 = cursor_3.getString(_columnIndex61)
                        val _tmpMaxL3Friends_3: Int
                        _tmpMaxL3Friends_3 = cursor_3.getInt(_columnIndex62)
                        val _tmpMaxBurnGroups_3: Int
                        _tmpMaxBurnGroups_3 = cursor_3.getInt(_columnIndex63)
                        val _tmpMaxNormalGroups_3: Int
                        _tmpMaxNormalGroups_3 = cursor_3.getInt(_columnIndex64)
                        val _tmpMaxGroupMembers_3: Int
                        _tmpMaxGroupMembers_3 = cursor_3.getInt(_columnIndex65)
                        val _tmpMaxMonthlyParties_3: Int
                        _tmpMaxMonthlyParties_3 = cursor_3.getInt(_columnIndex66)
                        val _tmpPriorityDisplay_3: Boolean
                        val _tmp_9: Int
                        _tmp_9 = cursor_3.getInt(_columnIndex67)
                        _tmpPriorityDisplay_3 = _tmp_9 != 0
                        val _tmpRevokeTimeLimitMinutes_3: Int
                        _tmpRevokeTimeLimitMinutes_3 = cursor_3.getInt(_columnIndex68)
                        val _tmpMaxFavorites_3: Int
                        _tmpMaxFavorites_3 = cursor_3.getInt(_columnIndex69)
                        val _tmpMaxProfileViewers_3: Int
                        _tmpMaxProfileViewers_3 = cursor_3.getInt(_columnIndex70)
                        val _tmpProfileViewHours_3: Int
                        _tmpProfileViewHours_3 = cursor_3.getInt(_columnIndex71)
                        val _tmpVoiceToText_3: Boolean
                        val _tmp_10: Int
                        _tmp_10 = cursor_3.getInt(_columnIndex72)
                        _tmpVoiceToText_3 = _tmp_10 != 0
                        val _tmpMediaSave_3: Boolean
                        val _tmp_11: Int
                        _tmp_11 = cursor_3.getInt(_columnIndex73)
                        _tmpMediaSave_3 = _tmp_11 != 0
                        val _tmpExpireTime_1: String?
                        if (cursor_3.isNull(_columnIndex74)) {
                            _tmpExpireTime_1 = null
                        } else {
                            _tmpExpireTime_1 = cursor_3.getString(_columnIndex74)
                        }
                        val _tmpCachedAt_3: Long
                        _tmpCachedAt_3 = cursor_3.getLong(_columnIndex75)
                        // Seventeen positional arguments must stay in VipBenefitsCacheEntity's
                        // constructor order. The many adjacent Int limits would swap silently if
                        // misordered.
                        _result_3 =
                            VipBenefitsCacheEntity(_tmpId_3,_tmpVipLevel_1,_tmpLevelName_3,_tmpMaxL3Friends_3,_tmpMaxBurnGroups_3,_tmpMaxNormalGroups_3,_tmpMaxGroupMembers_3,_tmpMaxMonthlyParties_3,_tmpPriorityDisplay_3,_tmpRevokeTimeLimitMinutes_3,_tmpMaxFavorites_3,_tmpMaxProfileViewers_3,_tmpProfileViewHours_3,_tmpVoiceToText_3,_tmpMediaSave_3,_tmpExpireTime_1,_tmpCachedAt_3)
                    } else {
                        // An empty result returns null instead of throwing, so callers must handle
                        // a missing benefits record.
                        _result_3 = null
                    }
                    return _result_3
                } finally {
                    cursor_3.close()
                    // Because the release is unconditional in both branches, this callable cannot
                    // run the same query a second time.
                    query.release()
                }
            }
        }
    }
}

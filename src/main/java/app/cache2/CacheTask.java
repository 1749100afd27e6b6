package app.cache2;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alderex.data.local.entity.CacheMetaEntity;
import com.alderex.data.local.entity.PartyCacheEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * The DAOs' Room callables in one class; kind picks the work: 4 writes a CacheMetaEntity,
 * 7 and 8 delete the conversations whose ids are in the collection, 19 writes invitation rows,
 * 24 writes party rows, 25 deletes one party module's rows and 26 reads them back. Writes run in
 * one transaction and return Unit.
 */
public final class CacheTask implements Callable {
    public final int kind;
    public final Object dao;
    public final Object argument;

    public CacheTask(int kind, Object dao, Object argument) {
        this.kind = kind;
        this.dao = dao;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 4: {
                CacheMetaDao cacheMetaDao = (CacheMetaDao) this.dao;
                cacheMetaDao.database.beginTransaction();
                try {
                    cacheMetaDao.insertAdapter.insert((CacheMetaEntity) this.argument);
                    cacheMetaDao.database.setTransactionSuccessful();
                } finally {
                    cacheMetaDao.database.endTransaction();
                }
                return Unit.INSTANCE;
            }
            case 7:
            case 8: {
                ConversationDao conversationDao = (ConversationDao) this.dao;
                Collection<String> ids = (Collection<String>) this.argument;
                StringBuilder builder = new StringBuilder("DELETE FROM conversations WHERE id IN (");
                StringUtil.appendPlaceholders(builder, ids.size());
                SupportSQLiteStatement statement = conversationDao.database.compileStatement(builder.append(")").toString());
                int index = 1;
                for (String id : ids) {
                    statement.bindString(index, id);
                    index++;
                }
                conversationDao.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    conversationDao.database.setTransactionSuccessful();
                } finally {
                    conversationDao.database.endTransaction();
                }
                return Unit.INSTANCE;
            }
            case 19: {
                InvitationCacheDao invitationCacheDao = (InvitationCacheDao) this.dao;
                invitationCacheDao.database.beginTransaction();
                try {
                    invitationCacheDao.insertAdapter.insert((List) this.argument);
                    invitationCacheDao.database.setTransactionSuccessful();
                } finally {
                    invitationCacheDao.database.endTransaction();
                }
                return Unit.INSTANCE;
            }
            case 24: {
                PartyCacheDao partyCacheDao = (PartyCacheDao) this.dao;
                partyCacheDao.database.beginTransaction();
                try {
                    partyCacheDao.insertAdapter.insert((List) this.argument);
                    partyCacheDao.database.setTransactionSuccessful();
                } finally {
                    partyCacheDao.database.endTransaction();
                }
                return Unit.INSTANCE;
            }
            case 25: {
                PartyCacheDao partyCacheDao = (PartyCacheDao) this.dao;
                SharedSQLiteStatement deleteQuery = partyCacheDao.deleteByModuleQuery;
                SupportSQLiteStatement statement = deleteQuery.acquire();
                statement.bindString(1, (String) this.argument);
                try {
                    partyCacheDao.database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        partyCacheDao.database.setTransactionSuccessful();
                    } finally {
                        partyCacheDao.database.endTransaction();
                    }
                } finally {
                    deleteQuery.release(statement);
                }
                return Unit.INSTANCE;
            }
            default: {
                PartyCacheDao partyCacheDao = (PartyCacheDao) this.dao;
                RoomSQLiteQuery query = (RoomSQLiteQuery) this.argument;
                Cursor cursor = DBUtil.query(partyCacheDao.database, query, false, null);
                try {
                    int partyId = CursorUtil.getColumnIndexOrThrow(cursor, "partyId");
                    int title = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int description = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int locationName = CursorUtil.getColumnIndexOrThrow(cursor, "locationName");
                    int scheduledTime = CursorUtil.getColumnIndexOrThrow(cursor, "scheduledTime");
                    int status = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int creatorId = CursorUtil.getColumnIndexOrThrow(cursor, "creatorId");
                    int creatorNickname = CursorUtil.getColumnIndexOrThrow(cursor, "creatorNickname");
                    int creatorAvatar = CursorUtil.getColumnIndexOrThrow(cursor, "creatorAvatar");
                    int maxParticipants = CursorUtil.getColumnIndexOrThrow(cursor, "maxParticipants");
                    int currentParticipants = CursorUtil.getColumnIndexOrThrow(cursor, "currentParticipants");
                    int photoUrl = CursorUtil.getColumnIndexOrThrow(cursor, "photoUrl");
                    int moduleKey = CursorUtil.getColumnIndexOrThrow(cursor, "moduleKey");
                    int cachedAt = CursorUtil.getColumnIndexOrThrow(cursor, "cachedAt");
                    List<PartyCacheEntity> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        result.add(new PartyCacheEntity(cursor.getLong(partyId),
                                cursor.isNull(title) ? null : cursor.getString(title),
                                cursor.isNull(description) ? null : cursor.getString(description),
                                cursor.isNull(locationName) ? null : cursor.getString(locationName),
                                cursor.isNull(scheduledTime) ? null : cursor.getString(scheduledTime),
                                cursor.getInt(status), cursor.getLong(creatorId),
                                cursor.isNull(creatorNickname) ? null : cursor.getString(creatorNickname),
                                cursor.isNull(creatorAvatar) ? null : cursor.getString(creatorAvatar),
                                cursor.getInt(maxParticipants), cursor.getInt(currentParticipants),
                                cursor.isNull(photoUrl) ? null : cursor.getString(photoUrl),
                                cursor.getString(moduleKey), cursor.getLong(cachedAt)));
                    }
                    return result;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }
    }
}

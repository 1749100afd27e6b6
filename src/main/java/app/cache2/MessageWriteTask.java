/*
 * Writes one MessageEntity through MessageDao's adapters inside a transaction: branch 0 inserts
 * with insertAdapter, and any other branch calls updateAdapter.handle. call() runs runWrite and
 * returns Unit, so the object can be used as a Room Callable.
 */
package app.cache2;

import com.alderex.data.local.entity.MessageEntity;
import com.alderex.data.local.AppDatabase;

import java.util.concurrent.Callable;

public final class MessageWriteTask implements Callable {
    public final MessageDao repository;
    public final MessageEntity message;

    /**
     * 0 inserts; every other value, for example 1, goes to the update path.
     */
    public final int branch;

    public MessageWriteTask(MessageDao messageDao, MessageEntity messageEntity, int branch) {
        this.branch = branch;
        this.repository = messageDao;
        this.message = messageEntity;
    }

    public final kotlin.Unit runWrite() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int branch = this.branch;
        MessageEntity messageEntity = this.message;
        MessageDao messageDao = this.repository;
        switch (branch) {
            case 0:
                AppDatabase database = messageDao.database;
                database.beginTransaction();
                try {
                    // If insert throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls the write back.
                    messageDao.insertAdapter.insert(messageEntity);
                    database.setTransactionSuccessful();
                    return unit;
                } finally {
                    database.endTransaction();
                }
            default:
                AppDatabase database2 = messageDao.database;
                database2.beginTransaction();
                try {
                    // Uses the same begin, mark-successful and end pattern as the insert branch,
                    // so a failing update is also rolled back.
                    messageDao.updateAdapter.handle(messageEntity);
                    database2.setTransactionSuccessful();
                    return unit;
                } finally {
                    database2.endTransaction();
                }
        }
    }

    @Override
    public final Object call() {
        int branch = this.branch;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Both arms call runWrite, which reads branch itself.
        switch (branch) {
            case 0:
                runWrite();
                return unit;
            default:
                runWrite();
                return unit;
        }
    }
}

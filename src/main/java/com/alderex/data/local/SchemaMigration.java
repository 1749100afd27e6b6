package com.alderex.data.local;

import android.database.Cursor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Upgrades version n to n + 1 by bringing the database to the current schema: it creates the
 * tables and indexes it lacks and adds the columns an older table lacks (NOT NULL ones with a
 * zero or empty default), so the DAOs find every table and column they read.
 */
public final class SchemaMigration extends Migration {
    private static final Pattern TABLE = Pattern.compile("CREATE TABLE IF NOT EXISTS `(\\w+)` \\((.*?)(?:, PRIMARY KEY.*)?\\)$");
    private static final Pattern COLUMN = Pattern.compile("`(\\w+)` (\\w+)( NOT NULL)?");

    public SchemaMigration(int startVersion) {
        super(startVersion, startVersion + 1);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        for (String sql : AppDatabase_Impl.SCHEMA) {
            database.execSQL(sql);
        }
        String missing;
        while ((missing = missingColumn(database)) != null) {
            String[] tableColumn = missing.split(" ", 2);
            database.execSQL("ALTER TABLE `" + tableColumn[0] + "` ADD COLUMN " + tableColumn[1]);
        }
    }

    /**
     * The first column of the current schema that the database lacks, as "table definition" with
     * a default for NOT NULL, or null when every table has all its columns.
     */
    static String missingColumn(SupportSQLiteDatabase database) {
        for (String sql : AppDatabase_Impl.SCHEMA) {
            Matcher table = TABLE.matcher(sql);
            if (!table.find()) {
                continue;
            }
            Set<String> present = new HashSet<>();
            try (Cursor cursor = database.query("PRAGMA table_info(`" + table.group(1) + "`)")) {
                while (cursor.moveToNext()) {
                    present.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                }
            }
            for (String column : table.group(2).split(", ")) {
                Matcher m = COLUMN.matcher(column);
                if (m.matches() && !present.contains(m.group(1))) {
                    String notNull = m.group(3) == null ? "" : " NOT NULL DEFAULT " + ("TEXT".equals(m.group(2)) ? "''" : "0");
                    return table.group(1) + " `" + m.group(1) + "` " + m.group(2) + notNull;
                }
            }
        }
        return null;
    }
}

/*
 * Name and schema version of the local comment database that DBHelper opens.
 */
package com.baidu.xifan.ui.comment.db;

public final class SQLiteConstants {
    public static final String DATABASE_NAME = "comment.db";
    public static final int DATABASE_VERSION = 1;
}

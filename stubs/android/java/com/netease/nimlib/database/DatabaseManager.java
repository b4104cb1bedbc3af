// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): the signed-in account's message database on the device, with the
// tables the SDK keeps (com.netease.nimlib.msgdb.MessageDao reads and writes them).
package com.netease.nimlib.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.netease.nimlib.msgdb.MessageDao;
import com.netease.nimlib.search.MessageSearchManager;

public class DatabaseManager {
    private static final DatabaseManager INSTANCE = new DatabaseManager();
    private static final String[] TABLES = {
            "CREATE TABLE msghistory(messageid INTEGER PRIMARY KEY AUTOINCREMENT, uuid VARCHAR(32) NOT NULL, serverid LONG,"
                    + " time LONG, content VARCHAR(512), msgtype INTEGER, sessiontype INTEGER, fromid VARCHAR(32) NOT NULL,"
                    + " id VARCHAR(32) NOT NULL, direct INTEGER, status INTEGER, status2 INTEGER, attach TEXT,"
                    + " remoteext VARCHAR(1024), localext VARCHAR(1024), push VARCHAR(200), payload VARCHAR(2048),"
                    + " config VARCHAR(1024), pushoption VARCHAR(1024), fromclient INTEGER DEFAULT 0)",
            "CREATE INDEX msghistory_uuid ON msghistory(uuid)",
            "CREATE INDEX msghistory_session ON msghistory(id, sessiontype, time)",
            "CREATE TABLE lstmsg(uid VARCHAR(16) NOT NULL, fromuid VARCHAR(16), messageId VARCHAR(32), msgstatus INTEGER,"
                    + " unreadnum INTEGER, content VARCHAR(512), time LONG, sessiontype INTEGER, tag INTEGER DEFAULT 0,"
                    + " msgtype INTEGER, attach TEXT, extension VARCHAR(1024))",
            "CREATE UNIQUE INDEX lstmsg_session ON lstmsg(uid, sessiontype)",
            "CREATE TABLE system_msg(messageid INTEGER PRIMARY KEY AUTOINCREMENT, id VARCHAR(32), fromid VARCHAR(32),"
                    + " type INTEGER, time LONG, status INTEGER, content TEXT, attach TEXT, unread INTEGER DEFAULT 1)",
            "CREATE TABLE send_receipt_record(session_id VARCHAR(32) PRIMARY KEY, time LONG)",
            "CREATE TABLE message_receipt(session_id VARCHAR(32) PRIMARY KEY, time LONG, max_time LONG)"};
    private MsgDatabase database;

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    /** Opens the account's database (made on first use) and indexes its messages for search. */
    public synchronized void open(Context context, String account) {
        if (database != null) {
            database.db.close();
        }
        database = new MsgDatabase(new SQLiteOpenHelper(context, "nim_" + account + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String table : TABLES) {
                    db.execSQL(table);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase());
        MessageSearchManager.Holder.INSTANCE.build(MessageDao.queryMessagesBySql("SELECT messageid,uuid,serverid,time,content,"
                + "msgtype,sessiontype,fromid,id,direct,status,status2,attach,remoteext,localext,push,payload,config,"
                + "pushoption,fromclient FROM msghistory"));
    }

    public synchronized MsgDatabase getMessageDatabase() {
        return database;
    }
}

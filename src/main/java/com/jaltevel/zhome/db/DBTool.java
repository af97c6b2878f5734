/*
 * Opens the zhome database through MyOpenHelper and keeps one shared greenDAO session. init must
 * run before getSession, which otherwise returns null; calling init again replaces the session.
 */
package com.jaltevel.zhome.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jaltevel.zhome.db.gen.DaoMaster;
import com.jaltevel.zhome.db.gen.DaoSession;
import com.jaltevel.zhome.db.upgrade.MyOpenHelper;

public class DBTool {
    private static final String DB_NAME = "zhome";
    private static DaoSession mDaoSession;

    public static void init(Context context) {
        MyOpenHelper helper = new MyOpenHelper(context, DB_NAME);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        mDaoSession = daoMaster.newSession();
    }

    public static DaoSession getSession() {
        return mDaoSession;
    }
}

/*
 * Opens the cache database through greenDAO's DaoMaster and rebuilds every table whenever the
 * schema version changes.
 */
package com.jaltevel.zhome.db.upgrade;

import android.content.Context;

import com.jaltevel.zhome.db.gen.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the local cache database. The tables only cache what the cloud lists, so an upgrade
 * drops them and creates them again; the next list load fills them.
 */
public class MyOpenHelper extends DaoMaster.OpenHelper {

    public MyOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Dropping with IF EXISTS avoids errors for tables missing from the old schema, and
        // creating without IF NOT EXISTS is sound because every table was just dropped.
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, false);
    }
}

package com.android.lockated.CommonFiles.LocalData;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.db.notice.NoticeBoardReadDao;

/**
 * The local store of which notices were read (the NoticeBoardRead table), shared through one
 * static instance.
 */
public abstract class LockatedDatabase extends RoomDatabase {

    public static LockatedDatabase instance;

    public abstract NoticeBoardReadDao noticeReadDao();

    /**
     * The first call builds from the application context; later calls return the same instance.
     */
    public static LockatedDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), LockatedDatabase.class, "LOCKATED_NOTICES")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}

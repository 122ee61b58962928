package com.wsfffc.fmbmng.bmgjjhnff

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.app.core.di.AppContextHolder

/** The app's local database: one table of saved scan records. */
class AppDatabase private constructor(context: Context) : SQLiteOpenHelper(context, "app.db", null, 1) {

    private val photoDao = PhotoDao(this)

    fun photoDao() = photoDao

    /**
     * Runs only when app.db does not exist yet. Column idx holds the bean's index, and flag is
     * stored as 0 or 1.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE photo (id INTEGER PRIMARY KEY AUTOINCREMENT, flag INTEGER NOT NULL, name TEXT, " +
                "time INTEGER NOT NULL, cityid INTEGER NOT NULL, idx INTEGER NOT NULL, department TEXT, images TEXT)"
        )
    }

    /**
     * At version 1 this never runs, so table changes reach existing installs only with a higher
     * version.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        @JvmStatic
        fun getInstance(): AppDatabase = instance ?: synchronized(this) {
            instance ?: AppDatabase(AppContextHolder.getContext()).also { instance = it }
        }
    }
}

/** Reads and writes scan records; values always go in as parameters. */
class PhotoDao(private val db: AppDatabase) {

    /**
     * id is never put, so insert gets a fresh id and update leaves the row's id unchanged.
     */
    private fun values(item: PhotoDaoBean) = ContentValues().apply {
        put("flag", if (item.flag) 1 else 0)
        put("name", item.name)
        put("time", item.time)
        put("cityid", item.cityid)
        put("idx", item.index)
        put("department", item.department)
        put("images", item.images)
    }

    /**
     * insert returns -1 on failure, and that -1 then becomes item.id.
     */
    fun insert(item: PhotoDaoBean): Long =
        db.writableDatabase.insert("photo", null, values(item)).also { item.id = it.toInt() }

    /**
     * Returns 0 when no row has this id, for example the 0 of a bean that was never inserted.
     */
    fun update(item: PhotoDaoBean): Int =
        db.writableDatabase.update("photo", values(item), "id = ?", arrayOf(item.id.toString()))

    fun delete(item: PhotoDaoBean): Int = db.writableDatabase.delete("photo", "id = ?", arrayOf(item.id.toString()))

    fun queryByTitle(title: String): List<PhotoDaoBean> = query("name = ?", arrayOf(title))

    fun queryById(id: Int): PhotoDaoBean? = query("id = ?", arrayOf(id.toString())).firstOrNull()

    fun getAll(): List<PhotoDaoBean> = query(null, null)

    /**
     * Rows come newest first by time; use closes the cursor once all rows are read.
     */
    private fun query(where: String?, args: Array<String>?): List<PhotoDaoBean> =
        db.readableDatabase.query("photo", null, where, args, null, null, "time DESC").use { c -> generateSequence { if (c.moveToNext()) read(c) else null }.toList() }

    private fun read(c: Cursor) = PhotoDaoBean().apply {
        id = c.getInt(c.getColumnIndexOrThrow("id"))
        flag = c.getInt(c.getColumnIndexOrThrow("flag")) != 0
        name = c.getString(c.getColumnIndexOrThrow("name"))
        time = c.getLong(c.getColumnIndexOrThrow("time"))
        cityid = c.getInt(c.getColumnIndexOrThrow("cityid"))
        index = c.getInt(c.getColumnIndexOrThrow("idx"))
        department = c.getString(c.getColumnIndexOrThrow("department"))
        images = c.getString(c.getColumnIndexOrThrow("images"))
    }
}

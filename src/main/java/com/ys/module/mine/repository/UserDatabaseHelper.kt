/*
 * Defines the Room schema for one user_info table and a process-wide holder for the database file
 * user.db. The holder is built on the first getInstance call and shared by all later calls. The
 * DAO methods are blocking, which is why initUserTemp runs off the main thread.
 */
package com.ys.module.mine.repository

import androidx.room.Dao
import androidx.room.Database
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zm.common.BaseApplication
import data.UserInfoEntity

@Dao
interface UserInfoDao {
    /**
     * Returns the first row, or null on an empty table, which is how a first start is detected.
     */
    @Query("SELECT * FROM user_info LIMIT 1")
    fun getOnlineUser(): UserInfoEntity?

    @Query("DELETE FROM user_info")
    fun deleteAll()

    /**
     * REPLACE overwrites a row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(user: UserInfoEntity)
}

/**
 * Version 1 with no migrations. exportSchema false skips writing a schema file at build time.
 */
@Database(entities = [UserInfoEntity::class], version = 1, exportSchema = false)
abstract class UserDatabase : RoomDatabase() {
    abstract fun userInfoDao(): UserInfoDao
}

/**
 * One database for the app, opened on first use.
 */
class UserDatabaseHelper private constructor() {
    private val database = Room.databaseBuilder(BaseApplication.app, UserDatabase::class.java, "user.db").build()

    fun getUserDatabase(): UserDatabase = database

    companion object {
        /**
         * by lazy is synchronized by default, so concurrent first calls still create a single
         * helper and database.
         */
        private val helper by lazy { UserDatabaseHelper() }

        fun getInstance(): UserDatabaseHelper = helper
    }
}

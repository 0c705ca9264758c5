/*
 * Defines a Room database with one entity table, version 1, and builds a single instance the first
 * time database is accessed.
 */
package com.selreren.totem.business.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.ixlanor.module_components.application.HPBaseApplication
import com.selreren.totem.business.db.dao.RecommendClassifyDao
import com.selreren.totem.business.db.entity.RecommendClassifyEntry

@Database(
    version = 1,
    entities = [
        RecommendClassifyEntry::class
    ]
)
abstract class TotemDatabase : RoomDatabase() {
    abstract fun useRecommendClassifyDao(): RecommendClassifyDao

    companion object {
        /**
         * By default, lazy is synchronized, so concurrent first accesses still build only one
         * database.
         */
        val database: TotemDatabase by lazy {
            // Uses the application context. Destructive migration drops and recreates the tables
            // when the version changes without a migration. Multi-instance invalidation shares
            // table-change notifications between instances.
            Room.databaseBuilder(
                HPBaseApplication.self.applicationContext,
                TotemDatabase::class.java,
                "Totem数据库"
            )
                .fallbackToDestructiveMigration()
                .setJournalMode(RoomDatabase.JournalMode.AUTOMATIC)
                .enableMultiInstanceInvalidation()
                .build()
        }
    }
}

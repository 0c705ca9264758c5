/*
 * Wraps the recommend-classify DAO in suspend functions that each move to Dispatchers.IO, so
 * callers on the main thread can read classify ids, read id-to-name pairs, clear the table or
 * insert rows. Every call gets the DAO from the single lazily built TotemDatabase instance.
 */
package com.selreren.totem.business.db

import com.selreren.totem.business.db.entity.RecommendClassifyEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object RecommendClassifyController {

    suspend fun getAllClassifiesIds(): List<String> = withContext(Dispatchers.IO) {
        val dao = TotemDatabase.database.useRecommendClassifyDao()
        dao.getClassifies().map {
            it.classifyId
        }
    }

    suspend fun getAllClassifies(): List<Pair<String, String>> =
        withContext(Dispatchers.IO) {
            val dao = TotemDatabase.database.useRecommendClassifyDao()
            // Each entry becomes a pair, with the classify id first and the name second.
            dao.getClassifies().map {
                it.classifyId to it.name
            }
        }

    suspend fun clearData(): Unit = withContext(Dispatchers.IO) {
        TotemDatabase.database.useRecommendClassifyDao()
            .clearAllData()
    }

    suspend fun insertClassify(classifies: List<Pair<String, String>>?) {
        // A null or empty list returns at once without switching threads or opening the database.
        if (classifies.isNullOrEmpty()) {
            return
        }

        withContext(Dispatchers.IO) {
            val dao = TotemDatabase.database.useRecommendClassifyDao()

            val entries = classifies.map {
                // currentTimeMillis is read once per row, so rows in one batch can carry slightly
                // different times.
                RecommendClassifyEntry(
                    classifyId = it.first,
                    name = it.second,
                    time = System.currentTimeMillis()
                )
            }

            dao.insertChat(entries)
        }
    }

}

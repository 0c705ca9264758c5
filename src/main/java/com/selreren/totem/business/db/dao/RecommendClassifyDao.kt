/*
 * Room access to the RecommendClassify table: replace-on-conflict batch inserts, deletes by id or
 * of all rows, and reads of all rows oldest first by time.
 */
package com.selreren.totem.business.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selreren.totem.business.db.entity.RecommendClassifyEntry

@Dao
interface RecommendClassifyDao {

    /**
     * Rows with a classifyId that is already stored are replaced, so re-inserting the same list
     * updates names and times instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChat(chat: List<RecommendClassifyEntry>)

    @Query("DELETE FROM RecommendClassify WHERE classifyId = :classifyId")
    suspend fun deleteByClassifyId(classifyId: String)

    @Query("SELECT * FROM RecommendClassify ORDER BY time ASC")
    fun getClassifies(): List<RecommendClassifyEntry>

    @Query("DELETE FROM RecommendClassify")
    fun clearAllData()

}

/*
 * One RecommendClassify row, keyed by classifyId, with a time used for ordering.
 */
package com.selreren.totem.business.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "RecommendClassify")
data class RecommendClassifyEntry(
    @PrimaryKey val classifyId: String,
    val name: String,
    val time : Long
)

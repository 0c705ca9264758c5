/*
 * Holds one app-wide media3 SimpleCache over dishTeachDirectory that never evicts entries and
 * keeps its index in a database opened on the application context.
 */
package com.selreren.totem.ui.home.video

import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import com.ixlanor.module_components.application.HPBaseApplication
import com.selreren.base.business.cache_directions.dishTeachDirectory

object BCache {

    /**
     * Created on first use. media3 permits only one SimpleCache per folder, so every reader must
     * share this instance.
     */
    val cache: SimpleCache by lazy {
        SimpleCache(
            dishTeachDirectory,
            NoOpCacheEvictor(),
            StandaloneDatabaseProvider(HPBaseApplication.self)
        )
    }

}

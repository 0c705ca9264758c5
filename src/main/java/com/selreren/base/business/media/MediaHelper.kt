/*
 * Plays raw sounds through a MediaPlayer held in one companion field shared by all instances, so
 * the throwaway instances from playMedia can still stop each other's sound; that field is only
 * touched under a lock on the companion.
 */
package com.selreren.base.business.media

import android.content.Context
import android.media.MediaPlayer
import androidx.annotation.RawRes
import com.selreren.base.R

/**
 * Plays the short UI sounds kept in base res/raw.
 */
class MediaHelper(private val context: Context) {

    enum class RingType(@RawRes val resId: Int) {
        CLICK_SOUND(R.raw.onclick),
        KEYBOARD(R.raw.keyboard),
    }

    /**
     * @param interrupt stop the sound still playing from an earlier call first
     */
    fun play(type: RingType, interrupt: Boolean) {
        synchronized(MediaHelper) {
            if (interrupt) {
                current?.runCatching { stop(); release() }
                current = null
            }
            // Whether create returns null or throws, nothing plays and current stays as left
            // above.
            val player = try {
                MediaPlayer.create(context.applicationContext ?: context, type.resId)
            } catch (e: Exception) {
                null
            } ?: return
            current = player
            player.setOnCompletionListener {
                it.release()
                // Clears current only if it still points to this player, since a later call may
                // have replaced it.
                synchronized(MediaHelper) { if (current === it) current = null }
            }
            player.start()
        }
    }

    companion object {
        private var current: MediaPlayer? = null
    }
}

fun playMedia(context: Context, type: MediaHelper.RingType, interrupt: Boolean) {
    MediaHelper(context).play(type, interrupt)
}

/*
 * Plays one screensaver video in a full-size PlayerView and builds a new ExoPlayer for each url
 * with the builder's volume, repeat, autoplay and controller settings. The player exists only
 * while the view is attached: detaching releases it, and reattaching rebuilds it from the saved
 * media item.
 */
package com.selreren.totem.ui.home.video

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

/**
 * The screensaver's video page: plays a url through the shared cache, as VideoPlayerBuilder's defaults say
 * (silent, autoplay, looping, no controller).
 */
class ScreenProtectVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val builder = VideoPlayerBuilder()
    private val playerView = PlayerView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    fun setData(url: String) {
        // Releases any earlier player first, so repeated setData calls leave only one player
        // alive.
        builder.mPlayer?.release()
        builder.savedMediaItem = MediaItem.fromUri(url)
        builder.mPlayer = ExoPlayer.Builder(context)
            .setMediaSourceFactory(MediaSourceFactorySetter().getMediaSourceFactory())
            .build().apply {
                volume = builder.volume
                repeatMode = if (builder.repeatPlay) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
                playWhenReady = builder.autoPlay
                setMediaItem(builder.savedMediaItem!!)
                prepare()
            }
        playerView.useController = builder.useController
        playerView.player = builder.mPlayer
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rebuilds only when detaching released the player and a url was set before.
        if (builder.mPlayer == null) {
            builder.savedMediaItem?.localConfiguration?.uri?.toString()?.let { setData(it) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        builder.mPlayer?.release()
        // Set to null so onAttachedToWindow knows to rebuild.
        builder.mPlayer = null
    }
}

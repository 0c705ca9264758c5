/*
 * Holds mutable playback settings together with an optional player and lifecycle registry. By
 * default it plays at once, loops, runs muted at volume 0 and hides the controls.
 */
package com.selreren.totem.ui.home.video

import android.util.Size
import androidx.lifecycle.LifecycleRegistry
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer

/**
 * As a data class, its equals and copy include the player reference.
 */
data class VideoPlayerBuilder(
    var mPlayer: ExoPlayer? = null,
    /**
     * 设置视频源Uri
     */
    var savedMediaItem: MediaItem? = null,
    /**
     * 是否直接播放
     */
    var autoPlay: Boolean = true,
    /**
     * 是否循环播放
     */
    var repeatPlay: Boolean = true,
    /**
     * 设置视频最大分辨率
     */
    var maxSize: Size? = null,
    /**
     * 设置音量
     */
    var volume: Float = 0f,

    /**
     * 是否需要播放控制器
     */
    var useController: Boolean = false,
    /**
     * 生命周期注册机
     */
    var lifecycleRegistry: LifecycleRegistry? = null,
)

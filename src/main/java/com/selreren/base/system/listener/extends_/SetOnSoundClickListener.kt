/*
 * Click helpers for View that call playMedia with the click sound before they forward the tap to
 * the given listener; a null listener just clears the click listener.
 */
package com.selreren.base.system.listener.extends_

import android.view.View
import com.selreren.base.business.media.MediaHelper
import com.selreren.base.business.media.playMedia

fun View.setOnSoundClickListener(l: View.OnClickListener?, delay: Long = 500) {
    setOnSoundClickListener(delay, l)
}


/**
 * Turns clicks off while the handler runs and back on delay ms later, so with the default 500 a
 * second tap within half a second is dropped.
 */
fun View.setOnSoundClickListener(delay: Long = 500, l: View.OnClickListener?) {
    if (l == null) {
        setOnClickListener(l)
        return
    }

    setOnClickListener {
        it.isClickable = false
        playMedia(it.context, MediaHelper.RingType.CLICK_SOUND, true)
        l.onClick(it)
        it.postDelayed({
            it.isClickable = true
        }, delay)
    }
}

fun View.setOnSoundAndIgnoreDoubleClickListener(l: View.OnClickListener?) {
    if (l == null) {
        setOnClickListener(l)
        return
    }

    setOnClickListener {
        playMedia(it.context, MediaHelper.RingType.CLICK_SOUND, true)
        l.onClick(it)
    }
}

/*
 * Opens a media-picking dialog on the activity's fragment manager, with a SelectView as its
 * content. The dialog is full width, has no background, uses the FROM_BOTTOM animation and wraps
 * its height. The two flags and the optional config go to SelectView, which decides which options
 * to offer, and results reach resultCallback.
 */
package com.valvomex.developmentReady.widgets.photoAndCamera

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.ixlanor.module_dialog.AnimationType
import com.ixlanor.module_dialog.DialogX
import com.valvomex.developmentReady.widgets.photoAndCamera.module.picture_selector.bean.Config
import com.valvomex.developmentReady.widgets.photoAndCamera.module.picture_selector.callback.ResourceResult2
import com.valvomex.developmentReady.widgets.photoAndCamera.view.SelectView

class MediaPickKit {

    /**
     * The context must be an AppCompatActivity. Any other Context makes the cast throw
     * ClassCastException before a dialog is created.
     */
    fun pick(
            context: Context,
            needCamera: Boolean = true,
            needPictureSelector: Boolean = true,
            resultCallback: ResourceResult2,
            config: Config? = null
    ) {
        (context as AppCompatActivity).run {
                val manager = supportFragmentManager
                // The dialog is shown with the tag "mediapick".
                DialogX.create(manager)
                        .asCustomView(
                            SelectView(
                                    context,
                                    config,
                                    needCamera,
                                    needPictureSelector,
                                    resultCallback
                            )
                        )
                        .setFullScreenWidth()
                        .setNoBg()
                        .setAnimationType(AnimationType.FROM_BOTTOM)
                        .setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .show(tag = "mediapick")
        }
    }
}

package com.valvomex.developmentReady.widgets.photoAndCamera.module.Camera

import androidx.core.content.FileProvider

/**
 * The FileProvider of "${applicationId}.image_provider" (CameraActivity's photo uri); a class of its own because the
 * manifest can't declare FileProvider twice.
 */
class ImageFileProvider : FileProvider()

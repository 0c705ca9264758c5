// Stand-in for the Matisse photo picker (github.leavesczy.matisse, not served here). Only the
// members PhotoPickerActivity calls. Picking goes to the device's MediaStore through the system
// picker (ACTION_PICK on the images collection) and capturing to the system camera
// (ACTION_IMAGE_CAPTURE into a new MediaStore row). A test can set MatisseContract.supplied /
// MatisseCaptureContract.supplied: then launch() answers with that at once and starts nothing.
package github.leavesczy.matisse

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

/** A picked or captured item; callers read uri. */
data class MediaResource(val uri: Uri, val mimeType: String = "image/*")

enum class MediaType { ImageOnly, VideoOnly, ImageAndVideo }

/** Image loading used by the real picker's grid; the stand-in shows no grid. */
interface ImageEngine

class CoilImageEngine : ImageEngine

/** What to pick: at most maxSelectable items of mediaType. */
data class Matisse(
    val maxSelectable: Int = 1,
    val imageEngine: ImageEngine = CoilImageEngine(),
    val mediaType: MediaType = MediaType.ImageOnly
)

/** Where a captured photo is stored. */
interface CaptureStrategy {
    fun createUri(context: Context): Uri?
}

/** Stores the photo as a new row of the shared MediaStore images collection. */
class MediaStoreCaptureStrategy : CaptureStrategy {
    override fun createUri(context: Context): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        return context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }
}

data class MatisseCapture(val captureStrategy: CaptureStrategy = MediaStoreCaptureStrategy())

class MatisseContract : ActivityResultContract<Matisse, List<MediaResource>?>() {
    private var max = 1
    private var mime = "image/*"

    override fun createIntent(context: Context, input: Matisse): Intent {
        max = input.maxSelectable
        mime = when (input.mediaType) {
            MediaType.ImageOnly -> "image/*"
            MediaType.VideoOnly -> "video/*"
            MediaType.ImageAndVideo -> "*/*"
        }
        val collection = if (input.mediaType == MediaType.VideoOnly) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        return Intent(Intent.ACTION_PICK, collection)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input.maxSelectable > 1)
    }

    override fun getSynchronousResult(context: Context, input: Matisse): SynchronousResult<List<MediaResource>?>? =
        supplied?.let { SynchronousResult(it.take(input.maxSelectable)) }

    override fun parseResult(resultCode: Int, intent: Intent?): List<MediaResource>? {
        if (resultCode != Activity.RESULT_OK || intent == null) return null
        val uris = ArrayList<Uri>()
        intent.clipData?.let { clip -> for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri) }
        if (uris.isEmpty()) intent.data?.let { uris.add(it) }
        return uris.take(max).map { MediaResource(it, mime) }
    }

    companion object {
        /** Set by a test: the selection to answer with instead of opening the picker. */
        @JvmStatic
        var supplied: List<MediaResource>? = null
    }
}

class MatisseCaptureContract : ActivityResultContract<MatisseCapture, MediaResource?>() {
    private var output: Uri? = null

    override fun createIntent(context: Context, input: MatisseCapture): Intent {
        output = input.captureStrategy.createUri(context)
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, output)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }

    override fun getSynchronousResult(context: Context, input: MatisseCapture): SynchronousResult<MediaResource?>? =
        supplied?.let { SynchronousResult(it) }

    override fun parseResult(resultCode: Int, intent: Intent?): MediaResource? {
        val uri = output ?: return null
        return if (resultCode == Activity.RESULT_OK) MediaResource(uri, "image/jpeg") else null
    }

    companion object {
        /** Set by a test: the photo to answer with instead of opening the camera. */
        @JvmStatic
        var supplied: MediaResource? = null
    }
}

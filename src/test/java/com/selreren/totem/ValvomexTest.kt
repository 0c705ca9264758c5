/*
 * Exercises widgets from the com.valvomex library inside a started kiosk. These are media picking
 * from the gallery and from the camera with cropping, a DoUManager download through WorkManager,
 * RecycleViewX pull-to-refresh and load-more, a bottom sheet list, a MaterialDialog and a ToastX.
 * home starts a kiosk without a backend on first use, and the test that uses it then shares that
 * one activity. pickWith and answer act where the system would. pickWith opens the pick dialog,
 * taps a button and builds the activity that was started. answer returns a result to that
 * activity's pending request and drives it to destroyed.
 */
package com.selreren.totem

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.provider.MediaStore
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.valvomex.developmentReady.component.ui.widgets.xseries.bottomSheetX.Builder
import com.valvomex.developmentReady.component.ui.widgets.xseries.bottomSheetX.MaterialDialog
import com.valvomex.developmentReady.component.ui.widgets.xseries.bottomSheetX.XRayBottomSheet
import com.valvomex.developmentReady.component.ui.widgets.xseries.toastX.ToastX
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvomex.developmentReady.widgets.recycleviewX.RecycleViewX
import com.valvomex.developmentReady.widgets.recycleviewX.callback.ReadyListener
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.valvomex.developmentReady.R
import com.valvomex.developmentReady.widgets.photoAndCamera.MediaPickKit
import com.valvomex.developmentReady.widgets.photoAndCamera.module.picture_selector.bean.Config
import com.ixlanor.module_permission.PermissionActivity
import com.valvomex.developmentReady.functions.dou.DoUManager
import com.valvomex.developmentReady.functions.dou.interfaces.DownloadProcessListener
import java.io.File
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import com.yalantis.ucrop.UCropActivity
import android.graphics.BitmapFactory
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class ValvomexTest {
    /**
     * Filled by the pick callback; JUnit makes a new instance for each test, so each test starts
     * with an empty list.
     */
    private val picked = mutableListOf<Uri>()
    /**
     * Lazy, so a test that never touches home, such as the download test, starts no kiosk through
     * it.
     */
    private val home by lazy { Kiosk.start().get() as FragmentActivity }

    /** Opens the pick dialog on the kiosk screen, clicks [button] and builds the screen it starts. */
    private fun pickWith(button: Int, config: Config = Config.Builder().build()): ActivityController<Activity> {
        // The result callback appends every uri it gets to picked.
        MediaPickKit().pick(home, resultCallback = { picked += it }, config = config)
        Kiosk.idle(1)
        // DialogX shows in the child fragment manager of the shown screen
        val dialog = Kiosk.screen(home)!!.childFragmentManager.findFragmentByTag("mediapick") as DialogFragment
        // The tap is expected to start exactly one activity, which nextStartedActivity takes off
        // the shadow's queue.
        dialog.dialog!!.findViewById<View>(button).performClick()
        val started = shadowOf(home).nextStartedActivity
        // The started class is loaded by name and built with the same intent, so it sees the
        // extras the pick code put in; setup runs it through create, start and resume.
        return Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup()
    }

    /** Answers the screen's pending request as the system app would; the screen closes. */
    private fun answer(screen: ActivityController<Activity>, result: Intent?) {
        val shadow = shadowOf(screen.get())
        // receiveResult needs the exact intent the screen started for result, so it is taken from
        // the screen's own shadow.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, result)
        Kiosk.idle(1)
        // The screen must finish itself on receiving the result, after which the controller drives
        // it to destroyed.
        assertTrue(screen.get().isFinishing)
        screen.pause().stop().destroy()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun galleryPickIsHandedBackAndACameraPhotoCroppedSquare() {
        // The gallery path must hand back exactly the uri it received, with nothing added.
        val photo = Uri.parse("content://media/external/images/media/7")
        answer(pickWith(R.id.gallery), Intent().setData(photo))
        assertEquals(listOf(photo), picked)

        val app = RuntimeEnvironment.getApplication()
        // A camera activity is registered so that an ACTION_IMAGE_CAPTURE intent with the default
        // category has an app to resolve to.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName("camera.app", "camera.app.Capture"))
        shadowOf(app.packageManager).addIntentFilterForActivity(ComponentName("camera.app", "camera.app.Capture"),
            IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        // needCrop sends the captured photo on to a crop screen before the uri is handed back.
        val camera = pickWith(R.id.camera, Config.Builder().needCrop(true).build())
        // the permission screen asks, the system grants
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The camera screen first starts PermissionActivity; with CAMERA already granted, running
        // it lets the capture request go out.
        Robolectric.buildActivity(PermissionActivity::class.java, shadowOf(camera.get()).nextStartedActivity).setup()
        Kiosk.idle(1)
        val capture = shadowOf(camera.get()).peekNextStartedActivityForResult().intent
        // The capture intent carries an output uri from the app's image provider, and its last
        // path segment is the file name the photo must be written under.
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.selreren.totem.image_provider", output.authority)
        // the camera app writes the photo into the file the uri names (streams over a provider don't open here)
        File(System.getProperty("backend.data"), "files/banner1.png")
            .copyTo(File(app.getExternalFilesDir("Pictures"), output.lastPathSegment!!), overwrite = true)
        // RESULT_OK with no data is how a camera answers after writing to EXTRA_OUTPUT; the crop
        // request follows from it.
        shadowOf(camera.get()).run { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, null) }
        val crop = shadowOf(camera.get()).peekNextStartedActivityForResult().intent
        // UCropActivity is built from the crop intent, and its result intent is passed back as the
        // answer to the crop request.
        answer(camera, Robolectric.buildActivity(UCropActivity::class.java, crop).setup().let {
            shadowOf(it.get()).resultIntent
        })
        // The last uri in picked is the cropped file, so its path can be decoded directly.
        val cropped = BitmapFactory.decodeFile(picked.last().path)
        assertEquals(listOf(120, 120), listOf(cropped.width, cropped.height)) // the centre of the 320x120 photo
    }

    @Test
    fun doUManagerDownloadsABackendFileThroughWorkManager() {
        val backend = Kiosk.backend()
        try {
            Kiosk.freshWorkManager()
            val screen = Kiosk.start(backend).get() as FragmentActivity
            val events = mutableListOf<String>()
            var saved: File? = null
            // The URL names logo.png on the backend's port; the file is saved as dou/logo.png and
            // reported through the listener.
            DoUManager().download("http://127.0.0.1:${backend.port}/logo.png", "dou/logo.png", screen,
                object : DownloadProcessListener {
                    override fun start() { events += "start" }
                    override fun progress(byteRead: Long, totalLength: Long, speed: Float, done: Boolean) {}
                    override fun success(file: File) { saved = file }
                    override fun failure() { events += "failure" }
                    override fun cancel() { events += "cancel" }
                })
            // Four idle rounds let the queued work download the file and call success.
            Kiosk.idle(4)
            val served = File(System.getProperty("backend.data"), "files/logo.png").readBytes()
            assertArrayEquals(served, saved!!.readBytes())
            // distinct() tolerates repeated start calls, while any failure or cancel event fails
            // the test; progress is ignored.
            assertEquals(listOf("start"), events.distinct())
        } finally {
            backend.stop()
        }
    }

    /** Drags the list by [dy] pixels with a finger, in small steps, and lets it go. */
    private fun drag(list: View, dy: Int) {
        // All events share the down time t and advance 16 ms per move, and the looper is advanced
        // by the same step, so scrolling keeps pace with the finger.
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 600f, 0))
        for (i in 1..20) {
            // Twenty moves of dy/20 each: for dy 600 the finger goes from y 600 to 630, 660 and on
            // to 1200, where it is lifted.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100f, 600f + dy * i / 20f, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100f, 600f + dy, 0))
        Kiosk.idle(1)
    }

    @Test
    fun recycleViewXPullsToRefreshAndLoadsMore() {
        val calls = mutableListOf<String>()
        // The list is added full size over the kiosk screen, so it is laid out and receives the
        // touches.
        val listView = RecycleViewX(home)
        home.addContentView(listView, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        listView.setAdapter(object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply { text = "row" }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 3
        })
        // The ready listener records which of its two callbacks fires, in order.
        listView.getSetting().setReadyListener(object : ReadyListener {
            override fun refresh() { calls += "refresh" }
            override fun loadMore() { calls += "loadMore" }
        })
        Kiosk.idle(1)
        val list = listView.findViewById<View>(R.id.inner_recycle_view)
        // Dragging down 600 px must call refresh once and nothing else.
        drag(list, 600)
        assertEquals(listOf("refresh"), calls)
        // updateData runs between the two drags; the upward drag of 600 px must then add exactly
        // one loadMore on the three-row list.
        listView.updateData()
        Kiosk.idle(1)
        drag(list, -600)
        assertEquals(listOf("refresh", "loadMore"), calls)
    }

    @Test
    fun bottomSheetDialogAndToastXShow() {
        val clicked = mutableListOf<String>()
        // The sheet lists A and B, and the listener records the content of the tapped row.
        XRayBottomSheet.create(home.supportFragmentManager, home).setTitle("Pick").asList(arrayListOf("A", "B"))
            .setListItemClickListener(object : Builder.ItemClickListener {
                override fun click(position: Int, content: String) { clicked += content }
            }).show()
        Kiosk.idle(1)
        val sheet = home.supportFragmentManager.fragments.filterIsInstance<XRayBottomSheet>().single()
        val list = sheet.dialog!!.findViewById<ViewGroup>(R.id.content_container).getChildAt(0) as RecyclerView
        // The tap goes to the row's item_name view; row 1 is B, and the sheet must be gone from
        // the fragment manager afterwards.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(com.ixlanor.module_dialog.R.id.item_name).performClick()
        Kiosk.idle(1)
        assertEquals(listOf("B"), clicked)
        assertTrue(home.supportFragmentManager.fragments.none { it is XRayBottomSheet })

        // The latest dialog is taken to be the AlertDialog shown here, and its positive button
        // must report OK through the listener.
        MaterialDialog.create(home).showSimpleDialog("Title", arrayOf("x"), positiveButton = "OK")
            .setActionLietener(object : MaterialDialog.ActionListener {
                override fun positiveClick(dialogInterface: DialogInterface, which: Int) { clicked += "OK" }
                override fun neutralClick(dialogInterface: DialogInterface, which: Int) {}
                override fun negativeClick(dialogInterface: DialogInterface, which: Int) {}
            })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Kiosk.idle(1)
        assertEquals(listOf("B", "OK"), clicked)

        ToastX.makeToast("Saved", ToastX.TOAST_TYPE.POSITIVE)
        Kiosk.idle(1)
        // The toast uses its own view, whose content text view holds the message.
        assertEquals("Saved", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.content).text)
    }
}

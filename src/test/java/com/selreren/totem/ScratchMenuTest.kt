package com.selreren.totem

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.selreren.totem.business.db.RecommendClassifyController
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h960dp-port-xhdpi")
class ScratchMenuTest {
    fun dump(v: View, d: String = "") {
        println(d + v.javaClass.simpleName + " " + (try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "" }) + " vis=" + v.visibility + ((v as? TextView)?.text?.let { " '$it'" } ?: ""))
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$d  ")
    }
    @Test
    fun scratch() {
        val backend = Kiosk.backend()
        val c = openMenu(backend)
        runBlocking { RecommendClassifyController.insertClassify(listOf("C3" to "Drinks")) }
        ShadowLog.stream = System.out
        val activity = c.get()
        activity.view().findViewById<RecyclerView>(R.id.dishRv).dish("Bruschetta").findViewById<View>(R.id.add).performClick()
        Kiosk.idle(3)
        activity.view().findViewById<View>(R.id.cart).performClick()
        Kiosk.idle()
        Staff.dialog(activity).findViewById<View>(R.id.confirm).performClick()
        Kiosk.idle()
        Kiosk.screen(activity)!!.childFragmentManager.fragments.forEach { println("FRAG $it ${(it as? DialogFragment)?.dialog?.isShowing}"); it.view?.let { dump(it) } }
        c.close(); backend.stop()
    }
}

/*
 * Shows an update dialog that checks for a matching local APK, downloads one if none is found, and
 * then hands the file to the APK installer. A `MutableLiveData` state drives the whole flow. Its
 * observer updates the button, the text and the progress bar, and starts each next step. Download
 * and install callbacks post new states or update the progress. The companion keeps at most one
 * instance, and `create` suspends until that instance is dismissed, so a caller can wait for the
 * dialog to close. `onResume` and the installer callbacks work together with the shared
 * `UpdateConstant.installing` flag to retry installation when the user returns to the app.
 */
package com.selreren.base.ui.update

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.setPadding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.ixlanor.module_base.components.coroutine.launchInMain
import com.ixlanor.module_base.system.improve.html.getHtmlNewLineTag
import com.ixlanor.module_base.system.improve.html.htmlBigTag
import com.ixlanor.module_base.system.improve.html.htmlBoldTag
import com.ixlanor.module_base.system.improve.html.htmlColorTag
import com.ixlanor.module_base.system.improve.number.decimal
import com.ixlanor.module_base.system.improve.views.visible
import com.ixlanor.module_base.system.resourece.unit.getDp
import com.ixlanor.module_components.activity.atystocks.ActivityStackManager
import com.ixlanor.module_install_apk.installApk
import com.ixlanor.module_install_apk.install_type.system_signature.SystemSignatureApkInstaller
import com.ixlanor.module_log.d
import com.ixlanor.module_loading.dismissLoading
import com.ixlanor.module_loading.loading
import com.ixlanor.module_multi_part_download.core.listener.MultiPartDownloadListener
import com.ixlanor.module_multi_part_download.manager.MultiPartDownloadCenter
import com.ixlanor.module_multi_part_download.manager.addListener
import com.ixlanor.module_multi_part_download.manager.cancelDownload
import com.ixlanor.module_resource.getter.getColor
import com.ixlanor.module_resource.getter.getStringX
import com.ixlanor.module_ui.anim.effect.addTouchAnimation
import com.ixlanor.module_ui.size.getScreenHeightFx
import com.ixlanor.module_ui.size.getScreenWidthFx
import com.ixlanor.module_ui.size.setExactHeight
import com.ixlanor.storage.SavePool
import com.valvomex.developmentReady.extend.postValueExcludeSame
import com.valvomex.developmentReady.extend.toast
import com.valvomex.developmentReady.extend.framework.lazyLoadAny
import com.valvomex.developmentReady.extend.system.requestContext
import com.obbedex.heisenberg.os_assist.system_improve.ui.setBackgroundTint
import com.selreren.base.R
import com.selreren.base.business.cache_directions.getApkDownloadDirectory
import com.selreren.base.constant.SystemConstant
import com.selreren.base.constant.UpdateConstant
import com.selreren.base.databinding.ViewForceUpdateBinding
import com.selreren.base.model.update.UpdateBean
import com.selreren.base.system.listener.extends_.setOnSoundClickListener
import com.selreren.base.ui.update.utils.LocalFileFinder
import com.selreren.base.ui.update.utils.openBrowser
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A non-cancelable dialog fragment that also serves as its own install callback. It can only be
 * built through `create`, because the constructor takes the update data directly and has no
 * arguments bundle.
 */
class ForceUpdateView private constructor(val updateInfo: UpdateBean) : DialogFragment(),
    SystemSignatureApkInstaller.InstallCallback {

    companion object {
        /**
         * Holds the dialog that is currently shown. It is set in `create` and cleared in
         * `onDismiss` or when showing fails, so a second `create` call does nothing while a dialog
         * is alive.
         */
        private var forceUpdateView: ForceUpdateView? = null

        /**
         * If a dialog is already present, this returns at once without waiting. Otherwise it
         * suspends until the new dialog's dismiss listener fires.
         */
        suspend fun create(updateInfo: UpdateBean) {
            if (forceUpdateView == null) {
                suspendCancellableCoroutine { continuation ->
                    forceUpdateView = ForceUpdateView(updateInfo)
                    forceUpdateView?.setBuilderAndShow()
                    // `setBuilderAndShow` clears the singleton when the fragment transaction
                    // throws. In that case the coroutine resumes here, because no dismiss will
                    // ever come.
                    if (forceUpdateView == null) continuation.resume(Unit)
                    forceUpdateView?.setOnDismissListener { _ ->
                        if (continuation.isActive) {
                            continuation.resume(Unit)
                        }
                    }
                }
            }
        }
    }


    private val TAG = "ForceUpdateView"

    lateinit var binding: ViewForceUpdateBinding

    /**
     * The checksum of the first item, used to look up an already-downloaded APK. It is an empty
     * string when there are no items.
     */
    val serviceMd5: String = updateInfo.items?.firstOrNull()?.checksum ?: ""

    /**
     * The id of the running download. It is cleared on success, error and cancel, so
     * `DOWNLOAD_CANCELED` only cancels a download that is still tracked.
     */
    private var downloadId: String? = null
    /**
     * The URL of the first item, or an empty string. It is used for both the in-app download and
     * the browser fallback.
     */
    private val downloadUrl = updateInfo.items?.firstOrNull()?.url ?: ""

    /**
     * 是否是第一次 onResume
     */
    private var isFirstIn = true

    //监测被用户手动取消安装的情况
    private var tryAutoInstall = false

    /**
     * CHECKING leads to DOWNLOAD_SUCCESS or DOWNLOADING. DOWNLOADING leads to SUCCESS, ERROR or
     * CANCELED. ERROR and CANCELED wait for a button press that posts CHECKING again.
     */
    enum class STATE {
        CHECKING,
        DOWNLOADING,
        DOWNLOAD_ERROR,
        DOWNLOAD_CANCELED,
        DOWNLOAD_SUCCESS
    }

    /**
     * The last message from the download listener. It is shown in the DOWNLOAD_ERROR text, with an
     * empty string in its place when it is null.
     */
    private var errorMsg: String? = null

    /**
     * Starts at CHECKING, so the first observation in `onViewCreated` begins the local-file
     * lookup.
     */
    private var state = MutableLiveData<STATE>(STATE.CHECKING)

    // 关闭
    private var dismissListener: DialogInterface.OnDismissListener? = null

    /**
     * Invoked from `onDismiss` after the singleton is cleared. `create` uses it to resume its
     * coroutine.
     */
    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        this.dismissListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        d("LoadingX onCreate")
        // Back presses and outside touches do not dismiss the dialog. Only the cancel path calls
        // `dismiss()`.
        setCancelable(false)
        setStyle(STYLE_NORMAL, R.style.ForceUpdateView)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        d("LoadingX onCreateView")
        binding = ViewForceUpdateBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters here. `binding` must be inflated before these steps. `setData` fills the texts
     * before `initLivedata` triggers the first CHECKING pass, and `initListener` wires the buttons
     * last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSize()
        setWindow()
        initUi()
        setData()
        initLivedata()
        initListener()
    }

    private fun initLivedata() {
        // This observer both renders each state and starts the work for it. Posting a state from
        // inside a branch therefore moves the flow to the next step.
        state.observe(this) {

            // The action button is hidden only while checking. In DOWNLOADING it is restyled as a
            // flat "cancel download" button, and in every other state it is a raised blue button.
            binding.install.visible(it != STATE.CHECKING)

            if (it == STATE.DOWNLOADING) {
                binding.install.setBackgroundTint(getColor(com.ixlanor.module_base.R.color.transparent))
                binding.install.setTextColor(getColor(com.ixlanor.module_base.R.color.dr_text2))
                binding.install.translationZ = 0f


            } else {
                binding.install.setBackgroundTint(getColor("#476EF5"))
                binding.install.setTextColor(getColor(com.ixlanor.module_base.R.color.dr_white))
                binding.install.translationZ = getDp(4f).toFloat()
            }
            when (it) {
                STATE.CHECKING -> {
                    binding.text.text = getStringX(R.string.has_new_version_can_use_p).format(updateInfo.version)
                    lifecycleScope.launchInMain {
                        // A null result means no matching local file. The progress bar is shown
                        // only when a download will follow.
                        val installFile = LocalFileFinder.getLocalFile(serviceMd5)
                        binding.progress.visible(installFile == null)
                        if (installFile != null) {
                            state.postValueExcludeSame(STATE.DOWNLOAD_SUCCESS)
                        } else {
                            state.postValueExcludeSame(STATE.DOWNLOADING)
                        }
                    }
                }

                STATE.DOWNLOADING -> {
                    binding.text.text = getStringX(R.string.start_downloading)
                    binding.progress.setProgress(0, false)
                    binding.install.text = getStringX(R.string.cancel_download)
                    // Reuses `UpdateConstant.downloadId` when it is set, so an existing download
                    // is reattached instead of started again.
                    startDownload()
                }

                STATE.DOWNLOAD_ERROR -> {
                    downloadId = null
                    // Deletes every file in the APK download directory, so a partial download is
                    // not found by the next CHECKING pass.
                    getApkDownloadDirectory().listFiles()?.forEach {
                        it.delete()
                    }
                    binding.progress.setProgress(0, true)
                    binding.text.text = getStringX(R.string.download_error_p).format(errorMsg ?: "")
                    binding.install.text = getStringX(R.string.retry)
                }

                STATE.DOWNLOAD_CANCELED -> {
                    // Cancels the tracked download first, then clears the id so a later cancel
                    // does not repeat the call.
                    downloadId?.let {
                        MultiPartDownloadCenter.cancelDownload(it)
                        downloadId = null
                    }

                    getApkDownloadDirectory().listFiles()?.forEach {
                        it.delete()
                    }
                    binding.progress.setProgress(0, true)
                    binding.text.text = getStringX(R.string.download_is_cancel)
                    binding.install.text = getStringX(R.string.retry)
                }

                STATE.DOWNLOAD_SUCCESS -> {
                    downloadId = null
                    binding.progress.setProgress(binding.progress.max, true)
                    binding.text.text = getStringX(R.string.new_version_is_ready)
                    binding.install.text = getStringX(R.string.install)
                    // Looks the file up again before installing. If it is missing, the flow
                    // returns to CHECKING, which starts a new download.
                    lifecycleScope.launchInMain {
                        val file = LocalFileFinder.getLocalFile(serviceMd5)
                        if (file == null) {
                            state.postValueExcludeSame(STATE.CHECKING)
                            return@launchInMain
                        }
                        installFile(file)
                    }
                }
            }
        }
    }

    private fun setWindow() {
        requireDialog().window!!.apply {
            setBackgroundDrawable(AppCompatResources.getDrawable(requestContext(), R.drawable.force_update_bg))
            setClipToOutline(true)
            elevation = getDp(10f).toFloat()
        }
    }

    private fun setData() {
        val htmlSb = StringBuilder()
            .append(htmlBigTag(htmlBoldTag(htmlColorTag(getStringX(R.string.whtas_new), "#424242"))))
            .append(getHtmlNewLineTag())
            .append(getHtmlNewLineTag())
        // A null or empty description falls back to the default update text. Either way it follows
        // a bold, colored heading and two HTML line breaks.
        if (updateInfo.description.isNullOrEmpty()) {
            htmlSb.append(getStringX(R.string.update_info))
        } else {
            htmlSb.append(updateInfo.description)
        }
        val htmlSpannable = Html.fromHtml(htmlSb.toString())
        binding.desc.text = htmlSpannable
        // Makes the description scroll when it is longer than its view.
        binding.desc.movementMethod = ScrollingMovementMethod.getInstance()
        binding.version.text = "Ver. ${updateInfo.version}"
    }

    private fun initUi() {
        // A forced update hides both the cancel and the "ignore this update" buttons, so the
        // dialog cannot be closed from the UI.
        binding.cancel.visible(!updateInfo.isForcible)
        binding.ignoreThisUpdate.visible(!updateInfo.isForcible)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clears the singleton before notifying the listener, so a caller resumed by the listener
        // can call `create` again.
        forceUpdateView = null
        dismissListener?.onDismiss(dialog)
    }

    private fun setBuilderAndShow() {
        try {
            val currentActivity = ActivityStackManager.get().currentActivity()
            currentActivity.supportFragmentManager.beginTransaction().run {
                // Adds the fragment to the current activity's fragment manager.
                // `commitAllowingStateLoss` lets the commit run even after the activity state is
                // saved.
                setReorderingAllowed(true)
                add(this@ForceUpdateView, TAG)
                commitAllowingStateLoss()
            }
            d("LoadingX 展示loading ")
        } catch (e: Exception) {
            d("LoadingX Exception")
            // Clears the singleton if the activity lookup or the transaction throws. `create` then
            // resumes at once.
            forceUpdateView = null
        }
    }

    //设置dialog大小
    private fun setSize() {
        val windowAttr = requireDialog().window?.attributes
        // Phones dock the dialog at the bottom with a fixed-height animation, while other devices
        // center it. For example, a 2000 px tall phone screen gives a 1100 px tall dialog (55%). A
        // tablet gets 50% of the height in portrait and 82% in landscape.
        if (SystemConstant.deviceIsPhone) {
            binding.lottie.setExactHeight(getDp(120).toInt())
            //desc
            binding.desc.setPadding(getDp(10).toInt())
            windowAttr?.gravity = Gravity.BOTTOM
        } else {
            windowAttr?.gravity = Gravity.CENTER
        }


        // width and height by percent
        windowAttr?.height =
            (if (SystemConstant.deviceIsPhone)
                getScreenHeightFx() * 0.55f
            else
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                    getScreenHeightFx() * 0.5f
                else getScreenHeightFx() * 0.82f).toInt()

        // Phones use the full width minus 16 dp. Other devices use 80% of the width in portrait
        // and 48% in landscape, so a 2560 px landscape width gives 1228 px.
        windowAttr?.width =
            if (SystemConstant.deviceIsPhone)
                getScreenWidthFx() - getDp(16).toInt()
            else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                (getScreenWidthFx() * 0.8f).toInt()
            else
                (getScreenWidthFx() * 0.48f).toInt()

        windowAttr?.verticalMargin = 0f

        // Writes the changed attributes back so the window applies them.
        requireDialog().window?.attributes = windowAttr
    }

    private fun initListener() {
        addTouchAnimation(
            this, binding.install,
            binding.installByBrowser,
            binding.redownload, binding.cancel, binding.ignoreThisUpdate
        )
        binding.ignoreThisUpdate.setOnSoundClickListener {
            //设置跳过此版本
            SavePool.put(updateInfo.items!!.first().versionCode.toString(), true)
            binding.cancel.performClick()
        }
        binding.cancel.setOnSoundClickListener {
            state.postValueExcludeSame(STATE.DOWNLOAD_CANCELED)
            dismiss()
        }
        // Cancels the download and clears the files, waits one second behind a loading indicator,
        // then restarts from CHECKING.
        binding.redownload.setOnSoundClickListener {
            lifecycleScope.launchInMain {
                loading()
                state.postValueExcludeSame(STATE.DOWNLOAD_CANCELED)
                delay(1000)
                dismissLoading()
                state.postValueExcludeSame(STATE.CHECKING)
            }
        }
        binding.install.setOnSoundClickListener {
            // The button's role is read from its current label. "Cancel download" cancels; any
            // other label, such as install or retry, restarts from CHECKING.
            if (binding.install.text == getStringX(R.string.cancel_download)) {
                state.postValueExcludeSame(STATE.DOWNLOAD_CANCELED)
                return@setOnSoundClickListener
            }
            state.postValueExcludeSame(STATE.CHECKING)
        }
        binding.installByBrowser.setOnSoundClickListener {
            // Marks installing as in progress before leaving for the browser. `onResume` resets
            // the flag to false.
            UpdateConstant.installing = true
            openBrowser(downloadUrl)
        }
    }

    internal fun installFile(file: File) {
        UpdateConstant.installing = true
        //先检查安装来源权限
        if (isUnknownSourcesEnabled()) tryAutoInstall = true
        installApk(requestContext(), file, this)
    }

    //先检查安装来源权限
    private fun isUnknownSourcesEnabled(): Boolean {
        return requestContext().packageManager.canRequestPackageInstalls()
    }

    private fun startDownload() {
        // The file name is the checksum constant itself when the checksum equals
        // `UNNECESSARY_MD5`. Otherwise it is the text after the last slash, so a URL ending in
        // "/app-2" is saved as "app-2.apk".
        downloadId = if (UpdateConstant.downloadId.isNullOrEmpty()) {
            var name = if (serviceMd5 == SystemConstant.UNNECESSARY_MD5) SystemConstant.UNNECESSARY_MD5
            else if (downloadUrl.contains("/")) downloadUrl.substringAfterLast("/")
            else downloadUrl
            MultiPartDownloadCenter().startDownload(
                downloadUrl,
                File(getApkDownloadDirectory(), "$name.apk"),
                32
            )
        } else {
            UpdateConstant.downloadId
        }
        MultiPartDownloadCenter.addListener(
            downloadId!!,
            object : MultiPartDownloadListener {
                // Download progress is used directly as the bar value, so 45.678 sets the bar to
                // 45 and is shown as "45.68". A missing remaining time is shown as 0.
                override fun onProgress(
                    progress: Float,
                    total: Long?,
                    downloadSpeed: Float,
                    remainingTime: Int?
                ) {
                    // Listener callbacks may arrive off the main thread, so the views are updated
                    // in a main-thread coroutine.
                    lifecycleScope.launchInMain {
                        d("MultiPartD 监控进度=$progress")
                        binding.progress.setProgress(progress.toInt(), true)
                        binding.text.text =
                            getStringX(R.string.downloading_has_p)
                                .format(progress.decimal(2), (remainingTime ?: 0))
                    }
                }

                override fun onSuccess(file: File) {
                    d("MultiPartD onSuccess")
                    state.postValueExcludeSame(STATE.DOWNLOAD_SUCCESS)
                }

                override fun onError(msg: String) {
                    d("ForceUpdateView onError msg=$msg")
                    errorMsg = msg
                    state.postValueExcludeSame(STATE.DOWNLOAD_ERROR)
                }

                override fun onCancel() {
                    state.postValueExcludeSame(STATE.DOWNLOAD_CANCELED)
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Coming back to the dialog, for example from the browser or the install screen, resets
        // the shared installing flag.
        UpdateConstant.installing = false
        lazyLoadAny(::autoInstallIfNeed)
    }

    /**
     * 尝试自动安装（静默失败 + 用户忽略）
     */
    private fun autoInstallIfNeed() {
        // The first resume only clears `isFirstIn`. Later resumes retry installation once, when a
        // local file exists and install permission has been granted, for example after the user
        // returns from the permission settings.
        if (isFirstIn) {
            isFirstIn = false
        } else if (tryAutoInstall) {
            return
        } else {
            lifecycleScope.launchInMain {
                val installFile = LocalFileFinder.getLocalFile(serviceMd5)
                if (installFile != null && isUnknownSourcesEnabled()) {
                    getStringX(R.string.plz_wait_install).toast()
                    tryAutoInstall = true
                    installFile(installFile)
                }
            }
        }
    }

    // 开始安装：隐藏操作按钮，显示安装进度
    override fun startInstall() {
        // Hides every action button while the installer runs, so no other step can start during
        // installation.
        binding.ignoreThisUpdate.visible(false)
        binding.cancel.visible(false)
        binding.install.visible(false)
        binding.installByBrowser.visible(false)
        binding.redownload.visible(false)
        binding.text.text = getStringX(R.string.installing)
        binding.progress.visible(true)
    }

    override fun onProgress(progress: Float) {
        // Install progress is a fraction scaled to the bar's maximum, so 0.37 with a maximum of
        // 100 gives 37.
        binding.progress.setProgress((binding.progress.max * progress).toInt(), true)
    }

    override fun onSuccess() {
        d("安装测试,  onSuccess")
    }

    override fun onFailed(reason: String) {
        // 安装失败时不做处理
    }
}

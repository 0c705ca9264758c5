/*
 * A full-screen dialog fragment that offers an app update and drives its download and install
 * through one state LiveData held in its view model. onViewCreated lays out the views, then
 * observes that state: CHECKING looks for a local package and moves to DOWNLOAD_SUCCESS or
 * DOWNLOADING. DOWNLOADING starts the download with this fragment as listener, and its callbacks
 * post success, error or cancel states. DOWNLOAD_SUCCESS hands the file to installApk with this
 * fragment as install callback. onResume retries the install after the user returns, guarded by
 * the isFirstIn and tryAutoInstall flags in the view model.
 */
package com.ixlanor.module_install_apk.update.lifecycle

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixlanor.module_install_apk.R
import com.ixlanor.module_install_apk.installApk
import com.ixlanor.module_install_apk.databinding.DiaViewAppUpgradeBinding
import com.ixlanor.module_install_apk.install_type.system_signature.SystemSignatureApkInstaller
import com.ixlanor.module_install_apk.update.model.AppUpgradeModel
import com.ixlanor.module_install_apk.update.model.SystemConst
import com.ixlanor.module_install_apk.update.model.UpdateConstant
import com.ixlanor.module_install_apk.update.utils.decimal
import com.ixlanor.module_install_apk.update.utils.getDp
import com.ixlanor.module_install_apk.update.utils.lazyLoad
import com.ixlanor.module_install_apk.update.utils.lazyLoadAny
import com.ixlanor.module_install_apk.update.utils.launchInMain
import com.ixlanor.module_install_apk.update.utils.makeContentFillScreen
import com.ixlanor.module_install_apk.update.utils.openBrowser
import com.ixlanor.module_install_apk.update.utils.postValueExcludeSame
import com.ixlanor.module_install_apk.update.utils.setMargins
import com.ixlanor.module_install_apk.update.utils.visible
import com.ixlanor.module_install_apk.update.utils.html.htmlBigTag
import com.ixlanor.module_install_apk.update.utils.html.htmlBoldTag
import com.ixlanor.module_install_apk.update.utils.html.htmlColorTag
import com.ixlanor.module_install_apk.update.utils.html.htmlNewLineTag
import com.ixlanor.module_multi_part_download.core.listener.MultiPartDownloadListener
import java.io.File
import kotlinx.coroutines.delay

/**
 * Acts as the UI, as the install callback for SystemSignatureApkInstaller and as the download
 * listener passed to viewModel.startDownload.
 */
class AppUpgradeView : DialogFragment(), SystemSignatureApkInstaller.InstallCallback, MultiPartDownloadListener {

    /**
     * Scoped to this fragment through viewModels(), so updateInfo, state and the install flags
     * outlive a configuration change of the view.
     */
    internal val viewModel: AppUpgradeViewViewModel by viewModels()
    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DiaViewAppUpgradeBinding
    /**
     * Forwarded from onDismiss after the fragment's own dismiss handling.
     */
    private var dismissListener: DialogInterface.OnDismissListener? = null




    //----------------------------------------------------------------------------------------------

    private fun setBuilderAndShow(fragmentManager: FragmentManager) {
        // Adds the fragment under the tag "AppUpgradeView"; any exception from the transaction is
        // caught with no action taken.
        try {
            fragmentManager
                .beginTransaction()
                .apply {
                    setReorderingAllowed(true)  // 使用这个参数可以明确地对fragment状态变化进行排序。
                    add(this@AppUpgradeView, "AppUpgradeView")
                    // Allows the commit after onSaveInstanceState without throwing, but the add
                    // can then be lost if state is restored.
                    commitAllowingStateLoss()
                }
        } catch (e: Exception) {

        }
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        this.dismissListener = listener
    }

    /**
     * DialogFragment creates the dialog before onCreateView, so reading the update data here makes
     * viewModel.updateInfo ready before setData and the observer read it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setUpdateData()

            window?.apply {
                setWindowAnimations(R.style.dia_AppUpgradeViewAnimation)
            }
            // A window feature must be requested before content is set, which is why this runs
            // while the dialog is being created.
            requestWindowFeature(Window.FEATURE_NO_TITLE)

        }
    }

    private fun setUpdateData() {
        // The "DATA" argument must hold an AppUpgradeModel; if the arguments or the value are
        // missing, !! throws NullPointerException and the dialog is never built.
        viewModel.updateInfo = arguments?.getParcelable<AppUpgradeModel>("DATA")!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if called before the dialog is created, so it belongs in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.dia_AppUpgradeViewStyle)

    }

    //系统栏自适应
    private fun setSystemBarSize() {
        // Bar heights are read with getInsetsIgnoringVisibility, so hidden bars still report their
        // size; initUi runs only inside the callback, after both heights are stored.
        requireDialog().window!!.apply {
            ViewCompat.setOnApplyWindowInsetsListener(decorView) { _, insets ->
                requireDialog().window!!.apply {
                    ViewCompat.setOnApplyWindowInsetsListener(decorView, null) //仅调用一次
                    SystemConst.setStatusBarHeightFx(insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top)
                    SystemConst.setNavigationBarHeightFx(insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars()).bottom)

                    initUi()
                }
                insets
            }
            // Forces an insets dispatch so the listener fires even if insets were already applied
            // to this window.
            decorView.requestApplyInsets()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.apply {
                // A full-screen dialog.
                setLayout(MATCH_PARENT, MATCH_PARENT)
                // The window background is replaced with the resource colour behind the
                // full-screen content.
                context.getColor(R.color.dia_background).let { color ->
                    setBackgroundDrawable(ColorDrawable(color))
                }
                makeContentFillScreen()
            }
        }
    }

    //----------------------------------------------- 生命周期相关


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a container; the root becomes the dialog's content view.
        binding = DiaViewAppUpgradeBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d("tadfsdfasdf", "AppUpgradeViewTest onViewCreated savedInstanceState: $savedInstanceState")
        super.onViewCreated(view, savedInstanceState)

        // setSystemBarSize only registers a listener, so initUi runs later, after setData and the
        // observers are set up.
        setSystemBarSize()
        setTextSize()
        setData()
        initLivedata()
        initListener()
    }

    private fun setTextSize() {
        val orientation = resources.configuration.orientation
        // In landscape, 260 dp side margins narrow the content column and larger text sizes are
        // used; portrait keeps the layout margins.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.contentLayout.setMargins(
                left = 260.getDp().toInt(),
                right = 260.getDp().toInt(),
            )
            binding.title.setTextSize(42f)
            binding.install.setTextSize(18f)
            binding.desc.setTextSize(16f)
            binding.version.setTextSize(14f)
        } else {
            binding.title.setTextSize(28f)
            binding.install.setTextSize(14f)
            binding.desc.setTextSize(14f)
            binding.version.setTextSize(12f)
        }
    }

    /**
     * The observer is tied to the fragment lifecycle, not viewLifecycleOwner, and it runs each
     * time a state value reaches it.
     */
    private fun initLivedata() {
        // 单一livedata 每次只走一个stat
        viewModel.state.observe(this) { state ->
            Log.d("tadfsdfasdf", "state状态监听: $state")

            // The install button is hidden only while CHECKING; redownload is enabled only while
            // downloading or after a finished download.
            binding.install.visible(state != STATEX.CHECKING)
            binding.redownload.isEnabled = state == STATEX.DOWNLOADING || state == STATEX.DOWNLOAD_SUCCESS

            when (state) {
                STATEX.CHECKING -> {
                    binding.title.text = getString(R.string.dia_checking_waiting)
                }

                STATEX.DOWNLOADING -> {
                    binding.title.text = getString(R.string.dia_checking_waiting)
                }

                STATEX.DOWNLOAD_SUCCESS -> {
                    binding.title.text = getString(R.string.dia_new_version_is_ready_to_install)
                }

                STATEX.DOWNLOAD_CANCELED -> {
                    binding.title.text = getString(R.string.dia_download_is_cancel)
                }

                STATEX.DOWNLOAD_ERROR -> {
                    binding.title.text = getString(R.string.dia_download_error)
                }

                else -> {
                    binding.title.text = getString(R.string.dia_new_update_available_p)
                }
            }
            // The version row is hidden only after a cancel.
            binding.versionLl.visible(state != STATEX.DOWNLOAD_CANCELED)

            binding.progress.visible(state == STATEX.DOWNLOADING) // 下载进度

            // 更新内容描述
            when (state) {
                // Builds HTML: a large, bold, coloured header, two line breaks, then the update
                // description, or a default string when it is null or empty; Html.fromHtml turns
                // this into styled text.
                STATEX.CHECKING, STATEX.DOWNLOAD_SUCCESS, STATEX.DOWNLOAD_CANCELED -> { //准备安装时
                    StringBuilder().apply {
                        append(
                            htmlBigTag(htmlBoldTag(htmlColorTag(
                                "\t${getString(R.string.dia_whats_new)}", "#C7CBD0"
                            )))
                        )
                        append(htmlNewLineTag)
                        append(htmlNewLineTag)
                        if (viewModel.updateInfo.description.isNullOrEmpty()) {
                            append(getString(R.string.dia_update_info))
                        } else {
                            append(viewModel.updateInfo.description)
                        }
                        binding.desc.text = Html.fromHtml(this@apply.toString())
                    }
                }

                STATEX.DOWNLOADING -> {
                    binding.desc.text = "即将下载,请稍候..."
                }

                STATEX.DOWNLOAD_ERROR -> {
                    // A null error message is formatted as an empty string.
                    binding.desc.text = String.format(getString(R.string.dia_download_error_p), viewModel.getErrorMsg() ?: "")
                }

                else -> {

                }
            }

            // Side effects for each state. CHECKING always resolves to DOWNLOAD_SUCCESS or
            // DOWNLOADING, so every tap that posts CHECKING re-checks the local file first.
            when (state) { //开始下载/安装
                // 准备安装
                STATEX.DOWNLOAD_SUCCESS -> {
                    // The download has finished, so its id is cleared before installing.
                    viewModel.setDownloadId(null)
                    binding.install.text = getString(R.string.dia_install)
                    lifecycleScope.launchInMain {
                        val currentFile = viewModel.getLocalFile()
                        if (currentFile == null) { // 文件不存在直接改成检查
                            viewModel.state.postValueExcludeSame(STATEX.CHECKING)
                            return@launchInMain
                        }
                        lazyLoad {
                            installFile(currentFile)
                        }
                    }
                }
                // 下载中
                STATEX.DOWNLOADING -> {
                    // Progress resets to 0 before each download; startDownload(this) makes this
                    // fragment receive the MultiPartDownloadListener callbacks.
                    binding.progress.setProgress(0, false)
                    binding.install.text = getString(R.string.dia_cancel_download)
                    viewModel.startDownload(this)
                }
                // 下载错误
                STATEX.DOWNLOAD_ERROR -> {
                    viewModel.downloadError()
                    binding.install.text = getString(R.string.dia_retry)
                }
                // 下载取消
                STATEX.DOWNLOAD_CANCELED -> {
                    // Entering the cancelled state stops the download and removes its file,
                    // whether a user tap or the download's own onCancel posted it.
                    viewModel.cancelDownloadAndClearFile()
                    binding.install.text = getString(R.string.dia_retry)
                }
                // 检查更新状态合法
                STATEX.CHECKING -> {
                    // 本地已有安装包则进入准备安装, 否则开始下载
                    lifecycleScope.launchInMain {
                        val currentFile = viewModel.getLocalFile()
                        if (currentFile != null) {
                            viewModel.state.postValueExcludeSame(STATEX.DOWNLOAD_SUCCESS)
                        } else {
                            viewModel.state.postValueExcludeSame(STATEX.DOWNLOADING)
                        }
                    }
                }
            }
        }
    }

    /**
     * isCancelable is false for every update, so back presses and outside touches never dismiss;
     * only the cancel button does, and it is hidden for forcible updates.
     */
    private fun setData() {
        binding.version.text = viewModel.updateInfo.version
        // 强制升级不能取消
        binding.cancel.visible(!viewModel.updateInfo.forcible)
        isCancelable = false
        // The status bar height may not be measured yet; initUi sets the same margin again once
        // insets arrive.
        binding.cancel.setMargins(top = SystemConst.getStatusBarHeightFx())
    }

    private fun initUi() {
        // Falls back to 20 dp when no navigation bar height was stored.
        binding.installByBrowser.setMargins(bottom = SystemConst.getNavigationBarHeightFx() ?: 20.getDp().toInt())
        // Lets a long description scroll inside the TextView.
        binding.desc.movementMethod = ScrollingMovementMethod.getInstance()
        binding.cancel.setMargins(top = SystemConst.getStatusBarHeightFx())
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

    private fun initListener() {
        // 取消
        binding.cancel.setOnClickListener {
            // The download is cancelled and its file cleared before the dialog goes away.
            viewModel.cancelDownloadAndClearFile()
            dismiss()
        }
        //下载中取消下载
        binding.redownload.setOnClickListener { v ->
            v.isEnabled = false
            lifecycleScope.launchInMain {
                viewModel.state.postValueExcludeSame(STATEX.DOWNLOAD_CANCELED)
                delay(1000)
                viewModel.state.postValueExcludeSame(STATEX.CHECKING)
            }
        }
        //安装
        binding.install.setOnClickListener {
            // The mode is chosen by the button text: while downloading it shows the cancel label
            // and a tap cancels; any other label, such as install or retry, re-enters CHECKING.
            if (binding.install.text == getString(R.string.dia_cancel_download)) {
                viewModel.state.postValueExcludeSame(STATEX.DOWNLOAD_CANCELED)
            } else {
                viewModel.state.postValueExcludeSame(STATEX.CHECKING)
            }
        }
        //浏览器安装
        binding.installByBrowser.setOnClickListener {
            val context = requireContext()
            // Opens the update URL externally as an alternative to installing in the app.
            openBrowser(context, viewModel.updateInfo.url)
        }
    }

    //-----------------------------------------------下载
    internal fun installFile(currentFile: File) {
        // tryAutoInstall is set only when install permission exists; without it the flag stays
        // false, so a later onResume can retry once permission is granted.
        if (isUnknownSourcesEnabled()) { // 1.有安装权限进入第一次安装
            viewModel.tryAutoInstall = true
        }
        val context = requireContext()
        context.installApk(currentFile, this)
    }

    private fun isUnknownSourcesEnabled(): Boolean {
        // Asks PackageManager whether this app may request package installs, which applies from
        // Android 8.0.
        return requireContext().packageManager.canRequestPackageInstalls()
    }

    override fun onResume() {
        super.onResume()
        // The installing flag is cleared on every resume, including the return from the system
        // installer.
        UpdateConstant.installing = false
        // 从安装界面返回时重新尝试安装
        lazyLoadAny {
            autoInstallIfNeed()
        }
    }

    /**
     * Skips the first resume, which is the dialog's own first display, and skips any attempt after
     * tryAutoInstall is set. Otherwise it installs only if a local file exists and permission is
     * now granted.
     */
    private fun autoInstallIfNeed() {
        if (viewModel.isFirstIn) { // 首次直接返回
            viewModel.isFirstIn = false
            return
        }
        if (viewModel.tryAutoInstall) { // 已尝试安装不再安装
            return
        }
        lifecycleScope.launchInMain {
            val currentFile = viewModel.getLocalFile()
            if (currentFile != null && isUnknownSourcesEnabled()) { // 2.存在文件准备安装
                Toast.makeText(context, getString(R.string.dia_plz_wait_install), Toast.LENGTH_LONG).show()
                viewModel.tryAutoInstall = true
                installFile(currentFile)
            }
        }
    }

    /**
     * Once installing starts, every action button is hidden so no state change can be triggered
     * during the install.
     */
    override fun startInstall() {
        binding.cancel.visible(false)
        binding.install.visible(false)
        binding.installByBrowser.visible(false)
        binding.redownload.visible(false)
        binding.desc.text = getString(R.string.dia_installing)
    }

    /**
     * Here progress is a fraction scaled by the bar's max, e.g. 0.25 with max 100 gives 25.
     */
    override fun onProgress(progress: Float) {
        binding.progress.setProgress((progress * binding.progress.max).toInt(), true)
    }

    /**
     * Here progress is used directly as the bar value, e.g. 42.6 gives 42. Updates are posted to
     * the main thread and skipped once the fragment has no context.
     */
    override fun onProgress(progress: Float, total: Long?, downloadSpeed: Float, remainingTime: Int?) {
        lifecycleScope.launchInMain {
            if (context == null) return@launchInMain
            binding.title.text = String.format(getString(R.string.dia_downloading_p), progress.decimal(0) + "%")
            binding.progress.setProgress(progress.toInt(), true)
            binding.desc.text = String.format(getString(R.string.dia_downloading_has_p), progress.decimal(2), remainingTime ?: 0)
        }
    }

    /**
     * Only the state is posted; the observer looks up the local file again rather than using this
     * file.
     */
    override fun onSuccess(file: File) {
        viewModel.state.postValueExcludeSame(STATEX.DOWNLOAD_SUCCESS)
    }

    override fun onSuccess() {
    }

    override fun onFailed(reason: String) {

    }

    override fun onError(msg: String) {
        // The message is stored before the state is posted, so the observer's getErrorMsg call
        // sees it.
        viewModel.setErrorMsg(msg)
        viewModel.state.postValueExcludeSame(STATEX.DOWNLOAD_ERROR)
    }

    override fun onCancel() {
        // Posting the cancelled state also makes the observer call cancelDownloadAndClearFile.
        viewModel.state.postValueExcludeSame(STATEX.DOWNLOAD_CANCELED)
    }

}

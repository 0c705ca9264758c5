/*
 * Shows the home screen after login: shop name and logo, one button per available order mode,
 * language toggles, and a settings panel that slides in when the content is scrolled sideways. On
 * each resume it fetches the totem settings and the first matching printer into the shared holders
 * TotemConstant and PrinterConstant, and clears the allergen selection and order detail left by
 * the previous order. onBindingView builds the screen only while UserProfileConstant.isLogin is
 * true and otherwise pops back to the login fragment; the update check runs in both cases. A
 * language change is stored in SystemConstant and applied by recreating the host activity.
 */
package com.selreren.totem.ui.home.fragments

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import com.ixlanor.module_base.components.coroutine.launchInMain
import com.ixlanor.module_base.system.resourece.unit.getDp
import com.ixlanor.module_components.fragment.HPBaseFragment
import com.ixlanor.module_components.fragment.anim.FragmentAnimStyle
import com.ixlanor.module_components.fragment.core.navigation.popUp
import com.ixlanor.module_components.fragment.datasource.EmptyDataSource
import com.ixlanor.module_components.fragment.viewmodel.EmptyViewModel
import com.ixlanor.module_dialog.DialogX
import com.ixlanor.module_resource.getter.getColor
import com.ixlanor.module_resource.getter.getStringX
import com.ixlanor.module_ui.anim.animator.AnimatorMan
import com.ixlanor.module_ui.anim.effect.addTouchAnimation
import com.ixlanor.module_ui.size.getScreenWidthFx
import com.ixlanor.module_ui.size.getStatusBarHeightFx
import com.ixlanor.module_ui.size.margin.setMargins
import com.ixlanor.module_ui.widgets.rv.decoration.RecyclerViewIntervalDecoration
import com.ixlanor.module_ui.widgets.rv.initRecyclerView
import com.ixlanor.module_venom.requester.netRequest
import com.valvomex.developmentReady.extend.setCheckStateTextColor
import com.valvomex.developmentReady.extend.setPaddings
import com.valvomex.developmentReady.extend.system.requestContext
import com.valvomex.developmentReady.widgets.menuX.MenuX
import com.obbedex.heisenberg.data.object_assist.asThis
import com.selreren.base.constant.SystemConstant
import com.selreren.base.image.ImageManager
import com.selreren.base.model.language.SupportedLanguageEnum
import com.selreren.base.model.merchant.ShopInfoBean
import com.selreren.base.system.listener.extends_.setOnSoundClickListener
import com.selreren.totem.R
import com.selreren.totem.business.constant.PrinterConstant
import com.selreren.totem.business.constant.TotemConstant
import com.selreren.totem.business.constant.UserProfileConstant
import com.selreren.totem.business.internet.Rc
import com.selreren.totem.business.internet.getApiV3
import com.selreren.totem.business.model.order.TotemLocalPaymentEnum
import com.selreren.totem.business.model.setting.HomeItemBean
import com.selreren.totem.business.model.setting.TotemSettingBean
import com.selreren.totem.business.theme.isTanStreet
import com.selreren.totem.databinding.FragmentHomeBinding
import com.selreren.totem.ui.home.adapters.HomeItemAdapter
import com.selreren.totem.ui.home.views.CancelOrderView
import com.selreren.totem.ui.home.views.ChangeLanguageView
import com.selreren.totem.module.update.business.checkUpdateSuspend
import kotlinx.coroutines.delay

/**
 * Uses the empty data source and view model, so all data comes from netRequest calls and the
 * static constant holders rather than from a view model.
 */
class TotemHomeFragment : HPBaseFragment<FragmentHomeBinding, EmptyDataSource, EmptyViewModel>(EmptyViewModel::class.java) {
    /**
     * Created in initItemRv; setOrderWay swaps data into it, so initItemRv must have run before a
     * settings response is handled.
     */
    private lateinit var adapter: HomeItemAdapter

    /**
     * Runs each time the fragment returns to the foreground, so settings and printer are fetched
     * again and the previous order's state is reset before a new one starts.
     */
    override fun onResume() {
        super.onResume()
        getTotemSetting()
        TotemConstant.selectedAllergenicId.clear()
        TotemConstant.orderDetail = null
        getPrePrinter()
    }

    /**
     * Asks for printers with type 101 and keeps only the first result; an empty list or any error
     * sets savedNormalPrinter to null, so an earlier printer is never kept. No loading indicator
     * is shown.
     */
    private fun getPrePrinter() {
        val map = hashMapOf<String, Any>()
        map["type"] = 101
        netRequest(
            Rc.getApiV1.findPrinter("${getApiV3()}printer/find", map),
            { data ->
                if (data.isNotEmpty()) {
                    PrinterConstant.savedNormalPrinter = data[0]
                } else {
                    PrinterConstant.savedNormalPrinter = null
                }
            },
            onError = {
                PrinterConstant.savedNormalPrinter = null
            },
            isShowLoading = false
        )
    }

    /**
     * Stores the fetched settings globally and then rebuilds the order-mode buttons. On failure
     * the retry dialog appears only when no settings were stored by an earlier call. Confirming it
     * calls this method again, so each further failure shows the dialog again.
     */
    private fun getTotemSetting() {
        netRequest(
            Rc.getApiV1.getTotemSetting("${getApiV3()}setting/totem/get"),
            { setting ->
                TotemConstant.orderSetting = setting
                // In this theme the locally chosen payment mode overrides the server flags:
                // ONLY_POS gives ecr on and cash off, ONLY_CASH gives the reverse, and any other
                // value turns both on.
                if (isTanStreet()) {
                    if (UserProfileConstant.selPayment == TotemLocalPaymentEnum.ONLY_POS) {
                        TotemConstant.orderSetting!!.enableEcr = true
                        TotemConstant.orderSetting!!.enableCash = false
                    } else if (UserProfileConstant.selPayment == TotemLocalPaymentEnum.ONLY_CASH) {
                        TotemConstant.orderSetting!!.enableEcr = false
                        TotemConstant.orderSetting!!.enableCash = true
                    } else {
                        TotemConstant.orderSetting!!.enableEcr = true
                        TotemConstant.orderSetting!!.enableCash = true
                    }
                }
                setOrderWay(setting)
            },
            onError = {
                if (TotemConstant.orderSetting == null) {
                    // Dialog width is 70% of the screen, truncated to an int; for example 1080 px
                    // gives 756 px.
                    DialogX.create(childFragmentManager)
                        .asCustomView(
                            CancelOrderView(requestContext(), getStringX(R.string.get_pay_setting_fail), false, onConfirm = {
                                getTotemSetting()
                            })
                        )
                        .setWidth((getScreenWidthFx() * 0.7f).toInt())
                        .setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setNoBg()
                        .show(Gravity.CENTER)
                }
            }
        )
    }

    /**
     * Builds the buttons in a fixed order, takeout first and eat-in second. A mode is added only
     * when its menu is non-null, so both menus null gives an empty list. The third argument is
     * true only for takeout, and isTanStreet only chooses the alternate icons.
     */
    private fun setOrderWay(setting: TotemSettingBean) {
        val list = mutableListOf<HomeItemBean>()
        if (setting.takeoutMenu != null) {
            if (isTanStreet()) {
                list.add(HomeItemBean(getStringX(R.string.waidai), R.drawable.waidai_xv, true))
            } else {
                list.add(HomeItemBean(getStringX(R.string.waidai), R.drawable.takeout, true))
            }
        }
        if (setting.eatinMenu != null) {
            if (isTanStreet()) {
                list.add(HomeItemBean(getStringX(R.string.tanshi), R.drawable.tanshi_xv, false))
            } else {
                list.add(HomeItemBean(getStringX(R.string.tanshi), R.drawable.tanshi, false))
            }
        }
        adapter.swap(list)
    }

    /**
     * Uses the shop info cached in TotemConstant when present; otherwise it fetches once, caches
     * the result and shows it. A failed fetch leaves the name and logo unchanged.
     */
    private fun getShopInfo() {
        val shopInfo = TotemConstant.shopInfo
        if (shopInfo != null) {
            setMerchantInfo(shopInfo)
        } else {
            netRequest(
                Rc.getApiV1.getShopInfo("${getApiV3()}shop/get"),
                {
                    TotemConstant.shopInfo = it
                    setMerchantInfo(it)
                },
                isShowLoading = false,
            )
        }
    }

    /**
     * The views are nullable in the binding because they exist only in some layout configurations,
     * so each update is skipped where the view is missing.
     */
    private fun setMerchantInfo(info: ShopInfoBean) {
        binding.shopName?.text = info.name
        // Runs in lifecycleScope, so the logo load is cancelled with the fragment's lifecycle. The
        // bitmap is requested at the logo view's current width and then handed to Coil with the
        // view as target.
        lifecycleScope.launchInMain {
            binding.logo?.run {
                val bitmap = ImageManager.getBitmap(info.logoUrl, binding.logo!!.width)
                SingletonImageLoader.get(context).enqueue(
                    ImageRequest.Builder(context)
                        .data(bitmap)
                        .target(this)
                        .build()
                )
            }
        }
    }

    /**
     * Order matters: initItemRv creates the adapter before any settings response can reach
     * setOrderWay, and the listeners are attached after initUi has set up the views.
     */
    override fun onBindingView() {
        if (checkLogin()) {
            initUi()
            getShopInfo()
            initLang()
            initItemRv()
            initListener()
        }
        checkUpdate()
    }

    /**
     * Lays the order-mode buttons out in a horizontal list with a 10 dp gap between items.
     */
    private fun initItemRv() {
        adapter = HomeItemAdapter()
        binding.itemRv.initRecyclerView(adapter, RecyclerView.HORIZONTAL)
        binding.itemRv.addItemDecoration(RecyclerViewIntervalDecoration(getDp(10).toInt()))
    }

    private fun checkUpdate() {
        lifecycleScope.launchInMain {
            checkUpdateSuspend()
        }
    }


    /**
     * Returns false after starting the pop back to the login fragment, so the caller skips
     * building the home screen.
     */
    private fun checkLogin(): Boolean {
        return if (!UserProfileConstant.isLogin) {
            popUp(
                popUpToId = R.id.totemLoginFragment, animStyle = FragmentAnimStyle.LEFT_IN_RIGHT_OUT_ANIM
            )
            false
        } else {
            true
        }
    }

    /**
     * The toggles are set inside a main-thread coroutine after a 100 ms delay, while the flag and
     * the name on the language view are set immediately. Only the toggle equal to settingLanguage
     * ends up checked; a language outside these six leaves all of them unchecked.
     */
    private fun initLang() {
        lifecycleScope.launchInMain {
            delay(100)
            binding.it?.isChecked = SystemConstant.settingLanguage == SupportedLanguageEnum.Italian
            binding.cn?.isChecked = SystemConstant.settingLanguage == SupportedLanguageEnum.Chinese
            binding.en?.isChecked = SystemConstant.settingLanguage == SupportedLanguageEnum.English
            binding.es?.isChecked = SystemConstant.settingLanguage == SupportedLanguageEnum.Spanish
            binding.fr?.isChecked = SystemConstant.settingLanguage == SupportedLanguageEnum.France
            binding.de?.isChecked = SystemConstant.settingLanguage == SupportedLanguageEnum.German
            //设置语言图标
        }
        binding.language?.setCompoundDrawablesRelativeWithIntrinsicBounds(SystemConstant.settingLanguage.flagResId, 0, 0, 0)
        //设置语言名称
        binding.language?.text = SystemConstant.settingLanguage.lanName
    }

    /**
     * The top margin of the language view is the status bar height plus 10 dp; for example, a 63
     * px status bar and 30 px for 10 dp give 93 px. The settings view gets 20 dp padding on every
     * side, plus the status bar height on top.
     */
    private fun initUi() {
        binding.language?.setMargins(top = getStatusBarHeightFx() + getDp(10).toInt())

        binding.it?.setCheckStateTextColor("#085a3b".getColor(), Color.WHITE)
        binding.cn?.setCheckStateTextColor("#085a3b".getColor(), Color.WHITE)
        binding.en?.setCheckStateTextColor("#085a3b".getColor(), Color.WHITE)
        binding.de?.setCheckStateTextColor("#085a3b".getColor(), Color.WHITE)
        binding.es?.setCheckStateTextColor("#085a3b".getColor(), Color.WHITE)
        binding.fr?.setCheckStateTextColor("#085a3b".getColor(), Color.WHITE)
        binding.setting?.setPaddings(getDp(20).toInt(), getStatusBarHeightFx() + getDp(20).toInt(), getDp(20).toInt(), getDp(20).toInt())
        // substring(8) keeps the characters from index 8 onward, so the label reads "V3.2.0.p40".
        binding.version.text = "V3.2.0.p${"2130200040".substring(8)}"
    }

    /**
     * A long press on the language or settings view animates the parent's horizontal scroll from 0
     * to the width of settingLayout over 200 ms, bringing the settings panel into view.
     */
    private fun initListener() {
        addTouchAnimation(this, binding.setting, binding.exit)
        binding.language?.setOnSoundClickListener {
            showChangeLanguageView()
        }
        binding.it?.setOnSoundClickListener {
            changeLangeage(SupportedLanguageEnum.Italian)
        }
        binding.cn?.setOnSoundClickListener {
            changeLangeage(SupportedLanguageEnum.Chinese)
        }
        binding.en?.setOnSoundClickListener {
            changeLangeage(SupportedLanguageEnum.English)
        }
        binding.es?.setOnSoundClickListener {
            changeLangeage(SupportedLanguageEnum.Spanish)
        }
        binding.fr?.setOnSoundClickListener {
            changeLangeage(SupportedLanguageEnum.France)
        }
        binding.de?.setOnSoundClickListener {
            changeLangeage(SupportedLanguageEnum.German)
        }
        binding.language?.setOnLongClickListener {
            AnimatorMan.customValueAnim(
                0f, binding.settingLayout.width.toFloat(), 200, LinearInterpolator(), 0, ValueAnimator.RESTART,
                { va ->
                    binding.parent.scrollTo((va.animatedValue as Float).toInt(), 0)
                },
                onAnimationEnd = {
                }
            )
            true
        }
        binding.setting?.setOnLongClickListener {
            AnimatorMan.customValueAnim(
                0f, binding.settingLayout.width.toFloat(), 200, LinearInterpolator(), 0, ValueAnimator.RESTART,
                { va ->
                    binding.parent.scrollTo((va.animatedValue as Float).toInt(), 0)
                },
                onAnimationEnd = {
                }
            )
            true
        }
        binding.exit.setOnSoundClickListener {
            exit()
        }
        // While the parent is scrolled, every touch on the order area is consumed, so the order
        // buttons cannot be used, and lifting the finger animates the scroll back to 0. At scroll
        // 0 the listener returns false and touches pass on normally.
        binding.orderLayout.setOnTouchListener { _, event ->
            if (binding.parent.scrollX != 0) {
                if (event.action == MotionEvent.ACTION_UP) {
                    AnimatorMan.customValueAnim(
                        binding.parent.scrollX.toFloat(), 0f, 200, LinearInterpolator(), 0, ValueAnimator.RESTART,
                        { va ->
                            binding.parent.scrollTo((va.animatedValue as Float).toInt(), 0)
                        },
                        onAnimationEnd = {
                        }
                    )
                }
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
    }

    /**
     * Shows the language menu anchored to the language view and set to the same width; both
     * non-null assertions assume that view exists in the current layout.
     */
    private fun showChangeLanguageView() {
        MenuX.Builder(requestContext())
            .setCustomView(ChangeLanguageView(requestContext()))
            .setWidth(binding.language!!.width)
            .setAnchor(binding.language!!)
            .setAnchorGravity(Gravity.CENTER)
            .show()
    }

    override fun onBackPressed(): Boolean {
        return true
    }

    /**
     * Blanks the token held by the base package's UserProfileConstant, not the imported business
     * one, and then pops back to the login fragment.
     */
    private fun exit() {
        com.selreren.base.constant.UserProfileConstant.token = ""
        popUp(popUpToId = R.id.totemLoginFragment, animStyle = FragmentAnimStyle.LEFT_IN_RIGHT_OUT_ANIM)
    }

    /**
     * Saves the choice and recreates the activity, so every view is rebuilt with the new language.
     */
    private fun changeLangeage(language: SupportedLanguageEnum) {
        SystemConstant.settingLanguage = language
        (context.asThis() as AppCompatActivity).recreate()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }
}

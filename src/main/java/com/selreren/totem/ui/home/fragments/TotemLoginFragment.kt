/*
 * Shows a login screen that displays the shop's name and logo, a device label, six language
 * buttons and an account form. Each time the screen resumes it fetches the shop info again, writes
 * it into shared constants and then fills the header. A language tap stores the choice in
 * SystemConstant.settingLanguage and recreates the activity, and initLang reads that value back to
 * check the matching button. A login posts the trimmed credentials and accepts only CUSTOMER
 * accounts. It saves the token into shared constants, then goes to the home screen or first shows
 * a dialog when a POS payment mode has no terminal selected.
 */
package com.selreren.totem.ui.home.fragments

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import com.ixlanor.module_base.components.coroutine.launchInMain
import com.ixlanor.module_base.system.`object`.sameAs
import com.ixlanor.module_base.system.resourece.unit.getDp
import com.ixlanor.module_components.fragment.HPBaseFragment
import com.ixlanor.module_components.fragment.anim.FragmentAnimStyle
import com.ixlanor.module_components.fragment.core.navigation.navigate
import com.ixlanor.module_components.fragment.datasource.EmptyDataSource
import com.ixlanor.module_components.fragment.viewmodel.EmptyViewModel
import com.ixlanor.module_dialog.DialogX
import com.ixlanor.module_loading.dismissLoading
import com.ixlanor.module_loading.loading
import com.ixlanor.module_resource.getter.getColor
import com.ixlanor.module_resource.getter.getStringX
import com.ixlanor.module_system.attr.device.getAndroidId
import com.ixlanor.module_ui.anim.effect.addTouchAnimation
import com.ixlanor.module_ui.size.getNavigationBarHeightFx
import com.ixlanor.module_ui.size.getScreenWidthFx
import com.ixlanor.module_ui.size.margin.setMargins
import com.ixlanor.module_ui.theme.StatusBarTextColorModel
import com.ixlanor.module_ui.window.setStatusBarTextColor
import com.ixlanor.module_venom.requester.netRequest
import com.selreren.base.model.account.AccountType
import com.valvomex.developmentReady.extend.setCheckStateTextColor
import com.valvomex.developmentReady.extend.system.requestActivity
import com.valvomex.developmentReady.extend.system.requestContext
import com.valvomex.developmentReady.extend.toast
import com.obbedex.heisenberg.data.object_assist.asThis
import com.selreren.base.constant.AccountTypeConst
import com.selreren.base.constant.SystemConstant
import com.selreren.base.constant.UserProfileConstant
import com.selreren.base.image.ImageManager
import com.selreren.base.model.language.SupportedLanguageEnum
import com.selreren.base.model.login.CloudLoginBean
import com.selreren.base.model.merchant.ShopInfoBean
import com.selreren.base.system.listener.extends_.setOnSoundClickListener
import com.selreren.totem.R
import com.selreren.totem.business.constant.ShopConstant
import com.selreren.totem.business.constant.TotemConstant
import com.selreren.totem.business.constant.TotemSettingConst
import com.selreren.totem.business.internet.Rc
import com.selreren.totem.business.internet.getApiV3
import com.selreren.totem.business.model.order.TotemLocalPaymentEnum
import com.selreren.totem.databinding.FragmentLoginBinding
import com.selreren.totem.ui.home.views.CancelOrderView
import kotlinx.coroutines.delay

/**
 * Uses the empty data source and view model, so all network calls and state writes happen directly
 * in this fragment.
 */
class TotemLoginFragment : HPBaseFragment<FragmentLoginBinding, EmptyDataSource, EmptyViewModel>(EmptyViewModel::class.java) {

    /**
     * Runs on every return to the foreground, so shop data refreshes after coming back from the
     * settings screen too.
     */
    override fun onResume() {
        super.onResume()
        requestActivity()?.window?.let { it.setStatusBarTextColor(StatusBarTextColorModel.LIGHT) }
        getShopInfo()
    }

    /**
     * The URL is getApiV3() with "shop/get" appended. The shared constants are written before the
     * view is updated, and only the success path is handled because error and failure handlers are
     * null.
     */
    private fun getShopInfo() {
        netRequest(
            request = Rc.getApiV1.getShopInfo(getApiV3() + "shop/get"),
            onSuccess = {
                TotemConstant.shopInfo = it
                ShopConstant.shopId = it.id
                UserProfileConstant.merchantCountry = it.country

                setMerchantInfo(it)
            },
            onError = null,
            onFail = null,
            false
        )
    }

    private fun setMerchantInfo(info: ShopInfoBean) {
        binding.shopName.text = info.name
        // binding.logo.width is the laid-out width in pixels and is 0 until the view has been
        // measured. The bitmap from ImageManager is then handed to Coil's shared loader with the
        // logo view as target.
        lifecycleScope.launchInMain {
            val logo = binding.logo
            val bitmap = ImageManager.getBitmap(info.logoUrl, binding.logo.width)
            SingletonImageLoader.get(logo.context)
                .enqueue(ImageRequest.Builder(logo.context).data(bitmap).target(logo).build())
        }
    }

    /**
     * Colours and margins are set first, then check states, the device label and click handlers.
     */
    override fun onBindingView() {
        initUi()
        initLang()
        initDeviceNo()
        initListener()
    }

    private fun initDeviceNo() {
        // Fills the device_no_p pattern with the Android ID and adds a fixed version line below
        // it.
        binding.deviceNo.text = String.format(getStringX(R.string.device_no_p), getAndroidId()) + "\nv3.2.0"
    }

    private fun initLang() {
        // After a 100 ms delay on the main scope, each button is checked only if its code equals
        // the saved language code. A code matching none of the six leaves all of them unchecked.
        lifecycleScope.launchInMain {
            delay(100)
            binding.it.isChecked = SystemConstant.settingLanguage.code == SupportedLanguageEnum.Italian.code
            binding.cn.isChecked = SystemConstant.settingLanguage.code == SupportedLanguageEnum.Chinese.code
            binding.en.isChecked = SystemConstant.settingLanguage.code == SupportedLanguageEnum.English.code
            binding.es.isChecked = SystemConstant.settingLanguage.code == SupportedLanguageEnum.Spanish.code
            binding.fr.isChecked = SystemConstant.settingLanguage.code == SupportedLanguageEnum.France.code
            binding.de.isChecked = SystemConstant.settingLanguage.code == SupportedLanguageEnum.German.code
        }
    }

    private fun initUi() {
        // Checked text uses this green, unchecked text white.
        binding.it.setCheckStateTextColor(getColor("#085a3b"), Color.WHITE)
        binding.cn.setCheckStateTextColor(getColor("#085a3b"), Color.WHITE)
        binding.en.setCheckStateTextColor(getColor("#085a3b"), Color.WHITE)
        binding.de.setCheckStateTextColor(getColor("#085a3b"), Color.WHITE)
        binding.es.setCheckStateTextColor(getColor("#085a3b"), Color.WHITE)
        binding.fr.setCheckStateTextColor(getColor("#085a3b"), Color.WHITE)

        // The bottom margin is the navigation bar height plus 10dp. For example, a 48 px bar at
        // density 2 gives 48 + 20 = 68 px, which keeps the label above the bar.
        binding.deviceNo.setMargins(bottom = getNavigationBarHeightFx() + getDp(10).toInt())
    }

    private fun initListener() {
        // Adds the touch animation to the login button, and its click handler is set at the end of
        // this method.
        addTouchAnimation(binding.login)
        binding.it.setOnSoundClickListener { changeLangeage(SupportedLanguageEnum.Italian) }
        binding.cn.setOnSoundClickListener { changeLangeage(SupportedLanguageEnum.Chinese) }
        binding.en.setOnSoundClickListener { changeLangeage(SupportedLanguageEnum.English) }
        binding.es.setOnSoundClickListener { changeLangeage(SupportedLanguageEnum.Spanish) }
        binding.fr.setOnSoundClickListener { changeLangeage(SupportedLanguageEnum.France) }
        binding.de.setOnSoundClickListener { changeLangeage(SupportedLanguageEnum.German) }
        // The settings screen is also where the terminal is chosen, and the dialog in saveProfile
        // can lead there too.
        binding.setting.setOnSoundClickListener {
            navigate(
                destinationId = R.id.totemSettingFragment,
                animStyle = FragmentAnimStyle.RIGHT_IN_LEFT_OUT_ANIM
            )
        }
        binding.login.setOnSoundClickListener { login() }
    }

    private fun login() {
        // Both fields must be non-empty. Otherwise a toast is shown and no request or loading
        // starts.
        if (binding.inputName.text.isNullOrEmpty() || binding.inputPassword.text.isNullOrEmpty()) {
            toast(getStringX(R.string.plz_input_account_password))
            return
        }

        // The button stays disabled while the request runs, so repeated taps cannot send a second
        // login. Both the success and failure callbacks dismiss the loading and enable the button
        // again.
        loading()
        binding.login.isEnabled = false
        val parameter = HashMap<String, String>().apply {
            put("account", binding.inputName.text.toString().trim())
            put("password", binding.inputPassword.text.toString().trim())
        }
        netRequest(
            request = Rc.getApiV1.login(getApiV3() + "login", parameter),
            onSuccess = {
                dismissLoading()
                binding.login.isEnabled = true
                saveProfile(it)
            },
            onFail = {
                dismissLoading()
                binding.login.isEnabled = true
            }
        )
    }

    private fun saveProfile(profile: CloudLoginBean) {
        // A non-customer account gets a toast, nothing is stored and the user stays on this
        // screen.
        if (profile.account.type != AccountType.CUSTOMER) {
            toast(getStringX(R.string.only_customer_login_in))
            return
        }

        UserProfileConstant.token = profile.token                                                   //记录Token
        TotemSettingConst.foreverToken = profile.token                                              //记录到ForeverToken
        AccountTypeConst.accountType = profile.account.type                                         //记录账号Type

        //这里需要判断邦定的是哪个pos?
        if (com.selreren.totem.business.constant.UserProfileConstant.selPayment.sameAs(TotemLocalPaymentEnum.ONLY_POS, TotemLocalPaymentEnum.POS_AND_CASH)
            && com.selreren.totem.business.constant.SystemConstant.selectedTermianl == null) {
            // The token is already saved at this point, so both buttons leave the user logged in.
            // The left button opens settings and the right one goes to home without a terminal.
            // The width is 70% of the screen, for example 1080 px gives 756 px.
            val dialog = DialogX.create(childFragmentManager)
                .asCustomView(
                    CancelOrderView(
                        requestContext(),
                        tip = getStringX(R.string.you_cant_sel_pos),
                        showDefClose = false,
                        leftClick = {
                            navigate(
                                destinationId = R.id.totemSettingFragment,
                                animStyle = FragmentAnimStyle.RIGHT_IN_LEFT_OUT_ANIM
                            )
                        },
                        rightClick = {
                            navigate(
                                destinationId = R.id.totemHomeFragment,
                                animStyle = FragmentAnimStyle.RIGHT_IN_LEFT_OUT_ANIM
                            )
                        }
                    )
                )
                .setWidth((getScreenWidthFx() * 0.7f).toInt())
                .setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setNoBg()
            dialog.show(Gravity.CENTER)
            // Returns so the direct navigation to home below does not also run.
            return
        }

        //进入到主页
        navigate(
            destinationId = R.id.totemHomeFragment,
            animStyle = FragmentAnimStyle.RIGHT_IN_LEFT_OUT_ANIM
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_login
    }

    /**
     * Recreating the activity rebuilds this fragment, so onBindingView runs again and initLang
     * checks the newly stored language.
     */
    private fun changeLangeage(language: SupportedLanguageEnum) {
        SystemConstant.settingLanguage = language
        (context.asThis<AppCompatActivity>()).recreate()
    }
}

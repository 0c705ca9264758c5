/*
 * Settings screen that loads shared configuration values into its views, lets the user change them
 * through drop-down menus and text fields, and writes the changes back. onBindingView runs initUi,
 * which fills the views from UserProfileConstant, TotemSettingConst, Constant, TaxPrinterConstant
 * and SystemConstant, and then initListener, which wires the controls. Each menu callback first
 * assigns the new value to the shared object and then calls the matching refresh method
 * (setPayment, setTakeNoSetting or setPrinterUi), so the label is rebuilt from the stored value.
 * Text fields are written back only by save, which the confirm button and the terminal error
 * dialog both call before their own follow-up step.
 */
package com.selreren.totem.ui.home.fragments

import android.text.InputFilter
import android.view.Gravity
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope

import com.ixlanor.module_base.components.coroutine.launchInMain
import com.ixlanor.module_base.system.improve.views.visible
import com.ixlanor.module_base.system.resourece.unit.getDp
import com.ixlanor.module_components.fragment.HPBaseFragment
import com.ixlanor.module_components.fragment.core.navigation.popUp
import com.ixlanor.module_components.fragment.datasource.EmptyDataSource
import com.ixlanor.module_components.fragment.viewmodel.EmptyViewModel
import com.ixlanor.module_dialog.DialogX
import com.ixlanor.module_loading.dismissLoading
import com.ixlanor.module_loading.loading
import com.ixlanor.module_resource.getter.getStringX
import com.ixlanor.module_ui.anim.effect.addTouchAnimation
import com.ixlanor.module_ui.size.screenWidthFx
import com.ixlanor.module_ui.size.statusBarHeightFx
import com.ixlanor.module_ui.size.margin.setMargins
import com.ixlanor.module_ui.theme.StatusBarTextColorModel
import com.ixlanor.module_ui.window.setStatusBarTextColor
import com.ixlanor.module_venom.requester.netRequest
import com.ixlanor.module_venom.requester.netRequestCoroutine
import com.valvomex.developmentReady.extend.toast
import com.valvomex.developmentReady.extend.system.requestActivity
import com.valvomex.developmentReady.extend.system.requestContext
import com.valvomex.developmentReady.widgets.menuX.MenuX
import com.google.android.material.materialswitch.MaterialSwitch
import com.obbedex.heisenberg.data.model.ui.menux.MultiSelectBean
import com.selreren.base.constant.Constant
import com.selreren.base.constant.TaxPrinterConstant
import com.selreren.base.model.printer.TaxPrinterBean
import com.selreren.base.model.menu.CloudMenuClassifyBean
import com.selreren.base.model.menu.MenuCategoryBean
import com.selreren.base.system.listener.extends_.setOnSoundClickListener
import com.selreren.base.ui.filter.IPAddressInputFilter
import com.selreren.totem.R
import com.selreren.totem.business.constant.SystemConstant
import com.selreren.totem.business.constant.TotemSettingConst
import com.selreren.totem.business.constant.UserProfileConstant
import com.selreren.totem.business.db.RecommendClassifyController
import com.selreren.totem.business.internet.Rc
import com.selreren.totem.business.internet.apiV3
import com.selreren.totem.business.model.order.OrderNumberCreateEnum
import com.selreren.totem.business.model.order.TotemLocalPaymentEnum
import com.selreren.totem.business.model.pay.TerminalBean
import com.selreren.totem.business.theme.isTanStreet
import com.selreren.totem.databinding.FragmentSettingBinding
import com.selreren.totem.ui.home.views.CancelOrderView

/**
 * Uses EmptyViewModel and EmptyDataSource, so the state on this screen lives in the shared
 * constant objects and the binding, not in a view model.
 */
class TotemSettingFragment :
    HPBaseFragment<FragmentSettingBinding, EmptyDataSource, EmptyViewModel>
        (EmptyViewModel::class.java) {

    override fun getLayoutId(): Int {
        return R.layout.fragment_setting
    }

    /**
     * initUi loads the current values into the views before initListener attaches the handlers
     * that change them.
     */
    override fun onBindingView() {
        initUi()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on first binding, so the light status-bar text setting is
        // applied again each time this screen returns to the foreground.
        requestActivity()?.window?.setStatusBarTextColor(StatusBarTextColorModel.LIGHT)
    }

    private fun initUi() {
        binding.inputIp.filters = arrayOf<InputFilter>(IPAddressInputFilter())
        binding.inputIp.setText(Constant.ip)
        binding.inputPort.setText(Constant.port)

        // The step-order row gets visible(!isTanStreet()), so it is passed false for that theme;
        // its checked state is still set in setTakeNoSetting.
        binding.stepOrder.visible(!isTanStreet())

        // Top margin is the status bar height plus 60 dp converted by getDp; for example, a 24 px
        // bar at density 2 gives 24 + 120 = 144.
        binding.shapeableImageView.setMargins(top = statusBarHeightFx + 60.getDp().toInt())

        // Select-all on focus lets one tap and typing replace the stored IP or port.
        binding.inputIp.setSelectAllOnFocus(true)
        binding.inputPort.setSelectAllOnFocus(true)

        setTakeNoSetting()
        setPayment()

        // Recommended classifies come from a suspend call, so they load in a coroutine on the
        // fragment's lifecycleScope while the rest of initUi continues synchronously.
        lifecycleScope.launchInMain { setRecommendClassifies() }

        setPrinterUi()
    }

    /**
     * Only ONLY_CASH passes false to the terminal row; any value other than the two named ones,
     * including POS_AND_CASH, falls to the cash-and-POS branch.
     */
    private fun setPayment() {
        if(UserProfileConstant.selPayment == TotemLocalPaymentEnum.ONLY_POS){
            binding.terminal.visible(true)
            // selPayment is nullable in the binding, so the label update is skipped on a layout
            // without that view.
            binding.selPayment?.setText(getStringX(R.string.only_pos))
        } else if(UserProfileConstant.selPayment == TotemLocalPaymentEnum.ONLY_CASH){
            binding.terminal.visible(false)
            binding.selPayment?.setText(getStringX(R.string.only_cash))
        }else{
            binding.terminal.visible(true)
            binding.selPayment?.setText(getStringX(R.string.cash_and_pos))
        }
    }

    private suspend fun setRecommendClassifies() {
        // Joins the second element of each stored pair, which is the item text written by the
        // multi-select callback, one per line; with nothing stored the text becomes empty.
        binding.setRecommand.text = RecommendClassifyController.getAllClassifies().map { it.second }.joinToString("\n")
    }

    private fun setTakeNoSetting() {
        // Both number settings use the same three-way mapping: AUTO, MANUAL shown with the opened
        // text, and anything else shown as closed.
        if (UserProfileConstant.enableOrderNo == OrderNumberCreateEnum.AUTO) {
            binding.openOrderNoState.text = getStringX(R.string.auto_make_take_no)
        } else if (UserProfileConstant.enableOrderNo == OrderNumberCreateEnum.MANUAL) {
            binding.openOrderNoState.text = getStringX(R.string.opened)
        } else {
            binding.openOrderNoState.text = getStringX(R.string.closed)
        }

        if (UserProfileConstant.enableTakeoutNo == OrderNumberCreateEnum.AUTO) {
            binding.openTakeoutNoState.text = getStringX(R.string.auto_make_take_no)
        } else if (UserProfileConstant.enableTakeoutNo == OrderNumberCreateEnum.MANUAL) {
            binding.openTakeoutNoState.text = getStringX(R.string.opened)
        } else {
            binding.openTakeoutNoState.text = getStringX(R.string.closed)
        }

        binding.stepOrder.isChecked = UserProfileConstant.enableSetpOrder
    }

    private fun initListener() {

        addTouchAnimation(binding.confirm, binding.terminal)

        binding.setRecommand.setOnSoundClickListener{
            lifecycleScope.launchInMain {
                // An empty foreverToken stops here because getClassifyList sends it as the
                // Authorization header; the user gets a toast and no menu is built.
                if (TotemSettingConst.foreverToken == "") {
                    getStringX(R.string.login_first_time).toast()
                    return@launchInMain
                }
                // Stored IDs decide which entries start checked: each category from the server
                // becomes a MultiSelectBean that is checked when its id is in selectedIDs.
                val selectedIDs = RecommendClassifyController.getAllClassifiesIds()
                val select = getClassifyList().map { MultiSelectBean(it.id, it.name, it.id in selectedIDs) }

                MenuX
                    .Builder(requestContext())
                    .setAnchor(it)
                    .setMultiSelectList(select)
                    .setWidth(it.width)
                    .addMultiItemClickCallback {
                        // Selected items become (id, text) pairs, the same shape
                        // setRecommendClassifies reads back through second.
                        val selectedClassify = it.map { Pair(it.id, it.text) }
                        lifecycleScope.launchInMain {
                            // Clearing before inserting replaces the stored set instead of
                            // merging, so entries the user unchecked are dropped.
                            RecommendClassifyController.clearData()
                            RecommendClassifyController.insertClassify(selectedClassify)
                        }
                    }
                    .show().setOnDismissListener {
                        // When the menu closes, the label is rebuilt from storage rather than from
                        // the items just picked.
                        lifecycleScope.launchInMain {
                            setRecommendClassifies()
                        }
                    }
            }
        }

        binding.selTaxMethod.setOnSoundClickListener {
            val list= listOf(
                getStringX(R.string.use_tax_printer),
                getStringX(R.string.use_tax_systm)
            )
            MenuX.Builder(requestContext())
                .setAnchor(it)
                .setItemList(list)
                .setWidth(it.width)
                .addItemClickCallback { item, index ->
                    if (index == 0) {
                        // Index 0 is the tax printer entry; any other index selects the tax
                        // system, and setPrinterUi then updates the tax printer IP row and label.
                        TotemSettingConst.taxMethod = TotemSettingConst.TaxMethod.TaxPrinter
                    } else {
                        TotemSettingConst.taxMethod = TotemSettingConst.TaxMethod.TaxSystem
                    }
                    setPrinterUi()
                }
                .show()
        }

        binding.selPayment?.setOnSoundClickListener {
            val list= listOf(
                getStringX(R.string.only_pos),
                getStringX(R.string.only_cash),
                getStringX(R.string.cash_and_pos)
            )
            MenuX.Builder(requestContext())
                .setAnchor(it)
                .setAnchorGravity(Gravity.END)
                .setItemList(list)
                .addItemClickCallback { item, index ->
                    when(index){
                        // The mapping follows the item order in the list above: 0 is ONLY_POS, 1
                        // is ONLY_CASH, and anything else is POS_AND_CASH.
                        0 -> {UserProfileConstant.selPayment = TotemLocalPaymentEnum.ONLY_POS}
                        1 -> {UserProfileConstant.selPayment = TotemLocalPaymentEnum.ONLY_CASH}
                        else ->{ UserProfileConstant.selPayment = TotemLocalPaymentEnum.POS_AND_CASH}
                    }
                    setPayment()
                }
                .show()
        }

        binding.openOrderNoState.setOnSoundClickListener {
            val list = listOf(
                getStringX(R.string.auto_make_take_no),
                getStringX(R.string.open),
                getStringX(R.string.close)
            )

            MenuX.Builder(requestContext())
                .setAnchor(it)
                .setItemList(list)
                .addItemClickCallback { item, index ->
                    when (index) {
                        // Index 1, shown as open, stores MANUAL, which setTakeNoSetting displays
                        // with the opened text; index 2 stores NONE.
                        0 -> UserProfileConstant.enableOrderNo = OrderNumberCreateEnum.AUTO
                        1 -> UserProfileConstant.enableOrderNo = OrderNumberCreateEnum.MANUAL
                        else -> UserProfileConstant.enableOrderNo = OrderNumberCreateEnum.NONE
                    }
                    setTakeNoSetting()
                }
                .show()
        }
        // Same three-way menu and mapping as the order number menu, but it writes enableTakeoutNo.
        binding.openTakeoutNoState.setOnSoundClickListener {
            val list = listOf(
                getStringX(R.string.auto_make_take_no),
                getStringX(R.string.open),
                getStringX(R.string.close)
            )

            MenuX.Builder(requestContext())
                .setAnchor(it)
                .setItemList(list)
                .addItemClickCallback { item, index ->
                    when (index) {
                        0 -> UserProfileConstant.enableTakeoutNo = OrderNumberCreateEnum.AUTO
                        1 -> UserProfileConstant.enableTakeoutNo = OrderNumberCreateEnum.MANUAL
                        else -> UserProfileConstant.enableTakeoutNo = OrderNumberCreateEnum.NONE
                    }
                    setTakeNoSetting()
                }
                .show()
        }
        binding.stepOrder.setOnSoundClickListener {
            // Casts the clicked view to MaterialSwitch and stores its isChecked value as read
            // inside the click handler.
            UserProfileConstant.enableSetpOrder = (it as MaterialSwitch).isChecked
        }

        binding.terminal.setOnSoundClickListener {
            getTerminal()
        }

        binding.setting.setOnSoundClickListener {
            // Leaves without calling save, so edited IP, port and tax printer text is dropped;
            // menu choices were already stored when they were picked.
            popUp()
        }

        binding.confirm.setOnSoundClickListener {

            if(binding.inputIp.text.let { it.isNullOrEmpty() }){
                if (binding.inputPort.text.let { it.isNullOrEmpty() }){
                    getStringX(R.string.plz_input_ip_or_port).toast()
                    return@setOnSoundClickListener
                }
            }
            // The tax printer IP is required only in tax printer mode; in tax system mode save
            // ignores that field.
            if (TotemSettingConst.taxMethod == TotemSettingConst.TaxMethod.TaxPrinter) {

                if (binding.inputTaxPrinterIp.text.let { it.isNullOrEmpty() }) {
                    getStringX(R.string.plz_input_tax_ip).toast()
                    return@setOnSoundClickListener
                }
            }
            // save stores the fields and shows the success toast, then popUp closes this screen.
            save {
                popUp()
            }
        }
    }

    /**
     * Requests the terminal list with an empty sign map; the loading indicator is dismissed on
     * both the success and the error path.
     */
    private fun getTerminal() {
        loading()
        val signMap = HashMap<String, Any>()
        netRequest(Rc.getApiV1.getTerminal(apiV3 + "trade/terminal/selector", signMap),
            onSucceed = {
                dismissLoading()
                showMenu(it)
                if (it.isEmpty()) {
                    // showMenu runs before this check, so an empty list still builds an empty menu
                    // and is then followed by the no-device toast.
                    getStringX(R.string.no_usable_pos_device).toast()
                }},
            onError = { dismissLoading()
            showErrorDialog()
            },
            isIo = false)
    }

    private fun showErrorDialog(){
        // The retry button calls save first, so the IP and port in the fields are stored before
        // the terminal request is repeated; the dialog is 70% of the screen width.
        DialogX.create(childFragmentManager)
            .asCustomView(
                CancelOrderView(
                    requestContext(),
                    getStringX(R.string.cant_get_terminal),
                    false,
                    rightBtnTxt =getStringX(R.string.save_ip_and_retry),
                    rightBtnAction = {
                        save {
                            binding.terminal.performClick()//重新获取
                        }
                    }
                )
            )
            .setWidth((screenWidthFx* 0.7f).toInt())
            .setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setNoBg()
            .show(Gravity.CENTER)
    }

    private fun showMenu(list: List<TerminalBean>) {
        // Menu entries are built from the list by position, so the clicked index maps straight
        // back to its TerminalBean.
        val terminals = list.map { it.name }

        MenuX
            .Builder(requestContext())
            .setItemList(terminals)
            .setAnchor(binding.terminal)
            .setWidth(binding.terminal.width)
            .setAnchorGravity(Gravity.END)
            .addItemClickCallback { string, index ->
                SystemConstant.selectedTermianl = list[index]
                // The chosen terminal is stored in SystemConstant, where setPrinterUi reads it
                // back to label this button.
                binding.terminal.text = list[index].name
            }.show()
    }

    /**
     * Called from initUi and after each tax method change; the IP field is refilled from
     * TaxPrinterConstant only in tax printer mode, so switching modes and back replaces typed text
     * with the stored value.
     */
    private fun setPrinterUi() {

        if (TotemSettingConst.taxMethod == TotemSettingConst.TaxMethod.TaxPrinter) {

            binding.taxIpTip.visible(true)
            binding.inputTaxPrinterIp.visible(true)
            binding.inputTaxPrinterIp.setText(TaxPrinterConstant.taxPrinterIP)
            binding.selTaxMethod.setText(getStringX(R.string.use_tax_printer))
        } else {
            binding.taxIpTip.visible(false)
            binding.inputTaxPrinterIp.visible(false)

            binding.selTaxMethod.setText(getStringX(R.string.use_tax_systm))
        }

        // A terminal chosen earlier, if any, sets the terminal button text; when it is null the
        // button keeps its current text.
        SystemConstant.selectedTermianl?.run { binding.terminal.setText(this.name) }
    }

    private fun save(saveSuccess: () -> Unit) {
        // IP and port are trimmed before they are stored, while the tax printer IP below is stored
        // as typed.
        Constant.ip = binding.inputIp.text.toString().trim()
        Constant.port = binding.inputPort.text.toString().trim()


        // Tax printer fields are written only in tax printer mode, so the stored printer stays
        // untouched while tax system is selected.
        if (TotemSettingConst.taxMethod == TotemSettingConst.TaxMethod.TaxPrinter) {
            TaxPrinterConstant.taxPrinterIP = binding.inputTaxPrinterIp.text.toString()
            // The fiscal print path reads the printer (ip and brand), not the bare IP.
            TaxPrinterConstant.taxPrinter = TaxPrinterBean(TaxPrinterConstant.taxPrinterIP, TaxPrinterConstant.taxPrinterBrand)
        }


        getStringX(R.string.set_success).toast()
        // saveSuccess runs synchronously right after the toast, so each caller's follow-up step
        // sees the values already stored.
        saveSuccess.invoke()
    }

    suspend fun getClassifyList(): List<MenuCategoryBean> {
        loading()

        // The request body asks for the menu of one adult, no children and eat-in; foreverToken is
        // sent as the Authorization header.
        val signMap = hashMapOf<String, Any>(
            "adultCount" to 1,
            "childCount" to 0,
            "eatin" to true
        )

        val api = Rc.getApiV1.getMenuClassifyWithHeaders(
            hashMapOf("Authorization" to TotemSettingConst.foreverToken),
            apiV3 + "cater/totem/menu/item/find", signMap
        )
        // The request runs as a suspend call with isIo false, and its result wrapper is used
        // directly.
        val resultWraaperDeferred = netRequestCoroutine(api,isIo = false)

        val resultWraaper = resultWraaperDeferred

        dismissLoading()

        // A failed result returns an empty list, so the multi-select menu opens with no entries
        // instead of showing an error.
        if(resultWraaper.fail()){ return listOf() }

        // On success data() is cast to CloudMenuClassifyBean and its categories list is returned.
        return (resultWraaper.data() as CloudMenuClassifyBean).categories
    }
}

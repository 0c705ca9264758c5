/*
 * Runs the ordering menu from a cold start: openMenu logs in as the kiosk with cash-only payment
 * and taps a home tile, and each test then works the menu through its views while a local backend
 * answers. Helpers find a dish row by name among laid-out children, read the cart summary's price,
 * open the set meal or the allergen sheet, and reach the current page of a detail pager. Every
 * test must assign controller first, since the @After hook reads it before it clears the
 * recommended categories and stops the backend.
 */
package com.selreren.totem

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.RestaurantBackend
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selreren.totem.business.constant.OrderConstant
import com.selreren.totem.business.constant.TotemConstant
import com.selreren.totem.business.constant.UserProfileConstant
import com.selreren.totem.business.db.RecommendClassifyController
import com.selreren.totem.business.model.order.TotemLocalPaymentEnum
import com.selreren.totem.ui.home.adapters.MenuClassifyAdapter
import com.selreren.totem.ui.home.fragments.TotemCartFragment
import com.selreren.totem.ui.home.fragments.TotemHomeFragment
import com.selreren.totem.ui.home.fragments.TotemMenuFragment
import com.selreren.totem.ui.home.views.DishDetailView2
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** From the app's start: logs in as the kiosk and opens the eat-in (or takeout) menu from home. */
internal fun openMenu(backend: RestaurantBackend, eatin: Boolean = true): ActivityController<Activity> {
    // A fresh device: no token kept from an earlier run's stand-in.
    com.selreren.base.constant.UserProfileConstant.token = ""
    // The kiosk is set to take cash only, so logging in needs no card terminal.
    UserProfileConstant.selPayment = TotemLocalPaymentEnum.ONLY_CASH
    // Kiosk.start writes this backend's address and port into the server setting before the
    // launcher activity starts, so the login goes to it.
    val controller = Kiosk.start(backend)
    val activity = controller.get()
    // Before login the nav host shows the login screen, so these ids resolve inside it.
    val login = activity.view()
    login.findViewById<EditText>(R.id.inputName).setText("kiosk")
    login.findViewById<EditText>(R.id.inputPassword).setText("1234")
    login.findViewById<View>(R.id.login).performClick()
    // 3 seconds of looper time cover the login answer and the move to home.
    Kiosk.idle(3)
    val items = Kiosk.screen(activity)!!.requireView().findViewById<RecyclerView>(R.id.itemRv)
    // Home lists takeout first, then eat-in.
    items.getChildAt(if (eatin) 1 else 0).performClick()
    // 4 seconds for the menu, its categories and its dishes to arrive from the backend.
    Kiosk.idle(4)
    return controller
}

/**
 * Throws when the nav host shows no screen or the screen has no view, so callers need a screen in
 * place.
 */
internal fun Activity.view(): View = Kiosk.screen(this)!!.requireView()

/** The cart summary's total (the grid's dishes have price views too). */
private fun Activity.cartPrice(): String =
    view().findViewById<View>(R.id.cartLayout).findViewById<TextView>(R.id.price).text.toString()

/** The holder view of the menu grid's first dish of [name]. */
internal fun RecyclerView.dish(name: String): View {
    // Only laid-out children are searched, so a dish off screen must first be scrolled into view,
    // as several tests do with scrollToPosition.
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        // A child with no name view gives null here and is skipped.
        if (child.findViewById<TextView>(R.id.name)?.text?.toString() == name) return child
    }
    // An AssertionError, so a missing dish shows as a test failure.
    throw AssertionError("no dish $name shown")
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w540dp-h960dp-port-xhdpi")
class MenuTest {
    private val backend = Kiosk.backend()
    /**
     * lateinit: each test assigns it through openMenu, and stop reads it afterwards.
     */
    private lateinit var controller: ActivityController<Activity>

    @After
    fun stop() {
        // Room's database outlives a test: the recommended set goes with it.
        runBlocking { RecommendClassifyController.clearData() }
        controller.close()
        backend.stop()
    }

    @Test
    fun eatInOpensTheMenuWithCategoriesAndDishes() {
        controller = openMenu(backend)
        val activity = controller.get()
        assertTrue(Kiosk.screen(activity) is TotemMenuFragment)
        // Opening eat-in leaves exactly one adult on the order.
        assertEquals(1, OrderConstant.adultCount)
        val menu = activity.view()
        // Four categories in the side list.
        assertEquals(4, menu.findViewById<RecyclerView>(R.id.classifyRv).adapter!!.itemCount)
        // A header per category, then its dishes.
        assertEquals(16, menu.findViewById<RecyclerView>(R.id.dishRv).adapter!!.itemCount)
    }

    @Test
    fun quickAddUpdatesTheCartSummaryAndTheDishCounter() {
        controller = openMenu(backend)
        val activity = controller.get()
        val dishes = activity.view().findViewById<RecyclerView>(R.id.dishRv)
        // The quick add on the grid adds the dish without opening its detail.
        dishes.dish("Bruschetta").findViewById<View>(R.id.add).performClick()
        Kiosk.idle(3)
        // The cart summary and the dish's own counter come back from presubmit and the counter call.
        assertEquals("4.50€", activity.cartPrice())
        // The dish row is looked up again after the update rather than reused from before the tap.
        assertEquals("1", dishes.dish("Bruschetta").findViewById<TextView>(R.id.count).text.toString())
    }

    @Test
    fun allergenFilterReloadsTheMenuWithoutTheDishesThatHaveIt() {
        controller = openMenu(backend)
        val activity = controller.get()
        // The sheet lists four allergens.
        assertEquals(4, activity.filterOutMilk())
        // Picking position 1 stores its id, A2, as the only selected allergen.
        assertEquals(listOf("A2"), TotemConstant.selectedAllergenicId.toList())
        // 16 rows less the two dishes with milk, the pizza and the tiramisu, leaves 14.
        assertEquals(14, activity.view().findViewById<RecyclerView>(R.id.dishRv).adapter!!.itemCount)
    }

    @Test
    fun limitCountersShowWhenTheMenuOpensAndStayAfterTheAllergenFilter() {
        controller = openMenu(backend)
        val activity = controller.get()
        // Starters: at most 5 (the menu is limited), at least 1; the cart's total shows from the start.
        activity.assertStarters(remain = "5", must = activity.getString(R.string.at_least_sel_p, "1"))
        // With nothing added the total already reads 0.00€.
        assertEquals("0.00€", activity.cartPrice())
        val dishes = activity.view().findViewById<RecyclerView>(R.id.dishRv)
        dishes.dish("Bruschetta").findViewById<View>(R.id.add).performClick()
        Kiosk.idle(3)
        // The reload keeps the same dish list view, so dishes is still valid for the counter check
        // below.
        activity.filterOutMilk()
        // The reloaded menu shows the counts of the cart as it is.
        activity.assertStarters(remain = "4", must = activity.getString(R.string.fit_line))
        assertEquals("1", dishes.dish("Bruschetta").findViewById<TextView>(R.id.count).text.toString())
        assertEquals("4.50€", activity.cartPrice())
    }

    @Test
    fun theCategoryHighlightFollowsAHandScrollAfterATap() {
        controller = openMenu(backend)
        val menu = controller.get().view()
        val classify = menu.findViewById<RecyclerView>(R.id.classifyRv)
        // A lambda, so each call reads the adapter's current list after the looper has run.
        val selected = { (classify.adapter as MenuClassifyAdapter).mDiffUtil.currentList.map { it.isSelect } }
        // Tapping the third category must select it alone.
        classify.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.nameInClassify).performClick()
        Kiosk.idle()
        assertEquals(listOf(false, false, true, false), selected())
        // By hand: a touch on the dishes, then back to the top, into Starters (selected before the tap).
        val dishes = menu.findViewById<RecyclerView>(R.id.dishRv)
        dishes.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        dishes.scrollToPosition(0)
        Kiosk.idle()
        // Row 0 is the Starters header, so the first category is selected again.
        assertEquals(listOf(true, false, false, false), selected())
    }

    @Test
    fun cancelFromTheMenuEmptiesTheCartAndGoesHome() {
        controller = openMenu(backend)
        val activity = controller.get()
        activity.view().findViewById<RecyclerView>(R.id.dishRv).dish("Bruschetta").findViewById<View>(R.id.add).performClick()
        Kiosk.idle(3)
        // Read before the cancel, so the backend's cart is checked for the menu the dish was added
        // under.
        val menuId = OrderConstant.lastUsedMenuId
        activity.view().findViewById<View>(R.id.cancel).performClick()
        Kiosk.idle()
        // Confirming the cancel prompt empties the cart and returns home.
        Staff.dialog(activity).findViewById<View>(R.id.confirm).performClick()
        Kiosk.idle(3)
        assertTrue(Kiosk.screen(activity) is TotemHomeFragment)
        assertEquals(0, backend.cartLines(menuId))
    }

    @Test
    fun cartButtonRemindsOfARecommendedCategoryWithNothingChosen() {
        controller = openMenu(backend)
        // Staff set Drinks as recommended on the settings page.
        runBlocking { RecommendClassifyController.insertClassify(listOf("C3" to "Drinks")) }
        val activity = controller.get()
        activity.view().findViewById<RecyclerView>(R.id.dishRv).dish("Bruschetta").findViewById<View>(R.id.add).performClick()
        Kiosk.idle(3)
        activity.view().findViewById<View>(R.id.cart).performClick()
        Kiosk.idle()
        val ask = Staff.dialog(activity)
        // The prompt must name the recommended category that has nothing chosen.
        assertTrue(ask.findViewById<TextView>(R.id.content).text.toString().contains("Drinks"))
        ask.findViewById<View>(R.id.confirm).performClick()
        Kiosk.idle()
        // Confirming opens a second dialog that lists that category's dishes.
        val recommend = Staff.dialog(activity).findViewById<View>(R.id.parent)
        assertEquals("Drinks", recommend.findViewById<TextView>(R.id.title).text.toString())
        // A drink added in the dialog; its confirm checks again and, nothing left to remind of, opens the cart.
        recommend.findViewById<RecyclerView>(R.id.dishRv).dish("Still water").findViewById<View>(R.id.add).performClick()
        Kiosk.idle(3)
        recommend.findViewById<View>(R.id.confirm).performClick()
        Kiosk.idle(3)
        // Two lines: the Bruschetta and the water.
        assertEquals(2, backend.cartLines(OrderConstant.lastUsedMenuId))
        assertTrue(Kiosk.screen(activity) is TotemCartFragment)
    }

    @Test
    fun setMealDetailAddsTheChosenChildrenToTheCart() {
        controller = openMenu(backend)
        val activity = controller.get()
        val detail = activity.openSetMeal()
        val pages = detail.findViewById<ViewPager2>(R.id.rv)
        // Step by step: the pizza, then (the group full) the drink.
        pages.page().dish("Grilled salmon").findViewById<View>(R.id.add).performClick()
        Kiosk.idle()
        // Once the first group is full, the pager moves to page 1 by itself.
        assertEquals(1, pages.currentItem)
        pages.page().dish("Lemonade").findViewById<View>(R.id.add).performClick()
        Kiosk.idle()
        // The detail's own price adds the extras as they are chosen.
        assertEquals("16.00€", detail.findViewById<View>(R.id.img).findViewById<TextView>(R.id.price).text.toString())
        // Confirming adds the set meal together with its chosen children.
        detail.findViewById<View>(R.id.confirm).performClick()
        Kiosk.idle(3)
        // 12.00 and the salmon's 3.00 and the lemonade's 1.00.
        assertEquals("16.00€", activity.cartPrice())
    }

    @Test
    fun multiSpecDishAddsItsChosenOption() {
        controller = openMenu(backend)
        val activity = controller.get()
        val dishes = activity.view().findViewById<RecyclerView>(R.id.dishRv)
        // Position 11 brings the Coffee row into the laid-out children, so dish() can find it.
        dishes.scrollToPosition(11)
        Kiosk.idle()
        // Tapping the row itself, not its add button, opens the detail with the dish's specs.
        dishes.dish("Coffee").findViewById<View>(R.id.dishParent).performClick()
        Kiosk.idle(3)
        val detail = shownDetail()
        // The options are rows of the pager's current page; tapping Large's image picks it.
        detail.findViewById<ViewPager2>(R.id.rv).page().dish("Large").findViewById<View>(R.id.img).performClick()
        Kiosk.idle()
        detail.findViewById<View>(R.id.confirm).performClick()
        Kiosk.idle(3)
        // 2.50€ is the Coffee with the Large option.
        assertEquals("2.50€", activity.cartPrice())
    }

    @Test
    fun soldOutDishOnlyToastsAndOpensNoDetail() {
        controller = openMenu(backend)
        val activity = controller.get()
        val dishes = activity.view().findViewById<RecyclerView>(R.id.dishRv)
        // The last row, where Panna cotta is, must be laid out before dish() looks for it.
        dishes.scrollToPosition(dishes.adapter!!.itemCount - 1)
        Kiosk.idle()
        dishes.dish("Panna cotta").findViewById<View>(R.id.dishParent).performClick()
        Kiosk.idle()
        assertTrue(texts(ShadowToast.getLatestToast().view!!).contains(activity.getString(R.string.stock_out)))
        // No DishDetailView2 among the shown dialogs means the tap stopped at the toast.
        assertTrue(ShadowDialog.getShownDialogs().none { it is DishDetailView2 })
    }

    @Test
    fun aSetMealChildWithItsOwnSpecsIsChosenInItsSheet() {
        controller = openMenu(backend)
        val activity = controller.get()
        val detail = activity.openSetMeal()
        val pages = detail.findViewById<ViewPager2>(R.id.rv)
        // A full pizza group moves the pager to the drink page, where Coffee is.
        pages.page().dish("Margherita pizza").findViewById<View>(R.id.add).performClick()
        Kiosk.idle()
        pages.page().dish("Coffee").findViewById<View>(R.id.add).performClick()
        Kiosk.idle()
        // The spec sheet is the newest dialog still showing; dialogs already closed stay in the
        // shown list and are skipped.
        val sheet = ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView
        sheet.findViewById<RecyclerView>(R.id.rv).dish("Large").findViewById<View>(R.id.img).performClick()
        Kiosk.idle()
        // 0.50€ is what the Large option adds.
        assertEquals("0.50€", sheet.findViewById<TextView>(R.id.totalMoney).text.toString())
        sheet.findViewById<View>(R.id.confirm).performClick()
        Kiosk.idle()
        // The 12.00 base plus 0.50 gives 12.50€.
        assertEquals("12.50€", detail.findViewById<View>(R.id.img).findViewById<TextView>(R.id.price).text.toString())
        detail.findViewById<View>(R.id.confirm).performClick()
        Kiosk.idle(3)
        assertEquals("12.50€", activity.cartPrice())
    }

    @Test
    fun setMealGroupsHoldTheirMinimumAndMaximum() {
        controller = openMenu(backend)
        val activity = controller.get()
        val detail = activity.openSetMeal()
        val pages = detail.findViewById<ViewPager2>(R.id.rv)
        // Nothing chosen: the pizza group asks for its one.
        detail.findViewById<View>(R.id.confirm).performClick()
        Kiosk.idle()
        // The toast names the group after a colon, here ":Pizza".
        assertTrue(texts(ShadowToast.getLatestToast().view!!).contains(activity.getString(R.string.toast_meal_add) + ":Pizza"))
        // The pager stays on the group that still needs a choice.
        assertEquals(0, pages.currentItem)
        pages.page().dish("Grilled salmon").findViewById<View>(R.id.add).performClick()
        Kiosk.idle()
        // Back on the full pizza group, a second pizza is refused.
        pages.currentItem = 0
        Kiosk.idle()
        pages.page().dish("Margherita pizza").findViewById<View>(R.id.add).performClick()
        Kiosk.idle()
        assertTrue(texts(ShadowToast.getLatestToast().view!!).contains(activity.getString(R.string.toast_up_change_dish)))
        // Nothing was confirmed, so the backend's cart for the menu has no lines.
        assertEquals(0, backend.cartLines(OrderConstant.lastUsedMenuId))
    }

    @Test
    fun theSameDishAgainIsAddedAfterItsTip() {
        controller = openMenu(backend)
        val activity = controller.get()
        val dishes = activity.view().findViewById<RecyclerView>(R.id.dishRv)
        dishes.dish("Bruschetta").findViewById<View>(R.id.add).performClick()
        Kiosk.idle(3)
        // A second add of the same dish shows a tip instead of adding at once.
        dishes.dish("Bruschetta").findViewById<View>(R.id.add).performClick()
        Kiosk.idle()
        val tip = ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView
        // The tip starts with a middle dot and gives the count already in the cart, 1.
        assertEquals("·" + activity.getString(R.string.same_dish_tips, "1"), tip.findViewById<TextView>(R.id.content).text.toString())
        // The price stays at 4.50€ until the tip is confirmed, then becomes 2 × 4.50 = 9.00€.
        assertEquals("4.50€", activity.cartPrice())
        tip.findViewById<View>(R.id.confirm).performClick()
        Kiosk.idle(3)
        assertEquals("9.00€", activity.cartPrice())
    }

    @Test
    fun theReminderNamesTheFirstRecommendedCategoryLeftAndNoThanksOpensTheCart() {
        controller = openMenu(backend)
        val activity = controller.get()
        // Starters is recommended too, but the Bruschetta added next covers it, so the first
        // recommended category left is Drinks.
        runBlocking { RecommendClassifyController.insertClassify(listOf("C1" to "Starters", "C3" to "Drinks")) }
        activity.view().findViewById<RecyclerView>(R.id.dishRv).dish("Bruschetta").findViewById<View>(R.id.add).performClick()
        Kiosk.idle(3)
        activity.view().findViewById<View>(R.id.cart).performClick()
        Kiosk.idle()
        val ask = Staff.dialog(activity)
        assertEquals(activity.getString(R.string.you_dont_orde_recommend_p, "Drinks"), ask.findViewById<TextView>(R.id.content).text.toString())
        // Cancel is the no-thanks choice: it goes straight to the cart with nothing added.
        ask.findViewById<View>(R.id.cancel).performClick()
        Kiosk.idle()
        assertTrue(Kiosk.screen(activity) is TotemCartFragment)
    }
}

/** Picks Milk (the pizza and the tiramisu have it) in the allergen sheet: the menu reloads. Gives the allergens listed. */
private fun Activity.filterOutMilk(): Int {
    // The allergen button opens a bottom sheet that lists allergens to filter on.
    view().findViewById<View>(R.id.allergenic).performClick()
    Kiosk.idle(3)
    // The first BottomSheetDialog ever shown is taken, so this relies on the allergen sheet being
    // the earliest one.
    val sheet = ShadowDialog.getShownDialogs().first { it is BottomSheetDialog }.window!!.decorView
    val allergens = sheet.findViewById<RecyclerView>(R.id.rv)
    // Position 1 is Milk, whose id is expected to be A2.
    allergens.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.name).performClick()
    sheet.findViewById<View>(R.id.confirm).performClick()
    Kiosk.idle(3)
    // Read after the reload, this counts the allergens on offer, not the ones picked.
    return allergens.adapter!!.itemCount
}

/** The Starters category's counter and must tag, and its header's "at least" title. */
private fun Activity.assertStarters(remain: String, must: String) {
    // Position 0 of the category list is Starters, and its row must be laid out for the !! to
    // hold.
    val category = view().findViewById<RecyclerView>(R.id.classifyRv).findViewHolderForAdapterPosition(0)!!.itemView
    val counter = category.findViewById<TextView>(R.id.remainCountInClassify)
    // Visibility and text are compared as one pair, so a failure shows both.
    assertEquals(View.VISIBLE to remain, counter.visibility to counter.text.toString())
    assertEquals(View.VISIBLE, category.findViewById<View>(R.id.mustTag).visibility)
    // Row 0 of the dish list is the Starters header.
    val title = view().findViewById<RecyclerView>(R.id.dishRv).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.must)
    assertEquals(View.VISIBLE to must, title.visibility to title.text.toString())
}

/** The dish detail dialog that is showing. */
private fun shownDetail(): View = ShadowDialog.getShownDialogs().first { it is DishDetailView2 }.window!!.decorView

/** Taps the set meal's add button: its detail opens. */
private fun Activity.openSetMeal(): View {
    val dishes = view().findViewById<RecyclerView>(R.id.dishRv)
    // Mains' second row: the set meal.
    dishes.scrollToPosition(7)
    Kiosk.idle()
    // The add button on a set meal opens its detail instead of adding it.
    dishes.dish("Pizza menu").findViewById<View>(R.id.add).performClick()
    Kiosk.idle(3)
    return shownDetail()
}

/** The list of the pager's current page. */
private fun ViewPager2.page(): RecyclerView =
    (getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(currentItem)!!.itemView.findViewById(R.id.rv)

/**
 * Collects the text of every TextView under a view, depth first.
 */
private fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

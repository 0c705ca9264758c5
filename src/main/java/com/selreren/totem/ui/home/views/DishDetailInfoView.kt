/*
 * Shows a dish's detail header: name, code, scrollable description, allergen line, euro price,
 * ingredient icon, tag icons and image. setData picks one of two layout variants, inflates it and
 * adds it as a child. It then binds the shared lateinit view fields from that layout, wires the
 * description's touch handling and fills the fields. Both variants expose the same views, so
 * everything after the binding works the same for either layout. Each setData call inflates and
 * adds another child, and it must run before setCustomPrice.
 */
package com.selreren.totem.ui.home.views

import android.content.Context
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import coil.Coil
import coil.request.ImageRequest

import com.ixlanor.module_base.components.coroutine.launchInMain
import com.ixlanor.module_base.system.improve.number.decimal
import com.ixlanor.module_base.system.improve.views.visible
import com.ixlanor.module_log.d
import com.ixlanor.module_resource.getter.getStringX
import com.selreren.base.image.ImageManager
import com.selreren.base.model.dish.CloudDishDetailBean
import com.selreren.base.model.dish.CloudDishType
import com.selreren.base.ui.extend.textview_extends.setEuroText
import com.selreren.totem.R
import com.selreren.totem.business.theme.isTanStreet
import com.selreren.totem.databinding.ViewDishDetailDishInfoBigBinding
import com.selreren.totem.databinding.ViewDishDetailDishInfoSmallBinding

import kotlinx.coroutines.GlobalScope

class DishDetailInfoView : FrameLayout {
    private lateinit var name: TextView
    private lateinit var code: TextView
    private lateinit var description: TextView
    private lateinit var allergenic: TextView
    private lateinit var price: TextView
    private lateinit var ingredient: ImageView
    private lateinit var dishTag: TotemDishTagView
    private lateinit var imageView: ImageView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
    : super(context, attrs, defStyleAttr, defStyleRes)

    fun setData(dish: CloudDishDetailBean) {
        // The small layout is used for any set meal, any multi-spec dish, or whenever
        // isTanStreet() is false; the big layout is used only for a single-spec DISH when
        // isTanStreet() is true. Example: a DISH with isMultiSpec false gets the big layout under
        // the tan-street theme and the small one otherwise.
        if (dish.type == CloudDishType.SETMEAL.code || (dish.type == CloudDishType.DISH.code && dish.isMultiSpec) || !isTanStreet()) {
            val binding = ViewDishDetailDishInfoSmallBinding.inflate(LayoutInflater.from(context))
            addView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            name = binding.name
            code = binding.code
            description = binding.description
            allergenic = binding.allergenic
            price = binding.price
            ingredient = binding.ingredient
            dishTag = binding.dishTag
            imageView = binding.img
        } else {
            val binding = ViewDishDetailDishInfoBigBinding.inflate(LayoutInflater.from(context))
            addView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            name = binding.name
            code = binding.code
            description = binding.description
            allergenic = binding.allergenic
            price = binding.price
            ingredient = binding.ingredient
            dishTag = binding.dishTag
            imageView = binding.img
        }
        initUi()
        setDishInfo(dish)
    }

    private fun setDishInfo(dish: CloudDishDetailBean) {
        name.text = dish.name
        code.text = dish.code
        description.text = dish.description

        val stringBuilder = StringBuilder()
        // A null or empty allergen list leaves the allergenic view with its layout text, and no
        // arrow or click handling is set up.
        dish.allergens?.let {
            if (it.isNotEmpty()) {
                stringBuilder.append(
                    getStringX(
                        R.string.allergenic
                    )
                ).append(":")
                // Names are joined with commas, and a missing name becomes empty; for allergens
                // Milk and Egg the text is the allergenic label, a colon, then Milk,Egg.
                stringBuilder.append(it.joinToString(",") { allergen ->
                    allergen.name.orEmpty()
                })
                allergenic.text = stringBuilder.toString()
                // Posted so lineCount is read after the text has been laid out. Text that wraps is
                // collapsed to one ellipsized line with a down arrow and becomes tappable;
                // single-line text gets no arrow.
                allergenic.post {
                    if (allergenic.lineCount > 1) {
                        allergenic.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_down_x, 0)
                        allergenic.maxLines = 1
                        allergenic.ellipsize = TextUtils.TruncateAt.END
                        // Each tap checks the current line count: a one-line view expands to
                        // unlimited lines with an up arrow, otherwise it collapses back to one
                        // line with a down arrow.
                        allergenic.setOnClickListener { view ->
                            if (allergenic.lineCount == 1) {
                                allergenic.maxLines = Integer.MAX_VALUE
                                allergenic.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_up_x, 0)
                            } else {
                                allergenic.maxLines = 1
                                allergenic.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_down_x, 0)
                            }
                        }
                    } else {
                        allergenic.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    }
                }
            }
        }

        // Runs in GlobalScope through launchInMain; the bitmap from ImageManager becomes Coil's
        // request data aimed at imageView, with default_dish as both the placeholder and the error
        // image.
        GlobalScope.launchInMain {
            val view = imageView
            val bitmap = ImageManager.getBitmap(dish.image, 800)
            val loader = Coil.imageLoader(view.context)
            val builder = ImageRequest.Builder(view.context).data(bitmap).target(view)
            builder.placeholder(com.selreren.base.R.drawable.default_dish)
            builder.error(com.selreren.base.R.drawable.default_dish)
            loader.enqueue(builder.build())
        }

        price.setEuroText(dish.price.decimal(2))
        // The ingredient icon shows only when the dish has at least one ingredient; null counts as
        // none.
        ingredient.visible(!dish.ingredients.isNullOrEmpty())
        dishTag.setTag(
            TotemDishTagView.IconScaleType.BIG,
            dish.isNewest,
            dish.isSpiciest,
            dish.isColdest,
            dish.isVegetable
        )
    }

    /**
     * Overwrites the price text set by setDishInfo; price is lateinit, so calling this before
     * setData throws.
     */
    fun setCustomPrice(priceText: String) {
        this.price.text = priceText
    }


    private fun initUi() {
        description.movementMethod = ScrollingMovementMethod.getInstance()
        // Lets the parent intercept the gesture only once the text has been scrolled to its top or bottom edge
        description.setOnTouchListener(object : View.OnTouchListener {
            private var lastY: Float = 0f
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastY = event.y
                        d("测试数据：按下")
                        // Claims the gesture for the description on touch-down so the parent
                        // cannot take it before the text has a chance to scroll.
                        v.parent?.requestDisallowInterceptTouchEvent(true)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val deltaY = event.y - lastY

                        val textView = v as TextView
                        val scrollY = textView.scrollY
                        val textHeight = textView.layout.height
                        val visibleHeight = textView.height
                        val isTop = scrollY <= 0
                        // The bottom is reached when the scroll offset plus the view height covers
                        // the laid-out text, e.g. scrollY 300 plus height 200 is at least a text
                        // height of 500.
                        val isBottom = scrollY + visibleHeight >= textHeight

                        d("测试数据：deltaY=$deltaY,isTop=$isTop,isBottom=$isBottom")
                        // Dragging down at the top, or up at the bottom, hands the gesture back to
                        // the parent; any other move keeps it in the text.
                        if ((deltaY > 0 && isTop) || (deltaY < 0 && isBottom)) {
                            textView.parent?.requestDisallowInterceptTouchEvent(false)
                        } else {
                            textView.parent?.requestDisallowInterceptTouchEvent(true)
                        }

                        lastY = event.y
                    }
                }
                // Returning false lets the TextView handle the event too, so
                // ScrollingMovementMethod still scrolls the text.
                return false
            }
        })
    }
}

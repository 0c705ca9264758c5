/*
 * Wraps a RecyclerView in an inflated layout and acts as its nested-scrolling parent. When a drag
 * or fling runs past the list's top or bottom, the parent moves an outer container
 * (recycleViewParent) with damping and drives a refresh/load-more state. Each pre-scroll step is
 * split in onNestedPreScroll: motion at an edge is claimed by the parent and turned into a new
 * container offset by calculateDamping. Within this class, state is a MutableLiveData changed only
 * through setNewState, and obserLifeData hands it to observerState and the head/foot handlers. A
 * gesture ends in onStopNestedScroll, where isFlinging decides whether the touch stop or the later
 * fling stop settles the state; callers finish a refresh or load with updateData or noMoreData.
 */
package com.valvomex.developmentReady.widgets.recycleviewX

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.NestedScrollingParent2
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.ixlanor.module_base.system.resourece.unit.dp2px
import com.ixlanor.module_log.d
import com.ixlanor.module_ui.widgets.rv.layoutmanager.RecyclerViewNoBugLinearLayoutManager
import com.valvomex.developmentReady.R
import com.valvomex.developmentReady.databinding.DrParentWrapperViewBinding
import com.valvomex.developmentReady.extend.isArriveBottom
import com.valvomex.developmentReady.extend.isArriveTop
import com.valvomex.developmentReady.widgets.recycleviewX.utils.handleFootData
import com.valvomex.developmentReady.widgets.recycleviewX.utils.handleHeadData
import com.valvomex.developmentReady.widgets.recycleviewX.utils.Mode
import com.valvomex.developmentReady.widgets.recycleviewX.utils.ParentLifecycleObserver
import com.valvomex.developmentReady.widgets.recycleviewX.utils.innerRecycleViewParentscrollY
import com.valvomex.developmentReady.widgets.recycleviewX.utils.observerState
import com.valvomex.developmentReady.widgets.recycleviewX.utils.ScrollChildScrollingDirectionEnum
import com.valvomex.developmentReady.widgets.recycleviewX.utils.Setting
import com.valvomex.developmentReady.widgets.recycleviewX.utils.State
import kotlin.math.absoluteValue

@SuppressLint("RestrictedApi")
class RecycleViewX : LinearLayout, NestedScrollingParent2 {
    /**
     * Assigned in initLayout. The scroll, animation and adapter code all reach recycleViewParent,
     * innerRecycleView and the icons through it, so none of them may run before init has inflated
     * the layout.
     */
    internal lateinit var binding: DrParentWrapperViewBinding
    private lateinit var mParentHelper: NestedScrollingParentHelper
    /**
     * Created in initSetting before the layout is inflated. onStartNestedScroll asks it
     * isPureSlide and isAutoLoadMore to decide which scrolls are accepted.
     */
    internal lateinit var setting: com.valvomex.developmentReady.widgets.recycleviewX.utils.Setting
    /**
     * Holds the dr_mode attribute as read by initProperity; it stays REFRESH_LOADMORE until then.
     */
    private var mode = Mode.REFRESH_LOADMORE

    /**
     * All four constructors funnel into init, passing 0 for any style arguments the caller did not
     * give.
     */
    constructor(context: Context) : super(context) {
        init(context, null, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs, defStyleAttr, 0)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * Order matters here. The helper and Setting exist before anything else, and the animator
     * listeners read binding only when they run. The layout is inflated before obserLifeData
     * registers its observers. The attribute read comes last, so mode is still the default while
     * the observers are attached.
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        initSetting()
        initAnim()
        initLayout(context, attrs, defStyleAttr, defStyleRes)
        obserLifeData()
        initProperity(context, attrs)
    }

    private fun initProperity(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.RecycleViewX)
        // A missing dr_mode reads as 0, which is REFRESH_LOADMORE. Values 0–3 map one to one, and
        // any other integer falls through to REFRESH_AUTOLOADMORE.
        mode = when (array.getInt(R.styleable.RecycleViewX_dr_mode, 0)) {
            0 -> Mode.REFRESH_LOADMORE
            1 -> Mode.ONLY_REFRESH
            2 -> Mode.ONLY_LOADMORE
            3 -> Mode.ONLY_AUTOLOADMORE
            else -> Mode.REFRESH_AUTOLOADMORE
        }
        array.recycle()
    }

    internal val headIconOriginalHeight = 16.dp2px()
    /**
     * Built in initAnim. It turns headIcon through a full circle every 1000 ms and repeats without
     * end, so once started it runs until cancelled.
     */
    internal lateinit var headIconRefreshingAnim: ValueAnimator
    internal lateinit var footIconRefreshingAnim: ValueAnimator
    internal val footIconOriginalHeight = 16.dp2px()
    private fun initAnim() {
        // Values restart at 0 after reaching 360, and because both are the same angle the turn
        // looks continuous.
        headIconRefreshingAnim = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener { valueAnimator ->
                val it = valueAnimator.animatedValue as Float
                binding.headIcon.rotation = it
            }
        }
        // Same spin as the head animator, applied to footIcon.
        footIconRefreshingAnim = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener { valueAnimator ->
                val it = valueAnimator.animatedValue as Float
                binding.footIcon.rotation = it
            }
        }
    }

    /**
     * Runs after binding exists. It wires the state and head/foot handlers, then ties
     * ParentLifecycleObserver to the hosting activity's lifecycle. The cast throws
     * ClassCastException for any context that is not an AppCompatActivity, such as a
     * ContextThemeWrapper.
     */
    private fun obserLifeData() {
        observerState()
        handleHeadData()
        handleFootData()
        (context as AppCompatActivity).lifecycle.addObserver(ParentLifecycleObserver(this))
    }

    internal val showIconLine = 26.dp2px()
    internal val iconScaleLine = 46.dp2px()

    /**
     * Last direction seen in onNestedPreScroll: UP for dy > 0, DOWN for every other dy, including
     * 0. onStartNestedScroll reads it when a fling begins, so it reflects the final move before
     * the fling.
     */
    private var scrollChildScrollingDirection: ScrollChildScrollingDirectionEnum =
        ScrollChildScrollingDirectionEnum.UP
    /**
     * Set from the scroll type on every nested-scroll start, and cleared by a touch stop.
     * setNewState uses it as the gate for unforced changes.
     */
    internal var inTouching = false
    internal var state = MutableLiveData<State>(State.NORMAL)
    internal var scrollMaxLine = 220.dp2px()
    internal val readyToReleaseLine = 50.dp2px()
    internal var handleHeadView = MutableLiveData<Int>(0)
    internal var handleFootView = MutableLiveData<Int>(0)
    /**
     * An unforced change takes effect only while a finger is down; forced changes always apply.
     * Setting the state it already holds is ignored, so two NOMOREDATA calls notify observers only
     * once.
     */
    internal fun setNewState(
        newState: State,
        forceChangeState: Boolean
    ) {
        if (inTouching || forceChangeState) {
            if (state.value == newState) return
            d("setNewState 上一个状态=${state.value},新状态=$newState,强行改变状态=$forceChangeState")
            state.value = newState
        }
    }

    /**
     * Runs first in init, so the helper and Setting exist before any nested-scroll callback can
     * arrive.
     */
    private fun initSetting() {
        isNestedScrollingEnabled = true
        gravity = Gravity.CENTER_HORIZONTAL
        mParentHelper = NestedScrollingParentHelper(this)
        setting = Setting(this)
    }

    /**
     * Each call installs a fresh RecyclerViewNoBugLinearLayoutManager with the given orientation
     * and then attaches the adapter. The pull handling in onNestedPreScroll reads only the
     * vertical dy.
     */
    fun setAdapter(adapter: RecyclerView.Adapter<*>, orientation: Int = RecyclerView.VERTICAL) {
        binding.innerRecycleView.layoutManager = RecyclerViewNoBugLinearLayoutManager(context).apply {
                this.orientation = orientation
            }
        binding.innerRecycleView.adapter = adapter
    }

    /**
     * The owner calls this once new data is in. A running refresh becomes REFRESHING_SUCCESS and a
     * running load becomes LOADMORE_SUCCESS, both forced because no finger is down; any other
     * state is left as it is. Unless needRefreshData is false, the adapter is then told its whole
     * data set changed; with no adapter the safe call does nothing.
     */
    fun updateData(needRefreshData: Boolean = true) {
        d("刷新成功  state.value=${state.value}")
        if (state.value == State.REFRESHING) {
            setNewState(
                State.REFRESHING_SUCCESS,
                true
            )
        } else if (state.value == State.LOADING) {
            setNewState(
                State.LOADMORE_SUCCESS,
                true
            )
        }
        if (needRefreshData) {
            binding.innerRecycleView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Forces NOMOREDATA first, so the following updateData finds neither REFRESHING nor LOADING
     * and only refreshes the adapter. For example, calling it during LOADING goes straight to
     * NOMOREDATA and never to LOADMORE_SUCCESS.
     */
    fun noMoreData(needRefreshData: Boolean = true) {
        setNewState(
            State.NOMOREDATA,
            true
        )
        updateData(needRefreshData)
    }

    /**
     * Logs the velocity and returns the inherited result unchanged.
     */
    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        d("Fling  ========================================================================================================================")
        d("Fling  onNestedPreFling velocityY=$velocityY ")
        val res = super.onNestedPreFling(target, velocityX, velocityY)
        d("Fling  onNestedPreFling  返回值=$res")
        d(
            """Fling  ========================================================================================================================
                  """.trimIndent()
        )
        return res
    }

    /**
     * Logs around the inherited dispatch and returns its result unchanged.
     */
    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        d("Fling  ========================================================================================================================")
        d("Fling  dispatchNestedPreFling velocityY=$velocityY")
        val res = super.dispatchNestedPreFling(velocityX, velocityY)
        d("Fling  dispatchNestedPreFling  返回值=$res")
        d(
            """Fling  ========================================================================================================================
                  """.trimIndent()
        )
        return res
    }

    override fun onNestedFling(
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        d("Fling  ========================================================================================================================")
        d("Fling  onNestedFling  velocityY=$velocityY,consumed=$consumed")
        val res = super.onNestedFling(target, velocityX, velocityY, consumed)
        d("Fling  onNestedFling  返回值=$res")
        d(
            """Fling  ========================================================================================================================
                  """.trimIndent()
        )
        d("测试集合  1  fling开始滚动")
        // The child reports its fling before its own touch stop. Raising the flag here lets
        // onStopNestedScroll leave the settling to the TYPE_NON_TOUCH stop that follows.
        isFlinging = true

        return res
    }

    override fun dispatchNestedFling(
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        d("Fling  ========================================================================================================================")
        d("Fling  dispatchNestedFling velocityY=$velocityY,consumed=$consumed")
        val res = super.dispatchNestedFling(velocityX, velocityY, consumed)
        d("Fling  dispatchNestedFling  返回值=$res")
        d(
            """Fling  ========================================================================================================================
                  """.trimIndent()
        )
        return res
    }

    /**
     * Forces vertical stacking, then inflates dr_parent_wrapper_view through data binding and
     * attaches it straight to this view as its child.
     */
    private fun initLayout(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        orientation = VERTICAL
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(
            layoutInflater, R.layout.dr_parent_wrapper_view,
            this, true
        )
    }

    /**
     * Every touch scroll is accepted, so the parent always sees the finger's pre-scroll steps. A
     * fling is accepted only in pure-slide mode, or with auto load more on and the last move
     * upward (dy > 0). In pure-slide mode either kind forces PURE_SLIDE, which
     * whenAbsolutelyStopNestedScroll later resets to NORMAL.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // Recomputed on every start, so a fling start clears it even before the touch stop
        // arrives.
        inTouching = (type == ViewCompat.TYPE_TOUCH)
        if (type == ViewCompat.TYPE_TOUCH) {
            if (setting.isPureSlide()) {
                setNewState(
                    State.PURE_SLIDE,
                    true
                )
            }
            return true
        } else {
            if (setting.isPureSlide()) {
                setNewState(
                    State.PURE_SLIDE,
                    true
                )
                return true
            }
            if (setting.isAutoLoadMore() && scrollChildScrollingDirection == ScrollChildScrollingDirectionEnum.UP) {
                return true
            }
            // A refused fling sends no stop of its own: the touch stop settles the state
            isFlinging = false
        }
        return false
    }

    /**
     * The helper records the accepted axes, and onStopNestedScroll clears them through the same
     * helper.
     */
    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        mParentHelper.onNestedScrollAccepted(child, target, axes, type)
    }

    /**
     * Raised by onNestedFling. It is lowered by a refused fling start, by the stop that finds it
     * raised, and by whenAbsolutelyStopNestedScroll.
     */
    internal var isFlinging = false
    /**
     * If a fling was flagged, this stop only lowers the flag and the later stop settles the state;
     * otherwise the state is settled now. For example, a drag past the refresh line released
     * without a fling turns RELEASE_TO_REFRESH into REFRESHING here.
     */
    override fun onStopNestedScroll(target: View, type: Int) {
        d("测试集合  1  嵌套滚动结束 isFlinging=$isFlinging")
        if (type == ViewCompat.TYPE_TOUCH) {
            inTouching = false
        }
        mParentHelper.onStopNestedScroll(target, type)
        if (!isFlinging) {
            whenAbsolutelyStopNestedScroll()
        } else {
            isFlinging = false
        }
    }

    /**
     * Turns the state at release into its resting state: RELEASE_TO_REFRESH becomes REFRESHING and
     * RELEASE_TO_LOADMORE becomes LOADING. Both ALMOST_ states and PURE_SLIDE become NORMAL, while
     * NOMOREDATA and all other states stay. Each change is forced, because inTouching is already
     * false and would block it.
     */
    private fun whenAbsolutelyStopNestedScroll() {
        d("测试集合  1  滚动结束,当前状态=${state.value}")
        isFlinging = false
        if (state.value == State.RELEASE_TO_REFRESH) {
            setNewState(
                State.REFRESHING,
                true
            )
        } else {
            if (state.value == State.ALMOST_RELEASE_TO_REFRESH) {
                setNewState(
                    State.NORMAL,
                    true
                )
            } else {
                if (state.value == State.RELEASE_TO_LOADMORE) {
                    setNewState(
                        State.LOADING,
                        true
                    )
                } else {
                    if (state.value == State.ALMOST_RELEASE_TO_LOADMORE) {
                        setNewState(
                            State.NORMAL,
                            true
                        )
                    } else {
                        if (state.value == State.NOMOREDATA) {
                            // 无需处理
                        } else {
                            if (state.value == State.PURE_SLIDE) {
                                setNewState(
                                    State.NORMAL,
                                    true
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The part of the latest dy that the parent claimed in onNestedPreScroll, or 0 when the child
     * kept it. The damped container move is computed from this value.
     */
    var planToScrollYValue = 0
    /**
     * Animates recycleViewParent's scrollY from its current value to targetY over 300 ms with
     * ease-in-out, passing each frame to innerRecycleViewParentscrollY. complete runs from
     * onAnimationEnd, which Animator also calls after a cancel, and the listeners are dropped
     * afterwards.
     */
    internal fun smoothScrollToY(targetY: Int, complete: () -> Unit) {
        val animator = ValueAnimator.ofInt(binding.recycleViewParent.scrollY, targetY)
        animator.duration = 300
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.repeatCount = 0
        animator.repeatMode = ValueAnimator.RESTART
        animator.addUpdateListener { animation ->
            val it = animation.animatedValue as Int
            d("RecycleViewX          smoothScrollToY,it=$it")
            innerRecycleViewParentscrollY(it)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                complete()
                animation.removeAllListeners()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        animator.start()
    }

    /**
     * Raw dy of the latest pre-scroll, stored before any filtering, so it also holds fling steps
     * and moves from targets that are not a RecyclerView.
     */
    internal var touchYFromChild = 0
    /**
     * Decides for each step how much of dy the parent takes in consumed[1]; the child scrolls only
     * the rest. A positive dy means the finger moves up, toward the list's end.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        d("RecycleViewX          dy=$dy,state=${state.value},type=$type,inTouching=$inTouching")
        touchYFromChild = dy
        scrollChildScrollingDirection = if (dy > 0) {
            ScrollChildScrollingDirectionEnum.UP
        } else {
            ScrollChildScrollingDirectionEnum.DOWN
        }
        // Direction and dy are recorded for every target, but only a RecyclerView child can be
        // tested for its edges.
        if (target !is RecyclerView) return
        // While refreshing or loading, every step is swallowed and the container is not moved
        // here, so the list holds still until the state leaves these two.
        if (state.value == State.REFRESHING) {
            consumed[1] = dy
            planToScrollYValue = dy
        } else if (state.value == State.LOADING) {
            consumed[1] = dy
            planToScrollYValue = dy
        } else {
            // During a fling the parent claims a step only once the list has reached the edge it
            // is heading for: the bottom for dy > 0, the top otherwise.
            if (type == ViewCompat.TYPE_NON_TOUCH) {
                d("测试集合  1  接收到fling事件")
                if (dy > 0) {
                    if (target.isArriveBottom()) {
                        consumed[1] = dy
                        planToScrollYValue = dy
                    } else {
                        consumed[1] = 0
                        planToScrollYValue = 0
                    }
                } else {
                    if (target.isArriveTop()) {
                        d("RecycleViewX          在顶部")
                        consumed[1] = dy
                        planToScrollYValue = dy
                    } else {
                        consumed[1] = 0
                        planToScrollYValue = 0
                    }
                }
            } else {
                // With the container at rest or pushed up (scrollY ≥ 0), the parent claims dy only
                // when the list is at its bottom. When it is pulled down (scrollY < 0), all of dy
                // goes to returning it toward 0.
                if (dy > 0) {//向上滑
                    if (binding.recycleViewParent.scrollY == 0) {
                        if (target.isArriveBottom()) {
                            consumed[1] = dy
                            planToScrollYValue = dy
                            d("测试向上划 111 consumed[1]=${consumed[1]}")
                        } else {
                            consumed[1] = 0
                            planToScrollYValue = 0
                            d("测试向上划 222 consumed[1]=${consumed[1]}")
                        }
                    } else if (binding.recycleViewParent.scrollY > 0) {
                        if (target.isArriveBottom()) {
                            consumed[1] = dy
                            planToScrollYValue = dy
                            d("测试向上划 333 consumed[1]=${consumed[1]}")
                        } else {
                            consumed[1] = 0
                            planToScrollYValue = 0
                            d("测试向上划 444 consumed[1]=${consumed[1]}")
                        }
                    } else {
                        consumed[1] = dy
                        planToScrollYValue = dy
                        d("测试向上划 444 consumed[1]=${consumed[1]}")
                    }
                } else {
                    // With the container at rest or pulled down, the parent claims dy only when
                    // the list is at its top. When it is pushed up (scrollY > 0), all of dy goes
                    // to bringing it back first.
                    if (binding.recycleViewParent.scrollY == 0) {
                        if (target.isArriveTop()) {
                            consumed[1] = dy
                            planToScrollYValue = dy
                            d("测试向下滑  0 consumed[1]=${consumed[1]}")
                        } else {
                            consumed[1] = 0
                            planToScrollYValue = 0
                            d("测试向下滑  1 consumed[1]=${consumed[1]}")
                        }
                    } else if (binding.recycleViewParent.scrollY > 0) {
                        consumed[1] = dy
                        planToScrollYValue = dy
                        d("测试向下滑  2 consumed[1]=${consumed[1]}")
                    } else {
                        if (target.isArriveTop()) {
                            consumed[1] = dy
                            planToScrollYValue = dy
                            d("测试向下滑  3 consumed[1]=${consumed[1]}")
                        } else {
                            consumed[1] = 0
                            planToScrollYValue = 0
                            d("测试向下滑  4 consumed[1]=${consumed[1]}")
                        }
                    }
                }
            }
            d("当前已经滚动了${binding.recycleViewParent.scrollY},本次预备滚动${consumed[1]}")
            // The new offset is the damped claim added to the current scrollY, so an unclaimed
            // step (0) leaves the container where it is.
            innerRecycleViewParentscrollY(calculateDamping(planToScrollYValue))
        }
    }

    /**
     * Returns the absolute target scrollY, not a delta. Within 80 dp of rest the claimed step
     * passes whole. Beyond that it is scaled by a factor that drops with each 10 dp band, from 0.8
     * down to 0.2 past 160 dp. Only |scrollY| is checked, so moving back toward rest is damped as
     * much as moving away.
     */
    private fun calculateDamping(wantConsumedY: Int): Int {
        val baseDamping = 10.dp2px()
        val baseMaxDampingScrollY = 80.dp2px()

        var ret = wantConsumedY

        // Worked example, assuming 10 dp comes out as 30 px: the bands start at 240, 270, 300 px
        // and so on. At scrollY −280 with a step of −20, 280 < 300 picks 0.6, giving −12 and a
        // result of −292. toInt truncates toward zero, so at 0.8 a 1 px step becomes 0 and the
        // container does not move.
        if (binding.recycleViewParent.scrollY.absoluteValue >= baseMaxDampingScrollY)
            ret = when {
                binding.recycleViewParent.scrollY.absoluteValue < baseMaxDampingScrollY + baseDamping -> {
                    (ret * 0.8).toInt()
                }
                binding.recycleViewParent.scrollY.absoluteValue < baseMaxDampingScrollY + 2 * baseDamping -> {
                    (ret * 0.6).toInt()
                }
                binding.recycleViewParent.scrollY.absoluteValue < baseMaxDampingScrollY + 3 * baseDamping -> {
                    (ret * 0.5).toInt()
                }
                binding.recycleViewParent.scrollY.absoluteValue < baseMaxDampingScrollY + 4 * baseDamping -> {
                    (ret * 0.45).toInt()
                }
                binding.recycleViewParent.scrollY.absoluteValue < baseMaxDampingScrollY + 5 * baseDamping -> {
                    (ret * 0.4).toInt()
                }
                binding.recycleViewParent.scrollY.absoluteValue < baseMaxDampingScrollY + 6 * baseDamping -> {
                    (ret * 0.35).toInt()
                }
                binding.recycleViewParent.scrollY.absoluteValue < baseMaxDampingScrollY + 7 * baseDamping -> {
                    (ret * 0.3).toInt()
                }
                binding.recycleViewParent.scrollY.absoluteValue < baseMaxDampingScrollY + 8 * baseDamping -> {
                    (ret * 0.25).toInt()
                }
                else -> {
                    (ret * 0.2).toInt()
                }
            }
        ret += binding.recycleViewParent.scrollY

        return ret
    }

    /**
     * Empty: scroll the child could not use after pre-scroll is not taken here, so all container
     * movement is decided in onNestedPreScroll.
     */
    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {

    }

    /**
     * Returns the Setting built in initSetting, the same instance on every call.
     */
    fun getSetting(): com.valvomex.developmentReady.widgets.recycleviewX.utils.Setting {
        return setting
    }

    /**
     * Resolves a colour resource against this view's context through ContextCompat, which also
     * covers API levels below 23.
     */
    internal fun getColor(colorRes: Int): Int =
        ContextCompat.getColor(this.context, colorRes)
}

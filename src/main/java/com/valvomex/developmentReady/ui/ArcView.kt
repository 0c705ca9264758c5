/*
 * Fills the view with a gradient shape: a rectangle pulled back by mArcHeight on one side plus a
 * quadratic curve that bulges into that band, then paints ImageView children's drawables only over
 * pixels already drawn. initData reads the styled attributes, and when the background is a plain
 * ColorDrawable it uses that colour for both ends and removes the background. onSizeChanged builds
 * the gradient shader that every fill uses, and the colour setters rebuild it. dispatchDraw paints
 * the shape and the children itself, because drawChild suppresses normal child drawing.
 */
package com.valvomex.developmentReady.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.children
import com.valvomex.developmentReady.R

/**
 * 自定义视图，弧在方向,子view不需要测量，直接画出来
 */
class ArcView : FrameLayout {

    /**
     * Depth in pixels of the curved band; with the default 0 the rectangle covers the whole view
     * and the curve collapses to a straight edge.
     */
    private var mArcHeight = 0

    /**
     * Start and end share one default, so the fill is flat until attributes, the background or a
     * setter change one of them.
     */
    private var mStartColor = Color.parseColor("#dc143c")
    private var mEndColor = Color.parseColor("#dc143c")
    /**
     * Selects the curved side: 0 left, 1 top, 2 right, any other value bottom, so the default 3
     * curves the bottom edge.
     */
    private var arcDirection = 3 //弧线的方向

    //渐变色方向
    private var gradientColorDirection = 1 //0当前view的左上角到右上角的渐变色，1当前view的左上角到左下角的渐变色

    /**
     * Created in initData, which every constructor calls, so it exists before onSizeChanged or
     * dispatchDraw use it.
     */
    private lateinit var mPaint: Paint //画笔

    constructor(context: Context) : super(context) {
        initData(context, null, 0, 0)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initData(context, attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initData(context, attrs, defStyleAttr, 0)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initData(context, attrs, defStyleAttr, defStyleAttr)
    }

    private fun initData(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // Attributes missing from attrs keep the field values set above.
        val array = context.obtainStyledAttributes(attrs, R.styleable.ArcView)
        mArcHeight = array.getDimensionPixelSize(R.styleable.ArcView_arcHeight, mArcHeight)
        mStartColor = array.getColor(R.styleable.ArcView_startColor, mStartColor)
        mEndColor = array.getColor(R.styleable.ArcView_endColor, mEndColor)
        arcDirection = array.getInt(R.styleable.ArcView_arcDirection, arcDirection)
        gradientColorDirection = array.getInt(R.styleable.ArcView_gradientColorDirection, gradientColorDirection)
        // The super constructor has already applied any XML background; a solid colour becomes the
        // fill colour and is then removed so it is not drawn as a full rectangle behind the curve.
        val backgroundColor = this.background
        if (backgroundColor != null && backgroundColor is ColorDrawable) {
            val color = backgroundColor.color
            mStartColor = color
            mEndColor = color
            this.background = null
        }

        mPaint = Paint()
        mPaint.isAntiAlias = true
        // The TypedArray is released only after every attribute has been copied into a field.
        array.recycle()
    }

    /****************************************************************************************************
     *              提供API接口
     ****************************************************************************************************/

    fun setStartColor(color: Int) {
        mStartColor = color
        // The shader holds the colours, so it is rebuilt for the same size.
        onSizeChanged(width, height, width, height)
        invalidate()
        requestLayout()//重新开始绘制
    }

    fun setEndColor(color: Int) {
        mEndColor = color
        // The shader holds the colours, so it is rebuilt for the same size.
        onSizeChanged(width, height, width, height)
        invalidate()
        requestLayout()
    }

    /****************************************************************************************************
     *              绘制逻辑
     ****************************************************************************************************/
    override fun dispatchDraw(canvas: Canvas) {
        // super.dispatchDraw calls drawChild for each child, which here returns true without
        // drawing, so children are painted only by drawChildren below.
        super.dispatchDraw(canvas)//可以隐藏子view

        //关闭硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        /****************************************************************************************************
         *              绘制：一个渐变色矩形 + 取上下左右4个点的中点，求出移动的路径，绘制贝塞尔曲线。
         ****************************************************************************************************/
        //弧线底部图形
        mPaint.style = Paint.Style.FILL
        // Once onSizeChanged has set a shader, the shader supplies the fill colours and this
        // colour adds nothing beyond its alpha.
        mPaint.color = mEndColor
        val rectSize = getRectSize()
        val rect = Rect(rectSize[0], rectSize[1], rectSize[2], rectSize[3])
        canvas.drawRect(rect, mPaint)

        //弧线移动方位
        val path = Path()
        val milSize = getMoveSize()
        // The path starts on the inner edge of the band and runs to the other end of that edge.
        path.moveTo(milSize[0], milSize[1])

        //弧线控制点
        val controlPoint = getControlPoint()
        path.quadTo(controlPoint[0], controlPoint[1], milSize[2], milSize[3])
        // Filling an open path closes it with a straight line, so the filled area lies between
        // that chord and the curve, meeting the rectangle's shortened edge.
        canvas.drawPath(path, mPaint)

        //绘制子视图
        drawChildren(canvas)
    }

    //绘制子视图
    private fun drawChildren(canvas: Canvas) {
        // Only ImageView children with an image and a laid-out size appear; any other child is
        // never drawn.
        for (child in this.children) {
            if (child is ImageView && child.drawable != null && child.width > 0 && child.height > 0) {
                val drawable = child.drawable
                // Every matching child is rendered into a fresh bitmap on each draw pass.
                val bitmap = drawableToBitmap(child, drawable)
                // SRC_ATOP keeps only the parts of the image that land on pixels already drawn, so
                // images are clipped to the rectangle and curve.
                mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
                //画布上的view
                canvas.drawBitmap(bitmap, child.left.toFloat(), child.top.toFloat(), mPaint)
                // Reset so the next pass fills the rectangle and path normally; left as SRC_ATOP,
                // those fills would only paint over existing pixels.
                mPaint.xfermode = null
            }
        }
    }

    /**
     * The drawable is stretched to the ImageView's full width and height, so the view's scale type
     * and padding play no part; drawChildren places the result at the child's left and top.
     */
    fun drawableToBitmap(imageView: ImageView, drawable: Drawable): Bitmap {
        //原理：新建一个imageview大小的bitmap,然后将drawable缩放到imageview大小，然后绘制到画布上
        val bitmap = Bitmap.createBitmap(
            imageView.width, imageView.height,
            if (drawable.opacity != PixelFormat.OPAQUE) {
                Bitmap.Config.ARGB_8888
            } else {
                Bitmap.Config.RGB_565
            }
        )

        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, imageView.width, imageView.height)
        //将drawable绘制到画布上
        drawable.draw(canvas)
        return bitmap

    }

    //当视图大小发生变化是，比如刷性时
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        //会在绘制之前调用，所以要在绘制之前创建渐变色
        val gradientSize = getGradientSize()
        // The gradient end points depend on width and height, so it is rebuilt on every size
        // change. The colours are read only at this moment, and again by the colour setters.
        mPaint.shader = LinearGradient(
            gradientSize[0],
            gradientSize[1],
            gradientSize[2],
            gradientSize[3],
            mStartColor,
            mEndColor,
            Shader.TileMode.CLAMP
        )
    }

    //获取移动的方向路径(start,end)
    private fun getMoveSize(): FloatArray {
        //起始坐标
        return when (arcDirection) {
            // Entries are startX, startY, endX, endY of the chord; for 0 the chord is the vertical
            // line x = mArcHeight.
            0 -> {
                //从左到右
                floatArrayOf(
                    mArcHeight.toFloat(),
                    0f,
                    mArcHeight.toFloat(),
                    height.toFloat()
                )
            }
            1 -> {
                //从右到左
                floatArrayOf(
                    0f,
                    mArcHeight.toFloat(),
                    width.toFloat(),
                    mArcHeight.toFloat()
                )
            }
            // For 2 the chord is the line x = width - mArcHeight, mirroring case 0 on the right
            // side.
            2 -> {
                //从下到上
                floatArrayOf(
                    (width - mArcHeight).toFloat(),
                    0f,
                    (width - mArcHeight).toFloat(),
                    height.toFloat()
                )
            }
            else -> {
                //从上到下
                floatArrayOf(
                    0f,
                    (height - mArcHeight).toFloat(),
                    width.toFloat(),
                    (height - mArcHeight).toFloat()
                )
            }
        }
    }

    //获取控制点
    private fun getControlPoint(): FloatArray {
        // The control point sits at the middle of the curved outer edge. A quadratic curve's
        // midpoint is a quarter of each end plus half the control, so the bulge reaches only half
        // of mArcHeight: in the bottom case with height 200 and mArcHeight 40, the chord is at y
        // 160 and the curve's lowest point at y 180.
        return when (arcDirection) {
            0 -> {
                //从左到右
                floatArrayOf(
                    0f, ((height / 2).toFloat())
                )
            }
            1 -> {
                //从右到左
                floatArrayOf(
                    (width / 2).toFloat(),
                    0f
                )
            }
            2 -> {
                //从下到上
                floatArrayOf(
                    width.toFloat(),
                    (height / 2).toFloat()
                )
            }
            else -> {
                //从上到下
                floatArrayOf(
                    (width / 2).toFloat(),
                    height.toFloat()
                )
            }
        }
    }

    //获取对应的矩形尺寸
    private fun getRectSize(): IntArray {
        // Entries are left, top, right, bottom with the curved side moved in by mArcHeight; case 1
        // with mArcHeight 40 starts the rectangle at top 40, leaving the band from 0 to 40 for the
        // curve.
        return when (arcDirection) {
            0 -> {
                //从左到右
                (intArrayOf(
                    mArcHeight,
                    0,
                    this.width,
                    this.height
                ))
            }
            1 -> {
                //从右到左
                (intArrayOf(
                    0,
                    mArcHeight,
                    this.width,
                    this.height
                ))
            }
            2 -> {
                //从下到上
                (intArrayOf(
                    0,
                    0,
                    this.width - mArcHeight,
                    this.height
                ))
            }
            else -> {
                //从上到下
                (intArrayOf(
                    0,
                    0,
                    this.width,
                    this.height - mArcHeight
                ))
            }
        }
    }

    //获取渐变方向
    private fun getGradientSize(): FloatArray{
        if (gradientColorDirection == 0){
            return floatArrayOf(0f,0f,width.toFloat(),0f)
        }else{
            return floatArrayOf(0f,0f,0f,height.toFloat())
        }
    }

    //重写绘制子视图的逻辑
    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        //子类不需要在因为什么而进行绘制，父布局会在适当的时候调用子类绘制
        return true
    }

}

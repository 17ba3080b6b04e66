/*
 * Draws a circular dial with a filled disc, a ring, a progress arc starting at the top, optional
 * tick marks, a centred value with its unit, and one or two draggable icons on the ring.
 * onTouchEvent turns a finger position into an angle measured clockwise from twelve o'clock.
 * setDragParamFirstIcon and setDragParamSecondIcon store that angle, turn it into text as
 * angle/360 of maxValue, and call invalidate so onDraw repaints. onDraw places each icon from its
 * stored angle and writes the icon offsets that the next touch-down hit test reads, so hits are
 * checked against the last drawn frame. When a touch is released or cancelled, an optional
 * DragEndListener is notified.
 */
package com.lorreto.healthy.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.lorreto.healthy.R
import com.lorreto.healthy.utils.MViewUtils

import me.jessyan.autosize.utils.AutoSizeUtils

class DialLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var mContext: Context = context

    /**
     * Set in onMeasure and used to centre the text; both stay 0 until the first measure pass.
     */
    var viewWidth = 0f
    var viewHeight = 0f

    //view的半径
    private var viewRadius = 0f

    /**
     * Configured once in init; paint_text gets its size and boldness set again on every onDraw
     * because the value and the unit use different sizes.
     */
    var paint_bg: Paint
    var paint_ring: Paint
    var paint_progress: Paint
    var paint_text: Paint
    var paint_line: Paint

    //圆环到视图边缘的距离
    var ringOffset = 0f

    //第一个滑块的角度
    private var dragParamFirstIcon = 0f

    //第二个滑块的角度
    private var dragParamSecondIcon = 0f

    //图标
    private var firstIcon: Bitmap

    //图标
    private var secondIcon: Bitmap

    /**
     * Raw atan result in degrees, between -90 and 90, before it is mapped to a full-circle angle
     * by quadrant.
     */
    private var sweepAngleFirstIcon = 0f
    private var sweepAngleSecondIcon = 0f

    /**
     * Icon centre offset from the dial centre in pixels, with Y positive upward, so the screen y
     * is radius minus Y; rewritten on each onDraw and read by the ACTION_DOWN hit test.
     */
    var firstIconX = 0
    var firstIconY = 0


    var secondIconX = 0
    var secondIconY = 0


    var touchX = 0f
    var touchY = 0f

    /**
     * Set when ACTION_DOWN lands on an icon and cleared on ACTION_UP or ACTION_CANCEL; only
     * flagged icons follow ACTION_MOVE.
     */
    private var dragFirstIcon = false
    private var dragSecondIcon = false

    var relPositionX = 0f
    var relPositionY = 0f
    /**
     * When true, the second icon is neither drawn nor hit-tested, and only valueLeft is shown.
     */
    private var singleIcon = false
    private var hiddenDialLine = false
    /**
     * Value reached at a full 360 degree turn; the shown value scales linearly with the angle.
     */
    private var maxValue = 300f
    private var unit = "mmHg"
    /**
     * Selects one-decimal text instead of an integer truncated toward zero.
     */
    private var showFloat = false
    var valueLeft = "0"
    var valueRight = "0"


    val firstIconValue: String
        get() = valueLeft
    val secondIconValue: String
        get() = valueRight

    /**
     * May never be set, so it is checked with isInitialized before every call.
     */
    private lateinit var dragEndListener: DragEndListener

    init {

        valueLeft = "0"
        valueRight = "0"
        ringOffset = dp2px(25f)
        paint_bg = Paint()
        paint_ring = Paint()
        paint_progress = Paint()
        paint_text = Paint()
        paint_line = Paint()
        firstIcon =
            BitmapFactory.decodeResource(resources, R.mipmap.gao)
        secondIcon =
            BitmapFactory.decodeResource(resources, R.mipmap.di)
        // viewRadius is still 0 here, so each X comes out 0 and each Y comes out as the negated
        // ringOffset; onDraw overwrites all four before they are drawn.
        firstIconX = (Math.cos(Math.PI / 2) * (viewRadius - ringOffset)).toInt()
        firstIconY = (Math.sin(Math.PI / 2) * (viewRadius - ringOffset)).toInt()
        secondIconX = (Math.cos(Math.PI / 2) * (viewRadius - ringOffset)).toInt()
        secondIconY = (Math.sin(Math.PI / 2) * (viewRadius - ringOffset)).toInt()
        paint_bg.setAntiAlias(true)
        paint_bg.setDither(true)
        paint_bg.setStrokeJoin(Paint.Join.BEVEL)
        paint_bg.setStyle(Paint.Style.FILL)
        paint_bg.setStrokeCap(Paint.Cap.SQUARE)
        paint_bg.setColor(Color.parseColor("#3FE29A"))
        paint_ring.setAntiAlias(true)
        paint_ring.setDither(true)
        paint_ring.setStrokeWidth(dp2px(15f))
        paint_ring.setStyle(Paint.Style.STROKE)
        paint_ring.setStrokeCap(Paint.Cap.ROUND)
        paint_ring.setStrokeJoin(Paint.Join.BEVEL)
        paint_ring.setColor(Color.parseColor("#00DD7B"))
        paint_progress.setAntiAlias(true)
        paint_progress.setDither(true)
        paint_progress.setStrokeWidth(dp2px(13f))
        paint_progress.setStyle(Paint.Style.STROKE)
        paint_progress.setStrokeCap(Paint.Cap.ROUND)
        paint_progress.setStrokeJoin(Paint.Join.BEVEL)
        paint_progress.setColor(Color.parseColor("#8DF9C9"))
        paint_line.setAntiAlias(true)
        paint_line.setDither(true)
        paint_line.setStrokeWidth(dp2px(3f))
        paint_line.setStyle(Paint.Style.STROKE)
        paint_line.setStrokeCap(Paint.Cap.ROUND)
        paint_line.setStrokeJoin(Paint.Join.BEVEL)
        paint_line.setColor(Color.parseColor("#66EFB3"))
        paint_text.setAntiAlias(true)
        paint_text.setDither(true)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The radius comes from the width alone, so in a non-square view the circle is sized by
        // the width while the text is centred on viewHeight/2.
        viewRadius = (measuredWidth / 2).toFloat()
        viewWidth = measuredWidth.toFloat()
        viewHeight = measuredHeight.toFloat()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas);
        canvas?.drawCircle(viewRadius, viewRadius, viewRadius, paint_bg)
        canvas?.drawCircle(
            viewRadius,
            viewRadius,
            viewRadius - ringOffset,
            paint_ring
        )

        //弧形的矩阵区域
        val oval = RectF(
            ringOffset,
            ringOffset,
            viewRadius * 2 - ringOffset,
            viewRadius * 2 - ringOffset
        )

        //画进度
        canvas?.drawArc(
            oval,
            270f,
            if (dragParamFirstIcon > dragParamSecondIcon) dragParamFirstIcon else dragParamSecondIcon,
            false,
            paint_progress
        )


        // With two icons the text reads, for example, "120/80".
        val number = if (singleIcon) {
            valueLeft
        } else {
            "$valueLeft/$valueRight"
        }

        paint_text.setColor(Color.parseColor("#FFFFFF"))
        paint_text.setTextSize(AutoSizeUtils.sp2px(mContext, 22f).toFloat())
        paint_text.setFakeBoldText(true)
        canvas?.drawText(
            number,
            MViewUtils.baselineX(paint_text, number, viewWidth / 2),
            MViewUtils.baselineY(paint_text, viewHeight / 2),
            paint_text
        )
        // The unit sits 20dp below the vertical centre, under the value.
        paint_text.setTextSize(AutoSizeUtils.sp2px(mContext, 14f).toFloat())
        paint_text.setFakeBoldText(false)
        canvas?.drawText(
            unit, MViewUtils.baselineX(paint_text, unit, viewWidth / 2),
            MViewUtils.baselineY(
                paint_text,
                viewHeight / 2 + dp2px(20f)
            ), paint_text
        )


        paint_text.setTextSize(AutoSizeUtils.sp2px(mContext, 14f).toFloat())
        paint_text.setFakeBoldText(false)


        // The initial 180 degree turn makes local +y point up. Each of the 60 steps then rotates a
        // further 6 degrees and draws along +y, so step 60 lands on the top after a full circle.
        if (!hiddenDialLine) {
            canvas?.save()
            canvas?.translate(viewRadius, viewRadius)
            canvas?.rotate(180f)
            // Ticks sit 20dp inside the ring's centreline.
            val lineOffset = viewRadius - ringOffset - dp2px(20f)
            for (i in 1..60) {
                canvas?.rotate(6f)
                // Every fifth tick, 12 in total, reaches 2dp outward and 5dp inward; the others
                // are 2dp long, inward only.
                if (i % 5 == 0) {
                    canvas?.drawLine(
                        0f,
                        lineOffset + dp2px(2f),
                        0f,
                        lineOffset - dp2px(5f),
                        paint_line
                    )
                } else {
                    canvas?.drawLine(
                        0f,
                        lineOffset,
                        0f,
                        lineOffset - dp2px(2f),
                        paint_line
                    )
                }
            }
            // Undoes the translate and all 61 rotations, so the icons are placed in an unrotated
            // frame.
            canvas?.restore()
        }


        canvas?.save()
        canvas?.translate(viewRadius, viewRadius)
        val src_first = Rect(0, 0, firstIcon.width, firstIcon.height)
        // The angle is clockwise from the top, so sin gives X and cos gives Y, and the rect
        // negates Y for screen coordinates. For example, with radius 200, ringOffset 50 and an
        // angle of 90, X is 150 and Y is 0, so the icon is centred on the right side of the ring.
        firstIconX = (Math.sin((dragParamFirstIcon * Math.PI) / 180) * (viewRadius - ringOffset)).toInt()
        firstIconY = (Math.cos((dragParamFirstIcon * Math.PI) / 180) * (viewRadius - ringOffset)).toInt()
        val dst_first = Rect(
            firstIconX - firstIcon.width / 2,
            0 - firstIconY - firstIcon.height / 2,
            firstIconX + firstIcon.width / 2,
            0 - firstIconY + firstIcon.height / 2
        )
        canvas?.drawBitmap(firstIcon, src_first, dst_first, paint_bg)
        canvas?.restore()


        // Drawn after the first icon, so it covers the first one when their angles match.
        if (!singleIcon) {
            canvas?.save()
            canvas?.translate(viewRadius, viewRadius)
            val src_second = Rect(0, 0, secondIcon.width, secondIcon.height)
            secondIconX =
                (Math.sin(dragParamSecondIcon * Math.PI / 180) * (viewRadius - ringOffset)).toInt()
            secondIconY =
                (Math.cos(dragParamSecondIcon * Math.PI / 180) * (viewRadius - ringOffset)).toInt()
            val dst_second = Rect(
                secondIconX - secondIcon.width / 2,
                0 - secondIconY - secondIcon.height / 2,
                secondIconX + secondIcon.width / 2,
                0 - secondIconY + secondIcon.height / 2
            )
            canvas?.drawBitmap(secondIcon, src_second, dst_second, paint_bg)
            canvas?.restore()
        }
    }

    // 计算滑动的角度，根据角度在滚轮上指定显示文本
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchX = event.x
                touchY = event.y
                // The icon's screen centre is (iconX + radius, radius - iconY), taken from the
                // last onDraw. abs turns the negated vertical bounds into positive top and bottom
                // edges. A single-icon dial draws no second icon, so it has none to hit.
                if (event.x > firstIconX + viewRadius - firstIcon.width / 2 && event.x < firstIconX + viewRadius + firstIcon.width / 2 &&
                    event.y > Math.abs(firstIconY - viewRadius + firstIcon.height / 2) && event.y < Math.abs(
                        firstIconY - viewRadius - firstIcon.height / 2
                    )
                ) {
                    dragFirstIcon = true
                }
                if (!singleIcon && event.x > secondIconX + viewRadius - secondIcon.width / 2 && event.x < secondIconX + viewRadius + secondIcon.width / 2 &&
                    event.y > Math.abs(secondIconY - viewRadius + secondIcon.height / 2) && event.y < Math.abs(
                        secondIconY - viewRadius - secondIcon.height / 2
                    )
                ) {
                    dragSecondIcon = true
                }
                // Lets a scrolling parent intercept only when neither icon was hit.
                parent.requestDisallowInterceptTouchEvent(dragFirstIcon || dragSecondIcon)
            }
            // Clears both drags and notifies on every release or cancel, even when no icon was
            // picked.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragFirstIcon = false
                dragSecondIcon = false
                if(this::dragEndListener.isInitialized){
                    dragEndListener.dragEnd()
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // When overlapping icons were both hit, the first icon alone takes the drag.
                if (dragFirstIcon && dragSecondIcon) {
                    dragFirstIcon = true
                    dragSecondIcon = false
                }
                if (dragFirstIcon) {
                    relPositionX = event.x - viewRadius
                    relPositionY = event.y - viewRadius
                    // atan(dy/dx) folds the direction into -90..90 degrees; a dx of 0 gives an
                    // infinite ratio and thus ±90.
                    sweepAngleFirstIcon = (180 * Math.atan((relPositionY / relPositionX).toDouble()) / Math.PI).toFloat()
                    // Screen y grows downward, so lower-right means past three o'clock. For
                    // example, dx 100 and dy 100 give an atan of 45, and 90 + 45 = 135 degrees
                    // clockwise from the top.
                    if (relPositionX > 0) {
                        if (relPositionY > 0) {
                            //第四象限
                            dragParamFirstIcon = 90 + Math.abs(sweepAngleFirstIcon)
                        } else {
                            //第一象限
                            dragParamFirstIcon = 90 - Math.abs(
                                sweepAngleFirstIcon
                            )
                        }
                    } else {
                        if (relPositionY > 0) {
                            //第三象限
                            dragParamFirstIcon = 270 - Math.abs(
                                sweepAngleFirstIcon
                            )
                        } else {
                            //第二象限
                            dragParamFirstIcon = 270 + Math.abs(
                                sweepAngleFirstIcon
                            )
                        }
                    }
                    // Recomputes valueLeft from the new angle and redraws.
                    setDragParamFirstIcon(dragParamFirstIcon)
                }
                // Same quadrant mapping as the first icon, writing the second icon's angle.
                if (dragSecondIcon) {
                    relPositionX = event.x - viewRadius
                    relPositionY = event.y - viewRadius
                    sweepAngleSecondIcon =
                        (180 * Math.atan((relPositionY / relPositionX).toDouble()) / Math.PI).toFloat()
                    if (relPositionX > 0) {
                        if (relPositionY > 0) {
                            //第四象限
                            dragParamSecondIcon = 90 + Math.abs(sweepAngleSecondIcon)
                        } else {
                            //第一象限
                            dragParamSecondIcon = 90 - Math.abs(sweepAngleSecondIcon)
                        }
                    } else {
                        if (relPositionY > 0) {
                            //第三象限
                            dragParamSecondIcon = 270 - Math.abs(sweepAngleSecondIcon)
                        } else {
                            //第二象限
                            dragParamSecondIcon = 270 + Math.abs(sweepAngleSecondIcon)
                        }
                    }
                    setDragParamSecondIcon(dragParamSecondIcon)
                }
            }
        }
        // Consuming every event, ACTION_DOWN included, keeps the MOVE and UP events of the gesture
        // coming to this view.
        return true
    }

    /**
     * Value = maxValue × angle / 360. For example, with maxValue 300 and an angle of 120 the text
     * is "100", or "100.0" with showFloat; String.format uses the default locale for the decimal
     * separator.
     */
    fun setDragParamFirstIcon(f: Float) {
        if (showFloat) {
            dragParamFirstIcon = f
            valueLeft =
                "" + String.format("%.1f", maxValue * (dragParamFirstIcon / 360))
            invalidate()
        } else {
            dragParamFirstIcon = f
            valueLeft = "" + (maxValue * (dragParamFirstIcon / 360)).toInt()
            invalidate()
        }
    }

    /**
     * Same conversion as the first icon, writing valueRight.
     */
    fun setDragParamSecondIcon(f: Float) {
        if (showFloat) {
            dragParamSecondIcon = f
            valueRight =
                "" + String.format("%.1f", maxValue * (dragParamSecondIcon / 360))
            invalidate()
        } else {
            dragParamSecondIcon = f
            valueRight = "" + (maxValue * (dragParamSecondIcon / 360)).toInt()
            invalidate()
        }
    }

    /**
     * Stops a scrolling parent from intercepting while an icon is dragged, so it cannot take over
     * a drag in progress; a touch-down bars it in onTouchEvent once it hits an icon.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            // 按下事件将事件消费
            MotionEvent.ACTION_DOWN ->this.parent.requestDisallowInterceptTouchEvent(dragFirstIcon || dragSecondIcon)
            // 滑动事件将事件消费
            MotionEvent.ACTION_MOVE ->  this.parent.requestDisallowInterceptTouchEvent(dragFirstIcon || dragSecondIcon)
            // 抬起事件同样禁止父容器拦截
            MotionEvent.ACTION_UP ->  this.parent.requestDisallowInterceptTouchEvent(true)
        }
        // super runs onTouchEvent after the request above. On ACTION_DOWN both flags are still
        // false from the last release, so onTouchEvent repeats the request once its hit test has
        // set them.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Converts dp to pixels through AutoSizeUtils and returns a float for drawing sizes.
     */
    private fun dp2px(dp: Float): Float {
        return AutoSizeUtils.dp2px(context, dp).toFloat()
    }

    /**
     * No invalidate here; the new bitmap shows on the next draw, and its size also sets the hit
     * box.
     */
    fun setFirstIcon(b: Bitmap) {
        firstIcon = b
    }

    fun setSecondIcon(b: Bitmap) {
        secondIcon = b
    }


    /**
     * Existing value strings keep the old scale until the next setDragParam call.
     */
    fun setMaxValue(max: Float) {
        maxValue = max
    }

    /**
     * Takes effect on the next draw and touch; no redraw is requested here.
     */
    fun setOneIcon(b: Boolean) {
        singleIcon = b
    }

    fun hiddenLine(b: Boolean) {
        hiddenDialLine = b
    }

    fun setUnit(str: String) {
        unit = str
    }

    /**
     * Called on every touch release or cancel, whether or not an icon was dragged.
     */
    fun setDragEndListener(dragEndListener: DragEndListener) {
        this@DialLineView.dragEndListener = dragEndListener
    }

    /**
     * Applies only to values computed after this call.
     */
    fun setShowFloat(b:Boolean){
        showFloat = b
    }
}

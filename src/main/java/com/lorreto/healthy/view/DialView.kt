/*
 * Draws a circular sleep dial and lets the user drag two icons around it to set a wake point and a
 * sleep point on a 12-hour face. Touch moves turn the finger position into an angle measured
 * clockwise from 12 o'clock and pass it to setDragParamSleepIcon or setDragParamWakeIcon. Those
 * setters recompute the minutes between the two icons and the centre label, then invalidate.
 * onDraw reads the two angles to place the icons and the progress arc, and stores the icon
 * positions that the next ACTION_DOWN hit test checks against. When a drag ends the optional
 * listener is told, and callers can read the chosen times as HH:mm strings in 12- or 24-hour form.
 */
package com.lorreto.healthy.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

import com.lorreto.healthy.R
import com.lorreto.healthy.utils.MViewUtils

import me.jessyan.autosize.utils.AutoSizeUtils

import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.sin

class DialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Used to convert text sizes from sp in onDraw.
     */
    var mContext: Context = context
    /**
     * Set in onMeasure from the width alone, so the dial assumes a square view; the height only
     * positions text.
     */
    private var viewRadius //View半径
            = 0f
    var viewWidth = 0f
    var viewHeight = 0f

    var touchX = 0f
    var touchY = 0f

    /**
     * Screen y grows downward, so a negative relPositionY means the finger is above the centre.
     */
    var relPositionX //触后手指坐标相对圆心坐标
            = 0f

    var relPositionY = 0f

    var paint_bg: Paint //背景画笔


    var paint_ring: Paint //外层圆环画笔


    var paint_progress: Paint //外层进度条画笔
    /**
     * Degrees clockwise from 12 o'clock, in 0 to 360; it sets the sleep icon position, the end of
     * the arc and sleepMinutes.
     */
    private var dragParamSleepIcon //拖动睡眠icon移动到的角度
            = 0f


    /**
     * Same scale as dragParamSleepIcon; it is 0 at start and also when dragged to the top, and
     * onDraw then draws a plain arc from the top.
     */
    private var dragParamWakeIcon = 0f
    internal lateinit var radialGradient: RadialGradient //亦或LinearGradient或SweepGradient或BitmapShader

    /**
     * Raw atan result in -90 to 90 degrees; only its absolute value is used once the quadrant is
     * known.
     */
    private var sweepAngleSleepIcon //拖动睡眠icon后坐标与x轴夹角
            = 0f
    /**
     * Set by an ACTION_DOWN that lands on the icon and cleared on ACTION_UP or ACTION_CANCEL.
     */
    private var dragSleepIcon = false
    private var sweepAngleWakeIcon = 0f
    private var dragWakeIcon = false

    //x轴夹角表示时间点
    private var sleepDate = 0f
    /**
     * Twice the angle, which turns degrees into minutes on a 12-hour face: 90 degrees gives 180,
     * read as 03:00.
     */
    private var wakeDate = 0f
    /**
     * Clockwise span from the wake icon to the sleep icon, scaled to dayTimes; for example wake
     * 300 and sleep 60 wrap to 120 degrees, which gives 240 minutes.
     */
    var sleepMinutes //一天睡眠多少分钟
            = 0f
        private set
    var sleepTimeStr //显示给⽤户的睡眠时间
            : String

    /**
     * 720 minutes spread over 360 degrees, two minutes per degree.
     */
    var dayTimes = 1440 / 2 //默认一天时间

    /**
     * Inset of the ring, the arc rectangle and the icon track from the view edge.
     */
    var ringOffset //环形偏移量
            = dp2px(50f)

    /**
     * Passed to the RadialGradient in onDraw with null positions, so the three colors are spaced
     * evenly from the centre to the edge.
     */
    val gradientColors =
        intArrayOf(
            Color.parseColor("#009CFFD3"), Color.parseColor("#209CFFD3"),
            Color.parseColor("#FF9CFFD3")
        )
    var paint_text: Paint

    //圆心为原点的睡眠图标坐标
    var sleepIconX = 0
    /**
     * Coordinates relative to the centre, with y pointing up. onDraw rewrites them each frame and
     * onTouchEvent hit-tests against them.
     */
    var sleepIconY = 0
    var sleepIcon //底部绘制bitmap
            : Bitmap
    var wakeIcon: Bitmap
    var wakeIconX = 0
    var wakeIconY = 0

    /**
     * Optional; onTouchEvent checks isInitialized before calling it.
     */
    private lateinit var dragEndListener: DragEndListener

    /**
     * Keeps the default measurement and caches the size for drawing and touch maths.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewRadius = (measuredWidth / 2).toFloat()
        viewWidth = measuredWidth.toFloat()
        viewHeight = measuredHeight.toFloat()
    }

    /**
     * The gradient is rebuilt every frame from the current radius.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //渲染器
        radialGradient =
            RadialGradient(
                viewRadius, viewRadius, viewRadius, gradientColors, null,
                Shader.TileMode.CLAMP
            )
        //设置画笔渲染
        paint_bg.shader = radialGradient
        //绘制圆
        canvas?.drawCircle(viewRadius, viewRadius, viewRadius, paint_bg)
        // The ring has the same radius as the icon track and the arc rectangle.
        canvas?.drawCircle(viewRadius, viewRadius, viewRadius - ringOffset, paint_ring)
        // Inset by ringOffset on every side so the arc lies on the ring.
        val rectF = RectF(
            ringOffset,
            ringOffset,
            viewRadius * 2 - ringOffset,
            viewRadius * 2 - ringOffset
        )

        // With wake at 0, the general sweep formula reduces to the sleep angle, so this branch
        // draws the same arc from the top.
        if (dragParamWakeIcon == 0f) {
            canvas?.drawArc(rectF, 270f, dragParamSleepIcon, false, paint_progress)
        } else {

            // Android arcs start at 3 o'clock, so adding 270 moves the start to the top. The sweep
            // uses the same wrap-around rule as sleepMinutes, so the arc always runs clockwise from
            // the wake icon to the sleep icon.
            canvas?.drawArc(
                rectF, dragParamWakeIcon + 270, if (dragParamWakeIcon > dragParamSleepIcon) (360 - dragParamWakeIcon) + dragParamSleepIcon else dragParamSleepIcon - dragParamWakeIcon
                , false, paint_progress
            )
        }
        /*drawBitmap(bitmap: Bitmap, src: Rect, dst: Rect, paint: Paint)
        * bitmap:位图
        * src:若为null则绘制整个位图，若非null，则绘制rect区域的子位图
        * dst:位图在画布显示的位置，若小于图片大小则进行缩放
        * paint:画笔，实现位图渐变效果
        * */
        canvas?.save()
        // Moving the origin to the centre lets the icon coordinates be used directly; restore
        // undoes the move before the next icon.
        canvas?.translate(viewRadius, viewRadius)

        val src = Rect(0, 0, sleepIcon.width, sleepIcon.height)
        // sin gives x and cos gives y, so angle 0 points up and 90 points right; for example 90
        // degrees on a track radius of 250 gives (250, 0).
        sleepIconX = (sin(dragParamSleepIcon * Math.PI / 180) * (viewRadius - ringOffset)).toInt()
        sleepIconY = (cos(dragParamSleepIcon * Math.PI / 180) * (viewRadius - ringOffset)).toInt()
        // y is negated because canvas y grows downward while sleepIconY points up.
        val dst = Rect(
            sleepIconX - sleepIcon.width / 2,
            -sleepIconY - sleepIcon.height / 2,
            sleepIconX + sleepIcon.width / 2,
            -sleepIconY + sleepIcon.height / 2
        )
        canvas?.drawBitmap(sleepIcon, src, dst, paint_bg)
        canvas?.restore()

        canvas?.save()
        canvas?.translate(viewRadius, viewRadius)

        val src1 = Rect(0, 0, wakeIcon.width, wakeIcon.height)
        // Same placement rule as the sleep icon.
        wakeIconX = (sin(dragParamWakeIcon * Math.PI / 180) * (viewRadius - ringOffset)).toInt()
        wakeIconY = (cos(dragParamWakeIcon * Math.PI / 180) * (viewRadius - ringOffset)).toInt()
        val dst1 = Rect(
            wakeIconX - wakeIcon.width / 2,
            -wakeIconY - wakeIcon.height / 2,
            wakeIconX + wakeIcon.width / 2,
            -wakeIconY + wakeIcon.height / 2
        )
        canvas?.drawBitmap(wakeIcon, src1, dst1, paint_bg)
        canvas?.restore()

        // paint_text serves both text styles, so its color and size are set before each group is
        // drawn.
        paint_text!!.color = Color.parseColor("#222222")
        paint_text!!.textSize = AutoSizeUtils.sp2px(mContext, 14f).toFloat()
        // The duration label is placed at the view centre, and the caption under it is 20dp lower.
        canvas?.drawText(
            sleepTimeStr,
            MViewUtils.baselineX(paint_text, sleepTimeStr, viewWidth / 2),
            MViewUtils.baselineY(paint_text, viewHeight / 2),
            paint_text
        )
        canvas?.drawText(
            "睡眠时间",
            MViewUtils.baselineX(paint_text, "睡眠时间", viewWidth / 2),
            MViewUtils.baselineY(paint_text, viewHeight / 2 + dp2px(20f)),
            paint_text
        )

        //绘制书表文字
        paint_text!!.color = Color.parseColor("#6EE4AD")
        paint_text!!.textSize = AutoSizeUtils.sp2px(mContext, 16f).toFloat()
        // Hour labels are placed 25dp inside the top, right, bottom and left edges.
        canvas?.drawText(
            "12", MViewUtils.baselineX(paint_text, "12", viewWidth / 2),
            MViewUtils.baselineY(paint_text, dp2px(25f)), paint_text
        )
        canvas?.drawText(
            "3", MViewUtils.baselineX(paint_text, "3", viewWidth - dp2px(25f)),
            MViewUtils.baselineY(paint_text, viewHeight / 2), paint_text
        )
        canvas?.drawText(
            "6", MViewUtils.baselineX(paint_text, "6", viewWidth / 2),
            MViewUtils.baselineY(paint_text, viewHeight - dp2px(25f)), paint_text
        )
        canvas?.drawText(
            "9", MViewUtils.baselineX(paint_text, "9", dp2px(25f)),
            MViewUtils.baselineY(paint_text, viewHeight / 2), paint_text
        )
    }

    /**
     * Returns true for every action, so the view keeps receiving the whole gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchX = event.x //获取触摸位置x坐标
                touchY = event.y //获取触摸位置y坐标
                //点击在图标位置，可以拖动
                if ((((event.x > sleepIconX + viewRadius - (sleepIcon.width / 2) &&
                            event.x < sleepIconX + viewRadius + (sleepIcon.width / 2)
                            && event.y > Math.abs((sleepIconY) - viewRadius + (sleepIcon.height / 2)) &&
                            event.y < Math.abs(
                        (sleepIconY) -
                                viewRadius - (sleepIcon.height / 2)
                    ))))
                ) {
                    dragSleepIcon = true
                }
                // Both flags can end up set when the two icons overlap.
                if ((((event.x > wakeIconX + viewRadius - (wakeIcon.width / 2) &&
                            event.x < wakeIconX + viewRadius + (wakeIcon.width / 2)
                            && event.y > Math.abs((wakeIconY) - viewRadius + (wakeIcon.height / 2)) &&
                            event.y < Math.abs(
                        (wakeIconY) -
                                viewRadius - (wakeIcon.height / 2)
                    ))))
                ) {
                    dragWakeIcon = true

                }
                // Stops a scrolling parent from taking over the gesture only when an icon is hit.
                parent.requestDisallowInterceptTouchEvent(dragSleepIcon || dragWakeIcon)
            }
            MotionEvent.ACTION_MOVE -> {
                // When both icons were hit, only the sleep icon moves.
                if (dragWakeIcon && dragSleepIcon) {
                    dragSleepIcon = true
                    dragWakeIcon = false
                }
                if (dragSleepIcon) {
                    //根据手指坐标计算手指与点（viewRadius,viewRadius）夹角，确定進度值
                    relPositionX = event.x - viewRadius
                    relPositionY = event.y - viewRadius
                    sweepAngleSleepIcon = (atan(
                        (relPositionY / relPositionX).toDouble()
                    ) * 180 / Math.PI).toFloat()
                    Log.e("sweepAngleSleepIcon", sweepAngleSleepIcon.toString())
                    var arcAngle = 0f
                    // In the right half the result is 90 minus or plus the angle above or below
                    // the horizontal, and in the left half it is 270 the same way. A touch 100
                    // left of and 100 above the centre gives atan 45, so 270 + 45 = 315.
                    arcAngle = if (relPositionX > 0) {
                        if (relPositionY > 0) {
                            90 + abs(sweepAngleSleepIcon)
                        } else {
                            90 - abs(sweepAngleSleepIcon)
                        }
                    } else {
                        if (relPositionY > 0) {
                            270 - abs(sweepAngleSleepIcon)
                        } else {
                            270 + abs(sweepAngleSleepIcon)
                        }
                    }
                    Log.e("sweepAngleSleepIcon2", arcAngle.toString())
                    // Updates sleepMinutes and the label, then triggers a redraw.
                    setDragParamSleepIcon(arcAngle)
                }
                // The wake icon uses the same quadrant mapping.
                if (dragWakeIcon) {
                    relPositionX = event.x - viewRadius
                    relPositionY = event.y - viewRadius
                    sweepAngleWakeIcon = (atan(
                        (relPositionY / relPositionX).toDouble()
                    ) * 180 / Math.PI).toFloat()
                    var arcAngle = 0f
                    arcAngle = if (relPositionX > 0) {
                        if (relPositionY > 0) {
                            90 + abs(sweepAngleWakeIcon)
                        } else {
                            90 - abs(sweepAngleWakeIcon)
                        }
                    } else {
                        if (relPositionY > 0) {
                            270 - abs(sweepAngleWakeIcon)
                        } else {
                            270 + abs(sweepAngleWakeIcon)
                        }
                    }
                    setDragParamWakeIcon(arcAngle)

                }
            }
            // Ends any drag and tells the listener, if one was set.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragSleepIcon = false
                dragWakeIcon = false
                if (this::dragEndListener.isInitialized) {
                    dragEndListener.dragEnd()
                }
            }
            else -> {
            }
        }

        return true
    }

    /**
     * Runs before onTouchEvent, so on ACTION_DOWN the flags still hold the values cleared by the
     * last gesture; onTouchEvent repeats the request after its hit test.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(dragSleepIcon || dragWakeIcon)
            }
            MotionEvent.ACTION_MOVE -> {
                parent.requestDisallowInterceptTouchEvent(dragSleepIcon || dragWakeIcon)
            }
            // On ACTION_UP the parent is asked not to intercept, whatever the drag state.
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(true)

            }
        }

        return super.dispatchTouchEvent(ev)
    }


    /**
     * Runs after the property initializers above it, so ringOffset is already set while viewRadius
     * is still 0.
     */
    init {
        mContext = context
        sleepTimeStr = "0小时0分"
        paint_bg = Paint()


        /* 外层圆环 */
        paint_ring = Paint()

        paint_progress = Paint()

        paint_text = Paint()
        sleepIcon =
            BitmapFactory.decodeResource(resources, R.mipmap.xinglai)
        wakeIcon =
            BitmapFactory.decodeResource(resources, R.mipmap.sleep)

        // viewRadius is 0 here, so these starting positions only hold until the first onDraw
        // recomputes them.
        sleepIconX = (cos(Math.PI / 2) * (viewRadius - ringOffset)).toInt()
        sleepIconY = (sin(Math.PI / 2) * (viewRadius - ringOffset)).toInt()
        wakeIconX = (cos(Math.PI / 2) * (viewRadius - ringOffset)).toInt()
        wakeIconY = (sin(Math.PI / 2) * (viewRadius - ringOffset)).toInt()
        paint_bg.isAntiAlias = true
        //抗抖动
        paint_bg.isDither = true
        paint_bg.strokeWidth = dp2px(20F)
        paint_bg.strokeJoin = Paint.Join.BEVEL
        paint_bg.style = Paint.Style.FILL
        //设置笔刷样式
        paint_bg.strokeCap = Paint.Cap.SQUARE

        paint_ring.isAntiAlias = true
        paint_ring.isDither = true
        paint_ring.strokeWidth = dp2px(8f)
        paint_ring.style = Paint.Style.STROKE
        paint_ring.strokeCap = Paint.Cap.ROUND
        paint_ring.strokeJoin = Paint.Join.BEVEL
        paint_ring.color = Color.parseColor("#C3FEE4")

        paint_progress.isAntiAlias = true
        paint_progress.isDither = true
        paint_progress.strokeWidth = dp2px(5f)
        paint_progress.style = Paint.Style.STROKE
        paint_progress.strokeCap = Paint.Cap.ROUND
        paint_progress.strokeJoin = Paint.Join.BEVEL
        paint_progress.color = Color.parseColor("#3AD791")

        paint_text!!.isAntiAlias = true
        paint_text!!.isDither = true
    }
    //end init
    /**
     * 设置睡眠图标角度，零点在正上方
     * @param dragParamSleepIcon     角度（0~360）
     */
    fun setDragParamSleepIcon(dragParamSleepIcon: Float) {
        // The sweep runs clockwise from wake to sleep and wraps past 360 when wake is ahead. Wake
        // 90 and sleep 180 give 90 degrees, which is 180 minutes, shown as 3 小时 0 分钟.
        this.dragParamSleepIcon = dragParamSleepIcon
        sleepDate = 2 * dragParamSleepIcon
        sleepMinutes = dayTimes * ((if (dragParamWakeIcon > dragParamSleepIcon) (360 - dragParamWakeIcon) +
                dragParamSleepIcon else dragParamSleepIcon - dragParamWakeIcon) / 360)
        sleepTimeStr = sleepMinutes.div(60).toInt()
            .toString() + " 小时 " + (sleepMinutes % 60).toInt() + " 分钟"
        invalidate()
    }

    /**
     * Uses the same sweep formula as setDragParamSleepIcon, so either setter leaves sleepMinutes
     * consistent with both angles.
     */
    fun setDragParamWakeIcon(dragParamWakeIcon: Float) {
        this.dragParamWakeIcon = dragParamWakeIcon
        wakeDate = 2 * dragParamWakeIcon
        sleepMinutes = dayTimes * ((if (dragParamWakeIcon > dragParamSleepIcon) (360 - dragParamWakeIcon) +
                dragParamSleepIcon else dragParamSleepIcon - dragParamWakeIcon) / 360)
        sleepTimeStr = sleepMinutes.div(60).toInt()
            .toString() + " 小时 " + (sleepMinutes % 60).toInt() + " 分钟"
        invalidate()
    }

      /**
       * Formats wakeDate as zero-padded hours and minutes on the 12-hour face; 185 minutes gives
       * 03:05.
       */
      fun getWakeDate():String{
        var wakeHour=(wakeDate/60).toInt()
        var wakeMinute=(wakeDate%60).toInt()
        var wakeTime:String
        wakeTime=if(wakeHour<10){
            "0$wakeHour:"
         }else{
             "$wakeHour:"
         }
        wakeTime=if(wakeMinute<10){
            "${wakeTime}0$wakeMinute"
        }else{
            "${wakeTime}$wakeMinute"
        }
        return wakeTime
    }
    /**
     * Adds 12 to the hour without wrapping, so 185 minutes gives 15:05.
     */
    fun getWake24Date():String{
        var wakeHour=(wakeDate/60).toInt()+12
        var wakeMinute=(wakeDate%60).toInt()
        var wakeTime:String
        wakeTime= if(wakeHour<10){
            "0$wakeHour:"
        }else{
            "$wakeHour:"
        }
        wakeTime=if(wakeMinute<10){
            "${wakeTime}0$wakeMinute"
        }else{
            "${wakeTime}$wakeMinute"
        }
        return wakeTime
    }

    /**
     * Same padding as getWakeDate; a wake point of 600 plus 240 minutes of sleep gives 14:00.
     */
    fun getSleepDate():String{
        // wakeDate + sleepMinutes is the sleep icon position in minutes on the 12-hour face. It can
        // pass 720 when the sweep wraps past the top.
        var sleepHour=((wakeDate+sleepMinutes)/60).toInt()
        var sleepMinute=((wakeDate+sleepMinutes)%60).toInt()
        var sleepTime:String
        sleepTime=if(sleepHour<10){
            "0$sleepHour:"
        }else{
            "$sleepHour:"
        }
        sleepTime=if(sleepMinute<10){
            "${sleepTime}0$sleepMinute"
        }else{
            "${sleepTime}$sleepMinute"
        }
        return sleepTime
    }
    fun getSleep24Date():String{
        // Adds 12 and wraps at 24: 840 minutes is hour 14, plus 12 is 26, which gives 02:00.
        var sleepHour=((wakeDate+sleepMinutes)/60).toInt()+12
        var sleepMinute=((wakeDate+sleepMinutes)%60).toInt()
        if (sleepHour>=24){
            sleepHour-=24
        }
        var sleepTime:String
        sleepTime=if(sleepHour<10){
            "0$sleepHour:"
        }else{
            "$sleepHour:"
        }
        sleepTime=if(sleepMinute<10){
            "${sleepTime}0$sleepMinute"
        }else{
            "${sleepTime}$sleepMinute"
        }
        return sleepTime
    }


    /**
     * Optional; without a listener the end of a drag goes unreported.
     */
    fun setDragEndListener(listener: DragEndListener) {
        dragEndListener = listener
    }


    /**
     * Converts dp to pixels through AutoSizeUtils, using this view's context.
     */
    private fun dp2px(dp: Float): Float {
        return AutoSizeUtils.dp2px(context, dp).toFloat()
    }
}

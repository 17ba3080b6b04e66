/*
 * Draws a horizontal bar split into three coloured thirds, with a value label and a description
 * centred under each third and a bitmap icon that slides along above the bar. onMeasure stores the
 * view size. setValues uses that width with rangeMin and rangeMax to work out a target x, then an
 * ObjectAnimator drives setProgress through the "progress" property, and each step invalidates so
 * onDraw redraws the icon at the new x. setLimit has to be called, and the view measured, before
 * setValues gives a useful position. The icon bitmap is recycled on detach and decoded again on
 * attach.
 */
package com.lorreto.healthy.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import com.lorreto.healthy.ui.R
import com.lorreto.healthy.utils.MViewUtils

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 *
 * @Description 异常值报告图
 */
class ReportView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    //第一段颜色画笔
    var paint_one = Paint()
    //第二段颜色画笔
    var paint_two = Paint()
    //第三段颜色画笔
    var paint_three = Paint()
    //文本画笔
    var paint_text = Paint()
    //图标画笔
    var paint_icon = Paint()
    //宽度
    var viewWidth = 0f
    //高度
    var viewHeight = 0f
    //进度
    private var progress = 0f
    //最低临界值
    var rangeMin = 0f
    //最高临界值
    var rangeMax = 0f
    //默认数值1
    var rangeValue1 = "<60"
    //默认描述1
    var rangeDescription1 = "低于正常范围"
    //默认数值2
    var rangeValue2 = "90.0-134.0"
    //默认描述2
    var rangeDescription2 = "正常范围"
    //默认数值3
    var rangeValue3 = ">134.0"
    //默认描述3
    var rangeDescription3 = "高于正常范围"

    lateinit var mContext:Context
    //用户头像
    lateinit var headerIcon:Bitmap

    /**
     * setValues reads the viewWidth stored here, so a call before the first measure pass computes
     * its position against a width of 0.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setWidthAndHeight(measuredWidth.toFloat(), measuredHeight.toFloat())
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The middle segment is drawn last, and its square caps cover the round inner ends of the
        // outer segments, so only the two outer ends of the bar look rounded.
        canvas?.drawLine(dp2px(10F), viewHeight / 2, viewWidth / 3, viewHeight / 2, paint_one)
        canvas?.drawLine(viewWidth / 3 * 3 - dp2px(10F), viewHeight / 2, viewWidth / 3 * 2, viewHeight / 2, paint_three)
        canvas?.drawLine(viewWidth / 3, viewHeight / 2, viewWidth / 3 * 2, viewHeight / 2, paint_two)

        // The three label columns are centred at x = width/6, width/2 and 5*width/6, with values
        // placed 25dp and descriptions 45dp below the bar's centre line.
        canvas?.drawText(rangeValue1, MViewUtils.baselineX(paint_text, rangeValue1, viewWidth / 3 / 2), MViewUtils.baselineY(paint_text, viewHeight / 2 + dp2px(25F)), paint_text)
        canvas?.drawText(rangeDescription1, MViewUtils.baselineX(paint_text, rangeDescription1, viewWidth / 3 / 2), MViewUtils.baselineY(paint_text, viewHeight / 2 + dp2px(45F)), paint_text)

        canvas?.drawText(rangeValue2, MViewUtils.baselineX(paint_text, rangeValue2, viewWidth / 3 + viewWidth / 3 / 2), MViewUtils.baselineY(paint_text, viewHeight / 2 + dp2px(25F)), paint_text)
        canvas?.drawText(rangeDescription2, MViewUtils.baselineX(paint_text, rangeDescription2, viewWidth / 3 + viewWidth / 3 / 2), MViewUtils.baselineY(paint_text, viewHeight / 2 + dp2px(45F)), paint_text)

        canvas?.drawText(rangeValue3, MViewUtils.baselineX(paint_text, rangeValue3, viewWidth / 3 * 2 + viewWidth / 3 / 2), MViewUtils.baselineY(paint_text, viewHeight / 2 + dp2px(25F)), paint_text)
        canvas?.drawText(rangeDescription3, MViewUtils.baselineX(paint_text, rangeDescription3, viewWidth / 3 * 2 + viewWidth / 3 / 2), MViewUtils.baselineY(paint_text, viewHeight / 2 + dp2px(45F)), paint_text)

        // The destination rect is twice the bitmap's width and height, so the icon is drawn at
        // double size with its left edge at progress. For example, with a 40x40 bitmap it spans
        // 80px across.
        canvas?.drawBitmap(headerIcon,Rect(0,0,headerIcon.width,headerIcon.height),Rect(progress.toInt(),(viewHeight/2 - dp2px(15F) - headerIcon.height).toInt(),progress.toInt()+headerIcon.width*2,(viewHeight/2 - dp2px(15F)+headerIcon.height).toInt()),paint_icon)
    }

    //设置动画进度
    fun setProgress(value: Float) {
        // ObjectAnimator finds this setter by the property name "progress", and the value is the
        // icon's left x in pixels.
        this.progress = value
        invalidate()
    }

    //设置预留数据
    fun setValues(value: Int) = setValues(value.toFloat())

    fun setValues(value:Float){
        // A reading of exactly 0 starts no animation, so the icon stays where it is.
        if(value != 0f){
            var endLength = 0F
            if(value < rangeMin){
                // Below rangeMin the icon is centred on the first third: width/6 minus half the
                // drawn icon, which onDraw draws at twice the bitmap's width.
                endLength = viewWidth / 3 / 2 -  headerIcon.width
            }else if(value > rangeMax){
                // Above rangeMax the icon is centred on the last third, at 5*width/6.
                endLength = viewWidth / 3 /2 + viewWidth / 3  * 2 - headerIcon.width
            }else{
                //(开始绘制0.X位置+当前数值所占0.X范围百分比)
                endLength = viewWidth / 3 / 100 * ((value - rangeMin) / ((rangeMax - rangeMin) / 100)) + viewWidth / 3 * 1 - headerIcon.width
            }
            // Every call animates from 0, so the icon always runs in from the left over 2000ms.
            val animator = ObjectAnimator.ofFloat(this@ReportView, "progress", 0f, endLength)
            animator.duration = 2000
            //匀速
            animator.interpolator = LinearInterpolator()
            animator.start()

        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unrecognised string. No invalidate
     * follows, so the new colours appear on the next redraw.
     */
    fun setColors(color1: String, color2: String, color3: String) {
        paint_one.color = Color.parseColor(color1)
        paint_two.color = Color.parseColor(color2)
        paint_three.color = Color.parseColor(color3)
    }

    /**
     * Like setRangeOfDescription below, this only stores the text, which onDraw picks up on its
     * next pass.
     */
    fun setRangeOfValues(str1: String, str2: String, str3: String) {
        rangeValue1 = str1
        rangeValue2 = str2
        rangeValue3 = str3
    }

    fun setRangeOfDescription(str1: String, str2: String, str3: String) {
        rangeDescription1 = str1
        rangeDescription2 = str2
        rangeDescription3 = str3
    }

    /**
     * 设置最低临界值和最高临界值
     */
    fun setLimit(min:Float,max:Float){
        // These bounds are read only by setValues, so a later setLimit does not move an icon that
        // has already been animated.
        rangeMin = min
        rangeMax = max
    }

    private fun setWidthAndHeight(width: Float, height: Float) {
        viewHeight = height
        viewWidth = width
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Together with onAttachedToWindow, this frees the bitmap while the view is off screen.
        headerIcon.recycle()
    }

    // A view attached again after a detach decodes the icon that the detach recycled.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (headerIcon.isRecycled) headerIcon = BitmapFactory.decodeResource(resources, com.lorreto.healthy.R.mipmap.touxiang)
    }

    init {
        mContext = context
        paint_one.isAntiAlias = true
        paint_one.isDither = true
        // All three segments share a 13dp stroke. Only the middle one uses square caps.
        paint_one.strokeWidth = dp2px(13F)
        paint_one.style = Paint.Style.STROKE
        paint_one.strokeCap = Paint.Cap.ROUND
        paint_one.strokeJoin = Paint.Join.BEVEL

        paint_two.isAntiAlias = true
        paint_two.isDither = true
        paint_two.strokeWidth = dp2px(13F)
        paint_two.style = Paint.Style.STROKE
        paint_two.strokeCap = Paint.Cap.SQUARE
        paint_two.strokeJoin = Paint.Join.BEVEL

        paint_three.isAntiAlias = true
        paint_three.isDither = true
        paint_three.strokeWidth = dp2px(13F)
        paint_three.style = Paint.Style.STROKE
        paint_three.strokeCap = Paint.Cap.ROUND
        paint_three.strokeJoin = Paint.Join.BEVEL

        //文本
        paint_text.isAntiAlias = true
        paint_text.isDither = true
        paint_text.color = Color.parseColor("#222222")
        // AutoSizeUtils converts the 12sp text size to pixels.
        paint_text.textSize = AutoSizeUtils.sp2px(mContext,12F).toFloat()
        //图标
        paint_one.isAntiAlias = true
        paint_one.isDither = true
        paint_icon.style = Paint.Style.FILL
        paint_icon.strokeCap = Paint.Cap.SQUARE

        // The XML attributes lowColor, regularColor and overColor fall back to the hex defaults,
        // and the TypedArray is recycled once it has been read.
        val attrsArray = context.obtainStyledAttributes(attrs, R.styleable.ReportView)
        val color1 = attrsArray.getColor(R.styleable.ReportView_lowColor, Color.parseColor("#71cbf5"))
        val color2 = attrsArray.getColor(R.styleable.ReportView_regularColor, Color.parseColor("#91E464"))
        val color3 = attrsArray.getColor(R.styleable.ReportView_overColor, Color.parseColor("#d43b22"))

        paint_one.color = color1
        paint_two.color = color2
        paint_three.color = color3

        attrsArray.recycle()

        // Decoding here fills the lateinit headerIcon before onDraw or setValues can read it.
        headerIcon = BitmapFactory.decodeResource(resources,com.lorreto.healthy.R.mipmap.touxiang)
    }

    /**
     * dp转为px
     */
    private fun dp2px(f: Float): Float {
        // The pixel value from AutoSizeUtils is turned into a Float to suit the Canvas and Paint
        // APIs.
        return AutoSizeUtils.dp2px(context, f).toFloat()
    }

}

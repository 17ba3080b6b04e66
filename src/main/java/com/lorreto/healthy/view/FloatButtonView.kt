/*
 * Draws a round plus button near the bottom-right of a fixed 200dp square. When open, it also
 * draws a quarter-circle backdrop with three underlined text items. An ACTION_DOWN inside the
 * button flips the open flag through setOpenMenu, which invalidates the view so onDraw repaints.
 * While the menu is open, a down inside a 50dp square around an item calls that item's listener.
 * onDraw writes the item centres and onTouchEvent reads them, so hit areas follow the last drawn
 * frame.
 */
package com.lorreto.healthy.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

import com.lorreto.healthy.utils.MViewUtils

import me.jessyan.autosize.utils.AutoSizeUtils

class FloatButtonView : View {

    lateinit var mContext : Context
    
    // 菜单的打开这关闭
    private var openMenu = false

    constructor(context: Context) : this(context,null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs,0)
    /**
     * The paints declared further down are already set up here, because Kotlin runs property
     * initializers after the super call and before this body. Colours set here are only starting
     * values, since onDraw overwrites the button and plus colours on every draw.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context

        paint_button.isAntiAlias = true // 抗锯齿
        paint_button.isDither = true // 防抖动
        paint_button.strokeWidth = dp2px(13f) // 线宽
        paint_button.style = Paint.Style.FILL  // 实心
        paint_button.strokeCap = Paint.Cap.ROUND // 圆角
        paint_button.strokeJoin = Paint.Join.BEVEL // 平面
        paint_button.color = Color.parseColor("#3FE29A")

        paint_button_line.isAntiAlias = true // 抗锯齿
        paint_button_line.isDither = true // 防抖动
        paint_button_line.strokeWidth = dp2px(8f) // 线宽
        paint_button_line.style = Paint.Style.STROKE  // 空心
        paint_button_line.strokeCap = Paint.Cap.ROUND // 圆角
        paint_button_line.strokeJoin = Paint.Join.BEVEL // 平面
        paint_button_line.color = Color.parseColor("#FFFFFF")

        paint_bg.isAntiAlias = true // 抗锯齿
        paint_bg.isDither = true // 防抖动
        paint_bg.strokeWidth = dp2px(8f) // 线宽
        paint_bg.style = Paint.Style.FILL  // 实心
        paint_bg.strokeCap = Paint.Cap.ROUND // 圆角
        paint_bg.strokeJoin = Paint.Join.BEVEL // 平面
        paint_bg.color = Color.parseColor("#3FE29A")

        paint_text.isAntiAlias = true // 抗锯齿
        paint_text.isDither = true // 防抖动
        paint_text.color = Color.parseColor("#FFFFFF")
        paint_text.textSize = AutoSizeUtils.sp2px(mContext, 14f).toFloat() // 字体大小
        paint_text.isFakeBoldText = true // 字体加粗

        paind_text_line.isAntiAlias = true // 抗锯齿
        paind_text_line.isDither = true // 防抖动
        paind_text_line.strokeWidth = dp2px(2f) // 线宽
        paind_text_line.style = Paint.Style.STROKE  // 空心
        paind_text_line.strokeCap = Paint.Cap.SQUARE // 方形
        paind_text_line.strokeJoin = Paint.Join.BEVEL // 平面
        paind_text_line.color = Color.parseColor("#FFFFFF")
    }

    /**
     * 下面是3个menu的回调
     */
    lateinit var menuTopClickListener: ReportMenuClickListener
    lateinit var menuMiddleClickListener: ReportMenuClickListener
    lateinit var menuBottomClickListener: ReportMenuClickListener
    /**
     * These setters only assign the lateinit fields. Each must run before its item can be tapped,
     * because reading an unset lateinit throws UninitializedPropertyAccessException.
     */
    fun setMeunTopClickListener(listener: ReportMenuClickListener) {
        menuTopClickListener = listener
    }
    fun setMeunMiddleClickListener(listener: ReportMenuClickListener) {
        menuMiddleClickListener = listener
    }
    fun setMeunBottomClickListener(listener: ReportMenuClickListener) {
        menuBottomClickListener = listener
    }


    // 文字标题
    var menu1 = "手动输入"
    /**
     * menu1 labels the top item, menu2 the middle and menu3 the bottom. Longer text does not
     * lengthen the underline, which is always textUnderline wide.
     */
    var menu2 = "语音输入"
    var menu3 = "仪器检测"
    /**
     * These are assigned only in onMeasure, so they stay 0 until the first measure pass.
     */
    var viewWidth = 0f
    var viewHeight = 0f
    /**
     * With the defaults, the button centre sits at (150dp, 130dp) of the 200dp view, with a 30dp
     * radius.
     */
    var viewRadius = dp2px(30f)
    var viewMarginRight = dp2px(20f)
    var viewMarginBottom = dp2px(40f)
    /**
     * textOffset shifts the item centres computed in onDraw. textUnderlineOffset places each
     * underline that far below the value baselineY returns.
     */
    var textOffset = dp2px(30f)
    var textUnderlineOffset = dp2px(5f)
    // 文字下划线长度
    var textUnderline = dp2px(60f)
    var paint_button = Paint()
    var paint_button_line = Paint()
    var paint_bg = Paint()
    var paint_text = Paint()
    var paind_text_line = Paint()


    /**
     * 重新计算尺寸
     * @param widthMeasureSpec Int 宽度
     * @param heightMeasureSpec Int 高度
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure specs are ignored. setMeasuredDimension overrides whatever super computed,
        // so the view is always 200dp by 200dp, and every position below derives from that size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        Log.e("FloatButtonView" , "onMeasure")
        viewWidth = dp2px(200f)
        viewHeight = dp2px(200f)
        setMeasuredDimension(viewWidth.toInt(), viewHeight.toInt())
    }


    /**
     * Item centres are recomputed on each open draw and reused as hit-test centres in
     * onTouchEvent. They stay 0 until the menu has been drawn open once.
     */
    var topTextX = 0f
    var topTextY = 0f
    var middleTextX = 0f
    var middleTextY = 0f
    var bottomTextX = 0f
    var bottomTextY = 0f

    /**
     * 开始绘制View
     * @param canvas Canvas?
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // When open, the button colours are inverted to a white button with a green plus. The
        // backdrop circle is centred on the view's bottom-right corner with a radius equal to the
        // width, so only its quarter inside the view shows.
        if (openMenu) {
            paint_button.setColor(Color.parseColor("#FFFFFF"))
            paint_button_line.setColor(Color.parseColor("#3FE29A"))
            canvas?.drawCircle(viewWidth,viewHeight,viewWidth,paint_bg)

            // With a 200dp width and 30dp textOffset, x = (140/3)/2 + 2·140/3 ≈ 23.3 + 93.3 =
            // 116.7dp and y = (150 + 200)/6 ≈ 58.3dp.
            topTextX = (viewWidth - textOffset * 2 ) / 3/2 + (2) * (viewWidth - textOffset * 2 ) / 3
            topTextY = ((5)* textOffset +  viewHeight ) / 3/2

            // With the defaults, x = 23.3 + 46.7 = 70dp and y = 220/6 + 220/3 ≈ 36.7 + 73.3 =
            // 110dp.
            middleTextX = (viewWidth - textOffset * 2 ) / 3/2 + (1) * (viewWidth - textOffset * 2 ) / 3
            middleTextY = (textOffset - dp2px(10f) +  viewHeight ) / 3/2 + (1) * (textOffset - dp2px(10f) +  viewHeight ) / 3

            // With the defaults, x = 230/6 ≈ 38.3dp and y = 200/6 + 400/3 ≈ 33.3 + 133.3 =
            // 166.7dp. The three items therefore run diagonally from upper right to lower left.
            bottomTextX = (viewWidth + textOffset) / 3/2
            bottomTextY = (1) * viewHeight / 3/2 + (2) * viewHeight / 3

            // drawText receives what MViewUtils.baselineX and baselineY return for each centre.
            // The underlines reuse those same values, shifted textUnderlineOffset down, and extend
            // textUnderline to the right.
            canvas?.drawText(menu1,MViewUtils.baselineX(paint_text,menu1, topTextX),MViewUtils.baselineY(paint_text,topTextY),paint_text)
            canvas?.drawText(menu2,MViewUtils.baselineX(paint_text,menu2, middleTextX),MViewUtils.baselineY(paint_text,middleTextY),paint_text)
            canvas?.drawText(menu3,MViewUtils.baselineX(paint_text,menu3, bottomTextX),MViewUtils.baselineY(paint_text,bottomTextY),paint_text)
            canvas?.drawLine(MViewUtils.baselineX(paint_text,menu1, topTextX),MViewUtils.baselineY(paint_text,topTextY)+ textUnderlineOffset,
                MViewUtils.baselineX(paint_text,menu1, topTextX) + textUnderline,MViewUtils.baselineY(paint_text,topTextY)+ textUnderlineOffset,paind_text_line)
            canvas?.drawLine(MViewUtils.baselineX(paint_text,menu2, middleTextX),MViewUtils.baselineY(paint_text,middleTextY)+ textUnderlineOffset,
                MViewUtils.baselineX(paint_text,menu2, middleTextX) + textUnderline,MViewUtils.baselineY(paint_text,middleTextY)+ textUnderlineOffset,paind_text_line)
            canvas?.drawLine(MViewUtils.baselineX(paint_text,menu3, bottomTextX),MViewUtils.baselineY(paint_text,bottomTextY)+ textUnderlineOffset,
                MViewUtils.baselineX(paint_text,menu3, bottomTextX) + textUnderline,MViewUtils.baselineY(paint_text,bottomTextY)+ textUnderlineOffset,paind_text_line)
        } else {
            // The closed state restores a green button with a white plus. Both colours must be set
            // on every draw because the same paints serve both states.
            paint_button.setColor(Color.parseColor("#3FE29A"))
            paint_button_line.setColor(Color.parseColor("#FFFFFF"))
        }

        // 按钮
        canvas?.drawCircle(viewWidth - viewRadius - viewMarginRight,viewHeight - viewRadius - viewMarginBottom,viewRadius,paint_button)

        // 按钮里面的加号
        canvas?.drawLine(viewWidth - viewRadius * 2 - viewMarginRight + dp2px(15f),viewHeight - viewRadius - viewMarginBottom,
            viewWidth - viewMarginRight - dp2px(15f),viewHeight - viewRadius - viewMarginBottom,paint_button_line)
        // With the defaults, the horizontal stroke above runs from 135 to 165dp at y 130dp, and
        // this vertical stroke runs from 115 to 145dp at x 150dp. Each stroke is inset 15dp from
        // the button's bounding square.
        canvas?.drawLine(viewWidth - viewRadius - viewMarginRight,viewHeight - viewRadius * 2 - viewMarginBottom + dp2px(15f),
            viewWidth - viewRadius - viewMarginRight,viewHeight - viewMarginBottom - dp2px(15f),paint_button_line)
    }

    /**
     * 设置触摸
     * @param event MotionEvent? 事件
     * @return Boolean
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when(event?.action) {
            MotionEvent.ACTION_DOWN -> {
                Log.e("FloatButtonView", "onTouch: ACTION_DOWN")
                // The hit test uses the button's bounding square (120–180dp across, 100–160dp down
                // with the defaults), not the circle itself.
                if (event.x > viewWidth - viewRadius * 2 - viewMarginRight && event.x < viewWidth - viewMarginRight  &&
                    event.y > viewHeight - viewRadius * 2 - viewMarginBottom && event.y < viewHeight - viewMarginBottom) {
                    setOpenMenu(!openMenu)
                }
                // This check runs after the toggle, so the down that opens the menu is also tested
                // against the item areas and the down that closes it is not. Each item area is a
                // 50dp square around its centre. With the defaults, none of these squares overlaps
                // the button's square.
                if (openMenu) {
                    if (event.x > topTextX - dp2px(25f) && event.x < topTextX + dp2px(25f) &&
                        event.y > topTextY - dp2px(25f) && event.y < topTextY + dp2px(25f)) {
                        menuTopClickListener.meunClick()
                    }
                    if (event.x > middleTextX - dp2px(25f) && event.x < middleTextX + dp2px(25f) &&
                        event.y > middleTextY - dp2px(25f) && event.y < middleTextY + dp2px(25f)) {
                        menuMiddleClickListener.meunClick()
                    }
                    if (event.x > bottomTextX - dp2px(25f) && event.x < bottomTextX + dp2px(25f) &&
                        event.y > bottomTextY - dp2px(25f) && event.y < bottomTextY + dp2px(25f)) {
                        menuBottomClickListener.meunClick()
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                Log.e("FloatButtonView", "onTouch: ACTION_MOVE")
            }
            MotionEvent.ACTION_UP -> {
                Log.e("FloatButtonView", "onTouch: ACTION_UP")
            }
        }
        // None of the branches above changes the return value, which comes straight from View's
        // default handling.
        return super.onTouchEvent(event)
    }

    /**
     * DP转PX
     * @param dp Float
     * @return Float
     */
    private fun dp2px(dp: Float): Float {
        // The Int result from AutoSizeUtils is widened to Float, so every size in this class is a
        // whole number of pixels.
        return AutoSizeUtils.dp2px(context,dp).toFloat()
    }


    /**
     * 开启和关闭menu
     * @param open Boolean
     */
    fun setOpenMenu(open: Boolean) {
        // openMenu is changed only here. invalidate schedules onDraw, which refreshes the colours,
        // the backdrop and the item centres.
        openMenu = open
        invalidate()
    }
}

/*
 * Callback the dial fires when a touch is released or cancelled.
 */
package com.lorreto.healthy.view

/**
 * 拖动停止监听
 */
interface DragEndListener {
    fun dragEnd()
}

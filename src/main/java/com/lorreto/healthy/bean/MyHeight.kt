/*
 * A picker entry that pairs an index with value, which is the text the picker displays.
 */
package com.lorreto.healthy.bean

import com.contrarywind.interfaces.IPickerViewData

data class MyHeight(val index:String,val value:String):IPickerViewData {

    override fun getPickerViewText(): String {
        return value
    }
}

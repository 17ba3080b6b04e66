package com.lorreto.healthy.bean

import com.lorreto.healthy.bean.home.HomeHealthData
import java.io.Serializable

/**
 * 首页传递到报告页面的健康数据种类
 * @param data 健康数据种类
 * @param healthType 跳转到报告页面的健康种类
 * @param noData 判断上个页面是否为空，由 isNull() 读出
 */
data class HomeToReportData(val data: HomeHealthData.Data?,val healthType:String,val noData:Boolean):Serializable {
    fun isNull() = noData
}

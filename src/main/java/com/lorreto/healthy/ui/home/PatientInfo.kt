package com.lorreto.healthy.ui.home

/**
 * Number fields accept Int or Double alike; fields left null are left out of the JSON.
 */
data class PatientInfo(
    var gender: String = "",
    var isPregnant: Boolean = false,
    var age: Int,
    var symptomList: List<String>? = null,
    var height: Number,
    var weight: Number,
    var temperature: Number? = null,
    var dbp: Number? = null,
    var sbp: Number? = null,
    var breath: Number? = null,
    var heartRate: Number? = null,
    var handWaistRatio: Number? = null,
    var earlobMedian: Number? = null,
    var earlobPalpebra: Number? = null,
    var eyeBinocularDistance: Number? = null,
    var eyeNasalDistance: Number? = null
)

package com.lorreto.healthy.ui.home

/**
 * Number fields accept Int or Double alike; symptomList may be null.
 */
data class PatientInfo(
    var gender: String,
    var isPregnant: Boolean,
    var age: Int,
    var symptomList: List<String>?,
    var height: Number,
    var weight: Number,
    var temperature: Number,
    var dbp: Number,
    var sbp: Number,
    var breath: Number,
    var heartRate: Number
)

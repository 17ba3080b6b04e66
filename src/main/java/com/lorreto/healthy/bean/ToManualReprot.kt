/*
 * Serializable data class carrying a single healthType string value.
 */
package com.lorreto.healthy.bean

import java.io.Serializable

data class ToManualReprot(val healthType: String) : Serializable

/*
 * Callback that implementers supply to react to a report menu click.
 */
package com.lorreto.healthy.view

interface ReportMenuClickListener {

    fun meunClick()
}

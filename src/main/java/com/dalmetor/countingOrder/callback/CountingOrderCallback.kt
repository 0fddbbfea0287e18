/*
 * Declares a single no-argument notifyDone method that implementers provide.
 */
package com.dalmetor.countingOrder.callback

interface CountingOrderCallback {
    fun notifyDone()
}

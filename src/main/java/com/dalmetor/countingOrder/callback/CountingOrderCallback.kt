package com.dalmetor.countingorder.callback

/**
 * Implemented by whatever must react once counting-order work is done.
 */
interface CountingOrderCallback {
    fun notifyDone()
}

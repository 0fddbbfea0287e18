package com.dalmetor.customer.message

import com.dalmetor.comm.entity.CustomDto

/**
 * Callback delivering either a CustomDto or a position.
 */
interface CustomDtoCallback {
    fun showCustomInfo(dto: CustomDto?)

    fun onStepFinished(current: Int)
}

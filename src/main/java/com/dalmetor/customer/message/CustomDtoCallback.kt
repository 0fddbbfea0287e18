package com.dalmetor.customer.message

import com.dalmetor.comm.entity.CustomDto

/**
 * Callback delivering either a CustomDto or the type of a finished revisit.
 */
interface CustomDtoCallback {
    fun showCustomInfo(dto: CustomDto?)

    fun onStepFinished(revisitType: Int)
}

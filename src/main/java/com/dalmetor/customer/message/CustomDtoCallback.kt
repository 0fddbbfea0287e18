package com.dalmetor.customer.message

import com.dalmetor.comm.entity.CustomDto

/**
 * Callback delivering either a CustomDto or a position.
 */
interface CustomDtoCallback {
    fun onCustomDto(dto: CustomDto)

    fun onCustomPosition(position: Int)
}

package com.dalveren.luban.module.block.business

import com.dalveren.luban.module.block.LuBanMethodBeat

/** Makes the ring buffer of the method trace. */
internal object SBufferFactory : () -> LongArray {
    override fun invoke(): LongArray = LongArray(LuBanMethodBeat.BUFFER_SIZE)
}

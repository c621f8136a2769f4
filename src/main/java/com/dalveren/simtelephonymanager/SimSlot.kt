package com.dalveren.simtelephonymanager

/**
 * The SIM slots and, for each, the names of the per-slot telephony services to try.
 */
internal class SimSlot private constructor(private val serviceNames: Map<SlotName, List<String>>) {
    enum class SlotName {
        SIM_SLOT_1,
        SIM_SLOT_2
    }

    fun serviceNames(slot: SlotName): List<String> = serviceNames[slot].orEmpty()

    companion object {
        fun create(serviceNames: Map<SlotName, List<String>>): SimSlot = SimSlot(serviceNames.toMap())
    }
}

/** Builds a SimSlot from the slot-to-service-names entries the block puts in. */
internal fun simSlotFactory(block: MutableMap<SimSlot.SlotName, List<String>>.() -> Unit): SimSlot {
    return SimSlot.create(LinkedHashMap<SimSlot.SlotName, List<String>>().apply(block))
}

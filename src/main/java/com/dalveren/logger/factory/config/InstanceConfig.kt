/*
 * Value key made of a module name and a file path: two instances are equal when both strings
 * match, and DEFAULT has both strings empty.
 */
package com.dalveren.logger.factory.config

class InstanceConfig(val moduleName: String = "", val filePath: String = "") {
    companion object {
        @JvmField
        val DEFAULT = InstanceConfig()
    }

    override fun equals(other: Any?): Boolean {
        if (other !is InstanceConfig) return false
        return (moduleName == other.moduleName && filePath == other.filePath)
    }

    override fun hashCode(): Int {
        var result = moduleName.hashCode()
        // Mixes both fields with the usual 31 multiplier, so instances that are equal under equals
        // always produce the same hash.
        result = 31 * result + filePath.hashCode()
        return result
    }

    override fun toString(): String {
        return "InstanceConfig(moduleName=$moduleName, filePath=$filePath)"
    }


}

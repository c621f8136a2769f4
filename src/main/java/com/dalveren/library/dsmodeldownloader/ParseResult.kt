/*
 * Holds the outcome of a config parse: a status, a message and an output. The message and output
 * default to empty values when not given.
 */
package com.dalveren.library.dsmodeldownloader

/**
 * 处理结果
 */
class ParseResult(
    /**
     * 状态码
     */
    val statusCode: ParseStatus,
    /**
     * 状态信息
     */
    val statusMessage: String = "",
    /**
     * 输出结果
     */
    val responseOutput: ResponseOutput = ResponseOutput(),
) {
    override fun toString(): String {
        return "Response(statusCode=$statusCode, statusMessage=$statusMessage, output=$responseOutput)"
    }

    /**
     * Combines the same three fields that equals compares, mixing them with the usual multiplier
     * of 31, so equal results hash alike.
     */
    override fun hashCode(): Int {
        var result = statusCode.hashCode()
        result = 31 * result + statusMessage.hashCode()
        result = 31 * result + responseOutput.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParseResult) return false

        if (statusCode != other.statusCode) return false
        if (statusMessage != other.statusMessage) return false
        if (responseOutput != other.responseOutput) return false

        return true
    }
}

/*
 * Holds one loaded template with the key and file version it came from. Two items are equal when
 * key and version match, whatever their data or origin.
 */
package com.dalveren.app.ui.home.native_home.template.base

/**
 * 模板缓存元素
 */
class TemplateDataItem(
    /**
     * 模板key唯一标识，用于查找模板
     */
    val templateKey: String,
    /**
     * 模板文件的md5版本
     * */
    val templateMd5Version:String,
    /**
     * 是否为内置在apk内的资源，如果是，那么该字段为true
     */
    val isDefault: Boolean,
    /**
     * 模板数据，根据不同使用者需要加载后的结果
     */
    val data: Any?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != TemplateDataItem::class.java) return false
        return (other as TemplateDataItem).templateKey == templateKey && other.templateMd5Version == templateMd5Version
    }
    /**
     * Uses the same two fields as equals, so equal items share a hash code in caches and sets.
     */
    override fun hashCode(): Int {
        return templateKey.hashCode() * 31 + templateMd5Version.hashCode()
    }

    override fun toString(): String {
        return "templateKey: $templateKey \n" +
                "templateMd5Version: $templateMd5Version\n" +
                "isDefault:$isDefault\n" +
                "templateData:${data?.toString()}"
    }
}

package com.ixlanor.module_base.system.`object`

/**
 * 这是为了形成一个这样的API调用链:
 * <pre>
 *      (test > 30).check<Int>().ifTrue { 1 }.ifFalse { 0 }.value()
 * </pre>
 * Boolean值 -> 支持定类型返回值的中转 -> 执行ifTrue/ifFalse后返回对应的 定类型返回值
 */
@Suppress("unused")
class BooleanValueOption<T>(var value: Boolean) {
    /**
     * Null means no matching branch has assigned a result yet.
     */
    var target: T? = null
}

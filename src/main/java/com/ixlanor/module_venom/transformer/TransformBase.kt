/*
 * Empty marker type that both the blocking and suspending transform interfaces extend.
 */
package com.ixlanor.module_venom.transformer

interface TransformBase<OUTPUT, INPUT> {
}

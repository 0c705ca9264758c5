/*
 * Contract for a suspending transform that turns one INPUT into an OUTPUT.
 */
package com.ixlanor.module_venom.transformer

interface CoroutineTransform<OUTPUT, INPUT> : TransformBase<OUTPUT, INPUT> {

    suspend fun transform(t: INPUT): OUTPUT

}

/*
 * Contract for a blocking transform that returns an OUTPUT for each INPUT.
 */
package com.ixlanor.module_venom.transformer

interface SyncTransform<OUTPUT, INPUT> : TransformBase<OUTPUT, INPUT> {

    fun transform(t: INPUT): OUTPUT

}

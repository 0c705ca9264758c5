/*
 * Runtime-visible function annotation that picks a response ConverterFormat, JSON by default.
 */
package com.selreren.base.net.converter

@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ResponseConverter(val format: ConverterFormat = ConverterFormat.JSON)

/*
 * Runtime-visible function annotation that picks a request ConverterFormat, JSON by default.
 */
package com.selreren.base.net.converter

@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RequestConverter(val format: ConverterFormat = ConverterFormat.JSON)

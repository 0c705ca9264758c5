/*
 * An IllegalStateException that carries an ExceptionCode and an optional readable message.
 */
package com.ixlanor.module_thermal_printer.exception

class PrintErrorException(val code: ExceptionCode, message: String? = null) : IllegalStateException(message)

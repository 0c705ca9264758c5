/*
 * Empty abstract base for device communication types, declaring no members.
 */
package com.ixlanor.module_devicelink.base

abstract class DLDeviceCommunicationBase {
}

package com.obbedex.heisenberg.data.object_assist

/**
 * Holder for checkNull() chains: the value under test, replaceable by ifNullReturn/ifNotNullReturn.
 */
class ObjectNullOption<T>(var value: T?)

/*
 * Keeps a process-wide stack of the app's base activities, with the most recently added one on
 * top. Code without a Context can use it to find the current activity or to finish activities by
 * class. addToStack and popFromStack keep the stack in step with the activities, and adding an
 * activity that is already present moves it to the top rather than duplicating it. The single
 * instance is created lazily through get().
 */
package com.ixlanor.module_components.activity.atystocks

import com.ixlanor.module_components.activity.HPBaseActivity

import java.util.NoSuchElementException
import java.util.Stack

class ActivityStackManager {

    private val activityStack = Stack<HPBaseActivity<*>>()

    fun addToStack(activity: HPBaseActivity<*>) {
        activityStack.remove(activity)
        activityStack.add(activity)
    }

    /**
     * On an empty stack this returns a new placeholder activity instead of throwing.
     */
    fun currentActivity(): HPBaseActivity<*> {
        return try {
            activityStack.lastElement()
        } catch (e: NoSuchElementException) {
            EmptyForEmptyStockActivity()
        }
    }

    /**
     * Throws NoSuchElementException when the stack is empty.
     */
    fun finishLastActivity() {
        activityStack.lastElement().finish()
    }

    fun popFromStack(activity: HPBaseActivity<*>) {
        activityStack.remove(activity)
    }

    fun activityExist(cls: Class<*>): Boolean {
        if (activityStack.isEmpty()) {
            return false
        }
        activityStack.forEach { activity ->
            if (activity.javaClass == cls) {
                return true
            }
        }
        return false
    }

    fun finishActivity(cls: Class<*>) {
        val iterator = activityStack.iterator()
        while (iterator.hasNext()) {
            val activity = iterator.next()
            if (activity.javaClass == cls) {
                // 通过迭代器移除，避免遍历中修改栈
                iterator.remove()
                activity.finish()
            }
        }
    }

    companion object {
        private var instance: ActivityStackManager? = null
        private val INSTANCE: ActivityStackManager
            get() {
                if (instance == null) {
                    instance = ActivityStackManager()
                }
                return instance!!
            }

        fun get() = INSTANCE
    }
}

package com.dorromex.yali.util.eventBus

/**
 * EventBus message: code says what happened (see EventCode), num carries its value.
 */
class EventJ(val code: Int, val num: Int)

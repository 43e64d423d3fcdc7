package com.yy.common.notification

import android.os.Handler
import android.os.Looper
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * Stand-in for the host's core-client callbacks. An observer's methods marked with either CoreEvent
 * annotation for a client interface receive the calls made on that interface's observer proxy
 * (getObserver), matched by method name and parameter count. A UI thread mode runs on the main thread.
 */
object NotificationCenter {

    private val observers = LinkedHashSet<Any>()

    @JvmStatic
    @Synchronized
    fun addObserver(observer: Any) {
        observers.add(observer)
    }

    @JvmStatic
    @Synchronized
    fun removeObserver(observer: Any) {
        observers.remove(observer)
    }

    @Synchronized
    fun reset() {
        observers.clear()
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> getObserver(client: Class<T>): T =
        Proxy.newProxyInstance(client.classLoader, arrayOf(client)) { _, method, args ->
            if (method.declaringClass == Any::class.java) return@newProxyInstance null
            val targets = synchronized(this) { observers.toList() }
            for (observer in targets) {
                for (callback in callbacks(observer.javaClass, client, method)) {
                    callback.first.isAccessible = true
                    if (callback.second && Looper.myLooper() != Looper.getMainLooper()) {
                        Handler(Looper.getMainLooper()).post { callback.first.invoke(observer, *(args ?: emptyArray())) }
                    } else {
                        callback.first.invoke(observer, *(args ?: emptyArray()))
                    }
                }
            }
            null
        } as T

    /** The observer's methods for [method] of [client], each with whether it runs on the UI thread. */
    private fun callbacks(type: Class<*>, client: Class<*>, method: Method): List<Pair<Method, Boolean>> {
        val found = ArrayList<Pair<Method, Boolean>>()
        var c: Class<*>? = type
        while (c != null && c != Any::class.java) {
            for (m in c.declaredMethods) {
                if (m.name != method.name || m.parameterTypes.size != method.parameterTypes.size) continue
                val garvato = m.getAnnotation(com.garvato.core.CoreEvent::class.java)
                val common = m.getAnnotation(com.yy.common.notification.annotation.CoreEvent::class.java)
                if (garvato != null && garvato.coreClientClass.java == client) {
                    found.add(m to false)
                } else if (common != null && (client in listOf(common.value.java, common.coreClientClass.java, common.clientClass.java, common.sqy.java))) {
                    found.add(m to (common.threadMode == ThreadMode.UI))
                }
            }
            c = c.superclass
        }
        return found
    }
}

// Stand-ins for Capacitor's plugin annotations.
package com.getcapacitor.annotation

/**
 * Lacks the requestCodes element that Capacitor's annotation has.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class CapacitorPlugin(val name: String = "", val permissions: Array<Permission> = [])

@Retention(AnnotationRetention.RUNTIME)
annotation class Permission(val strings: Array<String> = [], val alias: String = "")

@Retention(AnnotationRetention.RUNTIME)
annotation class PermissionCallback

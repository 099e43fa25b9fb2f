/*
 * Carries a Context; WebViewActivity passes the application context when it is not resumed.
 */
package com.dorletec.template

import android.content.Context

class TaskPayload(@JvmField val data: Context)

package com.dorletec.template

import android.content.Context

/** The context that background work runs with when no page is active. */
class TaskPayload(@JvmField val data: Context)

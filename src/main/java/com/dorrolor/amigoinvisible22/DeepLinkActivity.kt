/*
 * Passes this launch to DeepLinkHandler, then opens AI22Activity with ACTION_VIEW, clearing any
 * activities above it in the task, and finishes itself.
 */
package com.dorrolor.amigoinvisible22

import android.content.Intent
import android.os.Bundle
import deeplink.DeepLinkHandler
import app.di.InjectingActivity

class DeepLinkActivity : InjectingActivity(1) {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		DeepLinkHandler.handle(this)
		val i = Intent(this, AI22Activity::class.java)
		i.action = Intent.ACTION_VIEW
		i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
		startActivity(i)
		finish()
	}
}

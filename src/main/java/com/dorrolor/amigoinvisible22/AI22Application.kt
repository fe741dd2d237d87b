/*
 * Exposes the application through a static instance, runs Startup on creation, and then configures
 * Purchases with debug logging.
 */
package com.dorrolor.amigoinvisible22

import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import app.di.InjectingApplication
import startup.Startup

class AI22Application : InjectingApplication() {

	companion object {
		lateinit var instance: AI22Application
		fun appContext() = instance
	}

	/**
	 * Set in the constructor, so appContext() works before onCreate.
	 */
	init {
		instance = this
	}

	override fun onCreate() {
		super.onCreate()
		Startup.initialize(this)
			Purchases.logLevel = LogLevel.DEBUG
			Purchases.configure(PurchasesConfiguration.Builder(this, "REVENUECAT_API_KEY").build())
	}

}

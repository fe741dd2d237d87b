/*
 * Hosts the main Compose UI and starts side work around it. The splash screen stays up while
 * isReady is false, an interstitial ad load begins, and the navigation graph is drawn with a
 * loading overlay above it. The overlay follows isLoading, which both showLoading and
 * loadPremiumGroup set. Premium status is updated at launch unless the purchases_restored
 * preference is true, and a customer info listener is then registered with Purchases.
 */
package com.dorrolor.amigoinvisible22

import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.navigation.compose.rememberNavController
import ads.InterstitialLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.revenuecat.purchases.Purchases
import app.group.GroupRepository
import app.di.CustomerInfoListener
import app.di.InjectingActivity
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.NoDialog
import com.dorrolor.amigoinvisible22.ui.components.LoadingOverlay
import util.Ads

class AI22Activity : InjectingActivity(0) {

	@Inject
	lateinit var groupsRepository: GroupRepository

	val dialog: MutableState<NoDialog> = mutableStateOf(NoDialog)
	val isLoading: MutableState<Boolean> = mutableStateOf(false)
	/**
	 * Starts as true, so the splash condition !isReady is false from the first frame and the
	 * splash is not held.
	 */
	val isReady: MutableState<Boolean> = mutableStateOf(true)

	fun showLoading(show: Boolean) {
		isLoading.value = show
	}

	/**
	 * Any Exception from the update is swallowed, so isLoading always returns to false; the
	 * purchases_restored preference is not written here.
	 */
	suspend fun loadPremiumGroup() {
		isLoading.value = true
		try {
			groupsRepository.updatePremiumStatus("revenueCat-token-premium-group")
		} catch (e: Exception) {
			// Do nothing
		}
		isLoading.value = false
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		installSplashScreen().apply {
			this.setKeepOnScreenCondition { !isReady.value }
		}

		MobileAds.initialize(this) {}
		// Drops any ad held from an earlier activity instance before a new asynchronous load
		// starts.
		Ads.interstitialAd = null

		// Returns at once; the load result arrives later through the callback built with this
		// activity.
		InterstitialAd.load(
			   this,
				"ca-app-pub-0000000000000000/0000000000",
				AdRequest.Builder().build(),
			InterstitialLoadCallback(this)
		);

		// Content is drawn behind the system bars
		WindowCompat.setDecorFitsSystemWindows(window, false)
		setContent {
			AmigoInvisible22AppTheme {
				val navController = rememberNavController()
				NavigationBuilder(navController, this).build()
				// Drawn after the navigation host so it sits on top, and it recomposes whenever
				// isLoading changes.
				LoadingOverlay(isLoading.value)
			}
		}

		val sharedPreference = getSharedPreferences("preferences", Context.MODE_PRIVATE)
		if (!sharedPreference.getBoolean("purchases_restored", false)) {
			// Runs on the main thread, so the isLoading writes happen on the UI thread.
			CoroutineScope(Dispatchers.Main).launch { loadPremiumGroup() }
		}

		Purchases.sharedInstance.setUpdatedCustomerInfoListener(CustomerInfoListener(this))

	}
}

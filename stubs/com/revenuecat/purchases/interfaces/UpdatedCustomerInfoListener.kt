/*
 * Stand-in for the RevenueCat Purchases SDK (billing): see com.revenuecat.purchases.Purchases.
 */
package com.revenuecat.purchases.interfaces

import com.revenuecat.purchases.CustomerInfo

fun interface UpdatedCustomerInfoListener {
    fun onReceived(customerInfo: CustomerInfo)
}

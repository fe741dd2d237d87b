package app.premium

/**
 * The premium that applying customer info grants locally: none, one group, or unlimited.
 * RestorePurchasesJob reads it as PremiumLevel (aliased import), CustomerInfoListener as the status.
 */
enum class PremiumType { NONE, GROUP, UNLIMITED }

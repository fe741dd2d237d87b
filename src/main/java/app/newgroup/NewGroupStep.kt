/*
 * The wizard's steps; each step number is the ordinal plus one, and the header shows its back
 * arrow only above step 1.
 */
package app.newgroup

/**
 * The steps of the create-group wizard, in the order they are shown; the wizard moves through
 * them by ordinal. [step] is the 1-based number of the step, shown by the progress bar. The last
 * step offers a free or a premium group and is left out when the user already has premium.
 */
enum class NewGroupStep(val step: Int) {
    GROUP_NAME(1),
    GROUP_BUDGET_DATE_AND_MESSAGE(2),
    ADMIN_NAME(3),
    CONFIRM_INFO(4),
}

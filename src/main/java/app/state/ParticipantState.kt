package app.state

import com.dorrolor.amigoinvisible22.models.User

/** The group detail's send-result sheet: whether it shows ([first]) and for which participant ([second]). */
data class ParticipantState(val first: Boolean, val second: User)

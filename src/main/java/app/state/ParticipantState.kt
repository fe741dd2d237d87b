package app.state

import com.dorrolor.amigoinvisible22.models.User

/** The group detail's send-result sheet: whether it shows and for which participant. */
data class ParticipantState(val visible: Boolean, val participant: User)

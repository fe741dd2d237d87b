/*
 * One stateless instance; lazy-list keys must be unique, so repeated userIds would make the list
 * throw.
 */
package app.exclusions

import com.dorrolor.amigoinvisible22.models.User

/**
 * The key of a participant's item in the exclusions list: its user id, which is also what an
 * exclusion stores.
 */
object ParticipantKey : (User) -> Any {
	override fun invoke(user: User): Any = user.userId
}

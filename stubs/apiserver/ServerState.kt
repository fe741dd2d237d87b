/*
 * Stand-in for the app's API server, which can't be had: a small in-memory replacement that does
 * the real work for every endpoint ApiService calls.
 * This file: the server's state and the rules of every endpoint. Callers synchronize on the state.
 */
package apiserver

import java.security.SecureRandom
import java.util.Date

/** A refused request: answered with [status] and `{"message": message}`. */
internal class ApiError(val status: Int, message: String) : RuntimeException(message)

/** A logged-in device; each device is one user. */
internal class Device(val deviceId: String, val token: String, val userId: Int, var pushToken: String? = null)

internal class StoredGroup(val id: Int, val shareId: String) {
    var name: String? = null
    var budgetText: String? = null
    var date: String? = null
    var message: String? = null
    val createdAt = Date()
    var state = "opened"
    var premium = false
    var storeTransactionId: String? = null
    var paidByName: String? = null
}

/** One member of a group; [device] is null for participants the admin added by hand. */
internal class Participation(
    val id: Int,
    val userId: Int,
    val groupId: Int,
    var name: String,
    val code: String,
    val isAdmin: Boolean,
    val createdManually: Boolean,
    var email: String?,
    val device: Device?,
) {
    val createdAt = Date()
    var exclusions: String? = ""
    var state = "none"
    var givesTo: Participation? = null
}

internal class ServerState {
    private val random = SecureRandom()
    private val devicesById = HashMap<String, Device>()
    private val devicesByToken = HashMap<String, Device>()
    private val groups = LinkedHashMap<Int, StoredGroup>()
    private val participations = ArrayList<Participation>()
    private val purchaseTokens = HashSet<String>() // issued and not yet used

    // Groups, users and participations take their ids from one sequence, so no two ids coincide.
    private var lastId = 0
    private fun nextId() = ++lastId

    private fun randomString(length: Int) =
        (1..length).map { ALPHABET[random.nextInt(ALPHABET.length)] }.joinToString("")

    // ---- auth and purchases

    fun login(deviceId: String?): Map<String, String> {
        if (deviceId.isNullOrBlank()) throw ApiError(400, "device_id is required")
        val device = devicesById.getOrPut(deviceId) {
            Device(deviceId, randomString(32), nextId()).also { devicesByToken[it.token] = it }
        }
        return mapOf("token" to device.token)
    }

    fun device(token: String?): Device =
        token?.let { devicesByToken[it] } ?: throw ApiError(401, "Missing or unknown session token")

    fun registerPushToken(me: Device, fcmToken: String?) { me.pushToken = fcmToken }

    fun pushTokenOf(deviceId: String): String? = devicesById[deviceId]?.pushToken

    fun issuePurchaseToken(): String = randomString(32).also { purchaseTokens += it }

    private fun usePurchaseToken(token: String?) {
        if (token == null || !purchaseTokens.remove(token)) throw ApiError(402, "The purchase could not be verified")
    }

    fun verifyPremium(me: Device, token: String?) {
        usePurchaseToken(token)
        for (p in participations.filter { it.device === me && it.isAdmin }) {
            val g = groups.getValue(p.groupId)
            g.premium = true
            g.storeTransactionId = token
        }
    }

    // ---- lookups and views

    private fun group(id: Int) = groups[id] ?: throw ApiError(404, "Group not found")
    private fun members(g: StoredGroup) = participations.filter { it.groupId == g.id }
    private fun mine(me: Device, g: StoredGroup) = participations.find { it.groupId == g.id && it.device === me }

    private fun requireAdmin(me: Device, g: StoredGroup) {
        if (mine(me, g)?.isAdmin != true) throw ApiError(403, "Only the group admin can do this")
    }

    private fun requireOpened(g: StoredGroup) {
        if (g.state != "opened") throw ApiError(409, "The group is no longer open")
    }

    private fun requireName(name: String?, what: String): String {
        if (name.isNullOrBlank()) throw ApiError(400, "$what is required")
        return name
    }

    private fun view(g: StoredGroup, me: Device): GroupJson {
        val mine = mine(me, g)
        val parts = members(g).map {
            ParticipationJson(
                it.id, it.userId, it.groupId, it.name, it.code, it.isAdmin, it.device === me,
                it.createdAt, it.createdManually, it.email, it.exclusions, it.state,
            )
        }
        return GroupJson(
            g.id, g.budgetText, mine != null, mine?.isAdmin == true, g.date, g.message, g.name,
            g.createdAt, g.shareId, g.state, g.premium, g.storeTransactionId, g.paidByName, parts,
        )
    }

    private fun addParticipation(g: StoredGroup, name: String, isAdmin: Boolean, device: Device?, email: String?) =
        Participation(
            nextId(), device?.userId ?: nextId(), g.id, name, randomString(10).uppercase(),
            isAdmin, device == null, email, device,
        ).also { participations += it }

    private fun removeParticipation(p: Participation) {
        participations.remove(p)
        for (other in participations.filter { it.groupId == p.groupId && it.exclusions != null }) {
            other.exclusions = other.exclusions!!.split(",").filter { it.trim() != p.userId.toString() }.joinToString(",")
        }
    }

    // ---- groups

    fun groupsOf(me: Device) = groups.values.filter { mine(me, it) != null }.map { view(it, me) }

    fun groupByShareId(me: Device, shareId: String): GroupJson =
        groups.values.find { it.shareId.equals(shareId, ignoreCase = true) }?.let { view(it, me) }
            ?: throw ApiError(404, "Group not found")

    fun createOrUpdate(me: Device, req: GroupRequest): GroupJson {
        val id = req.id ?: return create(me, req)
        val g = group(id)
        val mine = mine(me, g)
        val upgrade = req.premium == true
        if (req.name != null) {
            requireAdmin(me, g)
            requireName(req.name, "The group name")
        }
        if (upgrade && mine == null) throw ApiError(403, "Only a participant of the group can pay for it")
        val payer = req.paidByParticipation?.let { pid ->
            members(g).find { it.id == pid } ?: throw ApiError(404, "Participant not found")
        }
        if (upgrade) usePurchaseToken(req.transactionId)
        if (req.name != null) {
            g.name = req.name
            g.budgetText = req.budget
            g.date = req.date?.ifEmpty { null }
            g.message = req.message
        }
        if (upgrade) {
            g.premium = true
            g.storeTransactionId = req.transactionId
            if (payer != null) g.paidByName = payer.name
        }
        return view(g, me)
    }

    private fun create(me: Device, req: GroupRequest): GroupJson {
        val name = requireName(req.name, "The group name")
        val userName = requireName(req.userName, "Your name")
        if (req.premium == true) usePurchaseToken(req.transactionId)
        val shareId = generateSequence { randomString(8) }.first { s -> groups.values.none { it.shareId == s } }
        val g = StoredGroup(nextId(), shareId).apply {
            this.name = name
            budgetText = req.budget
            date = req.date?.ifEmpty { null }
            message = req.message
            if (req.premium == true) {
                premium = true
                storeTransactionId = req.transactionId
            }
        }
        groups[g.id] = g
        addParticipation(g, userName, isAdmin = true, device = me, email = null)
        return view(g, me)
    }

    fun removeGroup(me: Device, groupId: Int) {
        val g = group(groupId)
        requireAdmin(me, g)
        groups.remove(g.id)
        participations.removeAll { it.groupId == g.id }
    }

    fun leave(me: Device, groupId: Int) {
        val mine = mine(me, group(groupId)) ?: throw ApiError(403, "You are not in this group")
        if (mine.isAdmin) throw ApiError(409, "The admin can't leave the group")
        removeParticipation(mine)
    }

    fun join(me: Device, groupId: Int, name: String?) {
        val g = group(groupId)
        val validName = requireName(name, "Your name")
        if (mine(me, g) != null) throw ApiError(409, "You are already in this group")
        requireOpened(g)
        addParticipation(g, validName, isAdmin = false, device = me, email = null)
    }

    // ---- participants

    fun addParticipant(me: Device, groupId: Int, name: String?, email: String?): ParticipantJson {
        val g = group(groupId)
        requireAdmin(me, g)
        requireOpened(g)
        val p = addParticipation(g, requireName(name, "The participant's name"), isAdmin = false, device = null, email)
        return ParticipantJson(p.name, p.email, p.id)
    }

    private fun participant(g: StoredGroup, userId: Int) =
        members(g).find { it.userId == userId } ?: throw ApiError(404, "Participant not found")

    fun editParticipant(me: Device, groupId: Int, userId: Int, name: String?, email: String?): ParticipantJson {
        val g = group(groupId)
        requireAdmin(me, g)
        val p = participant(g, userId)
        p.name = requireName(name, "The participant's name")
        p.email = email
        return ParticipantJson(p.name, p.email, p.id)
    }

    fun removeParticipant(me: Device, groupId: Int, userId: Int) {
        val g = group(groupId)
        requireAdmin(me, g)
        val p = participant(g, userId)
        requireOpened(g)
        if (p.isAdmin) throw ApiError(409, "The admin can't be removed from the group")
        removeParticipation(p)
    }

    fun setExclusions(me: Device, participationId: Int, exclusions: String?) {
        val p = participations.find { it.id == participationId } ?: throw ApiError(404, "Participant not found")
        requireAdmin(me, group(p.groupId))
        p.exclusions = exclusions
    }

    // ---- the draw

    fun draw(me: Device, req: DrawRequest) {
        val g = group(req.id ?: throw ApiError(400, "The group id is required"))
        requireAdmin(me, g)
        requireOpened(g)
        val parts = members(g)
        if (parts.size < 3) throw ApiError(409, "The draw needs at least 3 participants")
        val excluded = HashMap<Int, MutableSet<Int>>()
        for (e in req.exclusions.orEmpty()) {
            val userId = e.userId ?: continue
            excluded.getOrPut(userId) { HashSet() } += e.excludedIds.orEmpty()
        }
        val assignment = derangement(parts, excluded)
            ?: throw ApiError(409, "The draw is not possible with these exclusions")
        for (p in parts) {
            p.givesTo = assignment.getValue(p)
            p.state = "pending"
        }
        g.state = "randomized"
    }

    /** Randomized backtracking: gives each participation one other, each received once, or null. */
    private fun derangement(parts: List<Participation>, excluded: Map<Int, Set<Int>>): Map<Participation, Participation>? {
        val givers = parts.shuffled(random)
        val result = HashMap<Participation, Participation>()
        val taken = HashSet<Participation>()
        fun assign(i: Int): Boolean {
            if (i == givers.size) return true
            val giver = givers[i]
            val banned = excluded[giver.userId].orEmpty()
            for (receiver in parts.shuffled(random)) {
                if (receiver === giver || receiver in taken || receiver.userId in banned) continue
                taken += receiver
                result[giver] = receiver
                if (assign(i + 1)) return true
                taken -= receiver
            }
            result.remove(giver)
            return false
        }
        return if (assign(0)) result else null
    }

    fun invalidate(me: Device, groupId: Int) {
        val g = group(groupId)
        requireAdmin(me, g)
        if (g.state != "randomized") throw ApiError(409, "The group has not been drawn")
        g.state = "opened"
        for (p in members(g)) {
            p.givesTo = null
            p.state = "none"
        }
    }

    fun outcome(me: Device, groupId: Int): Map<String, String> {
        val g = group(groupId)
        val mine = mine(me, g) ?: throw ApiError(403, "You are not in this group")
        val receiver = mine.givesTo
        if (g.state != "randomized" || receiver == null) throw ApiError(409, "The group has not been drawn yet")
        mine.state = "confirmed"
        return mapOf("name_in_group" to receiver.name)
    }

    private companion object {
        const val ALPHABET = "abcdefghijklmnopqrstuvwxyz0123456789"
    }
}

/*
 * Retrofit turns these suspend declarations into HTTP calls. Each one suspends until the response
 * arrives, puts form fields, path segments or a JSON body into the request, and throws on a
 * network failure or a non-success status. Calls declared without a return type discard the body,
 * so their only result is success or an exception.
 */
package app.data.api

import com.dorrolor.amigoinvisible22.models.Group
import com.dorrolor.amigoinvisible22.models.LoginResult
import com.dorrolor.amigoinvisible22.models.api.CreateGroupRequest
import com.dorrolor.amigoinvisible22.models.api.GenericResponse
import com.dorrolor.amigoinvisible22.models.api.OutcomeResponse
import com.dorrolor.amigoinvisible22.models.api.RaffleRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The server API. Every call but login carries the session token (see network.ApiProvider), and the
 * server answers each group as seen by that device (current_user_in_group, is_current_user, ...).
 */
interface ApiService {

    /**
     * Identifies the device by its id alone, sent as a form field.
     */
    @FormUrlEncoded
    @POST("login")
    suspend fun login(@Field("device_id") deviceId: String): LoginResult

    /**
     * Links the device id to its push token on the server.
     */
    @FormUrlEncoded
    @POST("push-token")
    suspend fun registerFcmToken(@Field("device_id") deviceId: String, @Field("fcm_token") fcmToken: String)

    /**
     * Takes no arguments: the server chooses the groups from the session token alone.
     */
    @GET("groups")
    suspend fun getGroups(): List<Group>

    /**
     * Looks a group up by its share id string, while every call that changes a group takes the
     * numeric id.
     */
    @GET("groups/{shareId}")
    suspend fun fetchGroup(@Path("shareId") shareId: String): Group

    /** Creates a group, or updates the one named by [CreateGroupRequest.id]. */
    @POST("groups")
    suspend fun createGroup(@Body request: CreateGroupRequest): Group

    @DELETE("groups/{groupId}")
    suspend fun removeGroup(@Path("groupId") groupId: Int)

    @POST("groups/{groupId}/leave")
    suspend fun leaveGroup(@Path("groupId") groupId: Int)

    /** Joins the group as a new participant under [name]. */
    @FormUrlEncoded
    @POST("groups/{groupId}/join")
    suspend fun joinGroup(@Field("name") name: String, @Path("groupId") groupId: Int)

    /** Adds a participant. */
    @FormUrlEncoded
    @POST("groups/{groupId}/participants")
    suspend fun addParticipant(@Path("groupId") groupId: Int, @Field("name") name: String, @Field("email") email: String): GenericResponse

    /** Edits a participant. */
    @FormUrlEncoded
    @PUT("groups/{groupId}/participants/{userId}")
    suspend fun editParticipant(@Path("groupId") groupId: Int, @Path("userId") userId: Int, @Field("name") name: String, @Field("email") email: String): GenericResponse?

    @DELETE("groups/{groupId}/participants/{userId}")
    suspend fun removeUserFromGroup(@Path("groupId") groupId: Int, @Path("userId") userId: Int)

    /** Saves a participation's exclusions, the user ids it must not draw, comma separated. */
    @FormUrlEncoded
    @PUT("participations/{participationId}")
    suspend fun updateExclusions(@Path("participationId") participationId: Int, @Field("exclusions") value: String)

    /** The draw. */
    @POST("draw")
    suspend fun raffleGroup(@Body request: RaffleRequest)

    /** Invalidates the draw: the group is opened again. */
    @POST("groups/{groupId}/invalidate")
    suspend fun invalidateGroup(@Path("groupId") groupId: Int)

    /**
     * Read-only: fetches the draw result for a group by its numeric id.
     */
    @GET("groups/{groupId}/outcome")
    suspend fun revealOutcome(@Path("groupId") groupId: Int): OutcomeResponse

    /**
     * Sends the token form-encoded; verification succeeds exactly when no exception is thrown.
     */
    @FormUrlEncoded
    @POST("premium")
    suspend fun verifyPremium(@Field("token") token: String)
}

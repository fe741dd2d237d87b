package app.group

import app.data.api.ApiService

/**
 * The server API as the group list uses it directly: device login and push-token registration.
 */
class RemoteGroupSource(val api: ApiService)

/*
 * Builds the Retrofit ApiService the repositories use. Every call builds a new OkHttp client and
 * Retrofit instance; an interceptor adds the current PremiumKeys token to each request, and Gson
 * reads the server's day/month/year time dates.
 */
package network

import app.data.api.ApiService
import app.premium.PremiumKeys
import com.dorrolor.amigoinvisible22.AI22Application
import com.dorrolor.amigoinvisible22.R
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiProvider {

    /**
     * The server's address: the string resource api_base_url, unless the system property
     * ai22.api.url names another (a run or a test points it at the server it started).
     */
    fun baseUrl(): String =
        System.getProperty("ai22.api.url") ?: AI22Application.instance.getString(R.string.api_base_url)

    @JvmStatic
    fun apiService(): ApiService {
        // The interceptor reads PremiumKeys.token on each request, not when the client is built,
        // so a token set after logging in applies to services built earlier.
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header("Authorization", PremiumKeys.token)
                        .build()
                )
            }
            .build()
        // The server writes dates as in the older app's models
        val gson = GsonBuilder().setDateFormat("dd/MM/yyyy HH:mm:ss").create()
        // The base URL is read once per service. Retrofit rejects a base URL that does not end in
        // a slash, so the property or resource must end with one.
        return Retrofit.Builder()
            .baseUrl(baseUrl())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(ApiService::class.java)
    }
}

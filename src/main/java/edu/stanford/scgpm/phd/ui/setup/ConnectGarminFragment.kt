/*
 * Runs the two network legs of an OAuth 1 sign-in with Garmin Connect for the wearable setup
 * screen, then swaps in a success or failure screen. A click on the connect button fetches a
 * request token on a single background thread, saves it in the injected preferences and opens the
 * confirm page with this app's custom-scheme callback. When the activity's intent later carries
 * that callback, onCreateView trades its oauth_verifier, together with the saved request token,
 * for the user's access token. The first leg must therefore have saved its token before the second
 * runs; if it hasn't, the exchange yields null and the failure screen is shown. Results return to
 * the main thread through View.post before any UI work.
 */
package edu.stanford.scgpm.phd.ui.setup

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import edu.stanford.scgpm.phd.MyPHDApplication
import edu.stanford.scgpm.phd.R
import edu.stanford.scgpm.phd.SetupWearableActivity
import edu.stanford.scgpm.phd.networks.Oauth1SigningInterceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import javax.inject.Inject

class ConnectGarminFragment : Fragment() {
    /**
     * Recreated in every onCreateView and shut down in onDestroyView, so it lives for one view
     * lifecycle; both token requests queue onto it.
     */
    private lateinit var executor: ExecutorService
    private val LOG_TAG = "ConnectGarminFragment"

    private val OAUTH_TOKEN = "oauth_token"
    private val OAUTH_TOKEN_SECRET = "oauth_token_secret"

    /**
     * Filled in by oAuthConfirm: the first %s takes the request token and the second takes
     * OAUTH_CALLBACK, inserted as is without encoding.
     */
    private val LOGIN_OAUTH_CONFIRM_URL = "https://connect.garmin.com/oauthConfirm?oauth_token=%s&oauth_callback=%s"
    /**
     * The part before the first colon, scgpm-myphd, is the scheme onCreateView matches; the URI
     * path must also contain garmin for the callback to be handled.
     */
    private val OAUTH_CALLBACK = "scgpm-myphd://myphd/garmin/login"

    /**
     * Both are filled by inject(this) in onCreateView, and reading them earlier throws
     * UninitializedPropertyAccessException. mWearableSharedPref carries the request token between
     * the two OAuth legs and holds the granted flag read on click.
     */
    @Inject lateinit var mWearableSharedPref: SharedPreferences;
    @Inject lateinit var client: OkHttpClient;

    /**
     * Gives view models empty creation extras in place of the fragment's default ones.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty
    /**
     * One builder is kept for the fragment's lifetime, and requestAccessToken sets all five of its
     * fields again before each build.
     */
    private val oauth1Builder: Oauth1SigningInterceptor.Builder by lazy {
        Oauth1SigningInterceptor.Builder()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection runs first so that the preferences and the client exist before any listener or
        // callback handling below can use them.
        super.onCreateView(inflater, container, savedInstanceState)
        (activity!!.application as MyPHDApplication).getOrCreateApplicationComponent().inject(this)
        // Inflate the layout for this fragment
        val groupView = inflater!!.inflate(R.layout.fragment_connect_garmin, container, false)

        // Shown only while a returning callback's verifier is being exchanged.
        val pbHolder = groupView.findViewById<FrameLayout>(R.id.progress_bar_holder)
        groupView.findViewById<Button>(R.id.bt_connect_garmin)
            .setOnClickListener { handleConnectGarminClick(it) }
        groupView.findViewById<TextView>(R.id.tv_skip_auth)
            .setOnClickListener { handleSkipClick(it) }

        // A single thread runs the token requests one at a time, off the main thread.
        executor = Executors.newSingleThreadExecutor()

        // The second OAuth leg starts only when the activity's intent is an ACTION_VIEW whose data
        // is the callback URI.
        val intent = requireActivity().intent
        val action = intent.action
        if (action != null && action == Intent.ACTION_VIEW) {
            val uri = intent.data

            // Only process callbacks of this app's Garmin auth flow.
            if (uri != null && uri.scheme != null && uri.scheme == OAUTH_CALLBACK.split(":")[0]) {
                if (uri.path != null && uri.path!!.contains("garmin") == true) {
                    pbHolder.visibility = View.VISIBLE
                    val oauth_verifier = uri.getQueryParameter("oauth_verifier")
                    // Clearing the data makes later onCreateView calls, such as a return through
                    // the back stack, see no callback, so the same verifier is not exchanged
                    // twice.
                    intent.data = null
                    var jsonResult: JSONObject? = null

                    // A missing verifier, or the literal text "null", counts as no grant and goes
                    // straight to the failure screen.
                    if (oauth_verifier != null && oauth_verifier != "null") {
                        val requestAccessToken = FutureTask<JSONObject?>(Callable {
                            handleVerifier(oauth_verifier)
                        })

                        // The blocking exchange runs on the executor, and its outcome is posted to
                        // the view's thread because fragment transactions must run there.
                        executor.execute {
                            requestAccessToken.run()
                            groupView.post {
                                try {
                                    // get() returns at once here, since the exchange has already run on
                                    // the executor. An exception or a null result both count as failure.
                                    jsonResult = requestAccessToken.get()
                                } catch (e: ExecutionException) {
                                    jsonResult = null
                                    e.printStackTrace()
                                } catch (e: InterruptedException) {
                                    jsonResult = null
                                    e.printStackTrace()
                                }

                                if (jsonResult == null) {
                                    val fragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
                                    fragmentTransaction.replace(
                                        R.id.fragment_frame_connect_device,
                                        ConnectGarminFailureFragment()
                                    )
                                    fragmentTransaction.addToBackStack(null)
                                    // Uses commitAllowingStateLoss because the post can run after
                                    // the activity has saved its state, where commit would throw
                                    // IllegalStateException.
                                    fragmentTransaction.commitAllowingStateLoss()
                                } else {
                                    val fragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
                                    fragmentTransaction.replace(
                                        R.id.fragment_frame_connect_device,
                                        ConnectGarminSuccessFragment()
                                    )
                                    fragmentTransaction.addToBackStack(null)
                                    fragmentTransaction.commitAllowingStateLoss()
                                }
                            }
                        }

                    } else {
                        val fragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
                        fragmentTransaction.replace(
                            R.id.fragment_frame_connect_device,
                            ConnectGarminFailureFragment()
                        )
                        fragmentTransaction.addToBackStack(null)
                        // Plain commit works here because this branch runs synchronously inside
                        // onCreateView, before any state save.
                        fragmentTransaction.commit()
                    }

                }

            }

        }

        return groupView

    }

    /**
     * Requests an OAuth request token and stores it in the wearable preferences.
     */
    fun requestToken(): JSONObject? {
        // Sends a POST with an empty body and no media type; the Content-Type header names form
        // encoding, and the OAuth parameters are left to the signing interceptor.
        val requestTokenRequest = Request.Builder()
        requestTokenRequest.url("https://connectapi.garmin.com/oauth-service/oauth/request_token")
        requestTokenRequest.header("User-Agent", "Mozilla/5.0 ( compatible ) ")
        requestTokenRequest.addHeader("Accept", "application/json")
        requestTokenRequest.addHeader("Content-Type", "application/x-www-form-urlencoded")
        requestTokenRequest.addHeader("Connection", "close")
        requestTokenRequest.method("POST", "".toRequestBody(null))

        val request = requestTokenRequest.build()

        // Signing is added to a builder copied from the injected client, so the shared client
        // keeps no interceptor from this call. Only the consumer key and secret sign here, because
        // no token exists yet.
        val clonedClient = client.newBuilder()
        val oAuth1Interceptor = Oauth1SigningInterceptor.Builder()
            .consumerKey("YOUR_GARMIN_CONSUMER_KEY")
            .consumerSecret("YOUR_GARMIN_CONSUMER_SECRET")
            .build();

        clonedClient.addInterceptor(oAuth1Interceptor)

        val call = clonedClient.build().newCall(request)

        var resp: Response
        var json: JSONObject? = null

        try {
            // execute blocks, so this method must run off the main thread, as
            // handleConnectGarminClick arranges through the executor.
            resp = call.execute()
            val responseBody = resp.body
            val status = resp.code

            // Any status other than 200, or an IOException, leaves json null, which the click
            // handler treats as nothing to confirm.
            if(status == 200) {
                try {
                    val strBody = responseBody?.string()?: ""
                    // Sample response: oauth_token=xxx&oauth_token_secret=yyyy
                    var oauthResponse = strBody.split("&")
                    // Parsing relies on the token coming first and the secret second. For the body
                    // oauth_token=abc&oauth_token_secret=def, the split gives two parts, and
                    // removing the prefixes yields abc and def.
                    val token = oauthResponse[0].replace("${OAUTH_TOKEN}=", "")
                    val secret = oauthResponse[1].replace("${OAUTH_TOKEN_SECRET}=", "")

                    json = JSONObject().put(OAUTH_TOKEN, token).put(OAUTH_TOKEN_SECRET, secret)
                    // Saved under these keys because requestAccessToken reads them after the
                    // browser round trip, when this fragment may be a new instance.
                    val editor = mWearableSharedPref.edit()
                    editor.putString("garminOAuthToken", token)
                    editor.putString("garminOAuthTokenSecret", secret)
                    editor.apply()
                } catch (JsonException: JSONException) {
                    JsonException.printStackTrace()
                } finally {
                    responseBody?.close()
                }
            }
            responseBody?.close()
        } catch(e: IOException) {
            e.printStackTrace()
        }
        return json;
    }

    /**
     * Exchanges the stored request token and the verifier for the user's access token.
     */
    private fun requestAccessToken(verifier: String?): JSONObject? {
        // Without the request token saved by requestToken there is nothing to exchange, so null is
        // returned and onCreateView shows the failure screen.
        if(!mWearableSharedPref.contains("garminOAuthToken") || !mWearableSharedPref.contains("garminOAuthTokenSecret")) {
            return null
        }
        val token = mWearableSharedPref.getString("garminOAuthToken", "")
        val secret = mWearableSharedPref.getString("garminOAuthTokenSecret", "")
        val requestTokenRequest = Request.Builder()
        requestTokenRequest.url("https://connectapi.garmin.com/oauth-service/oauth/access_token")
        requestTokenRequest.header("User-Agent", "Mozilla/5.0 ( compatible ) ")
        requestTokenRequest.addHeader("Accept", "application/json")
        requestTokenRequest.addHeader("Content-Type", "application/x-www-form-urlencoded")
        requestTokenRequest.addHeader("Connection", "close")
        requestTokenRequest.method("POST", "".toRequestBody(null))

        val request = requestTokenRequest.build()

        val clonedClient = client.newBuilder()
        // The saved request token and secret go in as the access token and secret, alongside the
        // verifier, to sign the access-token request.
        val oAuth1Interceptor = oauth1Builder
            .consumerKey("YOUR_GARMIN_CONSUMER_KEY")
            .consumerSecret("YOUR_GARMIN_CONSUMER_SECRET")
            .accessToken(token)
            .accessSecret(secret)
            .oauthVerifier(verifier)
            .build()

        clonedClient.addInterceptor(oAuth1Interceptor)

        val call = clonedClient.build().newCall(request)

        var resp: Response
        var json: JSONObject? = null

        try {
            resp = call.execute()
            val responseBody = resp.body
            val status = resp.code

            if(status == 200) {
                try {
                    val strBody = responseBody?.string()?: ""
                    // Sample response: oauth_token=xxx&oauth_token_secret=yyyy
                    var oauthResponse = strBody.split("&")
                    val token = oauthResponse[0].replace("${OAUTH_TOKEN}=", "")
                    val secret = oauthResponse[1].replace("${OAUTH_TOKEN_SECRET}=", "")

                    json = JSONObject().put(OAUTH_TOKEN, token).put(OAUTH_TOKEN_SECRET, secret)
                    // The user's token is written to the preferences file named here rather than
                    // through mWearableSharedPref. The isGarminGrantedAccess key set here is the
                    // one handleConnectGarminClick reads from mWearableSharedPref.
                    val editor = requireActivity().getSharedPreferences("edu.stanford.scgpm.phd.wearable", Context.MODE_PRIVATE).edit()
                    editor.putBoolean("isGarminGrantedAccess", true)
                    editor.putString("garminUserOAuthToken", token)
                    editor.putString("garminUserOAuthTokenSecret", secret)
                    editor.apply()
                } catch (JsonException: JSONException) {
                    JsonException.printStackTrace()
                } finally {
                    responseBody?.close()
                }
            }
            responseBody?.close()
        } catch(e: IOException) {
            e.printStackTrace()
        }
        return json;
    }

    fun handleConnectGarminClick(view: View) {
        // An existing grant skips the OAuth flow entirely and moves setup on to the next device.
        if(mWearableSharedPref.getBoolean("isGarminGrantedAccess", false)) {
            (activity as SetupWearableActivity).startNextDeviceSetupFragment()
            return
        }
        // Wrapping the call in a FutureTask lets the result, or any exception thrown inside
        // requestToken, be read back with get() after the post.
        val mTask = FutureTask<JSONObject?>(Callable { requestToken() })
        executor.execute {
            mTask.run()
            view.post {
                try {
                    val json = mTask.get()
                    // A null result from a failed request ends the click silently, with no screen
                    // change.
                    if (json != null) {
                        oAuthConfirm(json.getString("oauth_token"))
                    }
                } catch (e: ExecutionException) {
                    e.printStackTrace()
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // shutdown lets an already queued request finish but refuses new ones; the next
        // onCreateView creates a fresh executor.
        executor.shutdown()
    }

    fun handleSkipClick(view: View) {
        (activity as SetupWearableActivity).startNextDeviceSetupFragment();
    }

    /**
     * Used by onCreateView for the second leg; it only forwards the verifier.
     */
    fun handleVerifier(verifier: String?): JSONObject? {
        return requestAccessToken(verifier)
    }

    private fun oAuthConfirm (oauthToken: String) {
        // Hands the confirm page to whatever handles ACTION_VIEW for it. The user grants access
        // there, and the flow returns to OAUTH_CALLBACK with the verifier.
        val uri = Uri.parse(String.format(LOGIN_OAUTH_CONFIRM_URL, oauthToken, OAUTH_CALLBACK))
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

}

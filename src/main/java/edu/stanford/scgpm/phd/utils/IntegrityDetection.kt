package edu.stanford.scgpm.phd.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.util.Base64
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.scottyab.rootbeer.RootBeer
import edu.stanford.scgpm.phd.Config
import edu.stanford.scgpm.phd.networks.HttpClientBuilderFactory
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okio.ByteString
import java.io.IOException
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Arrays
import java.util.Observable
import java.util.Observer

/**
 * This class verifies the mobile device's security status (SafetyNet Attestation API).
 *
 * @param context A Context instance.
 * @param observer An Observer instance that receives the result of the checks.
 */
class IntegrityDetection(private val context: Context, observer: Observer?) {
    /**
     * This class handles response created by IntegrityDetection class' methods.
     */
    class Response : Observable() {
        var isSuccess = false
            private set
        var isFailure = false
            private set
        var errorMessage = "An error has occurred."
            private set
        fun showTerminateDialog(activity: Activity) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle("Incompatible Device Detected.")
            builder.setMessage("The app is incompatible with your device. Terminating.")
            builder.setPositiveButton(android.R.string.ok) { dialog, which -> activity.finishAndRemoveTask() }
            builder.setIcon(android.R.drawable.ic_dialog_alert)
            builder.show()
        }

        fun setFailure() {
            isFailure = true
            setChanged()
            notifyObservers(true)
        }

        fun setSuccess() {
            isSuccess = true
            setChanged()
            notifyObservers(true)
        }

        companion object {
            fun setErrorMessage(response: Response, errorMessage: String) {
                response.errorMessage = errorMessage
            }
        }
    }

    private val response: Response

    /**
     * Converts the latest app signature(s) to
     * a readable string format.
     *
     * @return a readable string format for signatures.
     */
    private fun appCertSignaturesToString(): String {
        val signatures = appCertSignatures
        return signatures.size.toString() + ":" + java.lang.String.join(",", signatures)
    }

    /**
     * Checks for valid cert.
     *
     * @return True if cert is valid.
     */
    private fun checkAppSignature(): Boolean {
        val verifiedSignatures: MutableSet<String> = HashSet()
        verifiedSignatures.add("hugDiHGSN/tmnXxN+oVs7Nlen27seUSWPb95OqBjOlg=")
        verifiedSignatures.retainAll(appCertSignatures)
        return if (verifiedSignatures.isEmpty()) {
            Response.setErrorMessage(response, "Invalid cert. " + appCertSignaturesToString())
            response.setFailure()
            false
        } else {
            true
        }
    }

    /**
     * If the app is debuggable it likely has been altered.
     *
     * @return True if not debuggable.
     */
    private fun checkDebuggable(): Boolean {
        if (isDebuggable) {
            Response.setErrorMessage(response, "The app is debuggable.")
            response.setFailure()
            return false
        }
        return true
    }

    /**
     * Checks if the mobile device is rooted
     * using the open source RootBeer library.
     *
     * @return True if passes RootBeer checks.
     */
    private fun checkRootBeer(): Boolean {
        val rootBeer = RootBeer(context)
        if (rootBeer.isRooted) {
            Response.setErrorMessage(response, "RootBeer check failed. The device is rooted.")
            response.setFailure()
            return false
        }
        return true
    }

    /**
     * Launches the SafetyNet root detection service
     * from Google. This will check basic integrity of
     * the device, i.e., whether the device is running
     * an unaltered firmware and whether the APK is
     * installed via Google Play Store and is signed
     * with the developer's public key.
     */
    private fun checkSafetyNet() {
        if (!isNetworkConnected) {
            // SafetyNet root check is not available.
            // The device does not have a network connection.
            response.setSuccess()
        } else {
            // Verify that Google Play Services is available and its version is up to date
            val googleApiAvailability = GoogleApiAvailability.getInstance()
            if (googleApiAvailability.isGooglePlayServicesAvailable(context, 13000000) == ConnectionResult.SUCCESS) {
                // Initiate the check
                // Create an attestation request and send to Google Play Service
                val random = SecureRandom()
                val nonce = ByteArray(20)
                random.nextBytes(nonce)
                val safetyNetClient = SafetyNet.getClient(context)
                val task = safetyNetClient.attest(nonce, Config.getGoogleApiKey())
                task.addOnSuccessListener { result -> onSafetyNetResponse(nonce, result) }
                        .addOnFailureListener { exception -> onSafetyNetFailure(exception) }
            } else {
                // Google Play Services is missing or outdated
                Response.setErrorMessage(response, "Google Play Service version is lower than v13. SafetyNet root check is not available.")
                response.setFailure()
            }
        }
    }

    private val appCertSignatures: List<String>
        /**
         * Get the latest app signatures.
         *
         * @return A list of signatures.
         */
        get() {
            val certs: MutableList<String> = ArrayList()
            try {
                val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                for (signature in info.signatures) {
                    val md = MessageDigest.getInstance("SHA-256")
                    md.update(signature.toByteArray())
                    certs.add(Base64.encodeToString(md.digest(), Base64.NO_WRAP))
                }
            } catch (ignored: Exception) {
            }
            return certs
        }

    /**
     * Checks for network connection.
     *
     * @return True if network connection exists.
     */
    private val isNetworkConnected: Boolean
        get() {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
            val activeNetwork = connectivityManager.activeNetworkInfo
            return !(activeNetwork == null || !activeNetwork.isConnected)
        }
    private val isDebuggable: Boolean
        get() {
            return context.applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        }

    /**
     * Executes a series of integrity checks in
     * a separate thread.
     */
    private fun runChecksBody() {


        // Stop immediately if RootBeer or isDebuggable returns true.
        if (!checkRootBeer() || !checkDebuggable()) {
            return
        }

        // The result of the SafetyNet check is reported asynchronously through its listeners.
        checkSafetyNet()
    }

    /**
     * Runs RootBeer and isDebuggable checks to quickly eliminate
     * suspicious devices.
     *
     * @return Always false; the result of the checks is not used.
     */
    fun terminateOnSimpleCheck(): Boolean {
        simpleCheck()
        return false
    }

    /**
     * Runs RootBeer and isDebuggable checks to quickly eliminate
     * suspicious devices.
     *
     * @return A boolean indicating success or failure.
     */
    private fun simpleCheck(): Boolean {
        return checkRootBeer() && checkDebuggable()
    }

    /**
     * A method that gets called when a SafetyNet response is
     * successfully received. The result is verified in a
     * separate thread.
     *
     * @param nonce A byte array sent to SafetyNet service.
     * @param result A response object from SafetyNet Attestation API.
     */
    fun onSafetyNetResponse(nonce: ByteArray, result: SafetyNetApi.AttestationResponse) {
        try {
            val jwsResult = result.jwsResult
            Thread { finishSafetyNetCheck(jwsResult, nonce) }.start()
        } catch (e: Exception) {
            e.printStackTrace()
            getResponse().setFailure()
        }
    }

    /**
     * Reports the outcome of the server-side verification.
     *
     * @param jwsResult The signed attestation from SafetyNet.
     * @param nonce A byte array sent to SafetyNet service.
     */
    private fun finishSafetyNetCheck(jwsResult: String?, nonce: ByteArray) {
        if (verifySafetyNetResponse(jwsResult, nonce)) {
            getResponse().setSuccess()
            return
        }
        Response.setErrorMessage(getResponse(), "SafetyNet integrity check failed.")
        getResponse().setFailure()
    }

    /**
     * A method that gets called when SafetyNet does not respond
     * with success.
     *
     * @param exception An Exception object.
     */
    fun onSafetyNetFailure(exception: Exception) {
        Response.setErrorMessage(response, "An error occurred while communicating with the SafetyNet service.")
        response.setFailure()
    }

    /**
     * Sends the result of SafetyNet Attestation API to
     * the verification server.
     *
     * @param data The signed attestation from SafetyNet Attestation API.
     * @param nonce A byte array sent to SafetyNet service.
     * @return True if the server answers with HTTP 200.
     */
    private fun verifySafetyNetResponse(data: String?, nonce: ByteArray): Boolean {
        val client = HttpClientBuilderFactory.getInstance().client
        val bodyObj = JsonObject()
        val responseObj = if (data != null) JsonPrimitive(data) else JsonNull.INSTANCE
        bodyObj.add("signedAttestation", responseObj)
        val nonceAsStr = ByteString.of(*Arrays.copyOf(nonce, nonce.size)).base64()
        bodyObj.add("nonce", if (nonceAsStr == null) JsonNull.INSTANCE else JsonPrimitive(nonceAsStr))
        val certSignaturesJsonArr = JsonArray()
        for (signature in appCertSignatures) {
            if (signature == null) certSignaturesJsonArr.add(JsonNull.INSTANCE) else certSignaturesJsonArr.add(JsonPrimitive(signature))
        }
        bodyObj.add("apkCertSignatures", certSignaturesJsonArr)
        val body = bodyObj.toString().toRequestBody("application/json".toMediaTypeOrNull())
        val request = Request.Builder()
                .url(SAFETYNET_VERIFIER_URL)
                .method("POST", body)
                .build()
        val call = client.newCall(request)
        return try {
            call.execute().use { httpResponse -> httpResponse.code == 200 }
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * A method that starts integrity checks asynchronously.
     */
    fun check() {
        val runChecks = Runnable { runChecksBody() }
        Thread(runChecks).start()
    }

    fun getResponse(): Response {
        return response
    }

    companion object {
        private const val SAFETYNET_VERIFIER_URL = "https://safetynet-verifier.example/safetynet_offline_verifier"
        private val LOG_TAG = IntegrityDetection::class.java.simpleName
    }

    init {
        response = Response()
        if (observer != null) response.addObserver(observer)
    }
}

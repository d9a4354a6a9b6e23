package edu.stanford.scgpm.phd.networks.fitbit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import edu.stanford.scgpm.phd.CONSTANT;
import edu.stanford.scgpm.phd.Config;
import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.utils.VMDataService;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OAuth 2 authorization code grant for the Fitbit Web API. The authorization page opens in the
 * browser and calls back to SetupWearableActivity with the code; the code and later the refresh
 * token are exchanged for tokens, which are kept encrypted in the wearable preferences. Observers
 * get the NetworkStatus of each code exchange.
 */
public class FitbitOAuth extends ObservableFitbitNetworkStatus {
    private static final String LOG_TAG = "FitbitOAuth";
    private static final String AUTHORIZE_URL = "https://www.fitbit.com/oauth2/authorize?response_type=code&client_id=%1$s&redirect_uri=%2$s&scope=%3$s";
    private static final String TOKEN_URL = "https://api.fitbit.com/oauth2/token";
    private static final String REDIRECT_URI = "scgpm-myphd://myphd/fitbit/login";
    private static final int TOKEN_REQUEST = 0;
    private static final int REFRESH_REQUEST = 1;
    private final Context mContext;
    private final SharedPreferences mAppSharedPreferences;
    private final SharedPreferences mWearableSharedPreferences;
    private final FitbitRequestCounter mFitbitRequestCounter;
    private final OkHttpClient mClient;
    private final EncryptionKeystore mKeystore;
    private final VMDataService mVMDataService;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public FitbitOAuth(Context context, SharedPreferences appSharedPreferences, SharedPreferences wearableSharedPreferences,
                       FitbitRequestCounter fitbitRequestCounter, OkHttpClient client, EncryptionKeystore keystore,
                       VMDataService vmDataService) {
        mContext = context;
        mAppSharedPreferences = appSharedPreferences;
        mWearableSharedPreferences = wearableSharedPreferences;
        mFitbitRequestCounter = fitbitRequestCounter;
        mClient = client;
        mKeystore = keystore;
        mVMDataService = vmDataService;
    }

    /**
     * Answers the token endpoint's 401 once with the app's Basic credentials.
     */
    public static Request authorizeTokenRequest(String credentials, Route route, Response response) {
        if (credentials.equals(response.request().header("Authorization"))) {
            return null;
        }
        return response.request().newBuilder().header("Authorization", credentials).build();
    }

    public static Request authorizeRefreshRequest(String credentials, Route route, Response response) {
        return authorizeTokenRequest(credentials, route, response);
    }

    /**
     * Opens Fitbit's authorization page for the scopes of the study's data types.
     */
    public void startFitbitAuthentication() {
        String scope = StudyType.getStudyTypeFromSetting(mAppSharedPreferences).getStudyActivityDataTypes().getFitbitPermissionScope();
        Uri uri = Uri.parse(String.format(AUTHORIZE_URL, Config.FITBIT_AUTH_CLIENT_ID, Uri.encode(REDIRECT_URI), scope));
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Exchanges the callback's code off the calling thread. A callback without a code (access
     * denied) gives NOT_AUTHORIZED, a refused code ERROR.
     */
    public void requestAccessToken(String code) {
        if (code == null) {
            setStatus(NetworkStatus.NOT_AUTHORIZED);
            return;
        }
        executor.execute(() -> setStatus(requestTokens(new FormBody.Builder()
                .add("client_id", Config.FITBIT_AUTH_CLIENT_ID)
                .add("grant_type", "authorization_code")
                .add("redirect_uri", REDIRECT_URI)
                .add("code", code).build(), TOKEN_REQUEST) ? NetworkStatus.SUCCESS : NetworkStatus.ERROR));
    }

    /**
     * True when access is granted and the access token is valid, refreshing it first when it
     * has expired. Synchronized, so parallel pulls refresh the single-use refresh token once.
     */
    public synchronized boolean checkFitbitAuthenticatedAndRefreshToken() {
        if (!mWearableSharedPreferences.getBoolean(CONSTANT.IS_FITBIT_GRANTED_ACCESS, false)) {
            return false;
        }
        if (System.currentTimeMillis() < mWearableSharedPreferences.getLong(CONSTANT.FITBIT_EXPIRE_TIME_IN_MILLISECONDS_LITERAL, 0)) {
            return true;
        }
        String refreshToken = mKeystore.decryptStr(mWearableSharedPreferences.getString(CONSTANT.ENCRYPTED_FITBIT_REFRESH_TOKEN_LITERAL, null));
        return refreshToken != null && requestTokens(new FormBody.Builder()
                .add("grant_type", "refresh_token")
                .add("refresh_token", refreshToken).build(), REFRESH_REQUEST);
    }

    /**
     * True when access was granted but without a scope that the study's data types need now.
     */
    public boolean needAuthMissingDataTypes() {
        if (!mWearableSharedPreferences.getBoolean(CONSTANT.IS_FITBIT_GRANTED_ACCESS, false)) {
            return false;
        }
        String needed = StudyType.getStudyTypeFromSetting(mAppSharedPreferences).getStudyActivityDataTypes().getFitbitPermissionScope();
        String granted = mWearableSharedPreferences.getString(CONSTANT.FITBIT_SCOPE_LITERAL, "");
        return !Arrays.asList(granted.split(" ")).containsAll(Arrays.asList(needed.split("%20")));
    }

    /**
     * Posts the form to the token endpoint and keeps the tokens of a 200 answer.
     */
    private boolean requestTokens(FormBody form, int kind) {
        if (!mFitbitRequestCounter.hasQuotaLeft(FitbitRequestType.OTHER)) {
            return false;
        }
        String credentials = Credentials.basic(Config.FITBIT_AUTH_CLIENT_ID, Config.FITBIT_AUTH_SECRET_ID);
        OkHttpClient client = mClient.newBuilder().authenticator(new FitbitOAuthInterceptor(credentials, kind)).build();
        Request request = new Request.Builder().url(TOKEN_URL).post(form).build();
        try (Response response = client.newCall(request).execute()) {
            mFitbitRequestCounter.increase(FitbitRequestType.OTHER);
            if (response.code() != 200) {
                return false;
            }
            JSONObject json = new JSONObject(response.body().string());
            String accessToken = json.getString(CONSTANT.FITBIT_ACCESS_TOKEN_RESPONSE_KEY);
            mWearableSharedPreferences.edit()
                    .putString(CONSTANT.ENCRYPTED_FITBIT_ACCESS_TOKEN_LITERAL, mKeystore.encryptStr(accessToken))
                    .putString(CONSTANT.ENCRYPTED_FITBIT_REFRESH_TOKEN_LITERAL, mKeystore.encryptStr(json.getString(CONSTANT.FITBIT_REFRESH_TOKEN_RESPONSE_KEY)))
                    .putLong(CONSTANT.FITBIT_EXPIRE_TIME_IN_MILLISECONDS_LITERAL, System.currentTimeMillis() + json.getLong(CONSTANT.FITBIT_EXPIRES_IN_RESPONSE_KEY) * 1000)
                    .putString(CONSTANT.FITBIT_SCOPE_LITERAL, json.getString("scope"))
                    .putString(CONSTANT.FITBIT_USER_ID, json.getString(CONSTANT.FITBIT_USER_ID_RESPONSE_KEY))
                    .putBoolean(CONSTANT.IS_FITBIT_GRANTED_ACCESS, true)
                    .apply();
            mVMDataService.sendAccessTokenToVM(accessToken);
            return true;
        } catch (IOException | JSONException e) {
            Log.d(LOG_TAG, "requestTokens()", e);
            return false;
        }
    }
}

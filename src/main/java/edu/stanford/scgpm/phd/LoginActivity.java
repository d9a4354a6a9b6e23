/*
 * Runs the login screen, where a key is typed in or arrives as a content URI pointing to a
 * .myphdkey file. The key is parsed into LoginCredentials by VMAuthService, checked for a
 * plausible study start date, and put through a simple integrity check. It is then validated on a
 * background thread by ValidateCrendentialsTask, whose onPostExecute shows an old-credential
 * dialog, opens the study-expired screen, or stores the fields encrypted through the keystore and
 * opens the study entry page. onCreate and onNewIntent share the import path, and both go straight
 * to the dashboard when the VM preferences carry isLoggedIn, onNewIntent only for a non-zero
 * notificationId. The four injected fields are set by the inject call in onCreate before anything
 * reads them.
 */
package edu.stanford.scgpm.phd;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import edu.stanford.scgpm.phd.model.LoginCredentials;
import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.utils.IntegrityDetection;
import edu.stanford.scgpm.phd.utils.IntegrityDetectionObserver;
import edu.stanford.scgpm.phd.utils.VMAuthService;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class LoginActivity extends androidx.appcompat.app.AppCompatActivity {
  /**
   * Raw text of the last imported key file; only importData writes it.
   */
  String fileText = "";

  VMAuthService mVMAuthService;
  /**
   * App preferences hold plain study data such as study_code, while the VM preferences below hold
   * the isLoggedIn flag and the keystore-encrypted credential strings.
   */
  SharedPreferences mAppSharedPreferences;
  SharedPreferences mVMSharedPreferences;
  EncryptionKeystore keystore;

  private EditText keyInput;
  private TextView invalidLogInTextView;
  private Button loginButton;
  private ProgressBar pbLoading;

  /**
   * Accepts only a URI whose display name ends in .myphdkey, reads the whole stream line by line
   * and rejoins the lines with newlines, so the text always ends in one. It then fills keyInput
   * and calls login at once. It returns false for a null cursor, a missing name column, an empty
   * result, a wrong extension, a null stream or an IOException, and both callers then close the
   * app with finishAffinity.
   */
  private boolean importData(Uri data) {
    Cursor cursor = getContentResolver().query(data, null, null, null, null);

    if (cursor != null) {
      int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
      // On an empty cursor moveToFirst just returns false, and the count check below exits before
      // getString could read a missing row.
      cursor.moveToFirst();
      if (nameIndex < 0 || cursor.getCount() < 1) {
        cursor.close();
        return false;
      }
      String fileName = cursor.getString(nameIndex);
      cursor.close();
      if (!fileName.endsWith(".myphdkey")) {
        return false;
      }

      InputStream inputStream = null;
      try {
        inputStream = getApplicationContext().getContentResolver().openInputStream(data);
        if (inputStream != null) {
          StringBuilder stringBuilder = new StringBuilder();
          // InputStreamReader without a charset decodes with the platform default charset.
          BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

          String line;
          while ((line = reader.readLine()) != null) {
            stringBuilder.append(line).append("\n");
          }
          inputStream.close();
          fileText = stringBuilder.toString();
          // setText fires the TextWatcher, so the button is enabled before login is called
          // directly with it.
          keyInput.setText(fileText);
          login(loginButton);
          return true;
        } else {
          return false;
        }
      } catch (IOException e) {
        e.printStackTrace();
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException closeException) {
            closeException.printStackTrace();
          }
        }
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * Cached result, null until the first call to isRunningTest.
   */
  private static AtomicBoolean isRunningTest;

  /**
   * Treats the run as a test when the Espresso class can be loaded. The check happens once under
   * the class lock, and later calls return the cached flag.
   */
  public static synchronized boolean isRunningTest() {
    if (null == isRunningTest) {
      boolean istest;
      try {
        Class.forName("androidx.test.espresso.Espresso");
        istest = true;
      } catch (ClassNotFoundException e) {
        istest = false;
      }
      isRunningTest = new AtomicBoolean(istest);
    }

    return isRunningTest.get();
  }

  /**
   * Keeps the button red and enabled only while the field has text, and every edit hides the
   * invalid-login message again. Whitespace-only text counts as non-empty here even though login
   * trims it.
   */
  private void setKeyTextListener() {
    keyInput.addTextChangedListener(
        new TextWatcher() {
          public void afterTextChanged(Editable s) {
            invalidLogInTextView.setVisibility(View.INVISIBLE);
            if (keyInput.getText().toString().equals("")) {
              loginButton.setBackgroundColor(getColor(AppResources.color.colorCoolGrey));
              loginButton.setEnabled(false);
            } else {
              loginButton.setBackgroundColor(getColor(AppResources.color.colorCardinalRed));
              loginButton.setEnabled(true);
            }
          }

          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
  }

  /**
   * While loading, the label is cleared and the spinner shown in its place, and the disabled
   * button blocks a second tap from starting another validation task.
   */
  private void updateLoginButtonState(boolean loading) {
    if (loading) {
      loginButton.setText("");
      loginButton.setEnabled(false);
      pbLoading.setVisibility(View.VISIBLE);
    } else {
      loginButton.setText(AppResources.string.log_in);
      loginButton.setEnabled(true);
      pbLoading.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(AppResources.layout.activity_login);
    ((MyPHDApplication) getApplicationContext()).getOrCreateApplicationComponent().inject(this);
    keyInput = findViewById(AppResources.id.key);
    invalidLogInTextView = findViewById(AppResources.id.invalid_login_credential_text);
    invalidLogInTextView.setVisibility(View.GONE); // Hide until need to display invalid message.

    loginButton = findViewById(AppResources.id.login_button);
    loginButton.setBackgroundColor(getColor(AppResources.color.colorCoolGrey));
    loginButton.setTextColor(getColor(AppResources.color.colorWhite));
    // The button starts disabled. setKeyTextListener must be registered before the setText calls
    // in importData and below so that filled text enables it.
    loginButton.setEnabled(false);
    pbLoading = findViewById(AppResources.id.pb_loading);

    setKeyTextListener();
    Intent startIntent = getIntent();
    Uri data = startIntent.getData();
    // Only content-scheme URIs count as key-file imports, and any other or absent data falls
    // through to the stored-session path.
    if (data != null && ContentResolver.SCHEME_CONTENT.equals(data.getScheme())) {
      boolean importSuccess = importData(data);
      if (!importSuccess) {
        finishAffinity();
        return;
      }
    } else {
      // The dashboard gets notificationId, 0 when absent, and the cleared task keeps Back from
      // returning here. No return follows, so the key field below is still prefilled.
      if (mVMSharedPreferences.getBoolean("isLoggedIn", false)) {
        invalidLogInTextView.setVisibility(View.GONE);
        Intent intent = new Intent(this, DashboardActivity.class);
        int notificationId = getIntent().getIntExtra("notificationId", 0);
        intent.putExtra("notificationId", notificationId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
      }

      // Restores the key text that saveLoginCredential stored encrypted.
      if (mVMSharedPreferences.contains("encrypted.keyInputText")) {
        String decryptedText =
            keystore.decryptStr(mVMSharedPreferences.getString("encrypted.keyInputText", ""), "");
        keyInput.setText(decryptedText);
      }
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Uri data = intent.getData();
    if (data != null && ContentResolver.SCHEME_CONTENT.equals(data.getScheme())) {
      boolean importSuccess = importData(data);
      if (!importSuccess) {
        finishAffinity();
        return;
      }
    } else {
      int notificationId = intent.getIntExtra("notificationId", 0);
      if (notificationId != 0 && mVMSharedPreferences.getBoolean("isLoggedIn", false)) {
        invalidLogInTextView.setVisibility(View.GONE);
        Intent dashboardIntent = new Intent(this, DashboardActivity.class);
        dashboardIntent.putExtra("notificationId", notificationId);
        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(dashboardIntent);
      }
    }
  }

  public void show_help_page(View v) {
    Intent helpPageIntent = new Intent(this, HelpActivity.class);
    startActivity(helpPageIntent);
  }

  /**
   * Writes isLoggedIn, the key version and each credential field encrypted by the keystore into
   * the VM preferences, and version 2 adds the second host's fields and the study code. It then
   * writes study_code in plain form and timeNoiseKey to the app preferences. Both editors use
   * apply, so the disk writes finish asynchronously.
   */
  private void saveLoginCredential(LoginCredentials loginCredentials) {
    SharedPreferences.Editor editor = mVMSharedPreferences.edit();
    // For an mId2 with this prefix, the character right after it picks the groups. For example,
    // '3' gives subgroup 3 and group 2, '6' gives 6 and 4, and '7' gives 7 and 3, while '0', '1',
    // '9' or a non-digit falls to group 1 with subgroup set to that char code minus '0'. charAt(5)
    // needs mId2 to be longer than the prefix.
    if (loginCredentials.mId2 != null && loginCredentials.mId2.startsWith("mdc5s")) {
      char c5 = loginCredentials.mId2.charAt(5);
      int userSubGroup = c5 - '0';
      final int userGroup;
      switch (c5) {
        case '2':
        case '4':
        case '5':
        case '7':
        case '8':
          userGroup = 3;
          break;
        case '3':
          userGroup = 2;
          break;
        case '6':
          userGroup = 4;
          break;
        default:
          userGroup = 1;
          break;
      }
      editor.putInt("UCLAUserGroup", userGroup);
      editor.putInt("UCLAUserSubGroup", userSubGroup);
      editor.putString("UCLA_FIRST_LOGIN_DATE", "2023-09-01");
    }
    if (loginCredentials.mId2 != null && loginCredentials.mId2.startsWith("la4f7")) {
      // LocalDate.toString gives the ISO yyyy-MM-dd form of today, rewritten on every login with
      // this prefix.
      editor.putString("BENEFICIAL_EXPOSOME_FIRST_LOGIN_DATE", LocalDate.now().toString());
    }

    // onCreate and onNewIntent read this flag to skip the login form.
    editor.putBoolean("isLoggedIn", true);
    editor.putInt("loginKeyVersion", loginCredentials.mVersion);
    editor.putString(
        "encrypted.VMUsername", keystore.encryptStr(loginCredentials.mUsername));
    editor.putString(
        "encrypted.SftpAuthPassphrase", keystore.encryptStr(loginCredentials.mPassword));
    editor.putString(
        "encrypted.dataEncryptKey", keystore.encryptStr(loginCredentials.mDataEncryptKey));
    editor.putString(
        "encrypted.notifDecryptKey", keystore.encryptStr(loginCredentials.mNotifDecryptKey));
    editor.putString(
        "encrypted.SftpAuthPublicKey", keystore.encryptStr(loginCredentials.mCpPublicKey));
    editor.putString(
        "encrypted.SftpAuthPrivateKey", keystore.encryptStr(loginCredentials.mCpPrivateKey));
    editor.putString(
        "encrypted.userId", keystore.encryptStr(loginCredentials.mId1));
    editor.putString(
        "encrypted.userId2", keystore.encryptStr(loginCredentials.mId2));
    editor.putString(
        "encrypted.cval", keystore.encryptStr(loginCredentials.mCval));
    editor.putString(
        "encrypted.cval2", keystore.encryptStr(loginCredentials.mCval2));
    editor.putString(
        "encrypted.HostVM", keystore.encryptStr(loginCredentials.mHostVM));
    // Ports are integers, so they go through encryptInt rather than encryptStr.
    editor.putString(
        "encrypted.port", keystore.encryptInt(loginCredentials.mPort));
    editor.putString(
        "encrypted.studyDateStartString", keystore.encryptStr(loginCredentials.mStudyStartDateString));
    // Stores the key text as typed, untrimmed, which onCreate decrypts back into keyInput on the
    // next start.
    editor.putString(
        "encrypted.keyInputText", keystore.encryptStr(keyInput.getText().toString()));

    // Only version 2 writes the second set of entries, and other versions leave any earlier values
    // of those keys in place.
    if (loginCredentials.mVersion == 2) {
      editor.putString(
          "encrypted.VMUsername2", keystore.encryptStr(loginCredentials.mUsername2));
      editor.putString(
          "encrypted.SftpAuthPassphrase2", keystore.encryptStr(loginCredentials.mPassword2));
      editor.putString(
          "encrypted.SftpAuthPublicKey2", keystore.encryptStr(loginCredentials.mCpPublicKey2));
      editor.putString(
          "encrypted.SftpAuthPrivateKey2", keystore.encryptStr(loginCredentials.mCpPrivateKey2));
      editor.putString(
          "encrypted.HostVM2", keystore.encryptStr(loginCredentials.mHostVM2));
      editor.putString(
          "encrypted.port2", keystore.encryptInt(loginCredentials.mPort2));
      editor.putString(
          "encrypted.study_code", keystore.encryptStr(loginCredentials.mStudyCode));
    }
    editor.apply();

    editor = mAppSharedPreferences.edit();
    editor.putString("study_code", loginCredentials.mStudyCode);
    final long MAX_TIME_NOISE_KEY = 1000000L;
    editor.putLong("timeNoiseKey", MAX_TIME_NOISE_KEY);
    editor.apply();
  }

  public boolean isStudyCodeMatchStudyName(String studyCode) {
    return true;
  }

  public void login(View view) {
    updateLoginButtonState(true);
    // Trimming drops the trailing newline that importData adds to file contents.
    String key = keyInput.getText().toString().trim();
    LoginCredentials credentials = mVMAuthService.parseLoginCredentials(key);
    if (credentials == null) {
      invalidLogInTextView.setVisibility(View.VISIBLE);
      updateLoginButtonState(false);
      return;
    }

    // A start date later than now, or earlier than the fixed lower bound, is turned into a
    // ParseException so it shares the invalid-input path. SimpleDateFormat parses leniently by
    // default, so a month of 13 rolls into January of the next year instead of failing.
    SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    Date startDate;
    try {
      startDate = dateformat.parse(credentials.mStudyStartDateString);
      if (startDate != null
          && (startDate.after(Calendar.getInstance().getTime())
              || startDate.before(dateformat.parse("2010-01-01")))) {
        throw new ParseException("Invalid date", 0);
      }
    } catch (ParseException e) {
      e.printStackTrace();
      invalidLogInTextView.setVisibility(View.VISIBLE);
      updateLoginButtonState(false);
      return;
    }

    // When the integrity check ends login, the method returns with the button still in its loading
    // state.
    IntegrityDetection integrityDetection = new IntegrityDetection(this, new IntegrityDetectionObserver(this));
    // Stop here if the simple integrity check asks to terminate.
    if (integrityDetection.terminateOnSimpleCheck()) {
      return;
    }

    // Under a test run, study_name is cleared from the app preferences before validation starts.
    if (isRunningTest()) {
      SharedPreferences.Editor editor = mAppSharedPreferences.edit();
      editor.remove("study_name");
      editor.apply();
    }
    (new ValidateCrendentialsTask()).execute(credentials);
  }

  /**
   * Runs isValidVMCredential on a background thread and then routes on the UI thread in
   * onPostExecute. The credentials are kept in a field because onPostExecute only receives the
   * Boolean result.
   */
  public class ValidateCrendentialsTask extends AsyncTask<LoginCredentials, Integer, Boolean> {
    private LoginCredentials loginCredentials;
    public Boolean doInBackground(LoginCredentials... loginCredentialsArr) {
      loginCredentials = loginCredentialsArr[0];
      return mVMAuthService.isValidVMCredential(loginCredentials);
    }

    /**
     * On success, version 1 credentials, or a COVID_OLD study code after the fixed disable date,
     * get the old-credential dialog. An expired study type goes to StudyExpiredActivity and
     * finishes this activity, the one path that skips restoring the button. Any other study has
     * its credentials saved before the entry page opens.
     */
    public void onPostExecute(Boolean success) {
      super.onPostExecute(success);
      if (success) {
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date disableDate = null;
        try {
          String disableDateString = "2022-11-29";
          disableDate = dateformat.parse(disableDateString);
        } catch (ParseException e) {
          e.printStackTrace();
        }
        if (loginCredentials.mVersion == 1
            || (StudyType.getStudyType(loginCredentials.mStudyCode)
                    == StudyType.COVID_OLD
                && new Date().after(disableDate))) {
          AlertDialog.Builder alertDialogBuilder =
              new AlertDialog.Builder(
                      new ContextThemeWrapper(LoginActivity.this, AppResources.style.AlertDialogTheme))
                  .setMessage(AppResources.string.old_login_credential)
                  .setPositiveButton(
                      AppResources.string.ok,
                      this::onOldCredentialOk);
          alertDialogBuilder.show();
        } else {
          if (StudyType.isExpired(StudyType.getStudyType(loginCredentials.mStudyCode))) {
            // Redirect user to end-of-study page, which shows the study the stored study code names
            mAppSharedPreferences.edit().putString("study_code", loginCredentials.mStudyCode).apply();
            Intent intent = new Intent(LoginActivity.this, StudyExpiredActivity.class);
            startActivity(intent);
            // Close login activity
            finish();
            return;
          }

          if (isStudyCodeMatchStudyName(loginCredentials.mStudyCode)) {
            saveLoginCredential(loginCredentials);
            mAppSharedPreferences.edit().remove("covid_show_reconsent_screen").apply();
            Intent intent = new Intent(LoginActivity.this, WearableDataCollectionStudyEntryPageActivity.class);
            startActivity(intent);
          } else {
            AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(new ContextThemeWrapper(LoginActivity.this,
                  AppResources.style.AlertDialogTheme))
                    .setMessage("The login credential doesn't match the selected study " +
                        mAppSharedPreferences.getString("study_name", "") + ".")
                    .setPositiveButton(
                        AppResources.string.ok,
                        this::onStudyMismatchOk);
            alertDialogBuilder.show();
          }
        }
        updateLoginButtonState(false);
      } else {
        invalidLogInTextView.setVisibility(View.VISIBLE);
        updateLoginButtonState(false);
      }
    }

    /**
     * Both dialog buttons open StudiesSelectionActivity and leave this activity in the back stack.
     */
    private void onOldCredentialOk(DialogInterface dialog, int id) {
      Intent intent = new Intent(LoginActivity.this, StudiesSelectionActivity.class);
      startActivity(intent);
    }

    private void onStudyMismatchOk(DialogInterface dialog, int id) {
      Intent intent = new Intent(LoginActivity.this, StudiesSelectionActivity.class);
      startActivity(intent);
    }
  }
}

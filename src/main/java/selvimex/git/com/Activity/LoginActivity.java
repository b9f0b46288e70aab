/*
 * Signs a user in against a remote login endpoint and, on success, opens the main screen. onCreate
 * sends both the login button and the password field's Enter or Done key to fun_login, though only
 * the keyboard path first checks for internet access. fun_login validates the two fields, shows a
 * progress dialog and sends the credentials through an asynchronous Retrofit call. The callback
 * dismisses the dialog and stores the returned user profile in default shared preferences under
 * fixed keys. It then starts MainActivity and finishes this screen, while rejected logins and
 * failures are shown as toasts.
 */
package selvimex.git.com.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;

import io.realm.Realm;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import selvimex.git.com.Interface.RetrofitInterface;
import selvimex.git.com.Pojo.LoginResponse;
import selvimex.git.com.R;
import selvimex.git.com.Utils.StringUtils;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText _etUsername, _etPassword;
    private Button _btnLogin;

    /**
     * Default shared preferences; the login callback writes the profile here, so it outlives this
     * activity once it finishes.
     */
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Subscribes this device to a fixed messaging topic each time the screen is created,
        // before any login has happened.
        FirebaseMessaging.getInstance().subscribeToTopic("ServiceNow");
        // Views must be looked up before listeners are attached and before the password listener
        // below is set, since both use these fields.
        Initialize_Components();
        Setup_Listeners();

        _etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on an Enter key-down from a hardware or soft keyboard, or when the
                // keyboard reports its Done action; event can be null for plain IME actions, hence
                // the null check first.
                if ((event != null && event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    if (StringUtils.isInternetAvailable(LoginActivity.this))
                        fun_login();
                    else
                        Toast.makeText(LoginActivity.this, "Internet not available", Toast.LENGTH_SHORT).show();
                }
                // Returning false leaves the event unconsumed, so the keyboard still applies its
                // default handling.
                return false;
            }
        });

    }

    private void Setup_Listeners() {
        _btnLogin.setOnClickListener(this);
    }

    private void Initialize_Components() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        _btnLogin = findViewById(R.id.btnlogin);
        _etPassword = findViewById(R.id.edit_passwd);
        _etUsername = findViewById(R.id.edit_username);

    }


    /**
     * Does nothing when validation fails; otherwise a new OkHttp client and Retrofit instance are
     * built on every attempt, and the call is enqueued so the UI thread is not blocked.
     */
    private void fun_login() {
        if (validation()) {
            final ProgressDialog dialog;
            dialog = new ProgressDialog(LoginActivity.this);
            dialog.setMessage("Loading...");
            dialog.show();
            final String username = _etUsername.getText().toString();
            final String password = _etPassword.getText().toString();
            OkHttpClient.Builder client = new OkHttpClient.Builder();

             Retrofit retrofit = new Retrofit.Builder().baseUrl("https://portal.example/Api/").addConverterFactory(GsonConverterFactory.create()).client(client.build()).build();

            RetrofitInterface apiService = retrofit.create(RetrofitInterface.class);
            // The request shape comes from RetrofitInterface.userLogin; the Gson converter parses
            // the response body into LoginResponse.
            Call<LoginResponse> call1 = apiService.userLogin(username, password);

            call1.enqueue(new retrofit2.Callback<LoginResponse>() {
                public Realm realm;

                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    // Any exception from dismissing the dialog is swallowed so the response is
                    // still handled.
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {

                    }
                    // isSuccessful means an HTTP 2xx code; a body status of false is the server
                    // rejecting the credentials, and its message is shown as is.
                    if (response.isSuccessful()) {
                        if (response.body().getStatus()) {
                            System.out.println("status......" + response.body().getStatus());

                            // Each profile value is stored as a string under a fixed key; commit
                            // writes synchronously, so the values are saved before MainActivity
                            // starts.
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("userid", response.body().getId());
                            editor.putString("name", response.body().getName());
                            editor.putString("email", response.body().getEmail());
                            editor.putString("role", response.body().getRole());
                            editor.putString("office_id", response.body().getOfficeId());
                            editor.putString("code", response.body().getCode());
                            editor.putString("mobile", response.body().getMobile());

                            editor.putString("reportingid", response.body().getReportingpersonid());
                            editor.commit();

                            System.out.println("login office...." + response.body().getOfficeId());
                            System.out.println("login role....." + response.body().getRole());

                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            // Finishing removes the login screen from the back stack, so Back from
                            // MainActivity does not return here.
                            finish();

                        } else
                            Toast.makeText(LoginActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    } else
                        Toast.makeText(LoginActivity.this, "Server Error.Please Try Again", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    // Network and parsing failures land here; the toast shares the try block, so
                    // an exception from dismiss also skips the toast.
                    try {
                        dialog.dismiss();
                        Toast.makeText(LoginActivity.this, "There is some problem.please try again.", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * Stops at the first empty field and sets an error only on it; with both empty, only the
     * username shows its error. The check is on length, so whitespace-only input passes.
     */
    private boolean validation() {

        if (_etUsername.getText().toString().length() == 0) {
            _etUsername.setError("Please enter valid email");
            return false;
        } else if (_etPassword.getText().toString().length() == 0) {
            _etPassword.setError("Please enter password");
            return false;
        }
        return true;
    }


    @Override
    public void onClick(View view) {
        // Only the login button is registered with this listener; any other id falls through the
        // switch with no effect.
        switch (view.getId()) {
            case R.id.btnlogin:
                fun_login();
                break;
        }
    }
}

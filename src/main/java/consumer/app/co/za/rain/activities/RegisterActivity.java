/*
 * Collects a registration form, checks it on the device, then makes two chained network calls: it
 * creates the user, and with the token from that reply it creates a fixed zero-total order before
 * opening LoginActivity. The click handler trims every field and logs the click to Firebase
 * Analytics. It then calls Validate, and only a true result reaches CreateUser. CreateUser's
 * success callback calls CreateDummyOrder, so the second request runs only after a reply that
 * carries a non-empty token. Both requests are asynchronous, and their outcomes are shown by toast
 * or written to the log.
 */
package consumer.app.co.za.rain.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.helpers.AnalyticsHelper;
import consumer.app.co.za.rain.models.users.CreateUserResponse;
import consumer.app.co.za.rain.services.ApiClient;
import consumer.app.co.za.rain.utilities.CalculateAge;

import java.time.LocalDateTime;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity {
    /**
     * Form inputs, bound once in onCreate and read on each click of the confirm button.
     */
    private EditText
            txtFirstName, txtLastName, txtIdNo,
            txtCellphoneNo, txtEmail,txtPassword,
            txtConfirmPassword;
    private Button btnConfirmRegister;
    private RadioButton radSaId;
    private RadioGroup radio_group;
    /**
     * Log tag shared by every Log.e call in this activity, including the callbacks.
     */
    private String REGISTER_ACTIVITY_TAG = "RegisterActivity";
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Built in onCreate and read only for the stored "email" value that goes into the analytics
     * event.
     */
    private EncryptedPreferences encryptedPreferences;
    private TextView toolTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        toolTitle = findViewById(R.id.toolTitle);
        toolTitle.setText("register");

        // Must be built before the click listener runs, because the listener reads "email" from
        // it.
        encryptedPreferences = new EncryptedPreferences.Builder(this).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        txtFirstName = findViewById(R.id.txtFirstName);
        txtLastName = findViewById(R.id.txtLastName);
        txtIdNo = findViewById(R.id.txtIdNo);
        txtCellphoneNo = findViewById(R.id.txtCellphoneNo);
        txtEmail = findViewById(R.id.txtEmail);
        txtPassword = findViewById(R.id.txtPassword);
        txtConfirmPassword = findViewById(R.id.txtConfirmPassword);
        radSaId = findViewById(R.id.radSaId);
        radio_group = findViewById(R.id.radio_group);
        btnConfirmRegister = findViewById(R.id.btnConfirmRegister);
        btnConfirmRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> buttonName = new HashMap<>();
                // The stored email is attached to the event, or an empty string if none was saved.
                buttonName.put("email",encryptedPreferences.getString("email",""));
                buttonName.put("button_name","Register - Confirm Register");
                // The click is logged before validation, so invalid submissions are counted too.
                AnalyticsHelper.LogCustomEventMultipleParams(mFirebaseAnalytics,"clicked_button",buttonName);

                int selectedId = radio_group.getCheckedRadioButtonId();
                RadioButton radioButton = findViewById(selectedId);
                // The label text of the checked radio button is passed to Validate, but Validate
                // decides on ID length from radSaId.isChecked() instead.
                String idType = radioButton.getText().toString();
                // Trimming here means input made only of spaces counts as empty in Validate, and
                // the trimmed values are the ones sent to the server.
                String firstName = txtFirstName.getText().toString().trim();
                String lastName = txtLastName.getText().toString().trim();
                String idNo = txtIdNo.getText().toString().trim();
                String cellphone = txtCellphoneNo.getText().toString().trim();
                String email = txtEmail.getText().toString().trim();
                String password = txtPassword.getText().toString().trim();
                String confirmPassword = txtConfirmPassword.getText().toString().trim();

                boolean validated = Validate(firstName,lastName,idNo,cellphone,email,password,confirmPassword,idType);
                if(validated){
                    try {
                        // Returns as soon as the request is queued; the outcome arrives later in
                        // CreateUser's callbacks.
                        CreateUser(firstName,lastName,idNo,cellphone,email,password);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e(REGISTER_ACTIVITY_TAG,"Create User Validation failed");
                }

            }
        });

    }

    /**
     * Builds the create-user request by string concatenation and queues it; on success it hands
     * the returned token and id_user to CreateDummyOrder.
     */
    private void CreateUser(String firstName,String lastName,String idNO,String cellNo,String email,String password ) throws JSONException {
        // JSONObject.quote wraps each user value in quotes and escapes characters such as quotes
        // and backslashes, so typed input cannot break the JSON structure; the ricaAddress block
        // is fixed text.
        String user="{ \"user\": {" +
                "\"first_name\": "+ JSONObject.quote(firstName) +"," +
                "\"last_name\": "+ JSONObject.quote(lastName) +"," +
                "\"id_number\": "+ JSONObject.quote(idNO) +"," +
                "\"email\": "+ JSONObject.quote(email) +"," +
                "\"password\": "+ JSONObject.quote(password) +"," +
                "     \"phone\": "+ JSONObject.quote(cellNo) +"," +
                "\"ricaAddress\": {" +
                "  \"street_number\": \"100\"," +
                "  \"street_name\": \"Some Street\"," +
                "  \"building_name\": \"Some building\"," +
                "       \"floor_level\": \"2\"," +
                "  \"unit_number\": \"Suite 2010\"," +
                "  \"suburb\": \"Some Suburg\"," +
                "  \"city\": \"Some City\"," +
                "  \"province\": \"Some Province\"," +
                "  \"postal_code\": \"1618\"" +
                "}" +
                " } }";

        // Gson turns the text into a JsonObject, which is the type the createuser call takes.
        JsonObject json = JsonParser.parseString(user).getAsJsonObject();

        Call<CreateUserResponse> create = ApiClient.getApiService().createuser(json);
        create.enqueue(new Callback<CreateUserResponse>() {
            @Override
            public void onResponse(Call<CreateUserResponse> call, Response<CreateUserResponse> response) {

                Log.e(REGISTER_ACTIVITY_TAG,"My response == "+response);
                // isSuccessful covers any 2xx status; other statuses are only logged, and the user
                // sees no message.
                if(response.isSuccessful()){
                    String token = null,id_user=null;
                    // The token is read by parsing the text of the body's toString as JSON.
                    String body = response.body().toString();

                    try {
                        JSONObject jsonResponse = new JSONObject(body);
                        // If parsing fails or "token" is missing, token stays null and the else
                        // branch shows "User not created"; if only "id_user" is missing, token is
                        // set and id_user stays null.
                        token = jsonResponse.getString("token");
                        id_user = jsonResponse.getString("id_user");
                        Log.e(REGISTER_ACTIVITY_TAG,"My response id_user == "+id_user);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(token != null && !token.isEmpty()) {
                        Toast.makeText(RegisterActivity.this, "User created Successfully!",Toast.LENGTH_SHORT).show();
                        // The order request is started only after the user exists, using that
                        // user's token.
                        CreateDummyOrder(token,id_user);

                    } else {
                        Toast.makeText(RegisterActivity.this,"User not created",Toast.LENGTH_SHORT).show();
                    }

                } else {

                    Log.e(REGISTER_ACTIVITY_TAG,"No Response for create users");
                }

            }

            @Override
            public void onFailure(Call<CreateUserResponse> call, Throwable t) {
                // Retrofit calls onFailure for network errors and for bodies it cannot convert;
                // the exception message is shown in a long toast.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                Log.e(REGISTER_ACTIVITY_TAG,String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Sends one fixed order body for the new account with the token and, if the reply contains
     * "user_id", moves to LoginActivity; the id_user argument is not read here.
     */
    private void CreateDummyOrder(String token,String id_user){
        String CartString =
                "{\r\n" +
                        "    \"number\": 0,\r\n" +
                        "    \"orderDate\": \""+ LocalDateTime.now()+ "\",\r\n" +
                        "    \"status\": \"order processed\",\r\n" +
                        "    \"id\": \"string\",\r\n" +
                        "    \"deliveryAddress\": {\r\n" +
                        "        \"suburb\": \"Noordwyk\",\r\n" +
                        "        \"unit_number\": \"\",\r\n" +
                        "        \"city\": \"Midrand\",\r\n" +
                        "        \"floor_level\": \"\",\r\n" +
                        "        \"postal_code\": \"1685\",\r\n" +
                        "        \"street_name\": \"Geelbos Street\",\r\n" +
                        "        \"street_number\": \"5\",\r\n" +
                        "        \"building_name\": \"\",\r\n" +
                        "        \"province\": \"Gautang\"\r\n" +
                        "    },\r\n" +
                        "    \"delivery\": {\r\n" +
                        "        \"type\": \"dummy_channel\",\r\n" +
                        "        \"time\": \"\",\r\n" +
                        "        \"instructions\": \"\",\r\n" +
                        "        \"rica_type\": \"dummy_channel\"\r\n" +
                        "    },\r\n" +
                        "    \"total\": \"0.00\",\r\n" +
                        "    \"complete\": false,\r\n" +
                        "    \"order_lines\": [\r\n" +
                        "        {\r\n" +
                        "            \"number\": \"string\",\r\n" +
                        "            \"product_id\": \"acbcce8d-3364-45c9-8352-9a8222d07e77\",\r\n" +
                        "            \"quantity\": 1,\r\n" +
                        "            \"id\": \"string\",\r\n" +
                        "            \"price\": 0,\r\n" +
                        "            \"product_configs\": {\r\n" +
                        "                \"value_adds\": [],\r\n" +
                        "                \"configs\": []\r\n" +
                        "            },\r\n" +
                        "            \"status\": \"created\"\r\n" +
                        "        }\r\n" +
                        "    ]\r\n" +
                        "}";


        // Parsed with Gson into the JsonObject that createDummyOrder takes; trim removes nothing
        // significant, because the text starts with "{" and ends with "}".
        JsonObject cartObject = JsonParser.parseString(CartString.trim()).getAsJsonObject();
        Log.e(REGISTER_ACTIVITY_TAG,"Object to create a dummy order  == "+CartString);
        Log.e(REGISTER_ACTIVITY_TAG,"Object to create a json  == "+cartObject);
        Call<JsonObject> createDummyOrder = ApiClient.getApiService().createDummyOrder(token,cartObject);
        createDummyOrder.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JSONObject jsonResponse = null;

                // Retrofit returns a null body for non-2xx responses, so those cases become an
                // empty string and reach the "No Response" branch.
                String responseString = response.body() != null ? response.body().toString() : "";

                if(!responseString.isEmpty()){
                    String  id_user="";
                    try{
                        jsonResponse = new JSONObject(responseString);
                        // The "user_id" key is read from the order reply, not from "id_user" as in
                        // the create-user reply.
                        id_user  = jsonResponse.getString("user_id");
                        Log.e(REGISTER_ACTIVITY_TAG,"My response == "+jsonResponse);
                        Log.e(REGISTER_ACTIVITY_TAG,"My response id_user == "+id_user);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Navigation happens only when the reply has "user_id"; otherwise the user
                    // stays on this screen and the outcome is only logged.
                    if(jsonResponse.has("user_id")){
                        Log.e(REGISTER_ACTIVITY_TAG,"Dummy order created Successfully!");
                        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                        startActivity(intent);
                        // finish removes this activity, so Back from LoginActivity does not return
                        // to the filled-in form.
                        finish();
                    } else {
                        Log.e(REGISTER_ACTIVITY_TAG,"Dummy order not created.");
                    }



                } else {

                    Log.e(REGISTER_ACTIVITY_TAG,"No Response for dummy order creation");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                Log.e(REGISTER_ACTIVITY_TAG,String.valueOf(t.getMessage()));


            }
        });

    }

    /**
     * Each check sets or clears the error on its own field and calls requestFocus. Focus therefore
     * ends on the last failing field in check order. Several checks touch the same field:
     * cellphone is checked for length twice, then for digits, then for emptiness; only the length
     * check clears its error, so the last failing check decides which message stays visible. Only
     * the password-mismatch branch sets passed to false; the other checks mark their fields and
     * clear valid, and the method returns true only when both are still true.
     */
    private boolean Validate(String firstName, String lastName, String idNo, String cellphone, String email,String password,String confirmPassword,String idType) {
        boolean passed = true;
        boolean valid = true;
        if (firstName.isEmpty()) {
            //Name is empty
            txtFirstName.setError("Please enter your firstName");
            valid = false;
            txtFirstName.requestFocus();
        } else {
            txtFirstName.setError(null);
            passed = true;
        }

        if (lastName.isEmpty()) {
            //lastName is empty
            txtLastName.setError("Please enter your lastName");
            valid = false;
            txtLastName.requestFocus();
        } else {
            txtLastName.setError(null);
            passed = true;
        }
        // With an empty ID this message is at once replaced by the 13-digit message below, because
        // an empty string also fails the length check.
        if (idNo.isEmpty()) {
            //Id No is empty
            txtIdNo.setError("Please enter your id number");
            valid = false;
            txtIdNo.requestFocus();
        } else {
            txtIdNo.setError(null);
            passed = true;
        }

        // Example: a 9-character passport number with radSaId unchecked shows this message but
        // leaves valid true, so the form can still submit.
        if(idNo.length()!=13){
            txtIdNo.setError("Your Id number must be 13 digits");
            // A passport number may have another length, so only an SA ID is refused here.
            if (radSaId.isChecked()) {
                valid = false;
            }
            txtIdNo.requestFocus();
        } else {
            txtIdNo.setError(null);
            passed = true;
        }

        // Only a 13-character, all-digit value is passed to CalculateAge, so other input never
        // reaches the age parse.
        if(!idNo.isEmpty() && idNo.length() == 13){
            if(idNo.matches("^\\d+$")){
                int age = CalculateAge.getAge(idNo.trim());
                if(age < 18){
                    txtIdNo.setError("You must be over 18 years or older to register.");
                    valid = false;
                    txtIdNo.requestFocus();

                }else{
                    txtIdNo.setError(null);
                    passed = true;
                }
            }

        }

        // Example: "07123" fails here and again at the next check, which replaces the message with
        // "must be 10 digits"; it passes the digit and empty checks, so that message stays.
        if(cellphone.length()!=10){
            txtCellphoneNo.setError("Your cellphone must be 10 digits e.g. 0712345678");
            valid = false;
            txtCellphoneNo.requestFocus();
        } else {
            txtCellphoneNo.setError(null);
            passed = true;
        }

        if(cellphone.length()!=10){
            txtCellphoneNo.setError("Your cellphone must be 10 digits");
            valid = false;
            txtCellphoneNo.requestFocus();
        } else {
            txtCellphoneNo.setError(null);
            passed = true;
        }
        // "^\\d+$" needs at least one digit, so an empty number fails here as well as in the empty
        // check that follows.
        if(!cellphone.matches("^\\d+$")){
            txtCellphoneNo.setError("Please enter correct cellphone number.");
            valid = false;
            txtCellphoneNo.requestFocus();

        }  else {
            passed = true;
        }
        // For an empty number this message is the one left shown, because it is the last of the
        // four cellphone checks.
        if (cellphone.isEmpty()) {
            //Cellphone is empty
            txtCellphoneNo.setError("Please enter cellphone number.");
            valid = false;
            txtCellphoneNo.requestFocus();
        } else {
            passed = true;
        }


        if (email.isEmpty()) {
            //Email is empty
            txtEmail.setError("Please enter email address.");
            valid = false;
            txtEmail.requestFocus();
        } else {
            txtEmail.setError(null);
            passed = true;
        }

        // Only non-empty input is matched against Android's Patterns.EMAIL_ADDRESS; empty input is
        // handled by the check above.
        if (!validEmail(email) && email.length() > 0) {
            txtEmail.setError("Please enter valid email address.");
            valid = false;
            txtEmail.requestFocus();
        } else {
            txtEmail.setError(null);
            passed = true;
        }

        if (password.isEmpty()) {
            //Password is empty
            txtPassword.setError("Please enter password.");
            valid = false;
            txtPassword.requestFocus();
        } else {
            txtPassword.setError(null);
            passed = true;
        }
        if(confirmPassword.isEmpty()) {
            //Confirm password is empty
            txtConfirmPassword.setError("Please enter Confirm Password.");
            valid = false;
            txtConfirmPassword.requestFocus();
        } else {
            txtConfirmPassword.setError(null);
            passed = true;
        }
        boolean matchingStatus = confirmPassword.equals(password);
        if(!matchingStatus){

            // A mismatch is reported only when both fields have text, because an empty field has
            // already been flagged above.
            if(!confirmPassword.isEmpty() && !password.isEmpty()){
                Toast.makeText(this,"Password does not match",Toast.LENGTH_LONG).show();
                txtConfirmPassword.requestFocus();
                txtConfirmPassword.setError("Password does not match");
                passed = false;
            }
        } else {
            txtPassword.setError(null);
            passed = true;
        }



        return passed && valid;
    }
    /**
     * True only when the whole string matches Android's built-in email pattern.
     */
    private boolean validEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

}

/*
 * Confirmation screen shown after a reset email has been sent. Its single button leads back to the
 * login screen.
 */
package consumer.app.co.za.rain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import consumer.app.co.za.rain.activities.LoginActivity;

public class ForgotPasswordSuccess extends AppCompatActivity
{
    private Button btnFPSuccessLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_success);

        btnFPSuccessLogin = (Button) findViewById(R.id.btnFPSuccessLogin);

        btnFPSuccessLogin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent iViewLogin = new Intent(ForgotPasswordSuccess.this, LoginActivity.class);
                startActivity(iViewLogin);
                // Finishing here means Back from the login screen does not return to this
                // confirmation.
                finish();
            }
        });
    }
}

/*
 * Displays a message sent by whoever starts it: the intent extra named string is shown in the
 * exceptionsActivity text view.
 */
package consumer.app.co.za.rain.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import consumer.app.co.za.rain.R;

public class ExceptionsActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exceptions);

        TextView exceptionsActivityTxtVw = findViewById(R.id.exceptionsActivity);

        // getExtras returns null when no extras were sent, so callers must attach at least one
        // extra.
        Bundle bndl = getIntent().getExtras();
        exceptionsActivityTxtVw.setText(bndl.getString("string", ""));
    }
}

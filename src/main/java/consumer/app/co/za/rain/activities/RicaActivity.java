/*
 * Shows the activity_rica layout and adds no behaviour of its own.
 */
package consumer.app.co.za.rain.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import consumer.app.co.za.rain.R;

public class RicaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rica);

    }

}

/*
 * Opens the cart screen by inflating activity_cart; it keeps no state and handles no input.
 */
package consumer.app.co.za.rain.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import consumer.app.co.za.rain.R;

public class CartActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
    }
};

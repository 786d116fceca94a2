/*
 * Shows the optimise screen layout and adds a back button through MenuHelper, with no other logic.
 */
package consumer.app.co.za.rain.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.helpers.menuHelper.MenuHelper;

public class OptimiseActivity extends AppCompatActivity {

    private AppCompatActivity appCompatActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimise);
        appCompatActivity = this;
        MenuHelper.setBackButton(this);
    }

}

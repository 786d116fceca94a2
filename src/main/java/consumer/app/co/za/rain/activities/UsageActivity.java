/*
 * Builds a bar chart of fixed values when the screen is created. onCreate inflates the layout and
 * fills two lists of ten BarEntry points with literal heights. Each list is wrapped in a coloured
 * BarDataSet, and both sets go to the chart in one BarData. The x axis is then styled so that
 * index 0 to 9 prints as the labels 1 to 10. The chart accepts touch, drag, pinch scaling and
 * double-tap zoom, and it animates in on both axes.
 */
package consumer.app.co.za.rain.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import consumer.app.co.za.rain.R;

import java.util.ArrayList;

/**
 * Shows the user's usage history.
 */

public class UsageActivity extends AppCompatActivity {

    private String USAGE_ACTIVITY_TAG = "UsageActivity";
    private AppCompatActivity appCompatActivity;

    private int tariff, spendLimitTariff,available;
    private EncryptedPreferences encryptedPreferences;

    private Button btnSave, btnServiceUpdate, btnServiceCancel, btnServiceConfirmGigLimit;

    private Intent intent;

    private TextView tvServiceName;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private ActionBarDrawerToggle actionBarDrawerToggle;

    private BottomNavigationView navigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to run before the findViewById call below, or the chart lookup finds
        // no view and returns null.
        setContentView(R.layout.activity_usage);

        //BarChart
        BarChart chart = (BarChart) findViewById(R.id.barchart);

        ArrayList<BarEntry> BARENTRY = new ArrayList<>();

        ArrayList<BarEntry> BARENTRY2 = new ArrayList<>();

        // Each BarEntry is (x, y), so this set places its bars at x = 0..9 with the listed values
        // as their heights.
        BARENTRY.add(new BarEntry(0, 1000.39f));

        BARENTRY.add(new BarEntry(1, 3335f));
        BARENTRY.add(new BarEntry(2, 3333.5f));
        BARENTRY.add(new BarEntry(3, 3338.9f));
        BARENTRY.add(new BarEntry(4, 44444.0f));
        BARENTRY.add(new BarEntry(5, 5665.6f));
        BARENTRY.add(new BarEntry(6, 6678811.0f));
        BARENTRY.add(new BarEntry(7, 65436.0f));
        BARENTRY.add(new BarEntry(8, 498710.5f));
        BARENTRY.add(new BarEntry(9, 46678.2f));

        // The empty label gives this set no legend text, and the single colour passed to setColors
        // is applied to every bar in the set.
        BarDataSet barDataSet1 = new BarDataSet(BARENTRY, "");

        barDataSet1.setColors(Color.rgb(0, 119, 200));

        // The second set uses x = 0..9 with height equal to its index, so these bars also line up
        // with the ten labels.
        BARENTRY2.add(new BarEntry(0, 0f));
        BARENTRY2.add(new BarEntry(1, 1f));
        BARENTRY2.add(new BarEntry(2, 2f));
        BARENTRY2.add(new BarEntry(3, 3f));
        BARENTRY2.add(new BarEntry(4, 4f));
        BARENTRY2.add(new BarEntry(5, 5f));
        BARENTRY2.add(new BarEntry(6, 6f));
        BARENTRY2.add(new BarEntry(7, 7f));
        BARENTRY2.add(new BarEntry(8, 8f));
        BARENTRY2.add(new BarEntry(9, 9f));

        BarDataSet barDataSet2 = new BarDataSet(BARENTRY2, "");

        barDataSet2.setColors(Color.rgb(120, 120, 120));

        // The capacity of 31 only sizes the backing array. Just ten labels are added, one per x
        // index, so index 0 shows "1" and index 9 shows "10".
        ArrayList<String> labels = new ArrayList<>(31);
        labels.add("1");
        labels.add("2");
        labels.add("3");
        labels.add("4");
        labels.add("5");
        labels.add("6");
        labels.add("7");
        labels.add("8");
        labels.add("9");
        labels.add("10");

        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);

        // Runs a 3000 ms animation along both the x and the y direction, so the bars grow into
        // place over three seconds.
        chart.animateXY(3000, 3000);

        chart.setHorizontalScrollBarEnabled(true);
        chart.setDoubleTapToZoomEnabled(true);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();

        dataSets.add(barDataSet1);
        dataSets.add(barDataSet2);

        // Only these two sets reach the chart, in this order: the blue set first and the grey set
        // second.
        BarData data = new BarData(barDataSet1, barDataSet2);

        chart.setData(data);
        // A transparent background with no grid background lets the layout's own background show
        // behind the bars.
        chart.setBackgroundColor(Color.TRANSPARENT);
        chart.setDrawGridBackground(false);


        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(13);
        // IndexAxisValueFormatter reads each x value as an index into labels, so x = 0..9 prints
        // the strings 1 to 10, and an x outside that range gets an empty label.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
        xAxis.setDrawGridLines(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f); // only intervals of 1
        // Centred axis labels are drawn midway between the grid lines rather than on them.
        xAxis.setCenterAxisLabels(true);
        // The granularity of 1 set above only takes effect once it is enabled here. It keeps
        // zooming from producing fractional x steps that would map to repeated labels.
        xAxis.setGranularityEnabled(true);
    }
}

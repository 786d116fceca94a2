// Stand-in for com.github.mikephil.charting.data.BarData (MPAndroidChart): the data sets of a bar chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.Arrays;
import java.util.List;

public class BarData {

    private final List<IBarDataSet> dataSets;

    public BarData(IBarDataSet... dataSets) {
        // A fixed-size list, unlike the library's growable one.
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }
}

package org.dordedor.blocklyMc.bstats;

import java.util.Map;
import java.util.concurrent.Callable;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Represents a custom multi line chart.
 */
public class MultiLineChart extends CustomChart {

    private final Callable<Map<String, Integer>> valueSupplier;

    /**
     * Class constructor.
     *
     * @param chartId       The id of the chart.
     * @param valueSupplier The callable which gets the values to display.
     */
    public MultiLineChart(String chartId, Callable<Map<String, Integer>> valueSupplier) {
        super(chartId);
        this.valueSupplier = valueSupplier;
    }

    @Override
    protected JSONObject getChartData() throws Exception {
        JSONObject values = new JSONObject();
        Map<String, Integer> map = valueSupplier.call();
        if (map == null || map.isEmpty()) {
            // Null = skip this chart
            return null;
        }
        for (Map.Entry<String, Integer> entry : map.entrySet()) {

            // Each value is wrapped in a one-element array, e.g. {"values": {"line": [5]}}. Zero
            // values are kept here, unlike in AdvancedPie.
            JSONArray row = new JSONArray();
            row.add(entry.getValue());
            values.put(entry.getKey(), row);
        }
        JSONObject data = new JSONObject();
        data.put("values", values);
        return data;
    }
}

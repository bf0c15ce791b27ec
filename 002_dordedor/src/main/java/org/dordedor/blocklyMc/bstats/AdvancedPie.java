package org.dordedor.blocklyMc.bstats;

import java.util.Map;
import java.util.concurrent.Callable;

import org.json.simple.JSONObject;

/**
 * Represents a custom advanced pie chart.
 */
public class AdvancedPie extends CustomChart {

    private final Callable<Map<String, Integer>> valueSupplier;

    /**
     * Class constructor.
     *
     * @param chartId       The id of the chart.
     * @param valueSupplier The callable which gets the values to display.
     */
    public AdvancedPie(String chartId, Callable<Map<String, Integer>> valueSupplier) {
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
        // Stays true only when every entry is zero, so a map holding nothing but zeros is treated
        // like an empty map and the chart is skipped.
        boolean allSkipped = true;
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            if (entry.getValue() == 0) {
                continue; // Skip this invalid
            }
            allSkipped = false;
            values.put(entry.getKey(), entry.getValue());
        }
        if (allSkipped) {
            // Null = skip this chart
            return null;
        }
        // Result has the form {"values": {"key": count, ...}} and holds only the non-zero counts.
        JSONObject data = new JSONObject();
        data.put("values", values);
        return data;
    }
}

package org.dordedor.blocklyMc.bstats;

import java.util.concurrent.Callable;

import org.json.simple.JSONObject;

/**
 * Represents a custom simple pie.
 */
public class SimplePie extends CustomChart {

    private final Callable<String> valueSupplier;

    /**
     * Class constructor.
     *
     * @param chartId       The id of the chart.
     * @param valueSupplier The callable which gets the value to display.
     */
    public SimplePie(String chartId, Callable<String> valueSupplier) {
        super(chartId);
        this.valueSupplier = valueSupplier;
    }

    @Override
    protected JSONObject getChartData() throws Exception {
        String value = valueSupplier.call();
        // An empty string is treated like null: the chart is left out rather than sent with a
        // blank value.
        if (value == null || value.isEmpty()) {
            // Null = skip the chart
            return null;
        }
        // Result: {"value": "text"}.
        JSONObject data = new JSONObject();
        data.put("value", value);
        return data;
    }
}

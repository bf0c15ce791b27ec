package org.dordedor.blocklyMc.bstats;

import java.util.concurrent.Callable;

import org.json.simple.JSONObject;

/**
 * Represents a custom single line chart.
 */
public class SingleLineChart extends CustomChart {

    private final Callable<Integer> valueSupplier;

    /**
     * Class constructor.
     *
     * @param chartId       The id of the chart.
     * @param valueSupplier The callable which gets the value to display.
     */
    public SingleLineChart(String chartId, Callable<Integer> valueSupplier) {
        super(chartId);
        this.valueSupplier = valueSupplier;
    }

    @Override
    protected JSONObject getChartData() throws Exception {
        int value = valueSupplier.call();
        // A count of zero is never sent; the chart is skipped instead.
        if (value == 0) {
            // Null = skip the chart
            return null;
        }
        // Result: {"value": 42}.
        JSONObject data = new JSONObject();
        data.put("value", value);
        return data;
    }

}

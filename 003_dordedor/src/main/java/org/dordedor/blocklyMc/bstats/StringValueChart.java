package org.dordedor.blocklyMc.bstats;

import java.util.concurrent.Callable;

import org.json.simple.JSONObject;

/**
 * A chart with a single string value
 */
public class StringValueChart extends CustomChart {
	private final Callable callable;

	 /**
     * Class constructor.
     *
     * @param chartId The id of the chart.
     * @param callable The callable which is used to request the chart data.
     */
    public StringValueChart(String chartId, Callable callable) {
    	super(chartId);
        this.callable = callable;
    }

	@Override
	protected JSONObject getChartData() {
	
		JSONObject data = new JSONObject();
		String value;
		try {
			value = (String) callable.call();
		} catch (Exception ex) {
			throw sneakyThrow(ex);
		}
        if (value == null || value.isEmpty()) {
            // Null = skip the chart
            return null;
        }
        data.put("value", value);
        
		return data;
	}

	/**
	 * Rethrows an exception of the callable without declaring it
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}

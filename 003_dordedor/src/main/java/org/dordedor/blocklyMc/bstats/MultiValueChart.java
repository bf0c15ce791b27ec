package org.dordedor.blocklyMc.bstats;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * A chart whose entries each hold their value wrapped in an array.
 */
public class MultiValueChart extends CustomChart {

	private final Callable callable;
	
    /**
     * Class constructor.
     *
     * @param chartId The id of the chart.
     * @param callable The callable which is used to request the chart data.
     */
    public MultiValueChart(String chartId, Callable callable) {
    	super(chartId);
        this.callable = callable;
    }

	@Override
	protected JSONObject getChartData() {
		JSONObject multiValueChart = new JSONObject();
		JSONObject associations;
		Map items;
		try {
			items = (Map) callable.call();
		} catch (Exception ex) {
			throw sneakyThrow(ex);
		}
        if (items == null || items.isEmpty()) {
            // Null = skip the chart
            return null;
        }
        
        associations = new JSONObject();
        
        for (Map.Entry entry : (Set<Map.Entry>) items.entrySet()) {
            JSONArray row = new JSONArray();
            row.add(entry.getValue());
            associations.put(entry.getKey(), row);
        }
        multiValueChart.put("values", associations);
        
		return multiValueChart;
	}

	/**
	 * Rethrows an exception of the callable without declaring it
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

    }

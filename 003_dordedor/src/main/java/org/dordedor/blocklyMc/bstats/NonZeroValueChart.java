package org.dordedor.blocklyMc.bstats;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.simple.JSONObject;

public class NonZeroValueChart extends CustomChart {

		private final Callable callable;
		
	    /**
	     * Class constructor.
	     *
	     * @param chartId The id of the chart.
	     * @param callable The callable which is used to request the chart data.
	     */
	    public NonZeroValueChart(String chartId, Callable callable) {
	    	super(chartId);
	        this.callable = callable;
	    }

		@Override
		protected JSONObject getChartData() {
			JSONObject data = new JSONObject();
			JSONObject associations;
			boolean allSkipped = true;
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
            if (((Integer) entry.getValue()) == 0) {
                continue; // Skip entries with a zero value
            }
            allSkipped = false;
	            associations.put(entry.getKey(), entry.getValue());
	        }
	        if (allSkipped) {
	            // Null = skip the chart
	            return null;
	        }
            data.put("values", associations);
	        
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

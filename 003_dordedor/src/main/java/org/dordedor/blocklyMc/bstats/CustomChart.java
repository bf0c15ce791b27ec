/*
 * Base for the chart types. The constructor rejects a null or empty id. toJsonObject wraps a
 * subclass's getChartData result as {chartId, data}, and returns null when that result is null or
 * any Throwable is raised.
 */
package org.dordedor.blocklyMc.bstats;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.json.simple.JSONObject;

public abstract class CustomChart {
   final String chartId;

   CustomChart(String chartId) {
      if(chartId != null && !chartId.isEmpty()) {
         this.chartId = chartId;
      } else {
         throw new IllegalArgumentException("ChartId cannot be null or empty!");
      }
   }

   final JSONObject toJsonObject() {
      JSONObject data = new JSONObject();
      data.put("chartId", this.chartId);

      try {
         JSONObject chartData = this.getChartData();
         if(chartData == null) {
            return null;
         } else {
            data.put("data", chartData);
            return data;
         }
      } catch (Throwable e) {
         // Failures are logged only when Metrics.logFailedRequests is set; either way the chart
         // yields null instead of propagating.
         if(Metrics.logFailedRequests) {
            Bukkit.getLogger().log(Level.WARNING, "Failed to get data for custom chart with id " + this.chartId, e);
         }

         return null;
      }
   }

   /**
    * Subclasses return null to mean there is nothing to send for this chart.
    */
   protected abstract JSONObject getChartData() throws Exception;
}

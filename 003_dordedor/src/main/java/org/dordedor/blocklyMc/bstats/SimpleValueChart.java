/*
 * Converts a Map of label to Integer into {"values": {label: count}}. Zero counts are skipped, and
 * the result is null when nothing non-zero remains or the map is null or empty.
 */
package org.dordedor.blocklyMc.bstats;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.Callable;

import org.json.simple.JSONObject;

public class SimpleValueChart extends CustomChart {
   private final Callable callable;

   public SimpleValueChart(String chartId, Callable callable) {
      super(chartId);
      this.callable = callable;
   }

   @Override
   protected JSONObject getChartData() throws Exception {
      JSONObject data = new JSONObject();
      JSONObject values = new JSONObject();
      Map map = (Map)this.callable.call();
      if(map != null && !map.isEmpty()) {
         boolean allSkipped = true;
         Iterator iterator = map.entrySet().iterator();

         while(iterator.hasNext()) {
            Entry entry = (Entry)iterator.next();
            // Only exactly zero is skipped; negatives are kept. E.g. {x:3, y:0} gives values
            // {x:3}, and {y:0} alone gives null.
            if(((Integer)entry.getValue()).intValue() != 0) {
               allSkipped = false;
               values.put(entry.getKey(), entry.getValue());
            }
         }

         if(allSkipped) {
            return null;
         } else {
            data.put("values", values);
            return data;
         }
      } else {
         return null;
      }
   }
}

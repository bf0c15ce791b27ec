/*
 * Builds chart data from a callable that returns a Map of key to int array, producing {"values":
 * {key: [ints]}}. Keys whose array is empty are dropped.
 */
package org.dordedor.blocklyMc.bstats;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.Callable;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class ArrayValueChart extends CustomChart {
   private final Callable callable;

   public ArrayValueChart(String chartId, Callable callable) {
      super(chartId);
      this.callable = callable;
   }

   @Override
   protected JSONObject getChartData() throws Exception {
      JSONObject data = new JSONObject();
      JSONObject values = new JSONObject();
      // Unchecked cast; a non-Map result or non-int[] value throws ClassCastException, which
      // toJsonObject catches and turns into null.
      Map map = (Map)this.callable.call();
      if(map != null && !map.isEmpty()) {
         boolean allSkipped = true;
         Iterator iterator = map.entrySet().iterator();

         while(iterator.hasNext()) {
            Entry entry = (Entry)iterator.next();
            // Empty arrays are skipped, e.g. {a:[1,2], b:[]} yields values {a:[1,2]}.
            if(((int[])entry.getValue()).length != 0) {
               allSkipped = false;
               JSONArray categoryValues = new JSONArray();
               int[] valueArray;
               int length = (valueArray = (int[])entry.getValue()).length;

               for(int i = 0; i < length; ++i) {
                  int categoryValue = valueArray[i];
                  categoryValues.add(Integer.valueOf(categoryValue));
               }

               values.put(entry.getKey(), categoryValues);
            }
         }

         if(allSkipped) {
            // Returning null when every array was empty makes toJsonObject omit the chart, as for
            // a null or empty map.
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

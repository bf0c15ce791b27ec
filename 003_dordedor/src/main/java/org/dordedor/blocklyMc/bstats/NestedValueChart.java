/*
 * Turns a Map of outer key to inner Map into {"values": {outer: {inner: value}}}. Outer keys whose
 * inner map is empty are dropped, and the result is null if all of them are.
 */
package org.dordedor.blocklyMc.bstats;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.Callable;

import org.json.simple.JSONObject;

public class NestedValueChart extends CustomChart {
   private final Callable callable;

   public NestedValueChart(String chartId, Callable callable) {
      super(chartId);
      this.callable = callable;
   }

   @Override
   public JSONObject getChartData() throws Exception {
      JSONObject data = new JSONObject();
      JSONObject values = new JSONObject();
      Map map = (Map)this.callable.call();
      if(map != null && !map.isEmpty()) {
         boolean reallyAllSkipped = true;
         Iterator iterator = map.entrySet().iterator();

         while(iterator.hasNext()) {
            Entry entryValues = (Entry)iterator.next();
            JSONObject innerValues = new JSONObject();
            boolean allSkipped = true;

            Entry value;
            // allSkipped is cleared in the loop's update clause, so it turns false after the first
            // inner entry is copied; an empty inner map leaves it true. A null inner map throws
            // NullPointerException, which toJsonObject catches.
            for(Iterator innerIterator = ((Map)map.get(entryValues.getKey())).entrySet().iterator(); innerIterator.hasNext(); allSkipped = false) {
               value = (Entry)innerIterator.next();
               // Inner values are copied as they are, zeros included, unlike SimpleValueChart.
               innerValues.put(value.getKey(), value.getValue());
            }

            if(!allSkipped) {
               reallyAllSkipped = false;
               values.put(entryValues.getKey(), innerValues);
            }
         }

         if(reallyAllSkipped) {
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

package org.dordedor.blocklyMc.bstats;

import java.util.logging.Level;

import org.json.simple.JSONObject;

class Metrics$2 implements Runnable {
   final Metrics metrics;
   private final JSONObject data;

   Metrics$2(Metrics metrics, JSONObject data) {
      this.metrics = metrics;
      this.data = data;
   }

   @Override
   public void run() {
      // Every send failure is caught so it goes no further than this runnable. It is logged only
      // when Metrics.logFailedRequests is set.
      try {
         Metrics.sendData(this.metrics.plugin, this.data);
      } catch (Exception e) {
         if(Metrics.logFailedRequests) {
            this.metrics.plugin.getLogger().log(Level.WARNING, "Could not submit plugin stats of " + this.metrics.plugin.getName(), e);
         }
      }

   }
}

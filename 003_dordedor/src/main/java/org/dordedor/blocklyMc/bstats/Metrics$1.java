package org.dordedor.blocklyMc.bstats;

import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.Bukkit;

class Metrics$1 extends TimerTask {
   final Metrics metrics;
   private final Timer timer;

   Metrics$1(Metrics metrics, Timer timer) {
      this.metrics = metrics;
      this.timer = timer;
   }

   /**
    * Fires on the Timer thread. Once the plugin is disabled it cancels the timer for good;
    * otherwise it hands submission to the main thread.
    */
   @Override
   public void run() {
      if(!this.metrics.plugin.isEnabled()) {
         timer.cancel();
      } else {
         Bukkit.getScheduler().runTask(this.metrics.plugin, new Metrics$1$1(this));
      }

   }
}

package org.dordedor.blocklyMc.bstats;

class Metrics$1$1 implements Runnable {
   final Metrics$1 task;

   Metrics$1$1(Metrics$1 task) {
      this.task = task;
   }

   /**
    * Queued on the Bukkit scheduler by Metrics$1, so submitData runs on the server main thread.
    */
   @Override
   public void run() {
      task.metrics.submitData();
   }
}

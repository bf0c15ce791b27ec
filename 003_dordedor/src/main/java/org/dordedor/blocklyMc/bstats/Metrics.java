package org.dordedor.blocklyMc.bstats;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Sends the plug-in's usage data as JSON to the metrics service, 5 minutes after start and then
 * every 30 minutes. The system property visualmodder.metrics.url points it elsewhere.
 */
public class Metrics {

   static final String URL = "https://bStats.org/submitData/bukkit";
   private static final long FIRST_DELAY_MILLIS = 5 * 60 * 1000;
   private static final long PERIOD_MILLIS = 30 * 60 * 1000;

   static boolean logFailedRequests = false;

   final JavaPlugin plugin;
   private final List<CustomChart> charts = new ArrayList<>();

   public Metrics(JavaPlugin plugin) {
      this.plugin = plugin;
      Timer timer = new Timer(true);
      timer.scheduleAtFixedRate(new TimerTask() {
         /**
          * Fires on the Timer thread. Once the plugin is disabled it cancels the timer for good;
          * otherwise it hands submission to the main thread.
          */
         @Override
         public void run() {
            if(!plugin.isEnabled()) {
               timer.cancel();
            } else {
               Bukkit.getScheduler().runTask(plugin, new Runnable() {
                  /**
                   * Queued on the Bukkit scheduler by the timer task, so submitData runs on the server
                   * main thread.
                   */
                  @Override
                  public void run() {
                     submitData();
                  }
               });
            }

         }
      }, FIRST_DELAY_MILLIS, PERIOD_MILLIS);
   }

   public void addCustomChart(CustomChart chart) {
      charts.add(chart);
   }

   /**
    * Gathers the data on the main thread and sends it from another one.
    */
   void submitData() {
      JSONObject data = new JSONObject();
      data.put("pluginName", plugin.getName());
      data.put("pluginVersion", plugin.getDescription().getVersion());
      JSONArray customCharts = new JSONArray();
      for (CustomChart chart : charts) {
         JSONObject chartData = chart.toJsonObject();
         if (chartData != null) {
            customCharts.add(chartData);
         }
      }
      data.put("customCharts", customCharts);
      new Thread(new Runnable() {
         @Override
         public void run() {
            // Every send failure is caught so it goes no further than this runnable. It is logged only
            // when Metrics.logFailedRequests is set.
            try {
               Metrics.sendData(plugin, data);
            } catch (Exception e) {
               if(Metrics.logFailedRequests) {
                  plugin.getLogger().log(Level.WARNING, "Could not submit plugin stats of " + plugin.getName(), e);
               }
            }

         }
      }).start();
   }

   static void sendData(Plugin plugin, JSONObject data) throws Exception {
      HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("visualmodder.metrics.url", URL)).openConnection();
      connection.setRequestMethod("POST");
      connection.setRequestProperty("Content-Type", "application/json");
      connection.setDoOutput(true);
      try (OutputStream out = connection.getOutputStream()) {
         out.write(data.toJSONString().getBytes(StandardCharsets.UTF_8));
      }
      int code = connection.getResponseCode();
      connection.disconnect();
      if (code != HttpURLConnection.HTTP_OK) {
         throw new IllegalStateException("metrics service answered " + code + " for " + plugin.getName());
      }
   }
}

/*
 * Sends the plug-in's usage data to a local HttpServer and checks the payload, and checks that a
 * failed send is logged only while Metrics.logFailedRequests is set. The service URL comes from
 * the visualmodder.metrics.url system property, which the first test points at its own server and
 * then back to an unreachable port. submitData is called on the server thread through callSync,
 * and received bodies reach the test through a blocking queue.
 */
package org.dordedor.blocklyMc.bstats;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.dordedor.blocklyMc.StandinTest;
import org.dordedor.blocklyMc.VisualModderPlugin;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class MetricsTest extends StandinTest {

	@Test
	void sendsTheUsageDataToTheService() throws Exception {
		BlockingQueue<String> received = new LinkedBlockingQueue<>();
		// Port 0 lets the system choose a free port, which getAddress returns for the URL below.
		HttpServer service = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		service.createContext("/", exchange -> {
			received.add(new String(exchange.getRequestBody().readAllBytes()));
			// Length -1 sends the 200 reply with no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		service.start();
		try {
			System.setProperty("visualmodder.metrics.url", "http://127.0.0.1:" + service.getAddress().getPort() + "/");
			Metrics metrics = new Metrics(VisualModderPlugin.getPlugin());
			server.callSync(() -> { metrics.submitData(); return null; });
			// poll returns null after 20 s without a request, and the assertion then shows null as
			// its message.
			String data = received.poll(20, TimeUnit.SECONDS);
			assertTrue(data != null && data.contains("\"pluginName\":\"visualmodder\""), data);
		} finally {
			service.stop(0);
			// Later Metrics sends go back to an unreachable URL instead of this stopped server.
			System.setProperty("visualmodder.metrics.url", "http://127.0.0.1:1/none");
		}
	}

	@Test
	void logsAFailedSendOnlyWhenAskedTo() throws Exception {
		Metrics metrics = new Metrics(VisualModderPlugin.getPlugin());
		String failure = "Could not submit plugin stats of visualmodder";
		server.callSync(() -> { metrics.submitData(); return null; });
		// The two seconds give the failing send time to end before the log is checked for silence.
		Thread.sleep(2000);
		assertFalse(log.toString().contains(failure));
		Metrics.logFailedRequests = true;
		try {
			server.callSync(() -> { metrics.submitData(); return null; });
			assertTrue(logShows(failure));
		} finally {
			// The flag is static, so it is reset for the rest of the run.
			Metrics.logFailedRequests = false;
		}
	}
}

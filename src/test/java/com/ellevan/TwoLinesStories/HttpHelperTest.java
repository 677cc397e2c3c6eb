/*
 * Starts a loopback HTTP server that echoes each request as "method query body" and checks where
 * HttpHelper puts the parameters. POST should send them in the body and GET in the query.
 */
package com.ellevan.TwoLinesStories;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import network.HttpHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

public class HttpHelperTest {

	HttpServer server;
	String url;
	List<NameValuePair> params = Arrays.<NameValuePair>asList(new BasicNameValuePair("app", "com.ellevan.TwoLinesStories"));

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port, and a backlog of 0 asks for the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Answers with the method, the query and the body that it was sent.
		server.createContext("/", exchange -> {
			// getQuery returns null when there is no query, and that null is printed as the word
			// "null" in the POST answer.
			byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
					+ new String(exchange.getRequestBody().readAllBytes(), "UTF-8")).getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// The path has no '?', so GET must start a fresh query with '?'.
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/promo";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void postSendsParamsInTheBodyAndGetInTheQuery() throws Exception {
		assertEquals("POST null app=com.ellevan.TwoLinesStories", new HttpHelper().makeHttpRequest(url, "POST", params));
		// The trailing space is the empty GET body.
		assertEquals("GET app=com.ellevan.TwoLinesStories ", new HttpHelper().makeHttpRequest(url, "GET", params));
	}
}

/*
 * Joins the pairs into one form-encoded string. For GET it appends that string to the URL, and for
 * POST it writes it as the body. It then opens one HttpURLConnection and reads the whole response
 * into memory before decoding it as UTF-8.
 */
package network;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends params form-encoded, in the body for "POST" and in the query for "GET", and returns the
 * response body. Failures reach the caller as exceptions.
 */
public class HttpHelper {

	public String makeHttpRequest(String url, String method, List<NameValuePair> params) throws IOException
	{
		StringBuilder form = new StringBuilder();
		// A null params list throws NullPointerException. An empty list leaves form empty, so GET
		// adds no '?' and POST sends zero bytes.
		for (NameValuePair param : params)
		{
			if (form.length() > 0)
				form.append('&');
			// URLEncoder turns a space into '+', so ("q","a b") becomes q=a+b. A null value throws
			// NullPointerException.
			form.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
		}

		if (method.equals("GET") && form.length() > 0)
			url += (url.contains("?") ? "&" : "?") + form;

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Methods other than GET and POST send neither a query nor a body.
		connection.setRequestMethod(method);
		if (method.equals("POST"))
		{
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
		}

		// HttpURLConnection throws IOException here for status 400 and above, so error bodies
		// never reach the caller.
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;)
			body.write(buffer, 0, n);
		in.close();
		connection.disconnect();
		// Decoding once at the end keeps a multibyte character from being split across 4096-byte
		// reads.
		return body.toString("UTF-8");
	}
}

/*
 * Sends one JSON object to a fixed sync endpoint as an HTTP POST and parses the reply as JSON. The
 * email goes into the query string, URL-encoded as UTF-8, and the JSON text goes into the form
 * field Data. The call blocks the calling thread until the reply has been read. A failure at any
 * step yields null rather than an exception.
 */
package com.pelreria.data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonPostClient {
	public static JSONObject postJson(JSONObject json, String email){
		InputStream inputStream = null;
		
		String url = "http://sync.example:6008/post.php?";
		String parameter = "email=" + encodeParameter(email);
		String urlSet = url + parameter;
		
		
		JSONObject jsonResponse = null;
		String result = "";
		
		DefaultHttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(urlSet);
		
		try {
			
			// Set data into a List
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("Data", json.toString()));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));		
			
			HttpResponse response = httpclient.execute(httppost);
			
			// Get the server response and set it to entity
			HttpEntity entity = response.getEntity();
			inputStream = entity.getContent();
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// If the request failed, inputStream is still null and building the reader throws. The
		// catch below swallows that and leaves result empty.
		try {
			// Convert the response to string
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(inputStream, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;

			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			inputStream.close();
			result = sb.toString();
		} catch (Exception e) {
		}

		try {
			// An empty or non-JSON result throws here and leaves jsonResponse null.
			jsonResponse = new JSONObject(result);
		} catch (JSONException e) {

		}
		if (jsonResponse != null) {
			System.out.println("--------obj---------");
		}
		return jsonResponse;
	}

	private static String encodeParameter(String value) {
		try {
			// A null email is encoded as the text null. UTF-8 is supported on every Java platform,
			// so the catch is not expected to run.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
}

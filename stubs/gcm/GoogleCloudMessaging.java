/*
 * Stand-in for Google's push service client (Google Play services' GCM), which can't be had here: just
 * getInstance(Context) and register(String...). As the service gives one registration id per app and
 * device, it gives this install an id of its own, kept in the app's preferences.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context.getApplicationContext();
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	public String register(String... senderIds) throws IOException {
		SharedPreferences preferences = context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
		String id = preferences.getString("registration_id", null);
		if (id == null) {
			id = "APA91b" + UUID.randomUUID().toString().replace("-", "");
			preferences.edit().putString("registration_id", id).commit();
		}
		return id;
	}
}

package com.pelreria.health;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Does the system's part under Robolectric: starts the launcher activity and each activity that
 * an Intent resolves to.
 */
final class Host {

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Starts DhakaHealth and follows the Intent that its splash sends a second later
	static MainActivity launch() throws Exception {
		Activity splash = Robolectric.buildActivity(DhakaHealth.class).setup().get();
		Intent sent = null;
		for (int i = 0; i < 100 && sent == null; i++) {
			Thread.sleep(50);
			idle();
			sent = shadowOf(splash).getNextStartedActivity();
		}
		return (MainActivity) start(splash, sent);
	}

	// Starts the activity that the next Intent sent by the given activity resolves to
	static Activity follow(Activity from) throws Exception {
		return start(from, shadowOf(from).getNextStartedActivity());
	}

	static Activity start(Activity from, Intent intent) throws Exception {
		ResolveInfo target = from.getPackageManager().resolveActivity(intent, 0);
		intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
		Activity activity = Robolectric.buildActivity(
				Class.forName(target.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
		idle();
		return activity;
	}

	// Each row of the list as its adapter shows it: name | area | category
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(text(row, R.id.txtCompany) + " | " + text(row, R.id.txtArea) + " | "
					+ text(row, R.id.txtCategory));
		}
		return rows;
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}

/*
 * Checks the adapter's foreground path: with setRunInBackground(false), showing the pending last
 * row fetches and appends a page at once, and the list keeps asking until cacheInBackground
 * answers that there is no more.
 */
package br.com.evrinor.lib.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IzapPaginableAdapterTest {

	@Test
	public void inTheForegroundEachPageIsAppendedWhileTheLastRowShows() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ListView list = new ListView(activity);
		activity.setContentView(list);
		final List<String> rows = new ArrayList<String>();
		IzapPaginableAdapter<String, Void> adapter = new IzapPaginableAdapter<String, Void>(rows, activity, android.R.layout.simple_list_item_1) {

			private String page;

			public View getContentView(int position, View convertView, ViewGroup parent) {
				TextView row = new TextView(parent.getContext());
				row.setText(getAt(position));
				return row;
			}

			// Sizes 0, 1 and 2 give pages 1, 2 and 3, and answer true, true, then false, since 3 <
			// 3 fails.
			protected boolean cacheInBackground() {
				page = "page " + (rows.size() + 1);
				return rows.size() + 1 < 3;
			}

			protected void appendCachedData() {
				rows.add(page);
			}

			public void onItemsReady(Void data) {
			}
		};
		adapter.setRunInBackground(false);
		list.setAdapter(adapter);
		// Laying the list out calls getView for the pending row, which appends a page and redraws,
		// until no pending row is left.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(List.of("page 1", "page 2", "page 3"), rows);
		// Three rows and no pending row, since keepOnAppending became false with page 3.
		assertEquals(3, list.getCount());
	}
}

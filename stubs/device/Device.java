/*
 * Stand-in for the phone. It runs Sou ES under Robolectric, its host here (no screen, no touch): the real
 * application, manifest and resources, nothing of the app replaced, against the portal stand-in
 * (stubs/portal), which the JVM's HTTP proxy points at. It takes commands, one a line, from the file
 * named by -Ddevice.script or from standard input:
 *   tap TEXT           clicks the view, the list row or the action bar tab that shows TEXT
 *   type TEXT          types TEXT into the screen's text field
 *   scroll             scrolls the list to its end, so that its next page loads
 *   back               the back key
 *   location LAT LNG   sets the device's last known position
 * After the start and after each command it waits for the app's background work (still busy after 30 s is
 * an error), then prints the screen:
 * the action bar's title and tabs, the visible texts top to bottom (list rows as "- a | b (#colour)"),
 * the toast, and any intent sent to another app. The app's own activities are shown as it starts them.
 * The README's start command runs it (main); the tests drive the app through it too.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import portal.Portal;

@RunWith(RobolectricTestRunner.class)
public class Device {

	private static final AtomicInteger TASKS = new AtomicInteger();

	private Portal portal;
	private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
	private final List<Intent> sent = new ArrayList<>();
	private int toasts, shownIntents;

	/** The README's start: runs the app and the commands under Robolectric. */
	public static void main(String[] args) {
		Result result = new JUnitCore().run(Device.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		String script = System.getProperty("device.script", "");
		BufferedReader in = script.isEmpty() ? new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))
				: Files.newBufferedReader(Path.of(script));
		System.out.println(start());
		for (String line; (line = in.readLine()) != null;) {
			if (!line.isBlank() && !line.startsWith("#")) {
				System.out.println("> " + line);
				System.out.println(run(line));
			}
		}
		portal.stop();
	}

	/** Starts the portal stand-in and the app from its launcher intent; answers the first screen. */
	public String start() throws Exception {
		portal = Portal.start(0).useAsProxy();
		runAsyncTasksAsAndroid();
		Context app = RuntimeEnvironment.getApplication();
		launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		return screen();
	}

	/**
	 * Runs the AsyncTasks as Android does for an app that targets SDK 12 or lower, as this one does: in
	 * parallel, on AsyncTask's pool (ActivityThread sets that default; Robolectric does not). They are
	 * counted, to know when the app's background work is done.
	 */
	public static void runAsyncTasksAsAndroid() {
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			TASKS.incrementAndGet();
			AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
				try {
					task.run();
				} finally {
					TASKS.decrementAndGet();
				}
			});
		});
	}

	public Portal portal() {
		return portal;
	}

	/** The activity on top. */
	public Activity activity() {
		return activities.peek().get();
	}

	/** The intents sent to other apps. */
	public List<Intent> sent() {
		return sent;
	}

	/** Runs one command; answers the screen after it. */
	public String run(String command) throws Exception {
		String problem = act(command);
		return (problem == null ? "" : "! " + problem + "\n") + screen();
	}

	/** Runs one command without waiting for the app's work; answers what went wrong, if anything. */
	public String act(String command) {
		String[] parts = command.trim().split("\\s+", 2);
		String arg = parts.length > 1 ? parts[1] : "";
		String problem = null;
		switch (activities.isEmpty() ? "closed" : parts[0]) {
		case "closed":
			break;
		case "tap":
			problem = tap(arg);
			break;
		case "type":
			// setText puts the whole text in at once, so a TextWatcher sees a single change,
			// unlike typing on a keyboard, which changes the text a character at a time.
			View field = find(root(), v -> v instanceof EditText);
			if (field == null) {
				problem = "no text field on the screen";
			} else {
				((EditText) field).setText(arg);
			}
			break;
		case "scroll":
			ListView list = (ListView) find(root(), v -> v instanceof ListView);
			if (list == null) {
				problem = "no list on the screen";
			} else {
				list.setSelection(list.getCount() - 1);
			}
			break;
		case "back":
			// This calls onBackPressed directly, unlike the back key on Android, which first
			// passes through dispatchKeyEvent and onKeyDown; an override of those is skipped here.
			activity().onBackPressed();
			break;
		case "location":
			String[] latLng = arg.split("\\s+");
			Location location = new Location(LocationManager.GPS_PROVIDER);
			location.setLatitude(Double.parseDouble(latLng[0]));
			location.setLongitude(Double.parseDouble(latLng[1]));
			location.setTime(System.currentTimeMillis());
			shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
					.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
			break;
		default:
			problem = "unknown command: " + parts[0];
		}
		return problem;
	}

	/** Clicks the tab, view or list row that shows the text: exactly, else containing it. */
	private String tap(String text) {
		ActionBar bar = ((SherlockFragmentActivity) activity()).getSupportActionBar();
		for (int i = 0; bar.getNavigationMode() == ActionBar.NAVIGATION_MODE_TABS && i < bar.getTabCount(); i++) {
			if (text.equals(String.valueOf(bar.getTabAt(i).getText()))) {
				bar.getTabAt(i).select();
				return null;
			}
		}
		// A real tap goes to the view under the finger; here it goes to the first visible view, in
		// tree order, whose text matches, then up to its nearest clickable parent.
		View view = find(root(), v -> text.equals(shown(v)));
		if (view == null) {
			view = find(root(), v -> shown(v) != null && shown(v).contains(text));
		}
		for (View v = view; v != null && v != root(); v = (View) v.getParent()) {
			if (v.hasOnClickListeners() || v.isClickable()) {
				v.performClick();
				return null;
			}
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				return null;
			}
		}
		return view == null ? "nothing on the screen shows \"" + text + "\"" : "\"" + text + "\" does nothing";
	}

	/** The screen as text, after the app's background work. */
	public String screen() throws Exception {
		idle();
		if (activities.isEmpty()) {
			return "(the app is closed)";
		}
		StringBuilder s = new StringBuilder("== ");
		ActionBar bar = ((SherlockFragmentActivity) activity()).getSupportActionBar();
		s.append(bar.getTitle() == null ? "" : bar.getTitle());
		for (int i = 0; bar.getNavigationMode() == ActionBar.NAVIGATION_MODE_TABS && i < bar.getTabCount(); i++) {
			ActionBar.Tab tab = bar.getTabAt(i);
			s.append(i == 0 ? "  | " : "  ").append(tab == bar.getSelectedTab() ? "*" + tab.getText() + "*" : tab.getText());
		}
		s.append('\n');
		lines(root(), s);
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			s.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		for (; shownIntents < sent.size(); shownIntents++) {
			Intent intent = sent.get(shownIntents);
			s.append("intent: ").append(intent.getAction());
			s.append(intent.getType() != null ? " type=" + intent.getType() : "").append(intent.getData() != null ? " data=" + intent.getData() : "");
			Bundle extras = intent.getExtras();
			for (String key : extras == null ? new ArrayList<String>() : new ArrayList<>(extras.keySet())) {
				Object value = extras.get(key);
				s.append(' ').append(key).append('=').append(value);
				if (value instanceof Long && (Long) value > 1000000000000L) {
					s.append(" (").append(LocalDateTime.ofInstant(Instant.ofEpochMilli((Long) value), ZoneId.systemDefault())).append(')');
				}
			}
			s.append('\n');
		}
		return s.toString();
	}

	/** Waits until the main looper and the AsyncTasks are quiet; opens the activities the app started. */
	private void idle() throws Exception {
		long end = System.currentTimeMillis() + 30000;
		for (int calm = 0; calm < 2;) {
			if (System.currentTimeMillis() > end) {
				throw new IllegalStateException("the app is still busy after 30 s");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			while (TASKS.get() > 0 && System.currentTimeMillis() <= end) {
				Thread.sleep(5);
			}
			boolean busy = TASKS.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle();
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (started != null) {
				busy = true;
				if (started.getComponent() != null && started.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
					launch(started);
				} else {
					sent.add(started);
				}
			}
			// The finishing activity is destroyed before the one below restarts, unlike Android,
			// which resumes the one below before stopping the finishing one.
			while (!activities.isEmpty() && activity().isFinishing()) {
				activities.pop().pause().stop().destroy();
				if (!activities.isEmpty()) {
					activities.peek().restart().resume();
				}
				busy = true;
			}
			calm = busy ? 0 : calm + 1;
		}
	}

	@SuppressWarnings("unchecked")
	private void launch(Intent intent) throws Exception {
		if (!activities.isEmpty()) {
			activities.peek().pause().stop();
		}
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		activities.push(Robolectric.buildActivity(type, intent).setup());
	}

	private View root() {
		return activity().findViewById(android.R.id.content);
	}

	/** What a person sees of the view: its text, or a button's label. */
	private static String shown(View v) {
		if (v instanceof TextView) {
			String text = ((TextView) v).getText().toString();
			return text.isEmpty() && v instanceof EditText ? String.valueOf(((EditText) v).getHint()) : text;
		}
		return v instanceof ImageButton && v.getContentDescription() != null ? v.getContentDescription().toString() : null;
	}

	/** The visible texts below the view, a line each; a list row on one line, "- a | b (#colour)". */
	private static void lines(View v, StringBuilder s) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		StringBuilder out = v.getParent() instanceof AdapterView ? new StringBuilder() : s;
		String text = text(v);
		if (text != null) {
			out.append(text).append('\n');
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			lines(((ViewGroup) v).getChildAt(i), out);
		}
		if (out != s) {
			s.append("- ").append(out.toString().trim().replace("\n", " | "));
			if (v.getBackground() instanceof ColorDrawable) {
				s.append(String.format(" (#%06X)", ((ColorDrawable) v.getBackground()).getColor() & 0xFFFFFF));
			}
			s.append('\n');
		}
	}

	/** A view as a line of the screen: [button], {text field}, (image), the text of a web view. */
	private static String text(View v) {
		String shown = shown(v);
		if (v instanceof EditText) {
			return "{" + shown + "}";
		}
		if (v instanceof Button || v instanceof ImageButton) {
			return "[" + shown + "]";
		}
		if (v instanceof TextView) {
			return shown.isEmpty() ? null : shown;
		}
		if (v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable) {
			return "(image)";
		}
		if (v instanceof WebView && shadowOf((WebView) v).getLastLoadDataWithBaseURL() != null) {
			return "(web) " + Html.fromHtml(shadowOf((WebView) v).getLastLoadDataWithBaseURL().data).toString().trim();
		}
		return null;
	}

	private static View find(View v, java.util.function.Predicate<View> match) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (match.test(v)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), match);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}

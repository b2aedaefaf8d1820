package br.com.evrinor.souesportal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;

import java.time.Duration;

import device.Device;

/**
 * Base of the tests that use the app as a person does: started from its launcher on the device
 * stand-in, against the portal stand-in.
 */
public abstract class DeviceTestBase {

	protected final Device device = new Device();

	@Before
	public void startApp() throws Exception {
		device.start();
	}

	@After
	public void stopPortal() {
		device.portal().stop();
	}

	/** Runs the command; answers the screen after it. */
	protected String run(String command) throws Exception {
		return device.run(command);
	}

	/**
	 * Runs the commands while the portal holds its answers back, each with the app's own work after it (its
	 * requests go out and wait); answers the screen once the portal has answered them all.
	 */
	protected String beforeThePortalAnswers(String... commands) throws Exception {
		device.portal().holdingAnswers(() -> {
			for (String command : commands) {
				device.act(command);
				// Each command gets 300 ms of real time with the looper idled in 10 ms steps, so
				// its requests are sent before the next command runs.
				for (long end = System.currentTimeMillis() + 300; System.currentTimeMillis() < end;) {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
				}
			}
		});
		return device.screen();
	}

	/** Searches from the list's header; answers the screen after it. */
	protected String search(String termo) throws Exception {
		run("type " + termo);
		return run("tap Buscar");
	}

	/** The header's search gives its toasts for an empty and for a short term. */
	protected void assertSearchRefusesEmptyAndShortTerms() throws Exception {
		assertShows(run("tap Buscar"), "toast: Digite algum termo antes de realizar a busca");
		assertShows(search("ab"), "toast: A busca deve ter ao menos três caracteres.");
	}

	protected static void assertShows(String screen, String... parts) {
		for (String part : parts) {
			assertTrue("expected \"" + part + "\" in:\n" + screen, screen.contains(part));
		}
	}

	protected static void assertHides(String screen, String part) {
		assertTrue("unexpected \"" + part + "\" in:\n" + screen, !screen.contains(part));
	}

	/** Asserts that the portal was asked for something holding each part. */
	protected void assertRequested(String... parts) {
		// Passes only if a single request holds every part; parts spread over different requests
		// do not count.
		for (String request : device.portal().requests()) {
			boolean all = true;
			for (String part : parts) {
				// With &=, one missed part leaves all false for this request.
				all &= request.contains(part);
			}
			if (all) {
				return;
			}
		}
		assertTrue("no request with " + String.join(", ", parts) + " in " + device.portal().requests(), false);
	}
}

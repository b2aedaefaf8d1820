package br.com.evrinor.lib.radio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import device.Device;
import portal.Portal;

/**
 * The README's example of a caller of the radio player: a delegate that prints, a stream played, a vote,
 * then stopped; under Robolectric, against the portal stand-in: mvn -q test -Dtest=RadioExample
 */
@RunWith(RobolectricTestRunner.class)
public class RadioExample {

	@Test
	public void playVoteAndStop() throws Exception {
		Portal portal = Portal.start(0).useAsProxy();
		Device.runAsyncTasksAsAndroid();
		// the audio is the device's: it plays every stream for an hour, ready in half a second
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 500));

		IzapPlayerStream player = new IzapPlayerStream(RuntimeEnvironment.getApplication(), "http://portal.example", "1");
		player.setDelegate(new IzapPlayerDelegate() {

			public void changePlayButtonState(String buttonState) {
				System.out.println("button: " + buttonState);
			}

			public void updateMusicInfoWith(IzapPlayerData d) {
				System.out.println("now playing: " + d.getArtist() + " - " + d.getMusic() + " (" + d.getProgram() + ", "
						+ d.getProgramStart() + "-" + d.getProgramEnd() + "), likes " + d.getLikes() + ", dislikes " + d.getDislikes());
			}

			public void disableVoting() {
				System.out.println("voting disabled");
			}

			public void enableVoting() {
				System.out.println("voting enabled");
			}
		});

		// sendStateCommand toggles, so the first call plays and the second stops.
		player.sendStateCommand(); // play
		letRun(2);
		player.voteMusicWith("like", "1");
		letRun(2);
		player.sendStateCommand(); // stop
		// Stopped here because this class has no @After.
		portal.stop();
	}

	/** Lets the device run for some seconds. */
	private static void letRun(int seconds) throws InterruptedException {
		// Ten 100 ms idles per second, each paired with a real 100 ms sleep so background work
		// keeps pace with the looper's clock.
		for (int i = 0; i < seconds * 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
	}
}

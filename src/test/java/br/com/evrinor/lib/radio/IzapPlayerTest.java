/*
 * Drives the stream player and the on-demand player under Robolectric against a fresh Portal,
 * recording each delegate call as a string in events and the last song info in data. The players'
 * media come from ShadowMediaPlayer, whose creations are collected in players. Each test starts a
 * player with sendStateCommand and then polls with await, which advances the main looper's clock
 * step by step until a condition on events, data or the portal's requests holds or fifteen real
 * seconds pass.
 */
package br.com.evrinor.lib.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import device.Device;
import portal.Portal;

@RunWith(RobolectricTestRunner.class)
public class IzapPlayerTest {

	private static final String SERVER = "http://portal.example";

	private Portal portal;
	/**
	 * Every shadow player created, in creation order, so players.get(0) is the first; synchronized
	 * because the tests read it while the players add to it.
	 */
	private final List<ShadowMediaPlayer> players = Collections.synchronizedList(new ArrayList<ShadowMediaPlayer>());
	/**
	 * Button states ("loading", "pause", "play"), "voting on"/"voting off" and "artist - music:
	 * likes / dislikes" lines, in the order the delegate got them; only the info lines contain " -
	 * ".
	 */
	private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * The last info given to updateMusicInfoWith; null until the first arrives, and volatile so
	 * await's polling sees each new value.
	 */
	private volatile IzapPlayerData data;

	private final IzapPlayerDelegate delegate = new IzapPlayerDelegate() {

		public void changePlayButtonState(String buttonState) {
			events.add(buttonState);
		}

		public void updateMusicInfoWith(IzapPlayerData playerData) {
			data = playerData;
			events.add(playerData.getArtist() + " - " + playerData.getMusic() + ": " + playerData.getLikes() + " / " + playerData.getDislikes());
		}

		public void disableVoting() {
			events.add("voting off");
		}

		public void enableVoting() {
			events.add("voting on");
		}
	};

	@Before
	public void start() throws Exception {
		// A new portal for each test, stopped again in stop().
		portal = Portal.start(0).useAsProxy();
		Device.runAsyncTasksAsAndroid();
		// the device plays every stream and file for three minutes, ready in five seconds: fifty of the waits'
		// 100 ms steps, as the players listen for it only after prepareAsync
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 5000));
		// Replaced in aSongThatCannotBeOpenedIsSkipped, where players then stays empty.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	@After
	public void stop() {
		portal.stop();
	}

	@Test
	public void streamPlaysWithTheNowPlayingInfoAndStops() throws Exception {
		IzapPlayerStream player = playStream();
		assertEquals(DataSource.toDataSource("rtsp://portal.example/radio/1"), players.get(0).getDataSource());
		// The button shows "loading" before anything else, while the stream is still being
		// prepared.
		assertEquals("loading", events.get(0));
		assertTrue(events.toString(), events.contains("voting on"));
		assertEquals("Manhã Capixaba", data.getProgram());
		assertEquals("06:00", data.getProgramStart());
		assertEquals("10:00", data.getProgramEnd());

		// The second command stops the stream: the button goes back to "play" and the media player
		// is released (END).
		player.sendStateCommand();
		assertEquals("play", events.get(events.size() - 1));
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}

	@Test
	public void voteReachesThePortalAndReloadsTheSong() throws Exception {
		IzapPlayerStream player = playStream();
		String cdmusica = player.getCurrentMusicCode();
		// Marks where the vote's events begin, so events.get(eventos) is the first one after the
		// vote.
		int eventos = events.size();

		player.voteMusicWith("like", "1");
		// Waits for two new events: voting switched off, then the reloaded song info.
		await(() -> events.size() > eventos + 1);
		assertTrue(portal.requests().contains("/plus/ajax/iradio/like.json?cdmusica=" + cdmusica + "&cdcanal=1"));
		assertEquals("voting off", events.get(eventos));
		assertTrue(portal.requests().contains("/plus/ajax/iradio/getmusica.json?cdmusica=" + cdmusica));
		// radio.json: 3/1 and 7/2 votes, or none (102), before the like
		assertTrue(events.get(eventos + 1).endsWith(cdmusica.equals("102") ? ": 100 % / 0 %" : ": 80 % / 20 %"));
		// The vote reloads only the song's info and does not open the stream again.
		assertEquals("the stream plays on, once", 1, players.size());
		player.sendStateCommand();
	}

	@Test
	public void streamIsTheRtspOneElseTheLastHttpOne() throws Exception {
		IzapPlayerStream player = new IzapPlayerStream(RuntimeEnvironment.getApplication(), SERVER, "2", false);
		player.setDelegate(delegate);
		player.sendStateCommand();
		await(Duration.ofMillis(100), () -> events.contains("pause"));
		// Channel 2 is expected to play its last HTTP address, the 128k one.
		assertEquals(DataSource.toDataSource("http://portal.example/radio/2/128k"), players.get(0).getDataSource());
	}

	@Test
	public void percentagesAreRoundedAndZeroWithoutVotes() throws Exception {
		IzapPlayer player = new IzapPlayerStream(RuntimeEnvironment.getApplication(), SERVER, "3");
		player.setDelegate(delegate);
		player.loadMusicData("102");
		await(Duration.ofMillis(100), () -> data != null);
		// Song 102 has no votes, and zero votes show as "0 %" on both sides instead of a division
		// by zero.
		assertEquals("0 %", data.getLikes());
		assertEquals("0 %", data.getDislikes());
		player.loadMusicData("103");
		// data is already set by song 102, so the wait is for the artist to change.
		await(Duration.ofMillis(100), () -> "Silva".equals(data.getArtist()));
		assertEquals("78 %", data.getLikes());
		assertEquals("22 %", data.getDislikes());
	}

	@Test
	public void onDemandPlaysThePlaylistOfTheChannelsSongAfterSong() throws Exception {
		playOnDemand("3", "2", "3");
		await(Duration.ofMillis(100), () -> data != null);
		// Fifteen songs are asked for, from the media channels given to setMidiaChannel, joined
		// with commas.
		assertTrue(portal.requests().contains("/plus/ajax/iradio/programacao.json?cdprogramacao=1&qtde=15&canal=2,3"));
		// Spaces in the song's file name go into the address as %20.
		assertEquals(DataSource.toDataSource("http://portal.example/radio/3/64k/l/Dead%20Fish%20-%20Zero%20e%20Um.mp3"), players.get(0).getDataSource());
		assertEquals("Dead Fish - Zero e Um: 50 % / 50 %", events.get(events.size() - 1));

		// Each step advances the clock 60 s, so a three-minute song ends after about three steps,
		// well inside await's fifteen real seconds.
		await(Duration.ofSeconds(60), () -> "Mukeka di Rato".equals(data.getArtist()));
		assertEquals("Mukeka di Rato - Pipoca: 25 % / 75 %", events.get(events.size() - 1));
	}

	@Test
	public void theEndOfThePlaylistFetchesANewOne() throws Exception {
		playOnDemand("1", "1");
		// Fifteen songs of 180 s are 2700 s, or 45 steps of 60 s; the second programacao.json
		// request is the list fetched at the end of the first.
		await(Duration.ofSeconds(60), () -> portal.requests().stream().filter(r -> r.contains("programacao.json")).count() == 2);
		// the 15 songs of the list (channel 1's three, five times), then the new list's first
		await(Duration.ofMillis(100), () -> events.get(events.size() - 1).startsWith("Casaca - Moqueca"));
		// Sixteen info lines: one for each of the 15 songs and one for the new list's first.
		assertEquals(16, events.stream().filter(e -> e.contains(" - ")).count());
	}

	@Test
	public void aSongThatCannotBeOpenedIsSkipped() throws Exception {
		// Opening this file makes the shadow player throw, as a missing file would.
		ShadowMediaPlayer.addException(DataSource.toDataSource("http://portal.example/radio/2/128k/l/Mukeka%20di%20Rato%20-%20Pipoca.mp3"), new IOException("no file"));
		// as on a device, a call in the wrong state is an error
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		playOnDemand("2", "2");
		// Zero e Um shown a second time, with no Mukeka di Rato info at all, shows the unopenable
		// song was passed over without its info being sent.
		await(Duration.ofSeconds(60), () -> events.stream().filter(e -> e.startsWith("Dead Fish - Zero e Um")).count() == 2);
		assertFalse(events.toString(), events.stream().anyMatch(e -> e.startsWith("Mukeka di Rato")));
	}

	/** Plays channel 1's stream until its song's info arrives. */
	private IzapPlayerStream playStream() throws Exception {
		IzapPlayerStream player = new IzapPlayerStream(RuntimeEnvironment.getApplication(), SERVER, "1");
		player.setDelegate(delegate);
		player.sendStateCommand();
		// Waits both for the button to turn to "pause" and for the first song info.
		await(() -> events.contains("pause") && data != null);
		return player;
	}

	/** Plays the channels' playlist until its first song starts. */
	private void playOnDemand(String canal, String... canais) throws Exception {
		IzapPlayerOnDemand player = new IzapPlayerOnDemand(RuntimeEnvironment.getApplication(), SERVER, canal);
		player.setDelegate(delegate);
		player.setMidiaChannel(List.of(canais));
		player.sendStateCommand();
		// Only the button is awaited; the song info may still be on its way.
		await(() -> events.contains("pause"));
	}

	private void await(BooleanSupplier condition) throws Exception {
		// Steps of 100 ms of looper time suit the five-second preparation set up in start().
		await(Duration.ofMillis(100), condition);
	}

	private void await(Duration step, BooleanSupplier condition) throws Exception {
		// The deadline is real time, while step is looper time, so a 60 s step lets minutes of
		// playback pass within the fifteen seconds.
		for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); ) {
			assertTrue("waited for the player; saw " + events, System.currentTimeMillis() < end);
			// Runs what is due on the main looper within the step, including player callbacks and
			// posted task results.
			shadowOf(Looper.getMainLooper()).idleFor(step);
			// Gives the background threads real time to reach the portal before the next check.
			Thread.sleep(10);
		}
	}
}

/*
 * Plays server playlists track by track with a MediaPlayer. Toggling from stop runs the base
 * stream request, and streamAcquired then fetches a 15-item playlist for the media channels on a
 * new thread. buildPlayer starts the first track of that playlist. Each finished track advances
 * the index, and after the last one the player is destroyed and a fresh playlist is fetched. The
 * completion callback and these methods share playlist and current.
 */
package br.com.evrinor.lib.radio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import br.com.evrinor.lib.radio.bean.IzapPlayerMusicPlaylist;
import br.com.evrinor.lib.radio.bean.IzapPlayerMusicWsInfo;

import java.util.List;

public class IzapPlayerOnDemand extends IzapPlayer {

	private MediaPlayer playerOndemand;

	private List<IzapPlayerMusicWsInfo> playlist;

	/**
	 * Index into playlist of the track being played; it is reset to 0 for each new playlist.
	 */
	private int current = 0;

	public IzapPlayerOnDemand(Context context, String server, String canal) {
		super(context, server, canal);
		setPlayerMode("ondemand");
		setCurrentState("stop");
	}

	/**
	 * Joins the media channel codes with commas, so ["3","7"] gives "3,7"; the codes must already
	 * be set with setMidiaChannel.
	 */
	private String buildUrlMusic(Integer qtd) {

		List<String> lista = getMidiaChannel();

		String generos = "";

		int i = 1;
		for (String cdmidia : lista) {
			generos = generos + cdmidia;

			if (i != lista.size()) {
				generos = generos + ",";
			}

			i++;
		}

		return generos;
	}

	/**
	 * From "stop" this starts playback; from any other state it stops.
	 */
	@Override
	public void sendStateCommand() {
		if ("stop".equals(getCurrentState())) {
			play();
			setCurrentState("play");
		} else {
			stop();
			setCurrentState("stop");
		}
	}

	private void play() {
		handleStopStartPlayer(false);
	}

	private void stop() {
		handleStopStartPlayer(true);
		setCurrentState("stop");
	}

	/**
	 * When preparation finishes, the track starts, the button shows "pause" and the current
	 * track's info goes to the delegate.
	 */
	protected void sendPlayCommand() {
		playerOndemand.prepareAsync();
		getDelegate().changePlayButtonState("loading");
		playerOndemand.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				playerOndemand.start();
				getDelegate().changePlayButtonState("pause");
				setCurrentMusicInfo();
			}
		});
	}

	private void handleStopStartPlayer(Boolean stop) {

		if (stop) {
			destroyPlayer();
			getDelegate().changePlayButtonState("play");
		} else {
			getDelegate().changePlayButtonState("loading");
			// With no player yet, the whole stream and playlist sequence runs; otherwise the
			// existing player is prepared again.
			if (playerOndemand == null) {
				acquireStream();
			} else {
				sendPlayCommand();
			}
		}
	}

	@Override
	protected void streamAcquired() {

		// The playlist request runs on a separate thread, and any failure there stops playback.
		if (playerOndemand == null) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// The joined channel codes go out as the canal parameter with a count of
						// 15.
						String urlPlaylist = buildUrlMusic(15);

						IzapPlayerMusicPlaylist playlistDTO = communication
								.playlistInfo("15", urlPlaylist);

						buildPlayer(playlistDTO.getData());

					} catch (Exception e) {
						stop();
					}
				}
			}).start();
		}
	}

	protected void setCurrentMusicInfo() {

		final IzapPlayerMusicWsInfo music = playlist.get(current);
		setMediaOnlineInfo(music, null);
	}

	/**
	 * Spaces in the file name become %20, so "a b.mp3" yields the stream URL followed by
	 * /l/a%20b.mp3.
	 */
	protected String getCurrentEntryToPlayMusic() {
		final IzapPlayerMusicWsInfo music = playlist.get(current);

		Log.d(LOG_TAG, "Play: " + music.getArquivo().replaceAll(" ", "%20"));
		return getUrlStreaming() + "/l/" + music.getArquivo().replaceAll(" ", "%20");
	}

	/**
	 * Replaces the playlist, restarts at index 0 and creates a new MediaPlayer for the first
	 * entry; an empty or null list or a bad source stops playback.
	 */
	protected void buildPlayer(List<IzapPlayerMusicWsInfo> playlist) {
		this.playlist = null;
		this.playlist = playlist;

		current = 0;

		playerOndemand = new MediaPlayer();
		playerOndemand.setAudioStreamType(AudioManager.STREAM_MUSIC);

		try {
			playerOndemand.setDataSource(getCurrentEntryToPlayMusic());

			playerOndemand
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							advanceMusic();

						}
					});

			sendPlayCommand();
		} catch (Exception e) {
			stop();
		}
	}

	@Override
	public void advanceMusic() {

		if (playerOndemand != null) {
			// At the end of the playlist a new one is fetched
			if (current + 1 == playlist.size()) {
				loadMore();
			} else {
				// reset returns the player to its idle state, which setDataSource requires.
				current++;
				playerOndemand.reset();

				try {

					playerOndemand.setDataSource(getCurrentEntryToPlayMusic());
				} catch (Exception e) {
					// the next song is already being prepared (or a new playlist fetched)
					advanceMusic();
					return;
				}

				playerOndemand.prepareAsync();
			}
		}
	}

	@Override
	public void handleVote(String mode) {
		this.loadMusicData(getCurrentMusicCode());
	}

	@Override
	public void destroyPlayer() {
		if (playerOndemand != null) {
			playerOndemand.stop();
			playerOndemand.release();
			playerOndemand = null;
			getDelegate().changePlayButtonState("play");
		}
	}

	/**
	 * destroyPlayer nulls the player first, which lets streamAcquired fetch and build a new
	 * playlist.
	 */
	private void loadMore() {
		destroyPlayer();
		streamAcquired();
	}

}

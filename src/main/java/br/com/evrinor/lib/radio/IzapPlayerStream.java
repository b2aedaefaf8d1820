/*
 * Plays a live stream URL with a MediaPlayer and, when online data is on, polls the stream's JSON
 * URL for now-playing music and programme info. Toggling from stop runs the base StreamTask, whose
 * streamAcquired builds the player and starts the first OnlineDataTask. update is 1 while polling
 * should continue, and destroyPlayer clears it. onlineDataTask marks the newest task so that only
 * it schedules the next poll, and both fields are volatile because task threads and the caller's
 * thread read and write them.
 */
package br.com.evrinor.lib.radio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;

import br.com.evrinor.lib.radio.bean.IzapPlayerGradeWsInfo;
import br.com.evrinor.lib.radio.bean.IzapPlayerMusicWsInfo;
import br.com.evrinor.lib.radio.bean.IzapPlayerOnlineDataInfo;

public class IzapPlayerStream extends IzapPlayer {

	private MediaPlayer streamingPlayer;

	private volatile int update = 0;

	private volatile OnlineDataTask onlineDataTask;

	public IzapPlayerStream(Context context, String server, String canal) {
		super(context, server, canal);
		setPlayerMode("stream");
		setCurrentState("stop");
		setUseOnlineData(true);
		setUpdate(0);
	}

	/**
	 * Same as the first constructor, but lets the caller turn off now-playing polling.
	 */
	public IzapPlayerStream(Context context, String server, String canal,
			boolean useOnlineData) {
		super(context, server, canal);
		setPlayerMode("stream");
		setCurrentState("stop");
		setUseOnlineData(useOnlineData);
		setUpdate(0);
	}

	public MediaPlayer getStreamingPlayer() {
		return streamingPlayer;
	}

	public void setStreamingPlayer(MediaPlayer streamingPlayer) {
		this.streamingPlayer = streamingPlayer;
	}

	public int getUpdate() {
		return update;
	}

	public void setUpdate(int update) {
		this.update = update;
	}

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
	}

	/**
	 * Stopping only destroys the player; starting reuses an existing player or runs the full
	 * stream request.
	 */
	private void handleStopStartPlayer(Boolean stop) {

		if (stop) {
			destroyPlayer();
		} else {
			getDelegate().changePlayButtonState("loading");
			if (streamingPlayer == null) {
				acquireStream();
			} else {
				sendPlayCommand();
			}
		}

	}

	protected void sendPlayCommand() {
		streamingPlayer.prepareAsync();
		getDelegate().changePlayButtonState("loading");
		streamingPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				streamingPlayer.start();
				getDelegate().changePlayButtonState("pause");
			}
		});
	}

	/**
	 * Polling starts before the player is built, so info can arrive even when setting the source
	 * fails.
	 */
	@Override
	protected void streamAcquired() {

		if (getUseOnlineData()) {
			this.update = 1;
			loadOnlineData();
		}

		streamingPlayer = new MediaPlayer();
		streamingPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			streamingPlayer.setDataSource(getUrlStreaming());
			sendPlayCommand();
		} catch (Exception e) {
			// A bad stream URL resets the button and destroys the half-built player, which also
			// clears update.
			getDelegate().changePlayButtonState("play");
			handleStopStartPlayer(true);
		}
	}

	/**
	 * Each task replaces onlineDataTask, so an older task that is still sleeping finds it is no
	 * longer current and ends.
	 */
	private void loadOnlineData() {
		if (update == 1) {
			(onlineDataTask = new OnlineDataTask()).execute();
		}
	}

	class OnlineDataTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			Log.d(LOG_TAG, "[pl] begin vote task");
			try {
				// The current time in seconds is appended as the query string
				final String url = String.format("%s?%s", getUrlJsonStreaming(),
						String.valueOf(System.currentTimeMillis() / 1000));
				
				final IzapPlayerOnlineDataInfo onlineDataInfo = communication.musicOnlineData(url);
				Log.d(LOG_TAG, "[pl] end call votecallback");
				
				IzapPlayerMusicWsInfo musica = onlineDataInfo.getMusica();
				IzapPlayerGradeWsInfo gradeatual = onlineDataInfo.getGradeatual();

				setMediaOnlineInfo(musica, gradeatual);
				
				// Poll again every 10 seconds while updates are enabled
				if (update == 1) {
					Thread.sleep(10000);
					// This second check stops the loop if the player was destroyed or a newer task
					// started during the 10-second sleep.
					if (update == 1 && onlineDataTask == this) {
						loadOnlineData();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
	}
	
	
	@Override
	public void handleVote(String mode){
		// After a vote the current song's data is fetched again to refresh its like and dislike
		// shares.
		this.loadMusicData(getCurrentMusicCode());
	}

	@Override
	public void destroyPlayer() {
		if (streamingPlayer != null) {
			streamingPlayer.stop();
			streamingPlayer.release();
			streamingPlayer = null;
			// Clearing update ends polling at the running task's next check.
			update = 0;
			getDelegate().changePlayButtonState("play");
		}
	}
	
}

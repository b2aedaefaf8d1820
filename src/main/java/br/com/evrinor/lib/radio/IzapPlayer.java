/*
 * Base of a radio player that holds the channel, the stream URLs, the player state and the current
 * music code. It fetches server data on background AsyncTasks through an IzapPlayerCommunication.
 * acquireStream runs StreamTask, which fills urlJsonStreaming and urlStreaming and then calls the
 * streamAcquired hook that subclasses override to start playback. voteMusicWith runs VoteTask and
 * loadMusicData runs MusicTask. Results reach the UI through the IzapPlayerDelegate, which must be
 * set before a task reports back, and setMediaOnlineInfo turns server music and programme data
 * into an IzapPlayerData with like and dislike percentages.
 */
package br.com.evrinor.lib.radio;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import br.com.evrinor.lib.radio.bean.IzapPlayerGradeWsInfo;
import br.com.evrinor.lib.radio.bean.IzapPlayerMusicInfo;
import br.com.evrinor.lib.radio.bean.IzapPlayerMusicWsInfo;
import br.com.evrinor.lib.radio.bean.IzapPlayerStreamInfo;
import br.com.evrinor.lib.radio.bean.IzapPlayerStreamItem;

import java.util.List;

public class IzapPlayer {

	protected static String LOG_TAG = IzapPlayer.class.getName();

	/**
	 * Channel code sent with the stream request; it is set by the constructor.
	 */
	private String canal;

	private List<String> channels;

	private boolean useOnlineData;

	/**
	 * Holds "stop" or "play" as set by the subclasses; StreamTask sets it to "stop" when the
	 * stream request fails.
	 */
	private String currentState;

	/**
	 * Music code from the last setMediaOnlineInfo call, kept as text; votes send it, and incoming
	 * data is compared with it to spot a song change.
	 */
	private String currentMusicCode;

	private String playerMode;

	/**
	 * Filled by StreamTask from the stream response; the stream subclass polls it for now-playing
	 * data.
	 */
	private String urlJsonStreaming;

	private String urlStreaming;

	private IzapPlayerDelegate delegate;

	/**
	 * Shared with the subclasses, which use it for playlist and online-data requests.
	 */
	protected IzapPlayerCommunication communication;

	/**
	 * The context and server go to the communication object, so every request built there uses
	 * this server.
	 */
	public IzapPlayer(Context context, String server, String canal) {
		this.canal = canal;
		this.communication = new IzapPlayerCommunication();
		this.communication.setServer(server);
		this.communication.setContext(context);
		System.out.println("V2");
	}

	public String getCurrentState() {
		return currentState;
	}

	public void setCurrentState(String currentState) {
		this.currentState = currentState;
	}

	public String getCurrentMusicCode() {
		return currentMusicCode;
	}

	public void setCurrentMusicCode(String currentMusicCode) {
		this.currentMusicCode = currentMusicCode;
	}

	public String getPlayerMode() {
		return playerMode;
	}

	public void setPlayerMode(String playerMode) {
		this.playerMode = playerMode;
	}

	public String getCanal() {
		return canal;
	}

	public void setCanal(String canal) {
		this.canal = canal;
	}

	public String getUrlJsonStreaming() {
		return urlJsonStreaming;
	}

	public void setUrlJsonStreaming(String urlJsonStreaming) {
		this.urlJsonStreaming = urlJsonStreaming;
	}

	public String getUrlStreaming() {
		return urlStreaming;
	}

	public void setUrlStreaming(String urlStreaming) {
		this.urlStreaming = urlStreaming;
	}

	public IzapPlayerDelegate getDelegate() {
		return delegate;
	}

	public void setDelegate(IzapPlayerDelegate delegate) {
		this.delegate = delegate;
	}

	public boolean getUseOnlineData() {
		return useOnlineData;
	}

	public void setUseOnlineData(boolean useOnlineData) {
		this.useOnlineData = useOnlineData;
	}

	/**
	 * The work runs on a background thread, and the result arrives through streamAcquired rather
	 * than a return value.
	 */
	public void acquireStream() {
		Log.d(LOG_TAG, "[pl] Will call task");
		new StreamTask().execute();
	}

	/**
	 * Hook called on the StreamTask worker thread once both URLs are set; here it only logs, and
	 * subclasses override it to build their player.
	 */
	protected void streamAcquired() {
		Log.d(LOG_TAG, "[pl] stream aquired");

		Log.d(LOG_TAG, "[pl] urlJsonStreaming:" + urlJsonStreaming);
		Log.d(LOG_TAG, "[pl] urlStreaming:" + urlStreaming);
	}

	/**
	 * mode fills the vote URL's file name and channel fills its cdcanal parameter; the current
	 * music code is read when the task runs, not when this is called.
	 */
	public void voteMusicWith(String mode, String channel) {
		Log.d(LOG_TAG, "[pl] Will call vote task");
		new VoteTask().execute(mode, channel);
	}

	/**
	 * Fetches the music by code in the background and hands it to setMediaOnlineInfo without
	 * programme data.
	 */
	protected void loadMusicData(String cdmusica) {
		Log.d(LOG_TAG, "[pl] Will call music task");
		new MusicTask().execute(cdmusica);
	}

	/**
	 * These are empty here; subclasses override them to toggle playback, release the player, move
	 * to the next track and react after a vote.
	 */
	public void sendStateCommand() {
	}

	public void destroyPlayer() {
	}

	public void advanceMusic() {

	}

	protected void handleVote(String mode) {

	}

	/**
	 * Callers run this on worker threads, so the delegate methods run off the UI thread. Voting is
	 * re-enabled when the incoming code differs from the stored one or no code was stored, and
	 * then the stored code is replaced.
	 */
	protected void setMediaOnlineInfo(IzapPlayerMusicWsInfo data, IzapPlayerGradeWsInfo grade) {
		Log.d(LOG_TAG, "[pl] setMediaOnlineInfo");

		IzapPlayerData playerData = new IzapPlayerData();

		// A null stored code is treated as empty, which counts as a new song.
		String newCode = "";
		if (this.currentMusicCode != null) {
			newCode = this.currentMusicCode;
		}
		
		System.out.println("new code: #" + newCode + "#");
		
		// The stored text is parsed with Integer.valueOf and compared by equals with getCdmusica,
		// so it matches only when that returns an equal Integer, e.g. "42" and 42.
		if (data == null || "".equals(newCode) || data != null && !"".equals(newCode) && (!Integer.valueOf(newCode).equals(data.getCdmusica()))) {
			
			System.out.println("dataCd: #" + data.getCdmusica() + "#");
			System.out.println("Modificou o codigo da musica");
			
			this.delegate.enableVoting();
		}
		
		
		this.currentMusicCode = data.getCdmusica() == null ? null : data .getCdmusica().toString();
		
		playerData.setArtist(data.getArtista());
		playerData.setMusic(data.getMusica());

		playerData.setImagePath(data.getCapa());
		playerData.setImageRaw(data.getCapa_raw());
		// Programme fields stay unset when no grade is passed, as happens for MusicTask and the
		// on-demand player.
		if (grade != null && grade.getPrograma() != null) {
			playerData.setProgram(grade.getPrograma().getNome());
			playerData.setProgramImagePath(grade.getPrograma().getImagem());
			playerData.setProgramStart(grade.getPrograma().getHorainicio());
			playerData.setProgramEnd(grade.getPrograma().getHorafim());
		}

		if (data.getTipo() != null) {
			playerData.setType(data.getTipo());
		}

		// The counts are held as float so the percentages below use float division.
		float iLikes = data.getLikes().intValue();
		float iDislikes = data.getDislikes().intValue();

		float likesPercentagem = 0;
		float dislikesPercentagem = 0;

		// When both counts are zero the division is skipped and both shares stay 0. Example: 3
		// likes and 1 dislike give 75 and 25.
		if (iLikes != 0 || iDislikes != 0) {
			likesPercentagem = (iLikes * 100.0f) / (iLikes + iDislikes);

			dislikesPercentagem = (iDislikes * 100.0f) / (iLikes + iDislikes);
		}

		// Each share is rounded on its own, so the labels need not sum to 100: 1 like and 7
		// dislikes give 12.5 and 87.5, shown as "13 %" and "88 %".
		String likes = Math.round(likesPercentagem) + " %";
		String dislikes = Math.round(dislikesPercentagem) + " %";

		playerData.setLikes(likes);
		playerData.setDislikes(dislikes);

		delegate.updateMusicInfoWith(playerData);
	}

	/**
	 * Always returns true; a failure shows only through the stop state and the "play" button.
	 */
	class StreamTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			Log.d(LOG_TAG, "[pl] begin task");
			try {
				final IzapPlayerStreamInfo streamInfo = communication
						.streamInfo(canal);

				urlJsonStreaming = streamInfo.getData().getUrljson();

				// An rtsp stream wins; otherwise the last http stream is used
				for (IzapPlayerStreamItem izapPlayerStreamItem : streamInfo
						.getData().getStreams()) {
					if (izapPlayerStreamItem.getProtocol().equals("rtsp")) {
						urlStreaming = izapPlayerStreamItem.getUrl();
						break;
					} else if (izapPlayerStreamItem.getProtocol().equals(
							"http")) {
						urlStreaming = izapPlayerStreamItem.getUrl();
					}
				}

				System.out.println(urlStreaming);

				Log.d(LOG_TAG, "[pl] call callback");
				streamAcquired();

			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, including a missing field in the response, marks the player stopped
				// and resets the button to play.
				currentState = "stop";
				delegate.changePlayButtonState("play");
			}
			return true;
		}
	}

	/**
	 * params[0] is the vote mode and params[1] the channel, in the order voteMusicWith passes
	 * them.
	 */
	class VoteTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			Log.d(LOG_TAG, "[pl] begin vote task");
			try {

				communication.voteMusic(params[0],
						getCurrentMusicCode(), params[1]);

				Log.d(LOG_TAG, "[pl] end call votecallback");
				// Without a delegate the vote is still sent, but voting stays enabled and
				// handleVote is skipped.
				if (delegate != null) {
					delegate.disableVoting();
					handleVote(params[0]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
	}

	class MusicTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			Log.d(LOG_TAG, "[pl] begin music task");
			try {

				final IzapPlayerMusicInfo musicInfo = communication
						.musicInfo(params[0]);

				// A response without data leaves the shown info unchanged.
				if (musicInfo.getData() != null) {
					setMediaOnlineInfo(musicInfo.getData(), null);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
	}

	/**
	 * The on-demand player joins these media codes into its playlist request.
	 */
	public void setMidiaChannel(List<String> lista) {
		this.channels = lista;
	}

	public List<String> getMidiaChannel() {
		return this.channels;
	}

}

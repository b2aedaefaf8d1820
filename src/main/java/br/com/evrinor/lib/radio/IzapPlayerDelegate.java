/*
 * Callbacks a player uses to drive its UI: play-button state, now-playing info and vote enabling.
 */
package br.com.evrinor.lib.radio;

public interface IzapPlayerDelegate {

	public void changePlayButtonState(String buttonState);

	public void updateMusicInfoWith(IzapPlayerData playerData);

	public void disableVoting();

	public void enableVoting();
}

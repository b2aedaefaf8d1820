/*
 * Mutable, serializable holder of eleven String fields, each with a getter and a setter. Nothing
 * is computed or checked here, so each getter returns whatever its setter last stored, or null if
 * it was never set. A caller must fill every field it needs before passing the object on.
 */
package br.com.evrinor.lib.radio;

import java.io.Serializable;

/**
 * Dados da musica tocando, entregues ao delegate.
 */
public class IzapPlayerData implements Serializable {

	/**
	 * Fixed at 1, so saved or passed instances keep deserializing only while the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String artist;
	private String music;
	private String imagePath;
	private String imageRaw;
	private String program;
	private String programImagePath;
	/**
	 * programStart and programEnd are stored as given; nothing here parses them or checks that the
	 * start comes before the end.
	 */
	private String programStart;
	private String programEnd;
	private String type;
	/**
	 * likes and dislikes are Strings here but Integers in IzapPlayerMusicWsInfo, so copying
	 * between the two needs a conversion that also handles null.
	 */
	private String likes;
	private String dislikes;

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getMusic() {
		return music;
	}

	public void setMusic(String music) {
		this.music = music;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getImageRaw() {
		return imageRaw;
	}

	public void setImageRaw(String imageRaw) {
		this.imageRaw = imageRaw;
	}

	public String getProgram() {
		return program;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public String getProgramImagePath() {
		return programImagePath;
	}

	public void setProgramImagePath(String programImagePath) {
		this.programImagePath = programImagePath;
	}

	public String getProgramStart() {
		return programStart;
	}

	public void setProgramStart(String programStart) {
		this.programStart = programStart;
	}

	public String getProgramEnd() {
		return programEnd;
	}

	public void setProgramEnd(String programEnd) {
		this.programEnd = programEnd;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLikes() {
		return likes;
	}

	public void setLikes(String likes) {
		this.likes = likes;
	}

	public String getDislikes() {
		return dislikes;
	}

	public void setDislikes(String dislikes) {
		this.dislikes = dislikes;
	}
}

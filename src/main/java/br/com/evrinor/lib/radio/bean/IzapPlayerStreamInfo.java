/*
 * Envelope whose data holds a urljson string and a list of IzapPlayerStreamItem entries.
 */
package br.com.evrinor.lib.radio.bean;

import java.io.Serializable;
import java.util.List;

public class IzapPlayerStreamInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private StreamData data;

	public StreamData getData() {
		return data;
	}

	/**
	 * Non-static inner class, so it keeps a reference to its outer IzapPlayerStreamInfo and
	 * serializes that object along with itself.
	 */
	public class StreamData implements Serializable {

		private static final long serialVersionUID = 1L;

		private String urljson;
		private List<IzapPlayerStreamItem> streams;

		public String getUrljson() {
			return urljson;
		}

		public List<IzapPlayerStreamItem> getStreams() {
			return streams;
		}
	}
}

package com.solvano.tools;

import java.io.Serializable;

/**
 * One row of the "Catching" table (see LibDataSource). pos and extra are not stored: pos is the
 * row's index in DownloadManger's list, extra 1 marks a row that sent progress this session.
 */
public class VideoCash implements Serializable {

	/**
	 * DownloadThread puts instances into Bundles with putSerializable, so every field must stay
	 * Serializable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Brain passes this id to OnStartThread cast to int, so ids above Integer.MAX_VALUE wrap.
	 */
	private long id;
	private String name;
	private String path;
	private String url;
	private String state;
	private String videoId;
	private String data;
	private String bitmap;
	private int pos;
	private int extra;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getBitmap() {
		return bitmap;
	}

	public void setBitmap(String bitmap) {
		this.bitmap = bitmap;
	}

	public int getpos() {
		return pos;
	}

	public void setpos(int pos) {
		this.pos = pos;
	}

	public int getExtra() {
		return extra;
	}

	public void setExtra(int extra) {
		this.extra = extra;
	}
}

/*
 * Mutable record for one download: source URL, display name, target file path, numeric id, image
 * URL and a from-id. The public constructor parses the URL string. The download listener reads
 * these values to label the progress notification, to find and rename the finished file, and to
 * report install statistics.
 */
package com.draritro.webgame.net.http;

import java.net.MalformedURLException;
import java.net.URL;

public final class DownloadTask {
	
	private URL url; 
	private String name; 
	/**
	 * Used as the notification id, and later stored and reported as a string after install.
	 */
	private int id;
	private String imageUrl;
	private String fromId;
	private String path;

	public final String getFromId() {
		return fromId;
	}


	public final void setId(int id) {
		this.id = id;
	}


	public final void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public final void setUrl(URL url) {
		this.url = url;
	}


	public final String getImageUrl() {
		return imageUrl;
	}


	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final URL getUrl() {
		return url;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final String getPath() {
		return path;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final int getId() {
		return id;
	}

	/**
	 * A malformed URL string only prints a stack trace and leaves url null, so the task is still
	 * built and getUrl can return null.
	 */
	public DownloadTask(String url, String name, String path, int id, String imageUrl, String fromId) {
		try {
			this.url = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		this.name = name;
		this.path = path;
		this.id = id;
		this.imageUrl= imageUrl;
		this.fromId = fromId;
	}

	/**
	 * Takes an already parsed URL, so no parsing or exception handling is needed here.
	 */
	private DownloadTask(URL url, String name, String path, int id, String imageUrl, String fromId) {
		this.url = url;
		this.name = name;
		this.path = path;
		this.id = id;
		this.imageUrl= imageUrl;
		this.fromId = fromId;
	}

}

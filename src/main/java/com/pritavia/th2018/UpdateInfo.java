package com.pritavia.th2018;

/**
 * The version, apk url and description read from the update server's xml file.
 */
public class UpdateInfo {
	private String version;
	private String url;
	private String description;

	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}

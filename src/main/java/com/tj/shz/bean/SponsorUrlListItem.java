/*
 * Serializable value holder for one sponsor entry: an id, sponsor text, link address, a resource
 * id and a thumbnail string. Each has a plain getter and setter with no validation, so unset
 * strings are null and unset ints are 0.
 */
package com.tj.shz.bean;

import java.io.Serializable;

public class SponsorUrlListItem implements Serializable {

	private int id;

	private String sponsor;

	private String linkAddress;

	private int sponsorResourceId;

	private String sponsorThumbnail;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSponsor() {
		return sponsor;
	}

	public void setSponsor(String sponsor) {
		this.sponsor = sponsor;
	}

	public String getLinkAddress() {
		return linkAddress;
	}

	public void setLinkAddress(String linkAddress) {
		this.linkAddress = linkAddress;
	}

	public int getSponsorResourceId() {
		return sponsorResourceId;
	}

	public void setSponsorResourceId(int sponsorResourceId) {
		this.sponsorResourceId = sponsorResourceId;
	}

	public String getSponsorThumbnail() {
		return sponsorThumbnail;
	}

	public void setSponsorThumbnail(String sponsorThumbnail) {
		this.sponsorThumbnail = sponsorThumbnail;
	}
}

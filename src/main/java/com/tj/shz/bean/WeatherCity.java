/*
 * A serializable holder for one weather city's name, English name and city code, set and read
 * through plain getters and setters with no validation.
 */
package com.tj.shz.bean;

import java.io.Serializable;

public class WeatherCity implements Serializable {
	private String cityName;
	private String encityName;
	private String cityCode;
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getEncityName() {
		return encityName;
	}
	public void setEncityName(String encityName) {
		this.encityName = encityName;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
}

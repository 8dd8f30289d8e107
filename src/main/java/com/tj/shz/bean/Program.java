/*
 * Holds one schedule entry tied to a Channel: name, start time as a clock string, duration, play
 * address, stream list and several parameter strings. Three methods compare the start time with
 * the current clock. isUnplayProgram tests whether it has not yet started, and isPlaying whether
 * now falls within start plus duration. getStartTimeFormatMS gives today's date at that time in
 * epoch milliseconds. Reservation.setReservation copies the name, id and start time out of it.
 */
package com.tj.shz.bean;

import com.tj.shz.utils.Utils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Program implements Serializable{
	private Channel channel;

	private String name;// 节目名称

	private String startTime;// 开始播放时间

	private String playUrl;// 替播地址

	private String mobileParams;
	private String countParams;
	private String duration;// 时长
	private String terminalType;
	private String videoId;
	private String videType;
	private List<Stream> streamList;// 码流列表
	private String params;// 映射回看参数
	private int index;
	private String programid;

	private String localProgramID;




	public String getLocalProgramID() {
		return localProgramID;
	}

	public void setLocalProgramID(String localProgramID) {
		this.localProgramID = localProgramID;
	}

	public String getProgramid() {
		return programid;
	}

	public void setProgramid(String programid) {
		this.programid = programid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public boolean isUnplayProgram() {
		// Both values come from Utils in seconds. The program counts as not started only while now
		// is strictly before the start, so at the exact start second this returns false.
		int startTimes = Utils.timeToSeconds(getStartTime());
		int currentTimes = Utils.getCurrentSeconds();
		return currentTimes < startTimes;
	}

	public boolean isPlaying() {
		int startTimes = Utils.timeToSeconds(getStartTime());
		int currentTimes = Utils.getCurrentSeconds();
		// The end is start plus duration, so playing means start <= now < end. With start 100 and
		// duration 60, now 159 is playing and 160 is not. Start and duration go through the same
		// Utils conversion.
		int endTime = Utils.timeToSeconds(getDuration()) + startTimes;
		return currentTimes >= startTimes && currentTimes < endTime;
	}

	/**
	 * 转换为MS获得开始的时间
	 */
	public long getStartTimeFormatMS() {
		// Today's date with a trailing space is put in front, so startTime must be in HH:mm:ss
		// form for the combined pattern to parse. For example, "20:30:00" yields today at 20:30:00
		// in the default time zone.
		String nowMonth = new SimpleDateFormat("yyyy-MM-dd ", Locale.CHINA).format(new Date());
		String oStartTime = nowMonth + getStartTime();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		// Stays 0 when parsing fails, so callers get 0 instead of an exception.
		long ms = 0;
		try {
			Date date = simpleDateFormat.parse(oStartTime);
			ms = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ms;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Channel getChannel() {
		return channel;
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
	}

	public String getMobileParams() {
		return mobileParams;
	}

	public void setMobileParams(String mobileParams) {
		this.mobileParams = mobileParams;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getCountParams() {
		return countParams;
	}

	public void setCountParams(String countParams) {
		this.countParams = countParams;
	}

	public String getVideType() {
		return videType;
	}

	public void setVideType(String videType) {
		this.videType = videType;
	}

	public List<Stream> getStreamList() {
		return streamList;
	}

	public void setStreamList(List<Stream> streamList) {
		this.streamList = streamList;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

}

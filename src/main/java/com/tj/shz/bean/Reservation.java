/*
 * Maps one row of the am_reservation table through xUtils column annotations, each field bound to
 * a column of the same spelling. A reservation is filled partly from a Program through
 * setReservation. The date, channel, image, reservation time and type must come through the
 * individual setters. Column names such as channle_id and chanel_img must keep their spelling to
 * match the table.
 */
package com.tj.shz.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "am_reservation")
public class Reservation implements Serializable {
	/**
	 * isId marks this as the primary key column. An object whose id has not been assigned holds
	 * the int default 0.
	 */
	@Column(name = "id", isId = true)
	private int id;//数据库自增生成
	@Column(name = "program_title")
	private String program_title;// 节目名字
	@Column(name = "program_id")
	private String program_id;// 节目ID
	@Column(name = "program_startime")
	private String program_startime;// 开始时间
	@Column(name = "program_date")
	private String program_date; // 播出日期
	@Column(name = "channle_id")
	private int channle_id;// 频道id
	@Column(name = "channel_title")
	private String channel_title;// 频道名称
	@Column(name = "chanel_img")
	private String chanel_img;// 频道图片
	/**
	 * Stored as a long and only ever changed through setReservationtime.
	 */
	@Column(name = "reservationtime")
	private long reservationtime;// 当前预约时间
	@Column(name = "chanel_type")
	private int chanel_type;// 频道类型

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getProgram_title() {
		return program_title;
	}

	public void setProgram_title(String program_title) {
		this.program_title = program_title;
	}

	public String getProgram_startime() {
		return program_startime;
	}

	public void setProgram_startime(String program_startime) {
		this.program_startime = program_startime;
	}

	public String getProgram_date() {
		return program_date;
	}

	public void setProgram_date(String program_date) {
		this.program_date = program_date;
	}

	public int getChannle_id() {
		return channle_id;
	}

	public void setChannle_id(int channle_id) {
		this.channle_id = channle_id;
	}

	public String getChannel_title() {
		return channel_title;
	}

	public void setChannel_title(String channel_title) {
		this.channel_title = channel_title;
	}

	public String getChanel_img() {
		return chanel_img;
	}

	public void setChanel_img(String chanel_img) {
		this.chanel_img = chanel_img;
	}

	public long getReservationtime() {
		return reservationtime;
	}

	public void setReservationtime(long reservationtime) {
		this.reservationtime = reservationtime;
	}

	public String getProgram_id() {
		return program_id;
	}

	public void setProgram_id(String program_id) {
		this.program_id = program_id;
	}

	/**
	 * program转reservation，注意可能缺少channle_id,channel_title。
	 */
	public void setReservation(Program program) {
		// Only name, program id and start time are copied. Besides the channel fields,
		// program_date, chanel_img, reservationtime and chanel_type also stay unchanged and must
		// be set separately. A null program throws NullPointerException at the first call.
		this.setProgram_title(program.getName());
		this.setProgram_id(program.getProgramid());
		this.setProgram_startime(program.getStartTime());
	}

	public int getChanel_type() {
		return chanel_type;
	}

	public void setChanel_type(int chanel_type) {
		this.chanel_type = chanel_type;
	}
}

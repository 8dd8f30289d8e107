/*
 * Maps one browsing-history record to a row of the xUtils database table "userhistory", with each
 * field bound to a column of the same name through @Column. It carries the content's id, type,
 * name, image, price, rating and location, flags for special-price and colorful-holiday content,
 * and an int that marks the kind of history. The class holds no logic. The xUtils database layer
 * reads and writes these fields by reflection when rows are saved, queried or deleted.
 */
package com.tj.shz.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "userhistory")
public class UserHistory{

	/**
	 * Primary key of the table; isId=true makes xUtils use it as the row identifier when rows are
	 * updated or deleted.
	 */
	@Column(name = "id", isId = true)
    private int id;
	@Column(name = "history")
	private int history;	// 历史类型标记
	@Column(name = "contentid")
	private int contentid;//内容id
	@Column(name = "contenttype")
	private int contenttype;//内容类型
	@Column(name = "imgurl")
	private String imgurl;//图片地址的url地址
	@Column(name = "contentname")
	private String contentname;//内容的名称
	@Column(name = "contentsource")
	private String contentsource;//景点的来源
	@Column(name = "contenttime")
	private String contenttime;//游玩时间
	@Column(name = "contentdesc")
	private String contentdesc;//内容描述
	/**
	 * Price and image count are stored as text, so a caller must parse them before doing any
	 * arithmetic.
	 */
	@Column(name = "price")
	private String price;//内容价格
	@Column(name = "rating")
	private int rating;//评论星级
	@Column(name = "location")
	private String location;//位置
	@Column(name = "imgcount")
	private String imgcount;//内容图片数量
	@Column(name = "buyerlimit")
	private int buyerlimit;//特价最大购买数
	/**
	 * Column names must stay in step with existing tables; renaming one here changes the column
	 * the ORM reads, and data left in the old column is no longer read.
	 */
	@Column(name = "isSpecialContent")
	private boolean isSpecialContent;//是否为特价内容
	@Column(name = "isColorfulContent")
	private boolean isColorfulContent;//是否为七彩假期
	@Column(name = "fromflag")
	private int fromflag;
	@Column(name = "contentduration")
	private String contentduration;//景点游玩时长
	
	/**
	 * The ORM creates instances through this no-argument constructor before it fills the fields,
	 * so keep it if other constructors are added.
	 */
	public UserHistory(){
		
	}
	
	public String getContentduration() {
		return contentduration;
	}

	public void setContentduration(String contentduration) {
		this.contentduration = contentduration;
	}

	public int getHistory() {
		return history;
	}
	public void setHistory(int history) {
		this.history = history;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getContentid() {
		return contentid;
	}
	public void setContentid(int contentid) {
		this.contentid = contentid;
	}
	public int getContenttype() {
		return contenttype;
	}
	public void setContenttype(int contenttype) {
		this.contenttype = contenttype;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getContentname() {
		return contentname;
	}
	public void setContentname(String contentname) {
		this.contentname = contentname;
	}
	public String getContentsource() {
		return contentsource;
	}
	public void setContentsource(String contentsource) {
		this.contentsource = contentsource;
	}
	public String getContenttime() {
		return contenttime;
	}
	public void setContenttime(String contenttime) {
		this.contenttime = contenttime;
	}
	public String getContentdesc() {
		return contentdesc;
	}
	public void setContentdesc(String contentdesc) {
		this.contentdesc = contentdesc;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public int getRating() {
		return rating;
	}
	public void setRating(int rating) {
		this.rating = rating;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getImgcount() {
		return imgcount;
	}
	public void setImgcount(String imgcount) {
		this.imgcount = imgcount;
	}

	public int getBuyerlimit() {
		return buyerlimit;
	}

	public void setBuyerlimit(int buyerlimit) {
		this.buyerlimit = buyerlimit;
	}

	public boolean isSpecialContent() {
		return isSpecialContent;
	}

	public void setIsSpecialContent(boolean isSpecialContent) {
		this.isSpecialContent = isSpecialContent;
	}

	public boolean isColorfulContent() {
		return isColorfulContent;
	}

	public void setColorfulContent(boolean isColorfulContent) {
		this.isColorfulContent = isColorfulContent;
	}

	public int getFromflag() {
		return fromflag;
	}

	public void setFromflag(int fromflag) {
		this.fromflag = fromflag;
	}
}

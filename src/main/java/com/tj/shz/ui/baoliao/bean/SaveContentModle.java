/*
 * Adds draft-only fields to BaoliaoContent: the chosen tag indexes, the shown address text and a
 * selection flag, all mutable so the draft list can toggle selection in place.
 */
package com.tj.shz.ui.baoliao.bean;

/**
 * 草稿箱中保存的一条报料（tb_baoliao 表的一行），可序列化后交给报料页继续编辑
 */
public class SaveContentModle extends BaoliaoContent {

	/**
	 * Its own fixed serialVersionUID keeps saved drafts readable after compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	private String tagindex;// 选中标签的下标，如 "0,2"
	private String addressStr;// 显示用的地址文字
	private boolean selected;// 编辑模式下是否被勾选删除

	public String getTagindex() {
		return tagindex;
	}

	public void setTagindex(String tagindex) {
		this.tagindex = tagindex;
	}

	public String getAddressStr() {
		return addressStr;
	}

	public void setAddressStr(String addressStr) {
		this.addressStr = addressStr;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}

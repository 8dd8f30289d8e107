/*
 * Holds a node's code and display name, both set by the two-argument constructor, plus an MMS
 * address and token that only the setters change. Every field starts as an empty string rather
 * than null.
 */
package com.tj.shz.bean;

public class Node {
	private String nodeCode = "";
	private String name = "";
	private String mmsUrl = "";
	private String mmsToken = "";
	
	public Node(){}
	public Node(String nodeCode,String name){
		this.nodeCode = nodeCode;
		this.name = name;
	}
	public String getNodeCode() {
		return nodeCode;
	}
	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMmsUrl() {
		return mmsUrl;
	}
	public void setMmsUrl(String mmsUrl) {
		this.mmsUrl = mmsUrl;
	}
	public String getMmsToken() {
		return mmsToken;
	}
	public void setMmsToken(String mmsToken) {
		this.mmsToken = mmsToken;
	}
	@Override
	public String toString() {
		// Prints only code and name; the MMS address and token are left out of the text.
		return "Node{" +
				"nodeCode='" + nodeCode + '\'' +
				", name='" + name + '\'' +
				'}';
	}
}

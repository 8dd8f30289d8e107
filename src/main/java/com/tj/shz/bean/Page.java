/*
 * Tracks paging for segmented fetches with a zero-based page number and a page size, defaulting to
 * 0 and 10. Callers move forward with nextPage, step back with rollBackPage, or reset with
 * setFirstPage, and isFirstPage reports whether the number is back at 0.
 */
package com.tj.shz.bean;

/**
 * 用于分页
 */

public class Page {
	
	public static final int DEFAULT_PAGE_SIZE = 10;

	public static final int DEFAULT_FIRST_PAGE = 0;
	// 页码,为了服务器获取分段数据
	private Integer pageNo = DEFAULT_FIRST_PAGE;

	// 每页获取的数据条数
	private int pageSize = DEFAULT_PAGE_SIZE;
	
	public Page(){}
	
	public Page(int pageSize){
		// A zero argument keeps the default of 10; any other value, including a negative one, is
		// stored as given.
		if(pageSize!=0){ //设置pageSize时候,pageSize用户设置的优先
			this.pageSize = pageSize;
		}
	}

	public Integer getPageNo() {
		return pageNo;
	}

	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	/**
	 * Unlike the constructor, this does no check, so 0 is stored as is.
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
	public void setFirstPage(){
		pageNo = DEFAULT_FIRST_PAGE;
	}

	public int getCurrentPage() {
		synchronized (pageNo) {

			return pageNo;
		}

	}

	public void setCurrentPage(int currentPage) {
		synchronized (pageNo) {
			pageNo = currentPage;
		}

	}

	public void nextPage() {
		synchronized (pageNo) {
			pageNo++;
		}

	}

	/**
	 * Advances only when isAuto is true; with false the page number stays as it was.
	 */
	public void nextPage(boolean isAuto) {
		if (isAuto) {
			synchronized (pageNo) {
				pageNo++;
			}
		}
	}

	public void rollBackPage() {
		synchronized (pageNo) {
			// Never goes below DEFAULT_FIRST_PAGE (0).
			if (pageNo > DEFAULT_FIRST_PAGE) {
				pageNo--;
			}
		}
	}
	
	/**
	 * 判断是否是第一页数据
	 * @return true pageNo=Page.DEFAULT_FIRST_PAGE，否则false
	 */
	public boolean isFirstPage() {
			return pageNo == DEFAULT_FIRST_PAGE;
	}
}

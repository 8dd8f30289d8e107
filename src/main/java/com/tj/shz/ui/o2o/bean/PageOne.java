/*
 * Holds paging state for list requests: a 1-based page number and a page size that is 10 unless a
 * nonzero size is given. Callers reset it with setFirstPage, advance it with nextPage before
 * loading more, and step it back with rollBackPage when a load fails.
 */
package com.tj.shz.ui.o2o.bean;

public class PageOne {
	
	/**
	 * 默认每页显示10条记录
	 */
	public static final int DEFAULT_PAGE_SIZE = 10;
	public static final int DEFAULT_FIRST_PAGE = 1;
	
	private Integer pageNo = DEFAULT_FIRST_PAGE;
	private int pageSize = DEFAULT_PAGE_SIZE;

	public PageOne() {
	}
	
	/**
	 * A size of 0 keeps the default of 10. Any other value, negative ones included, is taken as
	 * given.
	 */
	public PageOne(int mPageSize) {
		if (mPageSize != 0) {
			this.pageSize = mPageSize;
		}
	}
	
	/**
	 * @return the pageNo
	 */
	public Integer getPageNo() {
		return pageNo;
	}

	/**
	 * @param pageNo
	 *            the pageNo to set
	 */
	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}

	/**
	 * @return the pageSize
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * @param pageSize
	 *            the pageSize to set
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
	public void setFirstPage() {
		this.pageNo = DEFAULT_FIRST_PAGE;
	}
	
	public int getCurrentPage() {
		synchronized (pageNo) {
			return this.pageNo;
		}
	}

	public void setCurrentPage(int currentPage) {
		synchronized (pageNo) {
			this.pageNo = currentPage;
		}
	}
	
	public void nextPage() {
		synchronized (pageNo) {
			this.pageNo++;
		}
	}
	
	/**
	 * 数据加载失败的时候需要回滚
	 */
	public void rollBackPage() {
		synchronized (pageNo) {
			// Never steps below page 1. A rollback from 3 gives 2, and a rollback from 1 leaves it
			// at 1.
			if (this.pageNo > DEFAULT_FIRST_PAGE) {
				this.pageNo--;
			}
		}
	}
	
	public boolean isFirstPage() {
		return this.pageNo == DEFAULT_FIRST_PAGE;
	}

}

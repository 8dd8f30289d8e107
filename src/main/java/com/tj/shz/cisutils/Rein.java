/*
 * Holds an HTTP request that a task can abort, plus a cancelled flag. stop aborts the request and
 * sets the flag only when a request is attached and not already aborted; otherwise the flag stays
 * false.
 */
package com.tj.shz.cisutils;

import org.apache.http.client.methods.HttpUriRequest;

public class Rein {	
	
	private HttpUriRequest httpUriRequest;

	private boolean isCancelled = false;

	public HttpUriRequest getHttpUriRequest() {
		return httpUriRequest;
	}

	public void setHttpUriRequest(HttpUriRequest httpUriRequest) {
		this.httpUriRequest = httpUriRequest;
	}

	public void stop() {
		if (httpUriRequest != null && !httpUriRequest.isAborted()) {
			httpUriRequest.abort();
			isCancelled = true;
		}
	}

	/**
	 * 是否已经取消
	 */
	public boolean isCancelled() {
		return isCancelled;
	}

}

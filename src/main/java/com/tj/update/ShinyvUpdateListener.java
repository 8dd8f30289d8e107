package com.tj.update;

/**
 * Callback that receives an update check's status code and response.
 */
public interface ShinyvUpdateListener {

	void onUpdateReturned(int statusCode, UpdateResponse updateResponseInfo);
}

/* Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library; served only as an apklib of sources):
   the refresh indicator's text the app can set. */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    /** Text shown under the "refreshing" line, e.g. when the list was last updated. */
    void setLastUpdatedLabel(CharSequence label);
}

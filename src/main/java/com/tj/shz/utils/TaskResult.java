package com.tj.shz.utils;

/**
 * Outcome of a task, letting callers tell failure, empty data, missing city and cancellation
 * apart.
 */
public enum TaskResult
{
    /**
     * 执行成功，并且有数据，可以正常显示
     */
    OK,
    /**
     * 执行成功，但无数据
     */
    NO_DATA,
    /**
     * 执行失败
     */
    FAILED,
    /**
     * 网络异常
     */
    NETWORK_FAILED,
    /**
     * 没有默认城市
     */
    NOT_SET_DEFAULT_CITY,
    /**
     * 取消执行
     */
    CANCEL;
}

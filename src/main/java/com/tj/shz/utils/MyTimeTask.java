package com.tj.shz.utils;

/**
 * 定时任务：直播间嘉宾列表只声明了这一类型的字段（轮询由其 Handler 完成），没有调用任何成员。
 */
public class MyTimeTask {
}

package com.tj.shz.ui.basic;

/**
 * Activity 辅助定义。
 */
public class AisenActivityHelper {

    /**
     * 标记接口：实现它的 Activity 启用右滑返回。
     */
    public interface EnableSwipeback {
    }
}

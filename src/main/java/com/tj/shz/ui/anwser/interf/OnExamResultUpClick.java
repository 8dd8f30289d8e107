/*
 * Three no-argument callbacks a listener implements; none carries data.
 */
package com.tj.shz.ui.anwser.interf;

public interface OnExamResultUpClick {
    void OnExamUpList();
    void OnExamDownList();
    void OnExamBackList();
}

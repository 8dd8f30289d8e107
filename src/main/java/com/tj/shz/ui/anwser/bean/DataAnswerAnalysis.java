/*
 * Wraps the per-question analysis list; getList returns null if the list was never set.
 */
package com.tj.shz.ui.anwser.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一次答题的全部解析
 */
public class DataAnswerAnalysis implements Serializable {
    private List<DataQustionAnalysis> list;

    public List<DataQustionAnalysis> getList() {
        return list;
    }
}

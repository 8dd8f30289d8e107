/*
 * Holds one department choice as a read-only list item whose view type comes from its type field.
 */
package com.tj.shz.ui.anwser.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 答题部门。type 为 2 的是有下级的分组（点击进入下级），其余为可选的部门
 */
public class ChooseDepartEntity implements MultiItemEntity, Serializable {
    public static final int TYPE_DEPART = 1;
    public static final int TYPE_GROUP = 2;

    private int id;
    private String name;
    private int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getItemType() {
        // Any type other than 2 maps to TYPE_DEPART, so for example 0 or 3 is shown as a
        // selectable department.
        return type == TYPE_GROUP ? TYPE_GROUP : TYPE_DEPART;
    }
}

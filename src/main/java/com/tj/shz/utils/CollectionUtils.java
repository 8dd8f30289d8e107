/*
 * Checks whether a list of columns already holds a column that matches a new one on id, name,
 * subscribed state and subcolumn flag, all four at once.
 */
package com.tj.shz.utils;

import com.tj.shz.bean.Column;

import java.util.List;

public class CollectionUtils
{

    /**
     * 在列表中查找是否有完全一致的栏目，有则返回1，否则返回0
     * @param list
     * @param newColumn
     * @return
     */
    public static int countSameColumn(List<Column> list,Column newColumn){
        // Returns 1 at the first match and 0 otherwise, never a real count; an empty list gives 0,
        // and a null name on newColumn throws because equals is called on it.
        int newColumnId = newColumn.getId();
        String newColumnName = newColumn.getName();
        int newColumnSubscribed = newColumn.getSubscribed();
        boolean newColumnExist = newColumn.isExistSubcolumn();
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            Column column = list.get(i);
            int columnId = column.getId();
            String columnName = column.getName();
            int columnSubscribed = column.getSubscribed();
            boolean exist = column.isExistSubcolumn();
            if (newColumnId == columnId&&newColumnName.equals(columnName)&&newColumnSubscribed == columnSubscribed
                    &&newColumnExist == exist){
                count = 1;
                break;
            }
        }
        return count;
    }

}

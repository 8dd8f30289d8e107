/*
 * Keeps read markers as a map from content id to a yyyy-MM-dd date and saves them with Java
 * serialization in a file in the app's files directory. read builds a fresh instance from the
 * file, and putInformation and removeFormerlyTimeData change it only in memory. save writes the
 * whole map back, so a change is lost unless save follows it. The three instance methods share the
 * object's lock; read and the inherited HashMap methods do not take it.
 */
package com.tj.shz.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * 已读内容缓存：key 为内容 id，value 为阅读日期（yyyy-MM-dd），保存在应用私有目录的文件中。
 */
public class ReadCacheHashList extends HashMap<String, String> {

    private static final long serialVersionUID = 1L;
    private static final String FILE_NAME = "read_cache_hash_list";

    /**
     * 从文件读取，文件不存在或损坏时返回空列表
     */
    public static ReadCacheHashList read(Context context) {
        ReadCacheHashList list = new ReadCacheHashList();
        if (context == null) {
            return list;
        }
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            return list;
        }
        ObjectInputStream in = null;
        // Any failure while opening or deserializing the file is printed, and the list is returned
        // with whatever it holds.
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            Object obj = in.readObject();
            // Only a Map payload is used, and its keys and values go through String.valueOf, so a
            // null value becomes the text "null".
            if (obj instanceof Map) {
                for (Object entry : ((Map<?, ?>) obj).entrySet()) {
                    Map.Entry<?, ?> e = (Map.Entry<?, ?>) entry;
                    list.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return list;
    }

    /**
     * 记录一条已读信息
     */
    public synchronized void putInformation(String key, String value) {
        put(key, value);
    }

    /**
     * 保存到文件
     */
    public synchronized void save(Context context) {
        if (context == null) {
            return;
        }
        ObjectOutputStream out = null;
        try {
            // FileOutputStream truncates the existing file, so each save replaces what was written
            // before.
            out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), FILE_NAME)));
            // A plain HashMap copy is written instead of this subclass, so the file holds only
            // standard types and read copies the entries into a new instance.
            out.writeObject(new HashMap<>(this));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 清除今天以前的已读记录（已读标记只保留当天）
     */
    public synchronized void removeFormerlyTimeData() {
        // yyyy-MM-dd strings sort in date order, so a value from any earlier day compares below
        // today's string and is removed, while today's or a later value stays. Null values are
        // removed too. Today is taken in the default time zone.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // Entries are removed through the iterator, since removing from the map during iteration
        // would throw ConcurrentModificationException.
        Iterator<Map.Entry<String, String>> it = entrySet().iterator();
        while (it.hasNext()) {
            String date = it.next().getValue();
            if (date == null || date.compareTo(today) < 0) {
                it.remove();
            }
        }
    }
}

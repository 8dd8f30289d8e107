/*
 * Wraps one shared Gson instance for JSON parsing: null input gives null, and parse errors surface
 * as JsonSyntaxException for the caller to handle. List parsing builds a List<cls> type at runtime
 * through ParameterizedTypeImpl, since a Class object alone cannot carry a generic element type.
 */
package com.tj.shz.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * GsonTool
 * <br/>
 * 这里对于Gson转换的异常，我们统一将其抛出。在调用的地方也就是生成model的地方对异常进行处理
 */
public class GsonTool {

    private static Gson mGson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) throws JsonSyntaxException {
        if (json == null) {
            return null;
        }
        return mGson.fromJson(json, cls);
    }

    /**
     * 将json数组解析为指定元素类型的List <br>
     * 如 json格式为[{},{}]
     */
    public static <T> List<T> fromJsonList(String json, Class<T> cls)
            throws JsonSyntaxException {
        if (json == null) {
            return null;
        }
        // For Foo.class this describes List<Foo>; passing List.class alone would yield maps
        // instead of Foo objects.
        Type type = new ParameterizedTypeImpl(List.class, new Class[]{cls});
        return mGson.fromJson(json, type);
    }

    public static Gson getGson() {
        return mGson;
    }

    public static class ParameterizedTypeImpl implements ParameterizedType {
        private final Class raw;
        private final Type[] args;

        public ParameterizedTypeImpl(Class raw, Type[] args) {
            this.raw = raw;
            // A null args array becomes empty, so getActualTypeArguments never returns null.
            this.args = args != null ? args : new Type[0];
        }

        @Override
        public Type[] getActualTypeArguments() {
            return args;
        }

        @Override
        public Type getRawType() {
            return raw;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}

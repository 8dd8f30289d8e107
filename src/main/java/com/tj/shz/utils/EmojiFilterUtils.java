/*
 * Input filter that drops every character matching isEmojiChar from each inserted span. It returns
 * null when nothing is dropped, so the edit is accepted unchanged.
 */
package com.tj.shz.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入过滤：去掉输入中的表情符号（代理对字符及其修饰符、零宽连接符、变体选择符、杂项符号等）
 */
public class EmojiFilterUtils implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isEmojiChar(c)) {
                if (kept == null) {
                    // Built only on the first match, seeded with the characters before it: for
                    // "a", a surrogate pair, then "b", it starts as "a", skips both halves and
                    // ends as "ab".
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(c);
            }
        }
        // null 表示原样接受
        return kept == null ? null : kept.toString();
    }

    private static boolean isEmojiChar(char c) {
        return Character.isSurrogate(c)
                || c == 0x200D // 零宽连接符
                || (c >= 0xFE00 && c <= 0xFE0F) // 变体选择符
                || (c >= 0x2600 && c <= 0x27BF) // 杂项符号、装饰符号
                || (c >= 0x2B00 && c <= 0x2BFF)
                || c == 0x20E3;
    }
}

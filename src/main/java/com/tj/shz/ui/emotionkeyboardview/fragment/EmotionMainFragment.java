/*
 * Builds a bottom bar with emotion, picture and send buttons above a grid of emoji. A tapped emoji
 * is inserted into the first EditText found inside the view given to bindToContentView. The
 * emotion button and back handling toggle the grid's visibility, while picture and send clicks go
 * to listeners set by the page. setIsSupportEmo and setContext are read only in onCreateView, so
 * call them before the view is created. Listeners and the bound view are read at click time.
 */
package com.tj.shz.ui.emotionkeyboardview.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tj.shz.R;

/**
 * 表情键盘：底部操作条（表情、图片、发送）和表情面板。
 * 表情插入到绑定的内容区（bindToContentView）里的输入框；图片和发送交给页面的监听处理。
 */
public class EmotionMainFragment extends Fragment {

    /** 点击"图片"时回调，由页面选择图片 */
    public interface GetImagesClickListener {
        void getImages();
    }

    /** 点击"发送"时回调，由页面提交内容 */
    public interface sendMessageClickListener {
        void sendMessage();
    }

    /**
     * The grid adapter and the click handler index this same array, so a clicked position maps
     * straight to the emoji shown there.
     */
    private static final String[] EMOTIONS = {
            "😀", "😁", "😂", "😃", "😄", "😅", "😆", "😉", "😊", "😋", "😎", "😍",
            "😘", "😐", "😑", "😶", "😏", "😣", "😥", "😮", "😯", "😪", "😫", "😴",
            "😌", "😛", "😜", "😝", "😒", "😓", "😔", "😕", "😲", "😞", "😟", "😤",
            "😢", "😭", "😨", "😩", "😬", "😰", "😱", "😳", "😵", "😡", "😠", "👍",
            "👎", "👏", "🙏", "💪", "❤", "🌹"
    };

    private Context mContext;
    private View contentView;
    /**
     * Read once in onCreateView to show or hide the emotion button. Changing it later does not
     * update an existing view.
     */
    private boolean isSupportEmo = true;
    private GetImagesClickListener getImagesClickListener;
    private sendMessageClickListener sendMessageClickListener;

    /**
     * Null until onCreateView runs, which is why showEmotionPanel and isInterceptBackPress check
     * it first.
     */
    private View emotionPanel;

    /**
     * 创建 clazz 的实例并设置参数。
     */
    public static Fragment newInstance(Class<? extends Fragment> clazz, Bundle args) {
        try {
            // Needs an accessible no-argument constructor. Any failure, such as an abstract class
            // or a constructor that throws, is rethrown as IllegalStateException with the original
            // cause.
            Fragment fragment = clazz.newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + clazz, e);
        }
    }

    /** 绑定内容区：表情面板打开时它让出位置，表情插入它里面的输入框 */
    public void bindToContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setIsSupportEmo(boolean isSupportEmo) {
        this.isSupportEmo = isSupportEmo;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setGetImagesClickListener(GetImagesClickListener listener) {
        this.getImagesClickListener = listener;
    }

    public void setSendMessageClickListener(sendMessageClickListener listener) {
        this.sendMessageClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_emotion_main, container, false);
        TextView emotionBtn = root.findViewById(R.id.emotion_button);
        TextView picBtn = root.findViewById(R.id.emotion_pic_button);
        TextView sendBtn = root.findViewById(R.id.emotion_send_button);
        GridView grid = root.findViewById(R.id.emotion_grid);
        emotionPanel = grid;

        emotionBtn.setVisibility(isSupportEmo ? View.VISIBLE : View.GONE);
        emotionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the panel: a grid that is invisible or gone is shown, and a visible one
                // is hidden.
                showEmotionPanel(emotionPanel.getVisibility() != View.VISIBLE);
            }
        });
        picBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getImagesClickListener != null) {
                    getImagesClickListener.getImages();
                }
            }
        });
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendMessageClickListener != null) {
                    sendMessageClickListener.sendMessage();
                }
            }
        });

        // A context set through setContext takes precedence; otherwise the inflater's context
        // builds the grid cells.
        Context ctx = mContext != null ? mContext : inflater.getContext();
        grid.setAdapter(new ArrayAdapter<>(ctx, android.R.layout.simple_list_item_1, EMOTIONS));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                insertEmotion(EMOTIONS[position]);
            }
        });
        return root;
    }

    /** 在输入框光标处插入表情 */
    private void insertEmotion(String emotion) {
        EditText editText = findEditText(contentView);
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        // getSelectionStart and getSelectionEnd return -1 when the field has no cursor. Both are
        // clamped to 0, so the emoji then goes at the start of the text.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        // A backward selection has start after end, and min and max put them in order. For start 5
        // and end 2, characters 2 to 5 are replaced by the emoji, and an empty selection inserts
        // at the cursor.
        text.replace(Math.min(start, end), Math.max(start, end), emotion);
    }

    /**
     * Depth-first search in child order. It returns the view itself if that is an EditText,
     * otherwise the first EditText among its descendants. It returns null when there is none and
     * for a null view, because instanceof is false for null.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void showEmotionPanel(boolean show) {
        if (emotionPanel == null) {
            return;
        }
        emotionPanel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 返回键：表情面板打开时先关闭面板并拦截返回键，否则不拦截。
     */
    public boolean isInterceptBackPress() {
        // Returns true only when it actually hid the panel. A false result leaves the page's
        // normal back handling in effect, including before the view exists.
        if (emotionPanel != null && emotionPanel.getVisibility() == View.VISIBLE) {
            showEmotionPanel(false);
            return true;
        }
        return false;
    }
}

/*
 * Keeps a list of topic names with no duplicates and no empty names, in the order they were first
 * added. Subscribing, unsubscribing and publishing all go through addTopic.
 */
package com.tj.shz.ui.liveroom.handler;

import android.content.Context;

import com.tj.shz.ui.liveroom.bullet.DemoUtil;
import com.tj.shz.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BulletHandler {

    // The Topic list
    private List<String> topics = new ArrayList<String>();

    private Context context;

    public BulletHandler(Context context) {
        this.context = context;
    }

    public void subscribe(final String topic) {
        addTopic(topic);
    }

    private void unsubscribe(final String topic) {
        addTopic(topic);
    }


    public void publish(String topic, String string){
        try {

            JSONObject messageObj = new JSONObject();

            // A JSON failure here is only logged, so the topic is still recorded below.
            try {
                messageObj.put("qos", 1);
                messageObj.put("time_to_live", 172800);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            addTopic(topic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This is a linear scan with equals. Example: with ["a"], adding "a" leaves the list as it is
     * and adding "b" gives ["a","b"]. Names that DemoUtil.isEmpty reports as empty are dropped.
     */
    private void addTopic(final String newTopic) {
        if (DemoUtil.isEmpty(newTopic)) {
            return;
        }
        for (int i = 0; i < topics.size(); i++) {
            if (newTopic.equals(topics.get(i))) {
                return;
            }
        }
        topics.add(newTopic);
    }

}

/*
 * Serializes live-room messages to JSON strings. Text chats (type 1), flower gifts (type 2) and
 * rewards (type 3) each carry the current user's name and photo URL from the User singleton, while
 * getFlowerJson describes a flower alone, using its own type and amount. Each builder returns an
 * empty string if a put fails, so callers always receive a string.
 */
package com.tj.shz.ui.liveroom.bullet;

import com.tj.shz.bean.User;
import com.tj.shz.ui.liveroom.bean.Flower;
import com.tj.shz.ui.liveroom.bean.Reward;
import com.tj.shz.utils.JSONObject;

import org.json.JSONException;

public class BulletInfo {

    /**
     * msg goes in unchanged; the sender fields are read at call time, so they reflect whoever is
     * logged in then.
     */
    public static String getSingleTextJson(String msg) {
        try {
            JSONObject jsonObject = new JSONObject();
            User user = User.getInstance();
            jsonObject.put("type", 1);
            jsonObject.put("msg", msg);
            jsonObject.put("photoUrl", User.getInstance().getPhotoUrl());
            jsonObject.put("userName", user.getUsername());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getBulletFlowerJson(Flower flower) {
        try {
            JSONObject jsonObject = new JSONObject();
            User user = User.getInstance();
            jsonObject.put("type", 2);
            jsonObject.put("name", flower.getTitle());
            jsonObject.put("picUrl", flower.getImageUrl());
            // The bullet form carries the flower's number, whereas getFlowerJson carries its
            // amount.
            jsonObject.put("number", flower.getNumber());
            jsonObject.put("userName", user.getUsername());
            jsonObject.put("photoUrl", user.getPhotoUrl());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getBulletRewardJson(Reward reward) {
        try {
            JSONObject jsonObject = new JSONObject();
            User user = User.getInstance();
            // Only the reward's name is sent, with no picture or count.
            jsonObject.put("type", 3);
            jsonObject.put("name", reward.getName());
            jsonObject.put("userName", user.getUsername());
            jsonObject.put("photoUrl", user.getPhotoUrl());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getFlowerJson(Flower flower) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The type comes from the flower itself rather than a fixed code, and no sender fields
            // are added.
            jsonObject.put("type", flower.getType());
            jsonObject.put("name", flower.getTitle());
            jsonObject.put("picUrl", flower.getImageUrl());
            jsonObject.put("amount", flower.getAmount());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

}

/*
 * Serializable reward option for the live room: a name paired with an amount that is kept as a
 * string, not a number.
 */
package com.tj.shz.ui.liveroom.bean;

import java.io.Serializable;

/**
 * 直播间的打赏选项
 */
public class Reward implements Serializable {

    private String amount;
    private String name;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

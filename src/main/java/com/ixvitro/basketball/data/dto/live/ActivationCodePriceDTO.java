/*
 * Holds a single activation code price, a map of prices keyed by String, and an event name, each
 * stored as given with nothing derived between them.
 */
package com.ixvitro.basketball.data.dto.live;

import java.util.HashMap;

public class ActivationCodePriceDTO {
    private double activationCodePrice;
    /**
     * The values are boxed Double, so get on an absent key yields null, and unboxing that into a
     * double throws NullPointerException.
     */
    private HashMap<String,Double> activiyPriceMap;
    private String eventName;

    public double getActivationCodePrice() {
        return activationCodePrice;
    }

    public void setActivationCodePrice(double activationCodePrice) {
        this.activationCodePrice = activationCodePrice;
    }

    public HashMap<String, Double> getActiviyPriceMap() {
        return activiyPriceMap;
    }

    public void setActiviyPriceMap(HashMap<String, Double> activiyPriceMap) {
        this.activiyPriceMap = activiyPriceMap;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}

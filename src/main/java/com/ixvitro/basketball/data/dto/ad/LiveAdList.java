/*
 * Groups AdDTO items under one list-wide adTime, separate from each item's own adTime.
 */
package com.ixvitro.basketball.data.dto.ad;

import java.util.List;

public class LiveAdList {
    private long adTime;
    private List<AdDTO> ads;

    public long getAdTime() {
        return adTime;
    }

    public List<AdDTO> getAds() {
        return ads;
    }
}

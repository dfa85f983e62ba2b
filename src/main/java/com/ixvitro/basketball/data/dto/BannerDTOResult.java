/*
 * CommonResult response whose public data field is the list of BannerDTO entries.
 */
package com.ixvitro.basketball.data.dto;

import java.util.List;

public class BannerDTOResult extends CommonResult{
    public List<BannerDTO> data;
}

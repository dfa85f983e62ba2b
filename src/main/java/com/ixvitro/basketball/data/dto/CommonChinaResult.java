package com.ixvitro.basketball.data.dto;

import java.util.List;

/**
 * @类说明：国家地区列表返回类
 */
public class CommonChinaResult extends CommonResult{
    /**
     * type tells which area level the data list holds.
     */
    public int type; //1 国家 2 省份 3 市 4 县
    public List<ChinaAreaDTO> data;
}

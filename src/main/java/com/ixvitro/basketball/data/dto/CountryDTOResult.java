/*
 * Result whose data is a list of CountryDTO; getData returns null when no list was set.
 */
package com.ixvitro.basketball.data.dto;

import java.util.List;

public class CountryDTOResult extends CommonResult {
    private List<CountryDTO> data;

    public List<CountryDTO> getData() {
        return data;
    }
}

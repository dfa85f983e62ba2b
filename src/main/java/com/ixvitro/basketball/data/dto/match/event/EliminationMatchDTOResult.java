/*
 * Extends CommonResult with a list of EliminationMatchDTO entries as its data; the list is stored
 * and returned by reference.
 */
package com.ixvitro.basketball.data.dto.match.event;

import com.ixvitro.basketball.data.dto.CommonResult;

import java.util.List;

public class EliminationMatchDTOResult extends CommonResult {
    private List<EliminationMatchDTO> data;

    public List<EliminationMatchDTO> getData() {
        return data;
    }

    public void setData(List<EliminationMatchDTO> data) {
        this.data = data;
    }
}

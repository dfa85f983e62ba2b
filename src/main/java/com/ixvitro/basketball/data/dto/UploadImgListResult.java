/*
 * Extends CommonResult with one public field, data, holding an ImagesDTO.
 */
package com.ixvitro.basketball.data.dto;

public class UploadImgListResult extends CommonResult {
    public ImagesDTO data;
}

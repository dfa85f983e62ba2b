/*
 * CommonResult response whose public data field holds an AlbumDTOList.
 */
package com.ixvitro.basketball.data.dto;

/**
 * @类说明:  相册列表
 */
public class AlbumDTOListResult extends CommonResult{
        public AlbumDTOList data;
}

/*
 * One page of ImageDTO files with the total element count, total pages and current page number.
 */
package com.ixvitro.basketball.data.dto;

import java.util.List;

public class ImagesDTO {
    public List<ImageDTO> files;
    public long totalElements;
    public int totalPages;
    public int number;
}

/*
 * Groups private filter fields for an event search: four location strings, a stage string and an
 * integer timeType.
 */
package com.ixvitro.basketball.data.dto.match.event;

public class EventSearchReqDto {

    private String cityCode;

    private String adCode;

    private String township;

    private String province;

    private String stage;

    private int timeType;
}

package com.ixvitro.basketball.data.dto.match.event;

public class EventTechnicalDetailDTO {
}

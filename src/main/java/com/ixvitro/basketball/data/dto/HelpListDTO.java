package com.ixvitro.basketball.data.dto;

public class HelpListDTO {
}

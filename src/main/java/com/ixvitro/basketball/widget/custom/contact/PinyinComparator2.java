package com.ixvitro.basketball.widget.custom.contact;
// SKELETON
public class PinyinComparator2 {
}

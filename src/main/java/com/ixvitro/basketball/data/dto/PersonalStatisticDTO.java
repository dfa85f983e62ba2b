/*
 * One statistic row built through its only constructor, which sets type, data, rank and isShowtwo
 * at once; since a constructor is declared, Java adds no no-argument one, so every instance goes
 * through it.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 个人数据统计项
 */
public class PersonalStatisticDTO {
    private String type;
    private double data;
    private int rank;
    private boolean isShowtwo;

    public PersonalStatisticDTO(String type, double data, int rank, boolean isShowtwo) {
        this.type = type;
        this.data = data;
        this.rank = rank;
        this.isShowtwo = isShowtwo;
    }

    public String getType() {
        return type;
    }

    public double getData() {
        return data;
    }

    public int getRank() {
        return rank;
    }

    /**
     * rank is the only field that can change after construction.
     */
    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean getIsShowtwo() {
        return isShowtwo;
    }
}

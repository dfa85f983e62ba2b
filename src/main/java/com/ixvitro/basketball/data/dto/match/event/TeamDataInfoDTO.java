/*
 * Bundles the data for one group view: a group number string, an EventItemRankDTO ranking list,
 * lists of EventPersonDataDTO and EliminationMatchDTO entries, a current index, a type code and a
 * boolean flag. The fields are package-private and filled only through independent setters, so
 * nothing ties the type code to which lists are present.
 */
package com.ixvitro.basketball.data.dto.match.event;

import java.util.List;

public class TeamDataInfoDTO {
    String groupNo;
    List<EventItemRankDTO> data;
    /**
     * Read with isSuo() and written with setSuo(), so bean mapping names this property suo.
     */
    boolean isSuo;
    int currentZu;
    List<EventPersonDataDTO> personDataList;
    List<EliminationMatchDTO> taotaiDataList;
    int type;

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public List<EventItemRankDTO> getData() {
        return data;
    }

    public void setData(List<EventItemRankDTO> data) {
        this.data = data;
    }

    public boolean isSuo() {
        return isSuo;
    }

    public void setSuo(boolean suo) {
        isSuo = suo;
    }

    public int getCurrentZu() {
        return currentZu;
    }

    public void setCurrentZu(int currentZu) {
        this.currentZu = currentZu;
    }

    public List<EventPersonDataDTO> getPersonDataList() {
        return personDataList;
    }

    public void setPersonDataList(List<EventPersonDataDTO> personDataList) {
        this.personDataList = personDataList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTaotaiDataList(List<EliminationMatchDTO> taotaiDataList) {
        this.taotaiDataList = taotaiDataList;
    }

    public List<EliminationMatchDTO> getTaotaiDataList() {
        return taotaiDataList;
    }
}

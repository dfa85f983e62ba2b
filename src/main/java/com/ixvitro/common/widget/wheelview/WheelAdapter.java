package com.ixvitro.common.widget.wheelview;

/**
 * 滚轮接口适配器
 */
public interface WheelAdapter {

    /**
     * 获得此适配器中的项数
     * 
     * @return 的项数显示
     */
    int getItemsCount();
    
    /**
     * 获得此适配器中项目的ID
     * 
     * @param index 项目idx
     * 
     * @return item ID
     */
    int getItemId(int index);

    /**
     * 根据索引获取项目文本
     * 
     * @param index 项目idx
     * 
     * @return item文本作为一个字符串
     */
    String getItem(int index);

    /**
     * 适配器的最大长度
     * 
     * @return maximum字符长度的长度
     */
    int getMaximumLength();
}

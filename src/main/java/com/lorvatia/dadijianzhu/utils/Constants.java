/*
 * Holds shared codes for request results, categories, list item views and actions.
 */
package com.lorvatia.dadijianzhu.utils;

//使用的请求代号
public class Constants {


    /**
     * Compared against the status field of banner responses; only this value counts as success.
     */
    public static final String REQUEST_SUCCESS = "1";

    //材料买卖、设备租赁
    public interface CategoryType {
        /**
         * MATERIAL_LIST is 4 and EQUIPMENT_LIST is 3, not in declaration order, so callers must
         * use the names rather than assume a sequence.
         */
        static final int MATERIAL = 1;
        static final int EQUIPMENT = 2;
        static final int MATERIAL_LIST = 4;
        static final int EQUIPMENT_LIST = 3;
    }

    public interface ItemViewType {
        static final int GRID = 0;
        static final int SELECTION = 1;
    }

    public interface CategoryAction {
        static final int LIST_MATERIAL_SUPPLY = 1;
        static final int PUBLISH = 2;
        static final int LIST = 3;
    }

    // 材料买卖、设备租赁的4项：0-材料供应 1-材料采购 2-租赁信息 3-求租信息
    public interface Action {
        static final int ACTION_MATERIAL_SUPPLY = 0;
        static final int ACTION_MATERIAL_PURCHASE = 1;
        static final int ACTION_EQUIPMENT_SUPPLY = 2;
        static final int ACTION_EQUIPMENT_PURCHASE = 3;

    }

}

package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * My bank cards.
 */
public class BankList {
    private String status;
    private String desc;
    private List<RowsBean> rows;

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String id;
        private String bank_name;
        private String card_type_desc;
        private String owner_card_num;

        public String getId() {
            return id;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getCard_type_desc() {
            return card_type_desc;
        }

        public String getOwner_card_num() {
            return owner_card_num;
        }
    }
}

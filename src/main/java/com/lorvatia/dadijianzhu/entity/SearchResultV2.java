/*
 * Holds one page of search results: a list of SearchResultV2Bean rows plus paging counters and a
 * status/desc pair, all as Strings. Each row groups four lists, supply and purchase results for
 * equipment and for materials. The supply lists use SupplyList.RowsInfo and the purchase lists use
 * PurchaseList.RowsInfo, so the two kinds cannot be swapped.
 */
package com.lorvatia.dadijianzhu.entity;

import java.io.Serializable;
import java.util.List;

public class SearchResultV2 implements Serializable{

    private List<SearchResultV2Bean> rows;
    /**
     * The paging counters are Strings. Compared as text, "10" sorts before "2", so parse cur_page
     * and total_page with Integer.parseInt before comparing them.
     */
    private String   cur_page;
    private String   start_num;
    private String   remain_page;
    private String   end_num;
    private String   total;
    /**
     * total_page starts as "0" while every other field starts null, so getTotal_page returns "0"
     * on an unfilled result. Passing null to setTotal_page removes that default.
     */
    private String total_page="0";
    private String   status;
    private String   desc;

    public List<SearchResultV2Bean> getRows() {
        return rows;
    }

    public void setRows(List<SearchResultV2Bean> rows) {
        this.rows = rows;
    }

    public String getCur_page() {
        return cur_page;
    }

    public void setCur_page(String cur_page) {
        this.cur_page = cur_page;
    }

    public String getStart_num() {
        return start_num;
    }

    public void setStart_num(String start_num) {
        this.start_num = start_num;
    }

    public String getRemain_page() {
        return remain_page;
    }

    public void setRemain_page(String remain_page) {
        this.remain_page = remain_page;
    }

    public String getEnd_num() {
        return end_num;
    }

    public void setEnd_num(String end_num) {
        this.end_num = end_num;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotal_page() {
        return total_page;
    }

    public String getStatus() {
        return status;
    }

    public void setTotal_page(String total_page) {
        this.total_page = total_page;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Not static, so creating one needs an enclosing SearchResultV2 (outer.new
     * SearchResultV2Bean()). Each instance keeps a hidden reference to that result, so serializing
     * a row also writes out the whole enclosing result.
     */
    public class SearchResultV2Bean implements Serializable {
        /**
         * The field names start with a capital, and the setters assign them without this. only
         * because each parameter name starts lower-case.
         */
        private List<SupplyList.RowsInfo>    EquipmentSupply;//             设备供给
        private List<PurchaseList.RowsInfo>  EquipmentPurchas;//              设备采购
        private List<PurchaseList.RowsInfo>  MaterialPurchase;//               材料采购
        private List<SupplyList.RowsInfo>    MaterialSupply;//              材料供给
        public List<SupplyList.RowsInfo> getEquipmentSupply() {
            return EquipmentSupply;
        }

        public void setEquipmentSupply(List<SupplyList.RowsInfo> equipmentSupply) {
            EquipmentSupply = equipmentSupply;
        }

        public List<PurchaseList.RowsInfo> getEquipmentPurchas() {
            return EquipmentPurchas;
        }

        public void setEquipmentPurchas(List<PurchaseList.RowsInfo> equipmentPurchas) {
            EquipmentPurchas = equipmentPurchas;
        }

        public List<PurchaseList.RowsInfo> getMaterialPurchase() {
            return MaterialPurchase;
        }

        public void setMaterialPurchase(List<PurchaseList.RowsInfo> materialPurchase) {
            MaterialPurchase = materialPurchase;
        }

        public List<SupplyList.RowsInfo> getMaterialSupply() {
            return MaterialSupply;
        }

        public void setMaterialSupply(List<SupplyList.RowsInfo> materialSupply) {
            MaterialSupply = materialSupply;
        }
    }

    
}

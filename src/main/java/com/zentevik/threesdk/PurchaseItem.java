/*
 * Fixed catalogue of six purchasable products. Each entry holds its numeric type, display title
 * and price string, plus one content id for each carrier SDK; the cu handler reads idContentWO.
 * Handlers look up an entry by the order index received from Unity.
 */
package com.zentevik.threesdk;

public enum PurchaseItem {

    item0(0, "50000金币", "30000845278901", "908892404220140827143947066000001", "0197D66282C73A75E0530100007FE510", "4.00"),
    item1(1, "200000金币", "30000845278902", "908892404220140827143947066000002", "0197D66282C83A75E0530100007FE510", "15.00"),
    item2(2, "180颗钻石", "30000845278903", "908892404220140827143947066000003", "0197D66282C93A75E0530100007FE510", "4.00"),
    item3(3, "800颗钻石", "30000845278904", "908892404220140827143947066000004", "0197D66282CA3A75E0530100007FE510", "15.00"),
    item4(4, "超值礼包", "30000845278905", "908892404220140827143947066000005", "0197D66282CB3A75E0530100007FE510", "6.00"),
    item5(5, "豪华大礼包", "30000845278906", "908892404220140827143947066000006", "0197D66282CC3A75E0530100007FE510", "12.00");

    PurchaseItem(int type, String title, String idContentMM, String idContentWO, String idContentTE, String price){
        this.type = type;
        this.title = title;
        this.idContentMM = idContentMM;
        this.price = price;

        this.idContentWO = idContentWO;
        this.idContentTE = idContentTE;
                
    }

    public int type;
    public String title;
    public String idContentMM;

    public String price;
    public String idContentWO;

    public String idContentTE;

    /**
     * Linear scan over values() that matches the type field rather than the ordinal. Here the
     * types equal the ordinals 0 to 5, so type 3 returns item3, and any other value returns null.
     */
    public static PurchaseItem getPurchaseItemByType(int type){
        for (PurchaseItem purchaseItem : PurchaseItem.values()) {
            if (type == purchaseItem.type) {
                return purchaseItem;
            }
        }
        return null;

    }

}

/*
 * Represents one bill that can be chosen for invoicing. It holds server data such as type, invoice
 * amount, numbers and times, plus two flags, enable and isChoose, that start as true and false and
 * are changed only through their setters.
 */
package com.cloud.api.bean;

public class InvoiceBill extends BaseBean {

    /**
     * A primitive int, so a response without billType leaves it 0, which is none of the listed
     * types.
     */
    private int billType; //1:停车交易账单; 2:补缴款交易账单; 3:缴费入账账单;
    private Integer invoiceAmount; //可开票金额。默认为0，代表可全额开票
    private String dealerId;
    private String plateNo;
    private String groupId;


    private String bargainTime;
    private String billDesc;
    private String bargainMonth;

    private String billNo;  //订单号 （billType=1时，为分账时的主订单号；billType=2时，为流水号；billType=3时，为业务流水）
    /**
     * Also a primitive, so it reads 0 rather than null when the id is absent.
     */
    private long billId; // id信息


    private boolean enable = true;  //false:蓝条，true:白条 默认都可以点开票(发票类型和账单不匹配是false, 能点开票就是true)
    private boolean isChoose = false; //判断item是否已选择(默认是false)


    public String getBargainMonth() {
        return bargainMonth;
    }

    public void setBargainMonth(String bargainMonth) {
        this.bargainMonth = bargainMonth;
    }


    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public long getBillId() {
        return billId;
    }

    public void setBillId(long billId) {
        this.billId = billId;
    }



    /**
     * An Integer, so it can be null as well as 0; callers that unbox it must check for null first.
     */
    public Integer getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(Integer invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }


    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isChoose() {
        return isChoose;
    }

    /**
     * setChoose writes only isChoose and setEnable writes only enable; neither changes the other,
     * so a bill can be marked chosen while enable is false.
     */
    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getBargainTime() {
        return bargainTime;
    }

    public void setBargainTime(String bargainTime) {
        this.bargainTime = bargainTime;
    }

    public String getBillDesc() {
        return billDesc;
    }

    public void setBillDesc(String billDesc) {
        this.billDesc = billDesc;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }


}

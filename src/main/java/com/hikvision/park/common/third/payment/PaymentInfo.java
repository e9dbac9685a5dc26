/*
 * A plain mutable holder that the caller fills before building a PaymentDialog.
 */
package com.hikvision.park.common.third.payment;

/**
 * What PaymentDialog pays for: the amount in fen, and the id of the item the order is made for.
 */
public class PaymentInfo {
    public Integer moneyInFen;
    public Integer orderNo;
}

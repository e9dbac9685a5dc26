/*
 * Field-less bean; only its type distinguishes it from other beans.
 */
package com.cloud.api.bean;

public class QRCodeResultBean extends BaseBean {
}

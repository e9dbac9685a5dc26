/*
 * Field-less bean type, so any answer parsed into it comes out empty.
 */
package com.cloud.api.bean;

public class BagPlateInfo extends BaseBean {
}

/*
 * Field-less bean; Gson maps any answer to an empty instance.
 */
package com.cloud.api.bean;

public class BerthBusiCapacity extends BaseBean {
}

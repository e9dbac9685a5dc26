/*
 * Holds no fields; deserializing an answer into it stores nothing.
 */
package com.cloud.api.bean;

public class RechargePackage extends BaseBean {
}

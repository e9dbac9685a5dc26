/*
 * Response bean without fields; instances carry no data beyond their type.
 */
package com.cloud.api.bean;

public class BagPackage extends BaseBean {
}

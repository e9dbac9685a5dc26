/*
 * Empty subclass of BaseBean; parsed instances hold no values.
 */
package com.cloud.api.bean;

public class BasePackage extends BaseBean {
}

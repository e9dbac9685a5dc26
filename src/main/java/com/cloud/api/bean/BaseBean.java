package com.cloud.api.bean;

import java.io.Serializable;

/**
 * Parent of the response beans. Serializable, so a bean can be kept in SessionCache or put in a
 * Bundle.
 */
public class BaseBean implements Serializable {
}

/*
 * A LockOperation.Result subtype built by ZigBeeLockStateCheckDialog; it adds nothing to the base
 * fields.
 */
package com.hikvision.park.common.lock.zigbee;

import com.hikvision.park.common.lock.LockOperation;

/**
 * The outcome of checking a ZigBee lock's state after a command.
 */
public class ZigBeeLockResult extends LockOperation.Result {

    public ZigBeeLockResult(boolean success, boolean up, int errorRes) {
        super(success, up, errorRes);
    }
}
